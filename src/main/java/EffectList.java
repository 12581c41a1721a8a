/**
 * Holds a keyed list of effect operations decoded from a packet and applies them in order to a
 * matching table, and also hosts static script and camera helpers. Decoding reads a long key and
 * an int owner value, then a run of signed-byte type codes ended by zero. Each code builds one
 * operation, which decodes its own payload from the same buffer and is appended to effectNodes.
 * applyEffects later runs those operations against a PackedValueTable only when the table's key
 * and revision match the stored key and owner value, then bumps the table's revision. The camera
 * helper reads and writes shared client and camera state on each call.
 */
public class EffectList {
	static String lastSearchQuery;

	static final int EFFECT_TYPE_3 = 3;

	int ownerId = -1209656611;

	static final int EFFECT_TYPE_11 = 11;

	static final int EFFECT_TYPE_1 = 1;

	static final int EFFECT_TYPE_2 = 2;

	static final int EFFECT_TYPE_12 = 12;

	static final int EFFECT_TYPE_4 = 4;

	/**
	 * Operations in stream order; applyEffects walks them from first to last in that order.
	 */
	EventQueue effectNodes = new EventQueue();

	static final int EFFECT_TYPE_6 = 6;

	static final int EFFECT_TYPE_7 = 7;

	static final int EFFECT_TYPE_13 = 13;

	static final int EFFECT_TYPE_9 = 9;

	static final int EFFECT_TYPE_10 = 10;

	static final int EFFECT_TYPE_8 = 8;

	long key;

	static final int EFFECT_TYPE_5 = 5;

	static final int EFFECT_TYPE_14 = 14;

	public void applyEffects(PackedValueTable target, int dummy) {
		// A table whose key or revision differs from this list's throws instead of being changed,
		// so a list applies only to the exact table state it was built for.
		if (-4863631595299830257L * target.key == -1344827335644352767L * key && 570560373 * target.revision == ownerId * 1450013323) {
			for (EffectListOperation effect = (EffectListOperation) effectNodes.first((short) 4060); effect != null; effect = (EffectListOperation) effectNodes.next((byte) -60))
				effect.apply(target, (byte) -95);
			// Because the revision changes after applying, passing the same table to the same list
			// again fails the check above and throws.
			target.revision += 1915291869;
		} else
			throw new RuntimeException("");
	}

	void readEffects(PacketBuffer buffer, byte b) {
		key = buffer.readLong((byte) -34) * -8961070227451145983L;
		ownerId = 1209656611 * buffer.readInt((byte) -92);
		// Type codes are read until a zero byte; for example the codes 3, 1, 0 yield an
		// EffectType3, then an EffectType1, and then stop.
		for (int effectType = buffer.readSignedByte(-1999101916); effectType != 0; effectType = buffer.readSignedByte(-1920231872)) {
			EffectListOperation effect;
			// Any code outside 1 to 14 throws, and the operations decoded before it stay in the
			// queue.
			if (3 == effectType)
				effect = new EffectType3(this);
			else if (1 == effectType)
				effect = new EffectType1(this);
			else if (effectType == 13)
				effect = new EffectType13(this);
			else if (4 == effectType)
				effect = new EffectType4(this);
			else if (effectType == 6)
				effect = new EffectType6(this);
			else if (effectType == 5)
				effect = new EffectType5(this);
			else if (effectType == 2)
				effect = new EffectType2(this);
			else if (effectType == 7)
				effect = new EffectType7(this);
			else if (14 == effectType)
				effect = new EffectType14(this);
			else if (8 == effectType)
				effect = new EffectType8(this);
			else if (9 == effectType)
				effect = new EffectType9(this);
			else if (effectType == 10)
				effect = new EffectType10(this);
			else if (effectType == 11)
				effect = new EffectType11(this);
			else if (effectType == 12)
				effect = new EffectType12(this);
			else
				throw new RuntimeException("");
			// Each operation reads its payload right after its type code, so the next type code is
			// read from where that payload ends.
			effect.decode(buffer, 1497517258);
			effectNodes.addLast(effect, (byte) 3);
		}
	}

