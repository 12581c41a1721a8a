public class Definitions {
	static CacheSource entryLoader;
	static CacheSource itemCache;
}
