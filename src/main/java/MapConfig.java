/**
 * The settings of the map being shown: its id, the colours of its fill, border and edge blend,
 * the width of the edge blend and the area whose buffer is kept. Stored multiplied: minX by
 * 1670241723, minY by -1445805021, originX by -1526638579, blendMode by 61234871, borderWidth by
 * 1772774225 and delay by -822946439 give the values.
 */
public class MapConfig {
	// The map's id, compared with the selected area's uniqueKey.
	int minX;
	// The edge colour; its top byte is the edge alpha.
	int minY;
	// How many pixels the edge blend reaches in, at most 6.
	int originX;
	/**
	 * Like the fields above, these give their values only after multiplying by the keys in the
	 * class comment.
	 */
	int blendMode;
	int borderWidth;
	int delay;
}