	/**
	 * Reads the same layout as readEffects and appends to the same queue, so calling it on a list
	 * that already holds operations adds to them rather than replacing them.
	 */
	void decodeEffects(PacketBuffer stream) {
		key = stream.readLong((byte) -108) * -8961070227451145983L;
		ownerId = stream.readInt((byte) -75) * 1209656611;
		for (int effectType = stream.readSignedByte(-1650036606); effectType != 0; effectType = stream.readSignedByte(-858288059)) {
			EffectListOperation effect;
			if (3 == effectType)
				effect = new EffectType3(this);
			else if (1 == effectType)
				effect = new EffectType1(this);
			else if (effectType == 13)
				effect = new EffectType13(this);
			else if (4 == effectType)
				effect = new EffectType4(this);
			else if (effectType == 6)
				effect = new EffectType6(this);
			else if (effectType == 5)
				effect = new EffectType5(this);
			else if (effectType == 2)
				effect = new EffectType2(this);
			else if (effectType == 7)
				effect = new EffectType7(this);
			else if (14 == effectType)
				effect = new EffectType14(this);
			else if (8 == effectType)
				effect = new EffectType8(this);
			else if (9 == effectType)
				effect = new EffectType9(this);
			else if (effectType == 10)
				effect = new EffectType10(this);
			else if (effectType == 11)
				effect = new EffectType11(this);
			else if (effectType == 12)
				effect = new EffectType12(this);
			else
				throw new RuntimeException("");
			effect.decode(stream, 1659623732);
			effectNodes.addLast(effect, (byte) 3);
		}
	}

	/**
	 * Consumes the key, the owner value and every operation up to the terminating zero from the
	 * stream.
	 */
	public EffectList(PacketBuffer stream) {
		readEffects(stream, (byte) 112);
	}

	static String label;

	/**
	 * Script op: takes the four ints on top of the int stack as x, y, plane and a flag that is
	 * true only for the value 1, then attaches the anchored camera to the player at that position.
	 */
	static final void runPlayEffectAt(ScriptState state, Player player, int dummy) {
		state.intStackSize -= 804364036;
		final int x = state.intStack[state.intStackSize * -40654783];
		final int y = state.intStack[1 + state.intStackSize * -40654783];
		final int plane = state.intStack[2 + -40654783 * state.intStackSize];
		final boolean effect = state.intStack[3 + -40654783 * state.intStackSize] == 1;

		// Only the anchored camera mode is accepted; any other mode throws here, before the cast
		// below runs.
		if (CacheFile.camera.getMode(-1555415309) != OverlayMode.ANCHORED) {
			throw new RuntimeException();
		}
		final AnchoredCamera networkMonitor = (AnchoredCamera) CacheFile.camera.getCamera(-1206699053);

		// With a null player nothing is attached, but the scene is still marked as changed.
		if (player != null) {
			networkMonitor.attach(player, new Position(x, y, plane), effect, -1279983565);
		}
		client.sceneChanged = true;
	}

	static final void runInterfaceOp(ScriptState script, int b) {
		// Uses the secondary cursor when the script asks for it, otherwise the primary, and passes
		// its definition and components to the interface ops.
		LocationCursor literals = script.useSecondaryCursor ? script.secondaryCursor : script.primaryCursor;
		ObjectDefinition def = literals.definition;
		ComponentArray player = literals.components;
		InterfaceScriptOps.run(def, player, script, -1027346876);
	}

