/**
 * An update handler whose decoding hooks and lifecycle methods all do nothing, so any stream fed
 * to it is parsed by the base class alone. Its static computeLoadPercent pushes the overall
 * archive load percentage onto a script's int stack.
 */
public class LoadProgressHandler extends UpdateHandler {
	static int counter = 0;

	LoadProgressHandler(CacheKey cacheKey, int timeout) {
		super(cacheKey, timeout);
	}

	@Override
	void applyUpdate(PacketBuffer in, int eventId) {
	}

	@Override
	public void initialize() {
	}

	@Override
	public void prepare(short dummy) {
	}

	@Override
	void applyExtendedUpdate(PacketBuffer in, int eventId) {
	}

	@Override
	void applyFlagUpdate(PacketBuffer in, int eventId, byte archiveId) {
	}

	@Override
	public void dispose() {
	}

	static final void computeLoadPercent(ScriptState state, byte dummy) {
		int totalFiles = 0;
		int completeLoaded = 0;

		for (int i = 0; i < LoaderHolder.archiveLoader.blocks.length; i++) {
			if (LoaderHolder.archiveLoader.blocks[i] == null) {
				continue;
			}

			// Only non-null blocks that report themselves refreshed are counted; all others add
			// nothing to either total.
			if (LoaderHolder.archiveLoader.blocks[i].isRefreshed(500700715)) {
				totalFiles += LoaderHolder.archiveLoader.blocks[i].getFileCount(
						1302193858);
				completeLoaded += LoaderHolder.archiveLoader.blocks[i].getFirstPendingId(-970386250);
			}
		}

		// When no files are counted, 0 is pushed instead of dividing by zero. Otherwise, for
		// example, 30 done of 120 gives 100*30/120 = 25, rounded down by integer division.
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = totalFiles == 0 ? 0
				: 100 * completeLoaded / totalFiles;
	}
}
