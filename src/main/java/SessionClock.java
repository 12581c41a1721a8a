/**
 * Holds one static long timestamp, which stays zero until something assigns it.
 */
public class SessionClock {
	static long timestamp;
}
