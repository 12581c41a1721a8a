/**
 * The metrics of the small font, the one labels use unless a larger size is asked for.
 */
public class SubstructOverlaySprite {
	/**
	 * Null until assigned, so label code reading it must run after that.
	 */
	static Font smallFont;
}
