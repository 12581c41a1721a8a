/**
 * A source of stored values, keyed for the cache by cacheKey.
 */
public class AsyncLoader {
	/**
	 * Null until a caller assigns it.
	 */
	public CacheKey cacheKey;
}
