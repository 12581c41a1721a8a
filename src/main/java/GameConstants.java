/**
 * Shared statics: the cache of the procedural shadow models (guarded by its own lock), a small
 * cache guarded the same way, and the refresh interval with the lock its waiters wait on.
 */
public class GameConstants {
	/**
	 * Holds up to 64 entries; fixedCache below holds only 2.
	 */
	static FixedCache modelCache = new FixedCache(64);
	static FixedCache fixedCache = new FixedCache(2);
	static int refreshInterval;
	static final Object refreshLock = new Object();
}
