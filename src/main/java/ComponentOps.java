/**
 * Its one static op always throws a RuntimeException, ignoring every argument it receives.
 */
public class ComponentOps {
	static final void initSceneEntity(ObjectDefinition definition, ComponentArray components, ScriptState state, byte dummy) {
		throw new RuntimeException();
	}
}
