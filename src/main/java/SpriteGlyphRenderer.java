/*
 * Draws glyphs with a software renderer from two sprites prebuilt per glyph, one in the glyph's
 * own colors and one in gray, plus per-glyph offsets. Each draw method shifts the position by the
 * offsets, picks the gray sprite when its flag is set, and does nothing while the renderer has no
 * pixel buffer. Two static helpers rearm a scheduled event and run a script substring step.
 */
import java.net.Socket;

public class SpriteGlyphRenderer extends GlyphRenderer {

    int[] glyphPitches;
    int[] offsetY;
    int[] offsetX;
    Sprite[] colorSprites;
    int[] glyphSizes;
    SoftwareRenderer renderer;
    public static Language language;
    Sprite[] grayscaleSprites;
    static Socket socket;

    @Override
    void drawGlyph(char ch, int x, int y, int color, boolean flag) {
	// ch must index the arrays the constructor built, one entry per glyph passed in.
	if (renderer.pixels != null) {
	    x += offsetX[ch];
	    y += offsetY[ch];
	    if (flag)
		grayscaleSprites[ch].draw(x, y, 1, color, 1);
	    else
		colorSprites[ch].draw(x, y, 1, color, 1);
	}
    }

    @Override
    void drawChar(char ch, int x, int y, int color, boolean flag) {
	if (renderer.pixels != null) {
	    x += offsetX[ch];
	    y += offsetY[ch];
	    if (flag)
		grayscaleSprites[ch].draw(x, y, 1, color, 1);
	    else
		colorSprites[ch].draw(x, y, 1, color, 1);
	}
    }

    @Override
    void drawCharMasked(char ch, int x, int y, int color, boolean flag,
		    Material material, int materialX, int materialY) {
	/* empty */
    }

    SpriteGlyphRenderer(SoftwareRenderer softwareRenderer, Font font, RgbGlyph[] pixels,
		  int[] widths, int[] heights) {
	super(softwareRenderer, font);
	renderer = softwareRenderer;
	renderer = softwareRenderer;
	glyphSizes = widths;
	glyphPitches = heights;
	colorSprites = new Sprite[pixels.length];
	grayscaleSprites = new Sprite[pixels.length];
	offsetY = new int[pixels.length];
	offsetX = new int[pixels.length];
	for (int i = 0; i < pixels.length; i++) {
	    colorSprites[i] = renderer.createSprite(pixels[i], false);
	    // The clone is converted, so the array returned by getPixels is left unchanged.
	    int[] gray = pixels[i].getPixels(false).clone();
	    for (int j = 0; j < gray.length; j++) {
		int rgb = gray[j];
		// Approximate luminance: (3R + 4G + B) / 8, alpha kept
		int b = ((rgb & 0xff)
				 + ((rgb >> 16 & 0xff) * 3
				    + (rgb >> 8 & 0xff) * 4)
				 >> 3);
		// Only the low 24 bits are replaced; 0xFF804020 gives (32 + 128 * 3 + 64 * 4) >> 3 = 84,
		// so 0xFF545454.
		gray[j] = gray[j] & ~0xffffff | b << 16 | b << 8 | b;
	    }
	    grayscaleSprites[i]
		= renderer.createSprite(gray, 0, glyphSizes[i], glyphSizes[i],
				      glyphPitches[i], false);
	    offsetY[i] = pixels[i].getOffsetY();
	    offsetX[i] = pixels[i].getOffsetX();
	}
    }

    @Override
    void drawGlyphMasked(char ch, int x, int y, int color, boolean flag,
		    Material material, int materialX, int materialY) {
	/* empty */
    }

    @Override
    void renderGlyph(char ch, int x, int y, int color, boolean flag) {
	if (renderer.pixels != null) {
	    x += offsetX[ch];
	    y += offsetY[ch];
	    if (flag)
		grayscaleSprites[ch].draw(x, y, 1, color, 1);
	    else
		colorSprites[ch].draw(x, y, 1, color, 1);
	}
    }

    @Override
    void renderGlyphMasked(char ch, int x, int y, int color, boolean flag,
		    Material material, int materialX, int materialY) {
	/* empty */
    }

    public static void rearmEvent(int low, int high, int unused) {
	ScheduledEvent event
	    = ConfigException.obtainEvent(20,
							  ((long) high << 32
							   | (low & 0xFFFFFFFFL)));
	event.rearm((short) -26586);
    }

    static final void executeSubstring(ScriptState scriptstate, short i) {
	// Takes a string from the object stack and start and end from two int-stack slots, then stores
	// string.substring(start, end) on the object stack; out-of-range indexes make substring throw
	// StringIndexOutOfBoundsException.
	String string
	    = ((String)
	       scriptstate.objectStack[((scriptstate.objectStackSize
					       -= 1516150619)
					      * -1930397485)]);
	scriptstate.intStackSize -= 402182018;
	int start = scriptstate.intStack[(-40654783
						* scriptstate.intStackSize)];
	int end = (scriptstate.intStack
		     [1 + -40654783 * scriptstate.intStackSize]);
	scriptstate.objectStack[((scriptstate.objectStackSize
					+= 1516150619)
				       * -1930397485) - 1]
	    = string.substring(start, end);
    }
}
