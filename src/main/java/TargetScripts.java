/**
 * Its one component op always throws, aborting the running script as an unknown op does.
 */
public class TargetScripts {
	static final void apply(ObjectDefinition definition, ComponentArray components, ScriptState state, byte dummy) {
		throw new RuntimeException();
	}
}
