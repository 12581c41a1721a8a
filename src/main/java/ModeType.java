/**
 * Defines fixed ModeType constants, each pairing an id with a category from 0 to 3, together with
 * range tests that compare a plain id against the constants' decoded ids. The same class carries
 * unrelated static routines. Some are script handlers that pop operands from ScriptState stacks to
 * set definition fields or push looked-up values. Others build a positioned sound emitter from
 * scenery, an npc or a player and queue it, reverse bits, and build the physics world before
 * marking it ready. Ids are read back only through the multiplier used in getId and getIndex.
 */
public class ModeType implements Identifiable {
	public static ModeType MODE_13;
	public static ModeType MODE_0 = new ModeType(0, 0);
	public static ModeType MODE_2;
	public static ModeType MODE_1 = new ModeType(1, 0);
	static ModeType MODE_15;
	public static ModeType MODE_3;
	public static ModeType MODE_4;
	public static ModeType MODE_6;
	public static ModeType MODE_7;
	public static ModeType MODE_8;
	static ModeType MODE_12;
	public static ModeType MODE_22;
	static ModeType MODE_14;
	static ModeType MODE_19;
	static ModeType MODE_16;
	static ModeType MODE_17;
	static ModeType MODE_18;
	static ModeType MODE_20;
	public static ModeType MODE_5;
	static ModeType MODE_21;
	public static ModeType MODE_10;
	public static ModeType MODE_11;
	public static ModeType MODE_9;
	// Stored encoded; multiplying by 234133761 yields the plain value.
	public int id;
	public int category;
	static int counter;

	static {
		// Categories by id: 0 and 1 for ids 0 to 3, 1 for ids 4 to 8, 2 for ids 9 to 21, and 3 for
		// id 22.
		MODE_2 = new ModeType(2, 0);
		MODE_3 = new ModeType(3, 0);
		MODE_9 = new ModeType(9, 2);
		MODE_4 = new ModeType(4, 1);
		MODE_5 = new ModeType(5, 1);
		MODE_6 = new ModeType(6, 1);
		MODE_7 = new ModeType(7, 1);
		MODE_8 = new ModeType(8, 1);
		MODE_12 = new ModeType(12, 2);
		MODE_13 = new ModeType(13, 2);
		MODE_14 = new ModeType(14, 2);
		MODE_15 = new ModeType(15, 2);
		MODE_16 = new ModeType(16, 2);
		MODE_17 = new ModeType(17, 2);
		MODE_18 = new ModeType(18, 2);
		MODE_19 = new ModeType(19, 2);
		MODE_20 = new ModeType(20, 2);
		MODE_21 = new ModeType(21, 2);
		MODE_10 = new ModeType(10, 2);
		MODE_11 = new ModeType(11, 2);
		MODE_22 = new ModeType(22, 3);
	}

	static boolean isInRangeFourToEight(int id) {
		// The non-short-circuit & evaluates both bounds, and both are inclusive: 4 and 8 pass, 9
		// fails.
		if (id >= 234133761 * (MODE_4.id) & id <= ModeType.MODE_8.id * 234133761) {
			return true;
		}
		return false;
	}

	@Override
	public int getIndex() {
		return 234133761 * id;
	}

	@Override
	public int getId() {
		return 234133761 * id;
	}

	public static boolean isInStandardRange(int id) {
		// & binds tighter than |, so this reads as id in 0 to 3, or id equal to 9; for example, 9
		// passes and 4 fails.
		if (id >= 234133761 * (MODE_0.id) & id <= ModeType.MODE_3.id * 234133761 | id == ModeType.MODE_9.id * 234133761)
			return true;
		return false;
	}

	public static boolean isInStandardRangeCopy(int id) {
		// Same test as isInStandardRange.
		if (id >= 234133761 * (MODE_0.id) & id <= ModeType.MODE_3.id * 234133761 | id == ModeType.MODE_9.id * 234133761) {
			return true;
		}
		return false;
	}

	/**
	 * Both arguments are stored multiplied. category is scaled by its own constant and is not read
	 * back anywhere in this class.
	 */
	ModeType(int id, int mode) {
		this.id = 1820092161 * id;
		this.category = 798160179 * mode;
	}

