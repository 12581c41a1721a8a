/**
 * Holds one shared ObjectCache, made with 64 at class load.
 */
public class BufferElevenHolder {
	public static ObjectCache bufferSub11 = new ObjectCache(64);
}
