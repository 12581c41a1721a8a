public final class NamedValue {
	public volatile int version = 272815663;

	volatile String text;

	NamedValue(String text) {
		this.text = text;
	}

	/**
	 * Executes a predicate check against the current client state.
	 */
	static void pushBooleanCheck(ScriptState state, int unused) {
		// Uses the second slot from the top as a table id and the top slot as the argument. It
		// overwrites the id with 1 or 0 and drops the top, so two values are consumed and one is
		// pushed.
		state.intStack[-40654783 * state.intStackSize - 2] = ((CameraState) PixelFilter.definitionCache.lookup(state.intStack[-40654783 * state.intStackSize - 2], 69336341)).matches(WorldScene.varProvider, state.intStack[state.intStackSize * -40654783 - 1], -927977236) ? 1 : 0;
		state.intStackSize -= 201091009;
	}

	/**
	 * Executes the local object script.
	 */
	static final void executeLocalScript(ObjectDefinition component, ScriptState state, int unused) {
		int operation = 10;
		SubOperationDispatcher.dispatch(component, operation, state, 1277817802);

	}

	/**
	 * Pushes a byte from the current slot context.
	 */
	static final void pushSlotByte(ScriptState state, int unused) {
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = state.activeList.kind;

	}

	/**
	 * Pushes the static counter onto the VM stack.
	 */
	static final void pushStaticCounter(ScriptState state, short unused) {
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 16543269 * CodecC.codecFlag;

	}

	/**
	 * Computes hash*31 + char over 64 bits, e.g. "ab" gives 97*31 + 98 = 3105. Empty text gives 0.
	 */
	public static long hashCodeLong(CharSequence text, byte unused) {
		int length = text.length();
		long hash = 0L;

		for (int index = 0; index < length; ++index) {
			hash = (hash << 5) - hash + text.charAt(index);
		}

		return hash;
	}

	/**
	 * Pushes the current zoom level onto the VM stack.
	 */
	static final void pushWorldState(ScriptState state, byte unused) {
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = MovementPath.getZoomLevel(1178285045);

	}

	/**
	 * Runs an object operation on the active cursor's component.
	 */
	static final void executeBuildOp(ScriptState state, int unused) {
		LocationCursor cursor = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
		ObjectDefinition component = cursor.definition;
		ComponentArray components = cursor.components;
		ObjectScriptOps.run(component, components, state, -1692835880);

	}
}
