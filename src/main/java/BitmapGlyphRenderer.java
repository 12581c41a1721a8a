/**
 * The language the menu text is drawn in.
 */
public class BitmapGlyphRenderer {
	static Language language;
}
