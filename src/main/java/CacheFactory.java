/**
 * Makes the entries of one definition type for a cache.
 */
public interface CacheFactory {
	/**
	 * Every method is abstract, so an implementation must supply all six.
	 */
	Class getType();

	CacheEntry createEntry(int id, CacheSource source, int dummy);

	Class getEntryType(int dummy);

	CacheEntry create(int id, CacheSource source);

	CacheEntry newEntry(int id, CacheSource source);

	CacheEntry instantiate(int id, CacheSource source);
}
