/**
 * The terrain regions the local player can stand in, the default one, and whether applying one
 * changed the tile arrays. How regions are loaded and applied is not part of this program, so
 * reaching those steps aborts, as an unknown step does.
 */
public class RegionLoader {
	static TerrainRegion defaultRegion;
	static boolean regionDirty;

	static void loadRegion(byte dummy) {
		throw new RuntimeException();
	}

	static TerrainRegion getRegionAt(int x, int y) {
		throw new RuntimeException();
	}

	static TerrainRegion getDefaultRegion(int regionId) {
		throw new RuntimeException();
	}

	static boolean applyRegion(TerrainRegion region) {
		throw new RuntimeException();
	}
}
