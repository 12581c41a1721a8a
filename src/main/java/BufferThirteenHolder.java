/**
 * Holds one shared ObjectCache, made with 64 at class load.
 */
public class BufferThirteenHolder {
	public static ObjectCache bufferSub13 = new ObjectCache(64);
}
