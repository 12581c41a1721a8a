/**
 * Holds two shared ObjectCaches, each made with 64 at class load.
 */
public class BufferThreeHolder {
	public static ObjectCache bufferSub3 = new ObjectCache(64);
	public static ObjectCache bufferSub18 = new ObjectCache(64);
}
