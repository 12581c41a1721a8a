/**
 * The x tile of the map position the client reports, stored multiplied by its key.
 */
public class TileState {
	/**
	 * Holds the tile times its key; undo the key before using it.
	 */
	static int tileX;
}
