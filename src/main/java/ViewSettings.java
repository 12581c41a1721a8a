/**
 * The zoom scale and frame setting chosen with the view quality.
 */
public class ViewSettings {
	/**
	 * Static defaults of 0.0 and 0 until something assigns them.
	 */
	static float zoomScale;
	static int frameSetting;
}
