/**
 * Static-only holder whose constructor always throws; runPairOp pops two ints and queues them on
 * the overlay manager.
 */
public final class ScriptHelper {
    static ArchiveCache primaryArchive;
    static int cacheNameSeed;
	static ArchiveCache archiveCache;
	static final String hash = "#";

	ScriptHelper() throws Throwable {
		throw new Error();
	}

	static final void runPairOp(ScriptState state, int dummy) {
		// Pops two values at once and reads them in push order.
		state.intStackSize -= 402182018;
		ArchiveIndexLoader.overlayManager.queueSprite(
				state.intStack[-40654783 * state.intStackSize],
				state.intStack[state.intStackSize * -40654783 + 1], (byte) 44);
	}

	public static String sharedString;
}
