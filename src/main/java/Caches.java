/**
 * The four caches that CacheFlusherB.applyToCaches ages together.
 */
public class Caches {
	/**
	 * Four distinct instances, each made with the same size argument.
	 */
	public static ObjectCache primaryCache = new ObjectCache(64);
	public static ObjectCache secondaryCache = new ObjectCache(64);
	public static ObjectCache tertiaryCache = new ObjectCache(64);
	public static ObjectCache quaternaryCache = new ObjectCache(64);
}