	public static final void updateCameraTrack(byte dummy) {
		// Nothing moves unless both a camera path and a target path are selected; -1 marks an
		// unset path.
		if (-1 == client.cameraPathId * -950031925 || client.cameraTargetPathId * -48142221 == -1) {
			return;
		}

		// advance the progress by a speed eased between the start and end speed
		client.cameraPathProgress += (((301088395 * client.cameraPathEndSpeed - -2008850317 * client.cameraPathStartSpeed) * (178715651 * client.cameraPathProgress) >> 16) + -2008850317 * client.cameraPathStartSpeed) * -253456725;
		// Progress is fixed point, with 65535 as the end of the segment; reaching it resets the
		// progress to a fixed value and marks the path finished.
		if (178715651 * client.cameraPathProgress >= 65535) {
			client.cameraPathProgress = -1647939243;
			// cameraPathJustFinished is true only on the first update that reaches the end,
			// because cameraPathFinished is still false then; later updates at the end clear it.
			if (!client.cameraPathFinished) {
				client.cameraPathJustFinished = true;
			} else {
				client.cameraPathJustFinished = false;
			}
			client.cameraPathFinished = true;
		} else {
			client.cameraPathJustFinished = false;
			client.cameraPathFinished = false;
		}

		// factor runs from 0 to 1; for example, a progress of 32767 gives about 0.5.
		final float factor = 178715651 * client.cameraPathProgress / 65535.0F;

		// camera location, cubic interpolation along the path segment
		final float[] location = new float[3];
		final int index = client.cameraPathSegment * 1703977786;
		// Each of the three coordinates is a cubic in factor, built from rows index to index+3 of
		// the selected path and evaluated in nested form as d + f(a + f(b + c f)). At factor 0 it
		// returns row index exactly, and rows up to index+3 must exist or the array access throws.
		for (int dimension = 0; dimension < 3; ++dimension) {
			final int v0 = 3 * client.cameraPaths[client.cameraPathId * -950031925][index][dimension];
			int v1 = 3 * client.cameraPaths[-950031925 * client.cameraPathId][1 + index][dimension];
			final int m0 = 3 * (client.cameraPaths[client.cameraPathId * -950031925][2 + index][dimension] - (client.cameraPaths[client.cameraPathId * -950031925][3 + index][dimension] - client.cameraPaths[client.cameraPathId * -950031925][2 + index][dimension]));
			final int m1 = client.cameraPaths[client.cameraPathId * -950031925][index][dimension];
			final int a = v1 - v0;
			final int b = v0 - v1 * 2 + m0;
			final int c = -m0 + (v1 + client.cameraPaths[client.cameraPathId * -950031925][2 + index][dimension] - m1);
			final int d = m1;
			location[dimension] = d + factor * (a + (b + c * factor) * factor);
		}
		// The scene base is subtracted from the first and third coordinates, so they are relative
		// to the loaded region; the second coordinate is stored as is.
		final MapRegion sceneCamera = client.sceneLoader.getBase((byte) 114);
		LoadingScreen2.cameraPosX = -654283599 * ((int) location[0] - 289285632 * sceneCamera.baseX);
		CameraYState.cameraY = (int) location[1] * 1080422359;
		CameraTargetY.counter = 1443128491 * ((int) location[2] - -522412544 * sceneCamera.baseY);

		// target location
		final float[] end = new float[3];
		final int targetIndex = client.cameraTargetSegment * 820990862;
		// The target point uses the same cubic on the target path and segment with the same
		// factor, so the camera and the target move in step.
		for (int dimension = 0; dimension < 3; ++dimension) {
			final int v0 = 3 * client.cameraPaths[-48142221 * client.cameraTargetPathId][targetIndex][dimension];
			final int v1 = 3 * client.cameraPaths[client.cameraTargetPathId * -48142221][1 + targetIndex][dimension];
			final int m0 = 3 * (client.cameraPaths[-48142221 * client.cameraTargetPathId][targetIndex + 2][dimension] - (client.cameraPaths[-48142221 * client.cameraTargetPathId][targetIndex + 3][dimension] - client.cameraPaths[client.cameraTargetPathId * -48142221][targetIndex + 2][dimension]));
			final int d = client.cameraPaths[client.cameraTargetPathId * -48142221][targetIndex][dimension];
			final int a = v1 - v0;
			final int b = v0 - 2 * v1 + m0;
			final int c = -m0 + (v1 + client.cameraPaths[client.cameraTargetPathId * -48142221][targetIndex + 2][dimension] - d);
			end[dimension] = d + factor * (a + (b + c * factor) * factor);
		}

		final float distanceX = end[0] - location[0];
		// The vertical difference is negated before the pitch angle is taken.
		final float distanceY = ((end[1] - location[1]) * -1.0F);
		final float distanceZ = end[2] - location[2];
		final double distanceXZ = Math.sqrt(distanceZ * distanceZ + distanceX * distanceX);

		// Both angles are wrapped into 0 to 16383 by the 14-bit mask, so negative results from
		// atan2 become large positive angles.
		Account.cameraPitch = ((int) (Math.atan2(distanceY, distanceXZ) * 2607.5945876176133) & 0x3fff) * -437871187;
		CameraState.yaw = ((int) (-Math.atan2(distanceX, distanceZ) * 2607.5945876176133) & 0x3fff) * -391488131;

		// Zoom uses column 3 of the camera path and is interpolated linearly by progress between
		// rows index and index+2, not by the cubic.
		CameraZoomState.cameraZoom = -1847682989 * (client.cameraPaths[client.cameraPathId * -950031925][index][3] + (178715651 * client.cameraPathProgress * (client.cameraPaths[client.cameraPathId * -950031925][2 + index][3] - client.cameraPaths[client.cameraPathId * -950031925][index][3]) >> 16));
	}

	static final void runDialogueOp(ScriptState script, byte dummy) {
		// Makes the same cursor choice as runInterfaceOp, but the definition and components go to
		// the dialogue ops.
		LocationCursor literals = script.useSecondaryCursor ? script.secondaryCursor : script.primaryCursor;
		ObjectDefinition def = literals.definition;
		ComponentArray player = literals.components;
		DialogueScriptOps.run(def, player, script, 201932742);
	}
}
