/**
 * The per-frame hover update of the interfaces under the mouse. Its work is not part of this
 * program, so reaching it aborts the frame, as an unknown step does.
 */
public class WidgetEvent {

	static void updateHover(RenderContext renderer, Object viewport, int dummy) {
		throw new RuntimeException();
	}
}
