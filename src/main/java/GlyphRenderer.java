import java.util.Random;

/**
 * Draws text with the glyphs of one font on one renderer. Subclasses draw single glyphs; this
 * class lays the text out: colour tags (&lt;col=rrggbb&gt;, &lt;/col&gt;, &lt;shad=rrggbb&gt;,
 * &lt;/shad&gt;), the escapes &lt;lt&gt; and &lt;gt&gt;, line breaks (&lt;br&gt;), wrapping,
 * alignment and the moving text effects. A shadow colour of -1 draws no shadow.
 */
public abstract class GlyphRenderer {

	// The chat font.
	static GlyphRenderer glyphs;
	static Font font;
	// The language of the texts drawn through the shared renderers.
	static Language textSource = Language.currentLanguage;

	RenderContext renderer;
	Font metrics;

	GlyphRenderer(RenderContext renderer, Font metrics) {
		this.renderer = renderer;
		this.metrics = metrics;
	}

	/**
	 * shadow is true for the copy drawn in the shadow colour, one pixel down and right of the
	 * glyph.
	 */
	abstract void drawGlyph(char glyph, int x, int y, int colour, boolean shadow);

	// A subclass draws masked glyphs under one of the two names below.
	void drawGlyphMasked(char glyph, int x, int y, int colour, boolean shadow, Material mask, int maskX, int maskY) {
		drawGlyphTextured(glyph, x, y, colour, shadow, mask, maskX, maskY);
	}

	void drawGlyphTextured(char glyph, int x, int y, int colour, boolean shadow, Material mask, int maskX, int maskY) {
		drawGlyphMasked(glyph, x, y, colour, shadow, mask, maskX, maskY);
	}

	void drawGlyphShadow(char glyph, int x, int y, int colour, boolean shadow) {
		drawGlyph(glyph, x, y, colour, shadow);
	}

	void renderGlyph(char glyph, int x, int y, int colour, boolean shadow) {
		drawGlyph(glyph, x, y, colour, shadow);
	}

	void drawChar(char glyph, int x, int y, int colour, boolean shadow) {
		drawGlyph(glyph, x, y, colour, shadow);
	}

	void drawGlyphPlain(char glyph, int x, int y, int colour, boolean shadow) {
		drawGlyph(glyph, x, y, colour, shadow);
	}

	void drawGlyphAlpha(char glyph, int x, int y, int colour, boolean shadow) {
		drawGlyph(glyph, x, y, colour, shadow);
	}

	void drawGlyphBold(char glyph, int x, int y, int colour, boolean shadow) {
		drawGlyph(glyph, x, y, colour, shadow);
	}

	void drawGlyphOutlined(char glyph, int x, int y, int colour, boolean shadow, Material mask, int maskX, int maskY) {
		drawGlyphMasked(glyph, x, y, colour, shadow, mask, maskX, maskY);
	}

	void drawGlyphFaded(char glyph, int x, int y, int colour, boolean shadow, Material mask, int maskX, int maskY) {
		drawGlyphMasked(glyph, x, y, colour, shadow, mask, maskX, maskY);
	}

	void drawCharMasked(char glyph, int x, int y, int colour, boolean shadow, Material mask, int maskX, int maskY) {
		drawGlyphMasked(glyph, x, y, colour, shadow, mask, maskX, maskY);
	}

	void renderGlyphMasked(char glyph, int x, int y, int colour, boolean shadow, Material mask, int maskX, int maskY) {
		drawGlyphMasked(glyph, x, y, colour, shadow, mask, maskX, maskY);
	}

	void drawGlyphTexturedAlt(char glyph, int x, int y, int colour, boolean shadow, Material mask, int maskX, int maskY) {
		drawGlyphMasked(glyph, x, y, colour, shadow, mask, maskX, maskY);
	}

	void drawGlyphTexturedPlain(char glyph, int x, int y, int colour, boolean shadow, Material mask, int maskX, int maskY) {
		drawGlyphMasked(glyph, x, y, colour, shadow, mask, maskX, maskY);
	}

	int charWidth(char c) {
		return metrics.charWidth(c);
	}

	/**
	 * Width of the text as drawn: tags take no room and the escapes count as one character.
	 */
	int textWidth(String text) {
		int width = 0;
		for (int index = 0; index < text.length(); index++) {
			char c = text.charAt(index);
			// A '<' with no '>' after it is measured as an ordinary character; tags other than lt
			// and gt measure nothing.
			if (c == '<') {
				int end = text.indexOf('>', index);
				if (end != -1) {
					String tag = text.substring(index + 1, end);
					index = end;
					if (tag.equals("lt")) {
						width += charWidth('<');
					} else if (tag.equals("gt")) {
						width += charWidth('>');
					}
					continue;
				}
			}
			width += charWidth(c);
		}
		return width;
	}

