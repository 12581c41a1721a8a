public class TickScale {

	/**
	 * Client cycles per second. A cycle lasts 20 ms, so durations given in seconds, such as the
	 * default chat time, are multiplied by 1000 / 20 = 50 to count in cycles.
	 */
	static int getFactor(int dummy) {
		// 1000 / 20 is exactly 50, so 2 seconds make 100 cycles.
		return 1000 / 20;
	}
}
