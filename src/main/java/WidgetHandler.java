/**
 * Handling of the active interface each frame, and the script op that opens one. Their work is not
 * part of this program, so reaching either aborts, as an unknown op does.
 */
public class WidgetHandler {

	static void process(int dummy) {
		// Every call throws, so the caller's frame stops here unless it catches RuntimeException.
		throw new RuntimeException();
	}

	static final void handleWidgetOp(ObjectDefinition definition, ComponentArray components, ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
