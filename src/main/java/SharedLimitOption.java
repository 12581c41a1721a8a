/**
 * Code not part of this program; reaching it aborts the script, as an unknown op does.
 */
public class SharedLimitOption {
	static void setSharedLimit(int limit, byte dummy) {
		// This always throws, so the limit is never stored.
		throw new RuntimeException();
	}
}
