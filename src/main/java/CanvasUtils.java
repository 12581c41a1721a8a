import java.awt.Canvas;

/**
 * Canvas set-up for drawing by a native device.
 */
public class CanvasUtils {
	/**
	 * The device draws the canvas itself, so AWT must not paint over it.
	 */
	static void prepareCanvas(Canvas canvas, byte dummy) {
		// AWT then ignores repaint requests from the system, while explicit paint calls still run.
		canvas.setIgnoreRepaint(true);
	}
}
