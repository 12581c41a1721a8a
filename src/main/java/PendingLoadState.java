/**
 * The pass that pings the worlds of the world list one at a time (QueuedEntry.pollPendingLoads):
 * whether it runs, the world it is at, and the ping in flight for that world's host.
 */
public class PendingLoadState {
	/** The pass runs only while this is set. */
	static boolean active;

	/** The world being pinged, stored multiplied by its key (read with -591268651). */
	static int cursor;

	/** The ping of the current world's host; its version is -1 until the ping is done. */
	static NamedValue pendingRequest;
}
