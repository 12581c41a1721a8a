/**
 * The cache that made an entry. Entries that refer to other entries of their own type (templates,
 * morphs) load them through it.
 */
public interface CacheSource {
	CacheEntry load(int id, int dummy);

	/**
	 * All four defaults forward to load, so overriding load changes every lookup name at once.
	 */
	default CacheEntry getDefinition(int id, int dummy) {
		return load(id, dummy);
	}

	default CacheEntry get(int id, int dummy) {
		return load(id, dummy);
	}

	default CacheEntry lookup(int id, int dummy) {
		return load(id, dummy);
	}

	default CacheEntry getConfig(int id, int dummy) {
		return load(id, dummy);
	}
}
