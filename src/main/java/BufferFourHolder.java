/**
 * Holds one shared ObjectCache, made with 64 at class load.
 */
public class BufferFourHolder {
	public static ObjectCache bufferSub4 = new ObjectCache(64);
}
