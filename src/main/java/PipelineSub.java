/**
 * Its single method takes an object definition and throws RuntimeException.
 */
public class PipelineSub {
	static final void applyObject(ObjectDefinition definition, ComponentArray components, ScriptState state, byte dummy) {
		throw new RuntimeException();
	}
}
