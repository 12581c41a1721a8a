/**
 * Sleeping that shrugs off interruption.
 */
public class Timing {
	static void sleepMillis(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}
}
