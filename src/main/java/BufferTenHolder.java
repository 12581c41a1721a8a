/**
 * Holds one shared ObjectCache, made with 64 at class load.
 */
public class BufferTenHolder {
	public static ObjectCache bufferSub10 = new ObjectCache(64);
}
