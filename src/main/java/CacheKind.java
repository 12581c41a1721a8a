/**
 * The kind of store an LruCache keeps its values in; the two-argument constructor takes one.
 */
public class CacheKind {
	static final CacheKind defaultKind = new CacheKind();
}