	public static boolean isInStandardRangeAlt(int id) {
		// Same test as isInStandardRange.
		if (id >= 234133761 * (MODE_0.id) & id <= ModeType.MODE_3.id * 234133761 | id == ModeType.MODE_9.id * 234133761) {
			return true;
		}
		return false;
	}

	static boolean isInRangeFourToEightAlt(int id) {
		// Same test as isInRangeFourToEight.
		if (id >= 234133761 * (MODE_4.id) & id <= ModeType.MODE_8.id * 234133761)
			return true;
		return false;
	}

	static boolean isInRangeFourToEightSecond(int id) {
		// Same test as isInRangeFourToEight.
		if (id >= 234133761 * (ModeType.MODE_4.id) & id <= ModeType.MODE_8.id * 234133761)
			return true;
		return false;
	}

	public static boolean isInRangeTwelveToSeventeen(int id) {
		// Inclusive 12 to 17 using short-circuit &&; 12 and 17 pass, 18 fails.
		if (id >= ModeType.MODE_12.id * 234133761 && id <= ModeType.MODE_17.id * 234133761) {
			return true;
		}
		return false;
	}

	
	static final void setPositionFromStack(ObjectDefinition definition, ComponentArray group, ScriptState state, short unused) {
		// Drops two slots at once, since the constant is twice the single-pop step, then reads the
		// lower slot into boundsC and the one above it into boundsD. markSeenLoc runs only after
		// both are set.
		state.intStackSize -= 402182018;
		definition.boundsC = 1033533827 * state.intStack[state.intStackSize * -40654783];
		definition.boundsD = 1823512911 * state.intStack[-40654783
				* state.intStackSize + 1];
		PlayerVarTypeLoader.markSeenLoc(definition, (short) 492);
	}

	
	static final void runCommandOnTarget(ScriptState state, int unused) {
		// Same cursor choice as runCommandVariantA, but it dispatches to TargetOps.runOnTarget.
		LocationCursor target = state.useSecondaryCursor ? state.secondaryCursor
				: state.primaryCursor;
		ObjectDefinition definition = target.definition;
		ComponentArray group = target.components;
		TargetOps.runOnTarget(definition, group, state, 1700735351);
	}

	
	static final void pushStringFromStack(ObjectDefinition definition, ComponentArray group, ScriptState state, byte unused) {
		// Pops a string; when popIntArray returns non-null, the last character is cut before
		// parsing, so "abc" becomes "ab", and an empty string makes substring throw. boolP is set
		// only after handlerArgs is stored.
		String string = (String) state.objectStack[(state.objectStackSize -= 1516150619)
				* -1930397485];
		if (ScriptStackOps.popIntArray(string, state, 889576067) != null) {
			string = string.substring(0, string.length() - 1);
		}
		definition.handlerArgs = ArgParamNode.parseStringArgs(string, state, 65280);
		definition.boolP = true;
	}

	
	static final void pushLookupValue(ScriptState state, int unused) {
		// Pops four slots in one step, four times the single-pop step. From bottom to top they are
		// key, dataType, enumId and itemId. The map's primary and secondary type codes must equal
		// key and dataType, or it throws with enumId and itemId. A string dataType pushes onto the
		// object stack; anything else pushes onto the int stack.
		state.intStackSize -= 804364036;
		int key = state.intStack[state.intStackSize * -40654783];
		int dataType = state.intStack[-40654783 * state.intStackSize
				+ 1];
		int enumId = state.intStack[-40654783 * state.intStackSize
				+ 2];
		int itemId = state.intStack[-40654783 * state.intStackSize
				+ 3];
		ParamMap2 enumDefinition = (ParamMap2) DefinitionCaches.paramMaps.lookup(enumId, -925755327);
		if (enumDefinition.primaryType.code == key
				&& enumDefinition.secondaryType.code == dataType) {
			if (dataType == ObjectType.STRING.code) {
				state.objectStack[(state.objectStackSize += 1516150619)
						* -1930397485 - 1] = enumDefinition
						.getStringParam(itemId, -1237229220);
			} else {
				state.intStack[(state.intStackSize += 201091009) * -40654783
						- 1] = enumDefinition.getIntParam(itemId, (short) 22799);
			}
		} else {
			throw new RuntimeException(enumId + " " + itemId);
		}
	}

	
	static final void pushListSize(ScriptState state, int unused) {
		// Pushes the number of playtime entries onto the int stack.
		state.intStack[(state.intStackSize += 201091009)
				* -40654783 - 1] = PlaytimeNode.playtimeGroup
				.getEntries(-722914722).size();
	}

	
	static final void pushPlayerCount(ScriptState state, int unused) {
		// Pushes the current countOption value onto the int stack.
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ClientState.preferences.countOption
				.getValue(-1049360023);
	}

	
	/**
	 * Sets the emitter's start from the tile (x << 9, y << 9) and its far corner from the source's
	 * size. The first non-null of scenery, npc and player decides the source: scenery goes into
	 * queueA, an npc into queueB, and a player into paramMap keyed by its index. When all three
	 * are null, the emitter is built but never stored.
	 */
	public static void addSceneObject(int plane, int x, int y, int rotation,
			ObjectDefinition2 scenery, NpcEntity npc,
			Player player, short unused) {
		SequenceEmitter emitter = new SequenceEmitter();
		emitter.lastSequence = 1496672053 * plane;
		emitter.rawFlags = 1256730805 * (x << 9);
		emitter.lastUpdate = (y << 9) * 720234257;
		if (scenery != null) {
			emitter.objectDef = scenery;
			int sizeX = 1268289173 * scenery.width;
			int sizeY = scenery.length * 526263451;
			// Rotations 1 and 3 swap width and length, so a 2 by 1 object at rotation 1 spans 1 by
			// 2 tiles.
			if (1 == rotation || rotation == 3) {
				sizeX = scenery.length * 526263451;
				sizeY = scenery.width * 1268289173;
			}
			emitter.frameCounter = -1572859161 * (x + sizeX) << 9;
			emitter.anchorOffset = -382477965 * (y + sizeY) << 9;
			emitter.currentSequence = -746846113 * scenery.morphVarp;
			emitter.baseX = 2065154793 * ((scenery.ambientSoundDelay * -440762793) << 9);
			emitter.rotation = scenery.cameraOffset * -1245547669;
			emitter.colourA = scenery.morphMinValue * 1271893321;
			emitter.colourB = scenery.morphMaxValue * 859796343;
			emitter.sequenceData = scenery.morphIds;
			emitter.materialB = scenery.resizeY * -251128099;
			emitter.materialA = 561758907 * scenery.resizeX;
			emitter.heightBase = ((-1204629329 * scenery.ambientFlags) << 9) * 1738096919;
			// Scenery with morph children is marked active and refreshed at once.
			if (scenery.morphChildren != null) {
				emitter.active = true;
				emitter.refresh(-1716876204);
			}
			if (emitter.sequenceData != null) {
				// Picks a random value from the colourA bound up to, but excluding, the colourB
				// bound, each read through its own multiplier.
				emitter.spareIndex = ((int) (Math.random()
						* (double) (emitter.colourB * -191917753 - 710010565
								* emitter.colourA))
						+ 710010565 * emitter.colourA) * -1684232731;
			}
			SequenceEmitter.queueA.add(emitter, (byte) 3);
			AudioState.soundLoader.request(emitter.currentSequence * -467922539, 2142649477);
			AudioState.soundLoader.requestAll(emitter.sequenceData, 1483037680);
		} else if (npc != null) {
			emitter.actorSource = npc;
			NpcDefinition npcDefinition = npc.definition;
			// A transformed npc definition is resolved through varProvider. If the transform
			// yields null, no position or sounds are set, but the emitter is still queued in
			// queueB.
			if (npcDefinition.transforms != null) {
				emitter.active = true;
				npcDefinition = npcDefinition.transform(WorldScene.varProvider,
						WorldScene.varProvider, 820030037);
			}
			if (npcDefinition != null) {
				emitter.frameCounter = (x + 396126073 * npcDefinition.size)
						* -1572859161 << 9;
				emitter.anchorOffset = -382477965
						* (y + npcDefinition.size * 396126073) << 9;
				emitter.currentSequence = (SynchronizedSlotHolder
						.computeFrameIndex(npc, (byte) 15))
						* 954446269;
				emitter.baseX = (((npcDefinition.soundRange) * -614846153) << 9) * 2065154793;
				emitter.rotation = 1679010641 * npcDefinition.soundVolume;
				emitter.materialB = npcDefinition.soundMinRate * 1353843695;
				emitter.materialA = npcDefinition.soundMaxRate * -1926969269;
				emitter.heightBase = ((615077199 * npcDefinition.soundFadeRange) << 9) * 1738096919;
				AudioState.soundLoader.request(-745106829 * npcDefinition.idleSound, 2117027837);
				AudioState.soundLoader.request(npcDefinition.crawlSound
						* -1343867989, 2125432218);
				AudioState.soundLoader.request(718718103 * npcDefinition.walkSound, 2076931252);
				AudioState.soundLoader.request(npcDefinition.runSound
						* -1451088619, 2116537504);
			}
			SequenceEmitter.queueB.add(emitter, (byte) 3);
		} else if (player != null) {
			emitter.overrideSource = player;
			emitter.frameCounter = ((x + player
					.getSize(1390178159)) * -1572859161 << 9);
			emitter.anchorOffset = ((y + player
					.getSize(1390178159)) * -382477965 << 9);
			emitter.currentSequence = 954446269 * OverrideSequencer
					.computeSequence(player, 1137723017);
			emitter.baseX = ((player.overrideCount * -383990425) << 9) * 2065154793;
			emitter.rotation = -1947732875 * player.runAnim;
			// Players get fixed material constants and a zero heightBase instead of values from a
			// definition.
			emitter.materialB = 110866176;
			emitter.materialA = 1592342272;
			emitter.heightBase = 0;
			SequenceEmitter.paramMap.put(emitter,
					player.index * -1633046203);
			AudioState.soundLoader.request(-136703865
					* player.standAnim, 2030932577);
			AudioState.soundLoader.request(player.turnAnim
					* -559911015, 2027471377);
			AudioState.soundLoader.request(player.walkAnim
					* -1098026127, 2109509337);
			AudioState.soundLoader.request(player.idleAnim
					* -502059985, 2051337362);
		}
	}

	
	/**
	 * Emits the low bitCount bits in reverse order. For value 6 (binary 110) and bitCount 3,
	 * result goes 0, 1, 11, giving 3. A bitCount of zero or less returns 0.
	 */
	public static int reverseBits(int value, int bitCount, int unused) {
		int result = 0;
		for (; bitCount > 0; bitCount--) {
			result = (result << 1) | (value & 1);
			value >>>= 1;
		}
		return result;
	}

