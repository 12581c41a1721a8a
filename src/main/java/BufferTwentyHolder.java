/**
 * Holds one shared ObjectCache, made with 64 at class load.
 */
public class BufferTwentyHolder {
	public static ObjectCache bufferSub20 = new ObjectCache(64);
}
