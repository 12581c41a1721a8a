/**
 * The loader an interface model passes on for its combined models' shapes.
 */
public class SeqCache {
	/**
	 * Being static, it is null until a loader is assigned.
	 */
	static CacheSource cacheE;
}
