package belrebex.nanotime;

/**
 * The high resolution timer of the native support library.
 */
public class QueryPerformanceCounter {
	/** Starts the native timer; throws when the library has no timer for this platform. */
	public static native void init();

	/** Releases the native timer. */
	public static native void quit();
}
