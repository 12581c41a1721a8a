/**
 * Keeps one static ObjectCache, built with 64, and asks it to clean by age.
 */
public class QueueCleaner {
	static ObjectCache queueCache = new ObjectCache(64);

	static void removeFromQueue(int age, short unused) {
		queueCache.clean(age, 1685393765);
	}
}
