/**
 * Draws the shaded-tile content type of an interface component.
 */
public class TileShadeParamNode {
	// The tree does not show how this content type is drawn: nothing is drawn.
	static void renderTileShade(RenderContext renderer, int x, int y, ObjectDefinition component, int shade, int dummy) {
	}
}
