/**
 * Holds the param type definitions that scripts and items read their params through.
 */
public class Cache {
	public static CacheSource typeCache;

	// Ordinary string order: negative, zero or positive as the first sorts before, with or after
	// the second.
	static int compare(String first, String second, int dummy) {
		// Compares UTF-16 code units, so case matters: "B" sorts before "a". A null first argument
		// throws NullPointerException.
		return first.compareTo(second);
	}

	// Code not part of this program; reaching it aborts the script, as an unknown op does.
	static void reset(int dummy) {
		throw new RuntimeException();
	}
}
