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

	static final void pushStateFlag(ScriptState state, byte dummy) {
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = pending ? 1 : 0;
	}
}
