/**
 * Holds one static int counter, pollCount, and no methods.
 */
public class PollTracker {
	static int pollCount;
}
