/**
 * Holds the component op that executeFindOp hands the cursor's component to.
 */
public class ToolkitManager {
	static final void executeComponentOp(ObjectDefinition definition, ComponentArray components, ScriptState state, int dummy) {
		// Throws a RuntimeException on every call.
		throw new RuntimeException();
	}
}
