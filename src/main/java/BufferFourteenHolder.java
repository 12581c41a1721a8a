/**
 * Holds one shared ObjectCache, made with 64 at class load.
 */
public class BufferFourteenHolder {
	public static ObjectCache bufferSub14 = new ObjectCache(64);
}
