/**
 * The style of the world map's icon labels: the colour of the shadow drawn under the label text,
 * stored multiplied by its key (0, black, until set).
 */
public class MapViewport {
	static MapViewport textStyle = new MapViewport();
	/**
	 * Stored multiplied by its key; 0 times any key is 0, so black needs no setting.
	 */
	int shadowColour;
}
