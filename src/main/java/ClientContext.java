/**
 * The overlay definition cache, which the world map and the landscape decoder colour overlays
 * from, and one of the small object caches that are cleaned with the others.
 */
public class ClientContext {
	static WorldTypeCache ledger;
	/**
	 * Built with 64, the same size as the other small caches.
	 */
	public static ObjectCache bufferSub12 = new ObjectCache(64);
}
