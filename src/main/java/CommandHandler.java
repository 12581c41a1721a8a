/**
 * Eight shared CommandHandler instances created once at class load, plus static handlers for
 * script ops on a ScriptState: one hands the cursor's definition and components to runPopBoolean,
 * one pushes a component value, one routes a chat command, and one invokes JsCallType.CALL_6.
 */
public class CommandHandler {

	static QueuedEntry thirdEntry;
	public static CommandHandler READY;
	public static CommandHandler PLAYING = new CommandHandler();
	public static CommandHandler SUSPENDED;
	public static CommandHandler STOPPING = new CommandHandler();
	public static CommandHandler DRAINING;
	public static CommandHandler FINISHED;
	public static CommandHandler STOPPED;
	public static CommandHandler CLOSING = new CommandHandler();

	static {
		SUSPENDED = new CommandHandler();
		FINISHED = new CommandHandler();
		STOPPED = new CommandHandler();
		DRAINING = new CommandHandler();
		READY = new CommandHandler();
	}

	CommandHandler() {

	}

	static final void executeAction(ScriptState scriptState,
			short i) {
		// The secondary cursor is used only when useSecondaryCursor is set, so the same op can
		// target either cursor's component.
		LocationCursor cursor = (scriptState.useSecondaryCursor
				? scriptState.secondaryCursor : scriptState.primaryCursor);
		ObjectDefinition definition = cursor.definition;
		ComponentArray components = cursor.components;
		ObjectTypeIdKey.runPopBoolean(definition, components, scriptState, (byte) 127);
	}

	static final void pushWidgetWidth(ScriptState scriptState,
			int i) {
		LocationCursor cursor = (scriptState.useSecondaryCursor
				? scriptState.secondaryCursor : scriptState.primaryCursor);
		ObjectDefinition definition = cursor.definition;
		scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783
				- 1] = definition.valueE * -132623027;
	}

	static final void noopA(ScriptState scriptState, short i) {
	}

	static final void runChatCommand(ScriptState scriptState,
			int i) {
		// The type and argument come from two adjacent int slots, type at the lower index, and the
		// text comes from the object stack.
		scriptState.intStackSize -= 402182018;
		int messageType = (scriptState.intStack[scriptState.intStackSize * -40654783]);
		int messageArg = (scriptState.intStack[scriptState.intStackSize * -40654783 + 1]);
		String string = ((String) scriptState.objectStack[(scriptState.objectStackSize -= 1516150619)
				* -1930397485]);
		// Type 99 appends to the chat log and 98 sets the current string; any other type, e.g. 2,
		// is sent as a chat message with empty name fields.
		if (messageType == 99)
			ComponentArray.appendChatLog(string, (byte) 42);
		else if (messageType == 98)
			JsCallType.setCurrentString(string, 992903654);
		else
			ActorIdleHandler.sendChatMessage(messageType, messageArg, "", "", "", string, null,
					(byte) 63);
	}

	static final void flushSound(ScriptState scriptState, int i) {
		JsCallType.CALL_6.invokeSafely(-186167253);
	}
}
