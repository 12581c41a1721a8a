/**
 * A channel handler that reads an unsigned short and then an unsigned byte from a packet. On
 * apply, load or replay alike, it sets the flag of the widget group entry at the short using the
 * byte, then marks that entry changed. Alongside it are static script ops that test a definition's
 * condition, bind a component from the state's cursor, point or move the camera, and push a type's
 * default or a definition-resolved value.
 */
public class ComponentBinder implements ChannelHandler {
	int tileY;
	int tileX;
	EventChannel eventChannel;
	static int instanceCount;

	@Override
	public void applyLoaded(WidgetEntryGroup group, byte i) {
		group.setEntryFlag(2115243355 * this.tileX, 579367491 * this.tileY, -444239708);
		group.getEntryAt(this.tileX * 2115243355, -2129332604).markChanged(-35354981);
	}

	@Override
	public void apply(WidgetEntryGroup group) {
		group.setEntryFlag(2115243355 * this.tileX, 579367491 * this.tileY, 1287756924);
		group.getEntryAt(this.tileX * 2115243355, -1889177295).markChanged(-35354981);
	}

	@Override
	public void replay(WidgetEntryGroup group) {
		group.setEntryFlag(2115243355 * this.tileX, 579367491 * this.tileY, -1715969429);
		group.getEntryAt(this.tileX * 2115243355, -1602038325).markChanged(-35354981);
	}

	ComponentBinder(EventChannel eventChannel, PacketBuffer buffer) {
		this.eventChannel = eventChannel;
		// The short read first becomes the entry index, and the byte read after it becomes the
		// flag value.
		this.tileX = 839211731 * buffer.readUnsignedShort((byte) -110);
		this.tileY = -429004181 * buffer.readUnsignedByte(-784974514);
	}

	public static void showLoginPrompt(int dummy) {
		if (OptionText.isEnabled(-2032639041)) {
			InputRegistry.register(new QueuedInputListener(), -1927151153);
		}
	}

	static void runBooleanOp(ScriptState scriptState, int dummy) {
		// The two top ints are a definition id (lower) and an argument (upper); the lower slot is
		// overwritten with 1 or 0 and the stack then shrinks, so [.., 12, 4] becomes [.., 1] when
		// the test passes.
		scriptState.intStack[scriptState.intStackSize * -40654783 - 2] = ((CameraState) PixelFilter.definitionCache
				.lookup(
						scriptState.intStack[scriptState.intStackSize
								* -40654783 - 2], 1198804161))
						.testCondition(WorldScene.varProvider,
								scriptState.intStack[scriptState.intStackSize
										* -40654783 - 1],
								(short) 736) ? 1 : 0;
		scriptState.intStackSize -= 201091009;
	}

	static final void runComponentBinding(ScriptState scriptState, int dummy) {
		// Uses the same cursor choice as runComponentScript, but hands the pair to
		// LocationAction.bindComponent.
		LocationCursor cachedInterface = scriptState.useSecondaryCursor ? scriptState.secondaryCursor : scriptState.primaryCursor;
		ObjectDefinition obj = cachedInterface.definition;
		ComponentArray components = cachedInterface.components;
		LocationAction.bindComponent(obj, components, scriptState, -1462827128);
	}

	static final void setCameraTarget(ScriptState scriptState, int dummy)
			throws CameraException {
		scriptState.intStackSize -= 804364036;
		// Four ints are read from consecutive slots starting at the lowered stack size: x, y, z,
		// then duration.
		int x = scriptState.intStack[scriptState.intStackSize * -40654783];
		int y = scriptState.intStack[(scriptState.intStackSize * -40654783)
				+ 1];
		int z = scriptState.intStack[(scriptState.intStackSize * -40654783)
				+ 2];
		int duration = scriptState.intStack[((scriptState.intStackSize * -40654783)
				+ 3)];
		Position position = Position.acquireXyz(x, y, z);
		// -1 on an axis means that axis is unbounded
		if (-1.0F == position.x)
			position.x = Float.POSITIVE_INFINITY;
		if (-1.0F == position.y)
			position.y = Float.POSITIVE_INFINITY;
		if (position.z == -1.0F)
			position.z = Float.POSITIVE_INFINITY;
		CacheFile.camera.setTarget(position, 1470461655);
		// Duration is held in milliseconds on the stack, so 2500 becomes 2.5F; the target is set
		// before the duration.
		CacheFile.camera.setDuration(duration / 1000.0F,
				896698177);
		// The position is released only after both camera calls have used it.
		position.free();
	}

	static final void animateCameraTo(ScriptState scriptState, byte dummy)
			throws CameraException {
		scriptState.intStackSize -= 804364036;
		// Uses the same four-value layout as setCameraTarget, but -1 passes through unchanged and
		// moveTo receives the target and duration together.
		float x = scriptState.intStack[scriptState.intStackSize * -40654783];
		float y = scriptState.intStack[(scriptState.intStackSize
				* -40654783)
				+ 1];
		float z = scriptState.intStack[(scriptState.intStackSize
				* -40654783)
				+ 2];
		float duration = scriptState.intStack[(scriptState.intStackSize
				* -40654783)
				+ 3]
				/ 1000.0F;
		CacheFile.camera.moveTo(
				Position.acquireXyz(x, y, z), duration, -14646);
	}

	static void pushTypeValue(ScriptState scriptState, int dummy) {
		scriptState.intStackSize -= 402182018;
		// Two ints are read: a varbit index below and a type id above it.
		int varbitIdx = scriptState.intStack[scriptState.intStackSize
				* -40654783];
		int typeId = scriptState.intStack[(scriptState.intStackSize
				* -40654783)
				+ 1];
		TypeDefinition def = (TypeDefinition) Cache.typeCache
				.lookup(typeId, -347533384);
		// Static types answer with a string on the object stack, others with an int on the int
		// stack. An index of -1 pushes the type's own default; any other index asks that
		// CameraState definition, giving it the type id and the default.
		if (def.isStaticType(-1624786139)) {
			String name = def.defaultString;
			if (-1 == varbitIdx) {
				scriptState.objectStack[((scriptState.objectStackSize += 1516150619)
						* -1930397485)
						- 1] = name;
			} else {
				scriptState.objectStack[((scriptState.objectStackSize += 1516150619)
						* -1930397485)
						- 1] = ((CameraState) PixelFilter.definitionCache
								.lookup(varbitIdx, -1157701550))
								.resolveString(typeId, name, -1769779562);
			}
		} else {
			int count = 213104173 * def.count;
			if (varbitIdx == -1) {
				scriptState.intStack[((scriptState.intStackSize += 201091009)
						* -40654783)
						- 1] = count;
			} else {
				scriptState.intStack[((scriptState.intStackSize += 201091009)
						* -40654783)
						- 1] = ((CameraState) PixelFilter.definitionCache
								.lookup(varbitIdx, -204912894))
								.resolveInt(typeId, count, 2090616565);
			}
		}
	}
}
