/**
 * Two shared object caches, each made with new ObjectCache(64).
 */
public class CacheTableHolder {
	public static ObjectCache cacheTable = new ObjectCache(64);
	public static ObjectCache bufferSub19 = new ObjectCache(64);
}
