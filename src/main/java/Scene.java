/**
 * The loaded part of the map as the renderer sees it: per plane, a grid of tiles holding what
 * stands on them, the ground heights and which tiles can be seen. Tile coordinates are relative to
 * baseX, baseY, shifted by offset into the grids; a world unit is 1 << tileShift of a tile.
 */
public class Scene {
	public int tileShift = 9 * -158495681;
	public int offset;
	public int baseX;
	public int baseY;
	public int sizeX;
	public int sizeY;
	public ActorSlotHolder[][][] tiles;
	public boolean[][] walkable;
	public long[][][] packedTiles;
	public Vibrato[] vibratos;
	public CacheFlusherB[] flushers;
	public CacheFlusherB[] altFlushers;
	public CollisionMap collisionMap;

	/**
	 * The ground height at a point in world units, interpolated between the tile corners of the
	 * plane's height grid; a point off the grid takes the nearest edge.
	 */
	public int getGroundHeight(int plane, int x, int z) {
		if (this.flushers == null || plane < 0 || plane >= this.flushers.length || this.flushers[plane] == null) {
			return 0;
		}
		return this.flushers[plane].sampleHeightClamped(x, z, 0);
	}
}
