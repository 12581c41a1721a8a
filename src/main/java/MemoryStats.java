public class MemoryStats {

	/**
	 * The share of the heap in use, in percent of the most the runtime may grow to.
	 */
	static int getMemoryLevel(short dummy) {
		Runtime runtime = Runtime.getRuntime();
		long used = runtime.totalMemory() - runtime.freeMemory();
		// Multiplying before dividing keeps precision in the long; for example, 512 used of 1024
		// gives 50.
		return (int) (used * 100L / runtime.maxMemory());
	}
}
