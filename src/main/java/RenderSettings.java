/**
 * How far the scene is drawn, stored multiplied by its key; the sky overlay is drawn out to eight
 * times this distance.
 */
public class RenderSettings {
	/**
	 * Holds the distance multiplied by its key, not the plain distance, so decode it before
	 * comparing.
	 */
	static int drawDistance;
}
