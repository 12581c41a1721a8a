/**
 * Holds one shared ObjectCache, made with 64 at class load.
 */
public class BufferTwentyOneHolder {
	public static ObjectCache bufferSub21 = new ObjectCache(64);
}
