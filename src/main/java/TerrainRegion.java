/**
 * A region of the terrain as RegionLoader hands it out; ConsoleCommands.refreshCurrentRegion keeps
 * the current one in ColourMarker.currentRegion.
 */
public class TerrainRegion {
	/**
	 * Starts at 0 for a new region until something assigns it.
	 */
	int regionId;
}
