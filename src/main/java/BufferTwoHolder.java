/**
 * Holds one shared ObjectCache, made with 64 at class load.
 */
public class BufferTwoHolder {
	public static ObjectCache bufferSub2 = new ObjectCache(64);
}
