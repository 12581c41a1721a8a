/**
 * The kinds of requirement a definition can carry, read as a leading type byte by
 * PacketWriter.createDecoder.
 */
public class ScriptExecutor implements Identifiable {
	static ScriptExecutor TYPE_7351 = new ScriptExecutor(0);
	static ScriptExecutor TYPE_7352 = new ScriptExecutor(1);
	static ScriptExecutor TYPE_7353 = new ScriptExecutor(2);
	int id;

	ScriptExecutor(int id) {
		this.id = id * 1216520859;
	}

	@Override
	public int getId() {
		return id * 610497427;
	}

	/** The kind with the given id, or null when none has it. */
	static ScriptExecutor lookup(int id, int dummy) {
		// A new array is built on every call, in id order 0, 1, 2.
		return (ScriptExecutor) LoadingScreen.findById(new ScriptExecutor[] { TYPE_7351, TYPE_7352, TYPE_7353 }, id, dummy);
	}

	/**
	 * Both ops abort the running script with a RuntimeException before reading any argument.
	 */
	static final void executeWidgetOp(ObjectDefinition definition, ComponentArray components, ScriptState state, byte dummy) {
		throw new RuntimeException();
	}

	static final void execute(ObjectDefinition definition, ComponentArray components, ScriptState state, byte dummy) {
		throw new RuntimeException();
	}
}
