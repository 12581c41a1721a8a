/**
 * This is only a static holder, and nothing in this class creates or fills the array.
 */
public class EntryCache {
	/** Entries by index; a slot is cleared when its entry leaves the caches. */
	static Object[] cacheEntries;
}
