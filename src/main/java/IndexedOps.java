/**
 * A component op that throws RuntimeException on every call, whatever its arguments.
 */
public class IndexedOps {
	static final void runOnIndexed(ObjectDefinition definition, ComponentArray components, ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
