/**
 * Holds one shared ObjectCache, made with 64 at class load.
 */
public class BufferSixHolder {
	public static ObjectCache bufferSub6 = new ObjectCache(64);
}
