/**
 * The terrain regions the local player can stand in, the default one, and whether applying one
 * changed the tile arrays. The tree does not show how regions are listed or applied: none is found,
 * the default one is blank, and applying it changes nothing.
 */
public class RegionLoader {
	static TerrainRegion defaultRegion = new TerrainRegion();
	static boolean regionDirty;

	static void loadRegion(byte dummy) {
		// The tree does not show this step of load stage 1.
	}

	// The step of EventState.reloadAll, which nothing calls; the first commit's body of it stands
	// under ConsoleCommands.
	static void refreshCurrentRegion(boolean force, int dummy) {
		// Passes both arguments through unchanged.
		ConsoleCommands.refreshCurrentRegion(force, dummy);
	}

	static TerrainRegion getRegionAt(int x, int y) {
		// Always null here, so callers must handle finding no region.
		return null;
	}

	static TerrainRegion getDefaultRegion(int regionId) {
		return defaultRegion;
	}

	static boolean applyRegion(TerrainRegion region) {
		// Always false: regionDirty is never set by applying a region.
		return false;
	}
}
