/**
 * Holds one shared CacheSource in a static field.
 */
public class Definitions {
	static CacheSource itemCache;
}
