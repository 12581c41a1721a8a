/**
 * Draws the shaded-tile content type of an interface component.
 */
public class TileShadeParamNode {
	// How this content type is drawn is not shown by this program; reaching it fails as an
	// unknown renderer call does.
	static void renderTileShade(RenderContext renderer, int x, int y, ObjectDefinition component, int shade, int dummy) {
		throw new RuntimeException();
	}
}
