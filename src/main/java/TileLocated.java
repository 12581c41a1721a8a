/**
 * Something that stands on a tile, as the requirement checks test it.
 */
public interface TileLocated {
	/**
	 * The x of the tile; getTileY gives the y of the same tile.
	 */
	int getTileX(int dummy);

	int getTileY(int dummy);
}
