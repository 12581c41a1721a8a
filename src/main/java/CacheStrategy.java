/**
 * Records, for each 8 by 8 tile chunk of the map, whether its map data marked it (opcode 130).
 */
public class CacheStrategy {
	static void markDirty(int chunkX, int chunkY, boolean dirty, byte dummy) {
		// Indices are chunk coordinates, not tiles; ones outside the grid throw.
		ClientScriptOps.collisionGrid[chunkX][chunkY] = dirty;
	}
}