	int lineHeight() {
		return metrics.ascent * -170800249;
	}

	/**
	 * Draws one line with its left end at x and baseline at y. dx and dy, when given, move each
	 * visible character; visible limits how many characters are drawn (-1 for all).
	 */
	void drawLine(String text, int x, int y, int colour, int shadow, int[] dx, int[] dy, int visible, Material mask, int maskX, int maskY) {
		// The colours before any tag; </col> and </shad> go back to these, not to an earlier tag's
		// colour.
		int baseColour = colour;
		int baseShadow = shadow;
		int drawn = 0;
		for (int index = 0; index < text.length(); index++) {
			char c = text.charAt(index);
			if (c == '<') {
				int end = text.indexOf('>', index);
				if (end != -1) {
					String tag = text.substring(index + 1, end);
					index = end;
					if (tag.startsWith("col=")) {
						// Only the low 24 bits change and the current alpha byte stays: with
						// 0x80ffffff, <col=ff0000> gives 0x80ff0000. Bad hex keeps the base
						// colour.
						colour = parseColour(tag.substring(4), baseColour) | colour & 0xff000000;
						continue;
					} else if (tag.equals("/col")) {
						colour = baseColour;
						continue;
					} else if (tag.startsWith("shad=")) {
						// Alpha is forced to full, so shad=ffffff makes -1, which draws no shadow.
						shadow = parseColour(tag.substring(5), baseShadow) | 0xff000000;
						continue;
					} else if (tag.equals("shad")) {
						// A bare <shad> gives opaque black.
						shadow = 0xff000000;
						continue;
					} else if (tag.equals("/shad")) {
						shadow = baseShadow;
						continue;
					} else if (tag.equals("lt")) {
						c = '<';
					} else if (tag.equals("gt")) {
						c = '>';
					} else {
						// Unknown tags are skipped and draw nothing.
						continue;
					}
				}
			}
			// Only drawn characters count towards visible, tags never do; a visible of 0 draws
			// nothing.
			if (visible != -1 && drawn >= visible) {
				return;
			}
			// Offsets are picked by drawn count and repeat when the array is shorter than the
			// text.
			int glyphX = x + (dx != null ? dx[drawn % dx.length] : 0);
			int glyphY = y + (dy != null ? dy[drawn % dy.length] : 0);
			if (shadow != -1) {
				drawShadowed(c, glyphX + 1, glyphY + 1, shadow, true, mask, maskX, maskY);
			}
			drawShadowed(c, glyphX, glyphY, colour, false, mask, maskX, maskY);
			// The pen moves from the unshifted x, so offsets never build up along the line.
			x += charWidth(c);
			drawn++;
		}
	}

	void drawShadowed(char c, int x, int y, int colour, boolean shadow, Material mask, int maskX, int maskY) {
		if (mask == null) {
			drawGlyph(c, x, y, colour, shadow);
		} else {
			drawGlyphMasked(c, x, y, colour, shadow, mask, maskX, maskY);
		}
	}

	static int parseColour(String hex, int fallback) {
		try {
			// Hex without a prefix: "ff8000" gives 0xff8000; values above 0x7fffffff also fall
			// back.
			return Integer.parseInt(hex, 16);
		} catch (NumberFormatException exception) {
			return fallback;
		}
	}

	public void drawString(String text, int x, int y, int colour, int shadow, short dummy) {
		if (text != null) {
			drawLine(text, x, y, colour, shadow, null, null, -1, null, 0, 0);
		}
	}

	public void drawString(String text, int x, int y, int colour, int shadow, int dummy) {
		drawString(text, x, y, colour, shadow, (short) 0);
	}

	public void drawText(String text, int x, int y, int colour, int shadow, int dummy) {
		drawString(text, x, y, colour, shadow, (short) 0);
	}

	public void drawStringWithShadow(String text, int x, int y, int colour, int shadow, int dummy) {
		drawString(text, x, y, colour, shadow, (short) 0);
	}

	public void drawStringAlpha(String text, int x, int y, int colour, int shadow, int dummy) {
		drawString(text, x, y, colour, shadow, (short) 0);
	}

