/**
 * Holds a 64-slot object cache; flushModes runs its clean step with the given age.
 */
public class ModeFlusher {
	static ObjectCache modeCache = new ObjectCache(64);

	static void flushModes(int age, short unused) {
		modeCache.clean(age, 1685393765);
	}
}
