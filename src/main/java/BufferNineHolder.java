/**
 * Holds one shared ObjectCache, made with 64 at class load.
 */
public class BufferNineHolder {
	public static ObjectCache bufferSub9 = new ObjectCache(64);
}
