/**
 * Holds one public static ObjectCache, built with 64, for shared use.
 */
public class QueueHolder {
	public static ObjectCache queue8085 = new ObjectCache(64);
}
