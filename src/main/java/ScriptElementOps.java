public class ScriptElementOps {

	/**
	 * A component op this client has no handler for: it aborts the script as an unknown opcode does.
	 */
	static final void handle(ObjectDefinition element, ComponentArray container, ScriptState state, int dummy) {
		// No argument is read, so null arguments also reach the throw.
		throw new RuntimeException();
	}
}
