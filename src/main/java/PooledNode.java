/**
 * A pool of cached nodes, emptied with the other caches.
 */
public class PooledNode {
	/**
	 * Sized 64, the capacity passed to FixedCache.
	 */
	static FixedCache pool = new FixedCache(64);
}
