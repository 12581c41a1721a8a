/**
 * The var domain the loader registers once the map phase starts. Each var is kept under its id, as
 * in the player's var store, and reads as 0, 0L or null until it has a value.
 */
public class SoundArchive implements ScriptHandler {
	ArchiveCache archive;
	VarValues values = new VarValues();

	SoundArchive(ArchiveCache archive) {
		this.archive = archive;
	}

	@Override
	public int getIntValue(UpdateHandler handler, int dummy) {
		// All three getters key the store by the same id taken from handler.timeout.
		return this.values.loadInt(handler.timeout * 498910371, dummy);
	}

	@Override
	public long getLongValue(UpdateHandler handler, int dummy) {
		return this.values.loadLong(handler.timeout * 498910371, dummy);
	}

	@Override
	public Object getObjectValue(UpdateHandler handler, short dummy) {
		return this.values.loadObject(handler.timeout * 498910371, dummy);
	}

	/**
	 * The progress the loader reports for a phase that got past all of its waits: it is done. Each
	 * phase that waits returns its own progress before this; client.tickLoading moves on only at
	 * 100, and a finished phase must not run again (the finish phase clears the worker it stops).
	 */
	static int getReadyState(int dummy) {
		// Always 100: reaching this means every wait of the phase has passed.
		return 100;
	}
}
