/**
 * Abstract CacheableNode subtype adding only a package-private no-argument constructor.
 */
public abstract class BaseCacheableNode extends CacheableNode {

	BaseCacheableNode() {}
}
