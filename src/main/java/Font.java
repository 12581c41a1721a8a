import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

/**
 * The metrics of one font: the advance of each of the 256 characters, the ascent and the descent.
 * The file holds the 256 advances as unsigned bytes, then the ascent and the descent. Text is
 * measured the way GlyphRenderer lays it out: tags take no room, &lt;lt&gt; and &lt;gt&gt; count as
 * one character, &lt;br&gt; breaks the line and lines wrap at spaces.
 */
public class Font implements FontSource {

	// The archive the font metrics are read from.
	static ArchiveCache archiveCache;

	/**
	 * Ascent, descent and line height are kept multiplied by keys and read back through the
	 * matching factor, as measureHeight does with lineHeight.
	 */
	int ascent;
	int descent;
	int lineHeight;
	int[] advances = new int[256];

	Font(byte[] data) {
		for (int index = 0; index < 256; index++) {
			// Masked so each advance runs 0 to 255; a byte over 127 would otherwise give a
			// negative width.
			advances[index] = data[index] & 0xff;
		}
		ascent = (data[256] & 0xff) * 1421216311;
		descent = (data[257] & 0xff) * -2003238571;
		lineHeight = ((data[256] & 0xff) + (data[257] & 0xff)) * 1761074231;
	}

	int charWidth(char c) {
		// Characters above 255 have no advance and take no room.
		return c < 256 ? advances[c] : 0;
	}

