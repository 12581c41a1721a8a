/**
 * One decoded entry of a definition cache.
 */
public interface CacheEntry {
}