	/**
	 * The text centred on x.
	 */
	public void drawCentered(String text, int x, int y, int colour, int shadow, short dummy) {
		if (text != null) {
			// Halving rounds toward zero: width 7 at x = 100 starts the text at 97.
			drawLine(text, x - textWidth(text) / 2, y, colour, shadow, null, null, -1, null, 0, 0);
		}
	}

	/**
	 * The text ending at x.
	 */
	public void drawRightAlignedString(String text, int x, int y, int colour, int shadow, int dummy) {
		if (text != null) {
			drawLine(text, x - textWidth(text), y, colour, shadow, null, null, -1, null, 0, 0);
		}
	}

	public void drawStringCentered(String text, int x, int y, int colour, int shadow, int dummy) {
		drawCentered(text, x, y, colour, shadow, (short) 0);
	}

	/**
	 * Each character bobs up and down, a step further on with every cycle.
	 */
	public void drawStringShaking(String text, int x, int y, int colour, int shadow, int cycle, int dummy) {
		if (text == null) {
			return;
		}
		int[] dy = new int[text.length()];
		for (int index = 0; index < dy.length; index++) {
			// Amplitude 5 pixels, half a radian between characters and a fifth per cycle; index 3
			// at cycle 0 gives (int) (sin 1.5 * 5) = 4.
			dy[index] = (int) (Math.sin((double) index / 2.0 + (double) cycle / 5.0) * 5.0);
		}
		drawLine(text, x, y, colour, shadow, null, dy, -1, null, 0, 0);
	}

	/**
	 * Each character sways left and right, a step further on with every cycle.
	 */
	public void drawStringSlide(String text, int x, int y, int colour, int shadow, int cycle, int dummy) {
		if (text == null) {
			return;
		}
		int[] dx = new int[text.length()];
		for (int index = 0; index < dx.length; index++) {
			// A fifth of a radian between characters, so the wave is longer than in
			// drawStringShaking.
			dx[index] = (int) (Math.sin((double) index / 5.0 + (double) cycle / 5.0) * 5.0);
		}
		drawLine(text, x, y, colour, shadow, dx, null, -1, null, 0, 0);
	}

	/**
	 * Draws only the first progress characters, as if the text were being typed.
	 */
	public void drawStringTyping(String text, int x, int y, int colour, int shadow, int cycle, int progress, byte dummy) {
		if (text != null) {
			// Negative progress is raised to 0 so it draws nothing; passed on as -1 it would draw
			// everything.
			drawLine(text, x, y, colour, shadow, null, null, Math.max(progress, 0), null, 0, 0);
		}
	}

	/**
	 * Single-line text whose characters the random generator nudges by up to one pixel, seeded
	 * so the same seed gives the same nudges.
	 */
	public void drawText(String text, int x, int y, int colour, int shadow, Random random, int seed, Sprite[] icons, int[] iconOffsets, int dummy) {
		if (text == null) {
			return;
		}
		// A generator of its own, seeded from seed, so the same seed always gives the same nudges.
		Random nudges = new Random((long) seed);
		// At least one entry, so drawLine never takes a modulo by zero, even for empty text.
		int[] dx = new int[Math.max(text.length(), 1)];
		for (int index = 0; index < dx.length; index++) {
			// Each character moves 0 or 1 pixel to the right.
			dx[index] = nudges.nextInt(2);
		}
		drawLine(text, x, y, colour, shadow, dx, null, -1, null, 0, 0);
	}

	/**
	 * Wraps the text to width and draws it inside the box: horizontal 0 left, 1 centre, 2 right;
	 * vertical 0 top, 1 middle, 2 bottom. A line spacing of 0 uses the font height. Returns the
	 * number of lines drawn.
	 */
	public int drawText(String text, int x, int y, int width, int height, int colour, int shadow, int horizontal, int vertical, int lineSpacing, Random random, String seed, Sprite[] icons, int iconX, int iconY, int dummy) {
		return layout(text, x, y, width, height, colour, shadow, horizontal, vertical, lineSpacing, null, 0, 0);
	}

	public int drawWrapped(String text, int x, int y, int width, int height, int colour, int shadow, int horizontal, int vertical, int lineSpacing, Random random, String seed, Sprite[] icons, int iconX, int iconY, int dummy) {
		return layout(text, x, y, width, height, colour, shadow, horizontal, vertical, lineSpacing, null, 0, 0);
	}