	/**
	 * Width of one line of text.
	 */
	public int stringWidth(String text, int dummy) {
		if (text == null) {
			return 0;
		}
		int width = 0;
		for (int index = 0; index < text.length(); index++) {
			char c = text.charAt(index);
			// A '<' with no closing '>' is not a tag; it falls through and is measured as a plain
			// character.
			if (c == '<') {
				int end = text.indexOf('>', index);
				if (end != -1) {
					String tag = text.substring(index + 1, end);
					// Skips the whole tag. Tags other than lt and gt, br included, add no width.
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

	/**
	 * Width of the text without wrapping. The icon widths are not known here, so icons take no room.
	 */
	public int measureText(String text, Sprite[] icons, byte dummy) {
		return stringWidth(text, 0);
	}

	/**
	 * The lines the text takes when wrapped to wrapWidth (0 or less: no wrapping).
	 */
	String[] splitLines(String text, int wrapWidth) {
		List lines = new ArrayList();
		// Limit -1 keeps trailing empty parts, so text ending in "<br>" gives an empty last line.
		String[] paragraphs = text.split("<br>", -1);
		for (int p = 0; p < paragraphs.length; p++) {
			if (wrapWidth <= 0) {
				lines.add(paragraphs[p]);
				continue;
			}
			// Empty words from doubled spaces are kept, so each line keeps the text's own
			// characters and getPoint and measure can count indices along them.
			String[] words = paragraphs[p].split(" ", -1);
			StringBuilder line = new StringBuilder();
			for (int index = 0; index < words.length; index++) {
				String candidate = line.length() == 0 ? words[index] : line + " " + words[index];
				// The first word of a line is always placed, so a word wider than wrapWidth makes
				// a line wider than the wrap.
				if (line.length() > 0 && stringWidth(candidate, 0) > wrapWidth) {
					lines.add(line.toString());
					line = new StringBuilder(words[index]);
				} else {
					line = new StringBuilder(candidate);
				}
			}
			// Always adds the last line, so an empty paragraph still counts as one line.
			lines.add(line.toString());
		}
		return (String[]) lines.toArray(new String[lines.size()]);
	}

	/**
	 * Width of the widest line of the wrapped text.
	 */
	public int measureWidth(String text, int wrapWidth, Sprite[] icons, int dummy) {
		if (text == null) {
			return 0;
		}
		String[] lines = splitLines(text, wrapWidth);
		int width = 0;
		for (int index = 0; index < lines.length; index++) {
			width = Math.max(width, stringWidth(lines[index], 0));
		}
		return width;
	}

	/**
	 * Height of the wrapped text, lineSpacing per line (0: the font's line height).
	 */
	public int measureHeight(String text, int wrapWidth, int lineSpacing, Sprite[] icons, short dummy) {
		if (text == null) {
			return 0;
		}
		if (lineSpacing == 0) {
			lineSpacing = lineHeight * -406677113;
		}
		return splitLines(text, wrapWidth).length * lineSpacing;
	}

	public int countLines(String text, int wrapWidth, Sprite[] icons, byte dummy) {
		if (text == null) {
			return 0;
		}
		return splitLines(text, wrapWidth).length;
	}

	/**
	 * Where the character at index starts in the wrapped text: x along its line, y the top of its
	 * line. An index past the end gives the end of the last line.
	 */
	public Point getPoint(String text, int wrapWidth, int lineSpacing, int index, Sprite[] icons, byte dummy) {
		if (text == null) {
			return new Point(0, 0);
		}
		if (lineSpacing == 0) {
			lineSpacing = lineHeight * -406677113;
		}
		String[] lines = splitLines(text, wrapWidth);
		int start = 0;
		for (int line = 0; line < lines.length; line++) {
			int length = lines[line].length();
			// The last line takes any index past the end of the text.
			if (index <= start + length || line == lines.length - 1) {
				// A negative index clamps to the start of the line.
				int column = Math.max(0, Math.min(index - start, length));
				return new Point(stringWidth(lines[line].substring(0, column), 0), line * lineSpacing);
			}
			// The space or <br> the line was broken at.
			start += length + (text.startsWith("<br>", start + length) ? 4 : 1);
		}
		return new Point(0, 0);
	}

	/**
	 * The index of the character under x, y in the wrapped text: the reverse of getPoint.
	 */
	public int measure(String text, int wrapWidth, int lineSpacing, int x, int y, Sprite[] icons, int dummy) {
		if (text == null) {
			return 0;
		}
		if (lineSpacing == 0) {
			lineSpacing = lineHeight * -406677113;
		}
		String[] lines = splitLines(text, wrapWidth);
		// The line is clamped to the lines that exist. With lineSpacing 0 or less every y falls on
		// the first line.
		int line = Math.max(0, Math.min(lineSpacing > 0 ? y / lineSpacing : 0, lines.length - 1));
		int start = 0;
		for (int previous = 0; previous < line; previous++) {
			start += lines[previous].length() + (text.startsWith("<br>", start + lines[previous].length()) ? 4 : 1);
		}
		String chars = lines[line];
		for (int column = 0; column < chars.length(); column++) {
			int left = stringWidth(chars.substring(0, column), 0);
			int right = stringWidth(chars.substring(0, column + 1), 0);
			// Picks the nearer edge: with a 6-wide first character, x below 3 gives column 0 and x
			// from 3 gives column 1.
			if (x < (left + right) / 2) {
				return start + column;
			}
		}
		return start + chars.length();
	}

	/**
	 * Lays out the root interface again at the current screen size. The game-state reset calls this
	 * right after it drops every loaded interface, and reads the root's components after it, so the
	 * root is loaded here first.
	 */
	static void relayoutRoot(boolean resized, int dummy) {
		int root = client.rootInterface * -1899467487;
		// Nothing is laid out with no root (-1), or when the root is not loaded and cannot be
		// loaded now.
		if (root == -1 || TextEffect.componentArrays[root] == null && !RotatingElementFollower.ensureInterfaceLoaded(root, null, -2069806028)) {
			return;
		}
		ComponentArray components = TextEffect.componentArrays[root];
		int width = client.screenWidth * -1537057099;
		int height = client.screenHeight * -1041801451;
		client.invokeComponent(components, components.elements, -1, 0, 0, width, height, 0, 0, width, height);
	}

	// Script op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static void method515(ScriptState state, byte dummy) {
		throw new RuntimeException();
	}
}
