/**
 * Holds one shared ObjectCache, made with 64 at class load.
 */
public class BufferSixteenHolder {
	public static ObjectCache bufferSub16 = new ObjectCache(64);
}
