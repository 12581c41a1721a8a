/**
 * Holds one graphic placed on a tile, in the client's map of them keyed by the tile.
 */
public class GraphicObjectNode extends ParamNode {
	/**
	 * Stored as given; a null graphic is kept too.
	 */
	AnimatedLocEntity graphic;

	GraphicObjectNode(AnimatedLocEntity graphic) {
		// The node holds this reference; it does not copy the graphic.
		this.graphic = graphic;
	}
}
