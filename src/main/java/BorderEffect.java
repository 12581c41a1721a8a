/**
 * Holds the corner piece of the loading message box border; it is flipped in place to draw each
 * corner.
 */
public class BorderEffect {
	/**
	 * Flipping mutates this one shared glyph, so its orientation depends on the last corner drawn.
	 */
	static Glyph cornerRaster;
}