	static void initPhysicsWorld(BoundingBoxNode sceneryPartitionAABB, int unused) {
		// Replaces any previous world. A PhysicsException stops the remaining shape, body and
		// bound setup silently, yet the mouse positions are still recorded and ready is still set
		// to true.
		PhysicsState.world = new PhysicsWorld(client.physicsConfig);
		PhysicsState.world.setSolver(SolverType.STANDARD, (byte) 54);
		try {
			BoundsShape shape = PhysicsState.world
					.createShape(ShapeKind.BOUNDS, false, (byte) -39);
			FixedBody body = PhysicsState.world
					.createBody(BodyKind.FIXED, false, 188477737);
			shape.setBounds(sceneryPartitionAABB, -1633046203);
			body.setPosition(new Position(0.0F, 0.0F, 0.0F), -1017422692);
			PhysicsState.world.setLowerBound(new Position(99999.0F, 99999.0F,
					99999.0F), (short) 12902);
			PhysicsState.world.setUpperBound(new Position(Float.POSITIVE_INFINITY,
					Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), 1429200986);
			PhysicsState.world.setLowerLimit(new Position(99999.0F, 99999.0F,
					99999.0F), (byte) 16);
			PhysicsState.world.setUpperLimit(new Position(Float.POSITIVE_INFINITY,
					Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), 852768312);
		} catch (PhysicsException ignored) {
		}
		// Mouse positions are seeded from the renderer size, in scaled form, before the world is
		// flagged ready.
		CameraController.lastMouseX = client.renderer.getWidth(-535889846) * -1384820235;
		CameraController.lastMouseY = client.renderer.getHeight(-1836814717) * 207516397;
		PhysicsState.ready = true;
	}
}
