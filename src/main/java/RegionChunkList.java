/**
 * The chunk blocks SceneLoader copies when it builds a region out of pieces of others.
 */
public class RegionChunkList {
	/**
	 * Static, so the list outlives any single region build.
	 */
	static EventQueue chunks = new EventQueue();
}
