/**
 * Static script operations on widgets: each pops its arguments from the ScriptState int stack or
 * takes the widget under the active cursor, then hands it on or pushes a result.
 */
public class WidgetOps {

	int first;
	int second;

	WidgetOps() {
	}

	/**
	 * Pops a flag where 1 means hidden; markSeenLoc runs only when the value changes, while
	 * sendToSlot depends only on cacheKey and the array's interactive flag.
	 */
	static final void setWidgetHidden(ObjectDefinition widget, ComponentArray buffer, ScriptState state, byte dummy) {
		boolean hidden = state.intStack[(state.intStackSize -= 201091009) * -40654783] == 1;
		if (widget.boolD != hidden) {
			widget.boolD = hidden;
			PlayerVarTypeLoader.markSeenLoc(widget, (short) 492);
		}

		if (741091239 * widget.cacheKey == -1 && !buffer.interactive) {
			SlotNode.sendToSlot(-612115075 * widget.ambientSeed, 1005270588);
		}

	}

	static final void runWidgetAction(ScriptState state, int dummy) {
		int widgetId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		ObjectDefinition widget = DefinitionLoader.getWidget(widgetId, (short) -18400);
		ComponentArray buffer = TextEffect.componentArrays[widgetId >> 16];
		// The primary chat mode is chosen when the state's owner is MovementPath.current, the
		// secondary otherwise.
		FixedCache.applyChatMode(widget, buffer, state, MovementPath.current == state.owner ? ChatModeType.primary
				: ChatModeType.secondary, (byte) -24);
	}

	static final void runWidgetScript(ScriptState state, byte dummy) {
		LocationCursor cursor = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
		ObjectDefinition widget = cursor.definition;
		InputConfig.executeWithArgs(widget, state, 1234070251);
	}

	/**
	 * Pushes 1 when the scaled MapView.loadProgress equals 100, else 0.
	 */
	static final void pushIsFullHealth(ScriptState state, int dummy) {
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 100 == MapView.loadProgress * 1848066855
				? 1
				: 0;
	}

	// Code not part of this program; reaching it aborts the script, as an unknown op does.
	static void execute(ObjectDefinition component, ComponentArray components, ScriptState state, byte dummy) {
		throw new RuntimeException();
	}
}
