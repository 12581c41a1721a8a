/**
 * Holds one shared ObjectCache, made with 64 at class load.
 */
public class BufferFiveHolder {
	public static ObjectCache bufferSub5 = new ObjectCache(64);
}
