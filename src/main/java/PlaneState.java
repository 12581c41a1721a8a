/**
 * The plane of the map position the client reports, stored multiplied by its key.
 */
public class PlaneState {
	/**
	 * Holds the keyed plane; read it only through the matching key.
	 */
	static int regionCount;
}
