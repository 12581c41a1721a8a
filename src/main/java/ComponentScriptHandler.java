/**
 * Code not part of this program; reaching it aborts the script, as an unknown op does.
 */
public class ComponentScriptHandler {
	static void runComponentOp(ObjectDefinition component, ComponentArray components, ScriptState state, int dummy) {
		// Unchecked, so no caller declares it, and the script stops here.
		throw new RuntimeException();
	}
}
