/**
 * Holds the cache of npc types.
 */
public class NpcTypes {
	/**
	 * Npc ids from update packets are looked up here, so it must be set first.
	 */
	public static CacheSource loader;
}
