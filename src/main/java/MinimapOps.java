public class MinimapOps {

	/**
	 * A component op this client has no handler for: it aborts the script as an unknown opcode does.
	 */
	static final void runOp(ObjectDefinition component, int opIndex, int firstArg, int secondArg, ScriptState state, int dummy) {
		// Always throws; none of the arguments are read.
		throw new RuntimeException();
	}
}
