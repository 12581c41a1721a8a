/**
 * The component ops run on a component popped by id whose behaviour this program does not show;
 * reaching one aborts the script, as an unknown op does.
 */
public class WidgetScripts {

	static final void openWidget(ObjectDefinition definition, ComponentArray components, ScriptState state, int dummy) {
		// Throws at once, before touching state or components, so the script's stacks are left as
		// they were when the op was reached.
		throw new RuntimeException();
	}

	static final void runSubOperation(ObjectDefinition component, ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static final void applyWidget(ObjectDefinition widget, ComponentArray components, ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static final void executeIndexed(ObjectDefinition definition, ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
