/**
 * Progress of the loader: the item and load counts read from the archives, the loading pages, the
 * share of the bar each archive group carries, and the listeners told of each step.
 */
public class LoadProgress {
	static int itemTotal;
	static int loadCount;
	static LoadPage[] pages;
	static int[] weights;
	// -1 until the first incomplete sum is recorded.
	static int initValue = 363803177;
	static ProgressListener[] listeners;
	static boolean pending;
	static long ticket;

	/**
	 * Splits the 100 percent of the loading bar evenly over the archive groups opened so far; the
	 * first groups take the remainder, so the shares always add up to 100.
	 */
	static void shareWeights(CachedBlockStore[] blocks) {
		int opened = 0;
		for (int i = 0; i < blocks.length; i++) {
			if (blocks[i] != null)
				opened++;
		}
		weights = new int[blocks.length];
		int given = 0;
		for (int i = 0; i < blocks.length; i++) {
			if (blocks[i] != null) {
				// Three groups get 34, 33 and 33 (100 / 3 = 33, remainder 1). Unopened groups get
				// 0, and with none opened nothing is divided.
				weights[i] = 100 / opened + (given < 100 % opened ? 1 : 0);
				given++;
			}
		}
	}

	static final void pushStateFlag(ScriptState state, byte dummy) {
		// Pushes 1 while pending, else 0, onto the script's int stack, whose size is kept
		// multiplied.
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = pending ? 1 : 0;
	}
}
