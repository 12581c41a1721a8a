/**
 * Holds one shared ObjectCache, made with 64 at class load.
 */
public class BufferSevenHolder {
	public static ObjectCache bufferSub7 = new ObjectCache(64);
}
