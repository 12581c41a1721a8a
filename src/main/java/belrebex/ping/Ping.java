package belrebex.ping;

/**
 * ICMP echo through the native support library.
 */
public class Ping {
	/** Sets up the native side; call once before method554. */
	public static native void init();

	/**
	 * Pings the IPv4 address a.b.c.d and returns the round-trip time in milliseconds, or -1 when
	 * no reply came within timeout milliseconds.
	 */
	public static native int method554(int a, int b, int c, int d, long timeout);
}
