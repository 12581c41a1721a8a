/**
 * Component script ops reached through a cursor's component.
 */
public class ComponentScriptOps {

	static final void runAction(ObjectDefinition component, ComponentArray parent, ScriptState state, byte dummy) {
		// Always throws; none of the arguments is read.
		throw new RuntimeException();
	}

	static final void apply(ObjectDefinition component, ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