	/**
	 * drawWrapped with the font's own line spacing; bounds gets the box drawn into (x, y, width,
	 * height), which the caller marks for redrawing.
	 */
	public int drawWrapped(String text, int x, int y, int width, int height, int colour, int shadow, int horizontal, int vertical, Random random, int seed, int[] bounds, Sprite[] icons, int[] iconOffsets, byte dummy) {
		if (bounds != null) {
			bounds[0] = x;
			bounds[1] = y;
			bounds[2] = width;
			bounds[3] = height;
		}
		return layout(text, x, y, width, height, colour, shadow, horizontal, vertical, 0, null, 0, 0);
	}

	/**
	 * drawText in the box with the font's own line spacing, through the mask when one is given.
	 */
	public int drawStyledText(String text, int x, int y, int width, int height, int colour, int shadow, int horizontal, int vertical, Random random, int seed, int[] lineWidths, Sprite[] icons, Material mask, byte dummy) {
		return layout(text, x, y, width, height, colour, shadow, horizontal, vertical, 0, mask, 0, 0);
	}

	/**
	 * drawText through a mask, which is placed at maskX, maskY.
	 */
	public int drawString(String text, int x, int y, int width, int height, int colour, int shadow, int horizontal, int vertical, int lineSpacing, Random random, String seed, Material mask, int maskX, int maskY, int dummy) {
		return layout(text, x, y, width, height, colour, shadow, horizontal, vertical, lineSpacing, mask, maskX, maskY);
	}

	/**
	 * drawString for a text component: the box, alignment and line spacing it sets, through the
	 * mask when one is given. The second count is not used by this layout.
	 */
	public int drawText(String text, int x, int y, int width, int height, int colour, int shadow, int horizontal, int vertical, int lineSpacing, int count, Sprite[] icons, int[] iconOffsets, Material mask, int maskX, int maskY, short dummy) {
		return layout(text, x, y, width, height, colour, shadow, horizontal, vertical, lineSpacing, mask, maskX, maskY);
	}

	int layout(String text, int x, int y, int width, int height, int colour, int shadow, int horizontal, int vertical, int lineSpacing, Material mask, int maskX, int maskY) {
		if (text == null) {
			return 0;
		}
		java.util.List lines = new java.util.ArrayList();
		// The -1 keeps trailing empty parts: "a<br>" gives two lines, the second empty, and both
		// count.
		String[] paragraphs = text.split("<br>", -1);
		for (int p = 0; p < paragraphs.length; p++) {
			wrap(paragraphs[p], width, lines);
		}
		// spacing only sets the gap between lines; the first baseline always sits one lineHeight
		// below y.
		int spacing = lineSpacing == 0 ? lineHeight() : lineSpacing;
		int top = y + lineHeight();
		if (vertical == 1) {
			// Height 100, spacing 12 and 3 lines move the block down (100 - 36) / 2 = 32. Too many
			// lines give a negative shift that lifts text above the box.
			top += (height - spacing * lines.size()) / 2;
		} else if (vertical == 2) {
			top += height - spacing * lines.size();
		}
		for (int index = 0; index < lines.size(); index++) {
			String line = (String) lines.get(index);
			int lineX = x;
			if (horizontal == 1) {
				lineX += (width - textWidth(line)) / 2;
			} else if (horizontal == 2) {
				lineX += width - textWidth(line);
			}
			// Each line restarts from the given colour and shadow, so a tag does not carry over a
			// break or wrap.
			drawLine(line, lineX, top + index * spacing, colour, shadow, null, null, -1, mask, maskX, maskY);
		}
		return lines.size();
	}

	/**
	 * Breaks a paragraph at spaces so no line is wider than width; a width of 0 or less keeps it
	 * on one line, and a single word wider than width gets a line of its own.
	 */
	void wrap(String paragraph, int width, java.util.List lines) {
		if (width <= 0) {
			lines.add(paragraph);
			return;
		}
		// Splitting at single spaces keeps empty words, so runs of spaces stay inside a line.
		String[] words = paragraph.split(" ", -1);
		StringBuilder line = new StringBuilder();
		for (int index = 0; index < words.length; index++) {
			String candidate = line.length() == 0 ? words[index] : line + " " + words[index];
			// Widths leave tags out, so colour tags never cause a break.
			if (line.length() > 0 && textWidth(candidate) > width) {
				lines.add(line.toString());
				line = new StringBuilder(words[index]);
			} else {
				line = new StringBuilder(candidate);
			}
		}
		lines.add(line.toString());
	}
}
