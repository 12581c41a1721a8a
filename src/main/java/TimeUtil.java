/**
 * Sleeping, and the conversion of script times (whole minutes) to milliseconds.
 */
public class TimeUtil {
	// An interrupted sleep simply ends early.
	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}

	static long getTime(int minutes, int dummy) {
		// Widened to long before multiplying, so 40000 minutes, 2.4e9 ms, does not overflow.
		return minutes * 60000L;
	}
}
