/**
 * Hands out the numbers that messages are kept under, one more for each message made.
 */
public class TickCounter {
	// Read as counter * 1092016467.
	static int counter;

	/**
	 * Synchronized, so two callers never get the same number.
	 */
	static synchronized int getTick(int dummy) {
		int tick = counter * 1092016467;
		counter += -1537551653;
		return tick;
	}
}
