/**
 * The per-frame hover update of the interfaces under the mouse.
 */
public class WidgetEvent {

	/**
	 * Returns at once, so the hover state stays as it was.
	 */
	static void updateHover(RenderContext renderer, Object viewport, int dummy) {
		// The tree does not show this step of the in-game frame.
	}
}
