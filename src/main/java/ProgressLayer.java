import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * A loading screen layer that writes the loading percentage, or the loading message when
 * showPercent is off, in the named font, size and colour at its place.
 */
public class ProgressLayer extends MusicArchive {
	LoadingScreen screen;
	boolean showPercent;
	Font font;
	Color colour;
	int x;
	int y;

	ProgressLayer(LoadingScreen screen, boolean showPercent, String fontName, int fontSize, int colour, int x, int y) {
		this.screen = screen;
		this.showPercent = showPercent;
		// Font and colour are built once here, not on each draw; an int colour is opaque RGB, with
		// its top byte ignored.
		this.font = new Font(fontName, Font.PLAIN, fontSize);
		this.colour = new Color(colour);
		this.x = x;
		this.y = y;
	}

	@Override
	void draw(Graphics graphics, int dummy) {
		String text = this.showPercent ? this.screen.percentText : this.screen.statusText;
		// While the chosen text is null, nothing is drawn.
		if (text == null)
			return;
		graphics.setFont(this.font);
		graphics.setColor(this.colour);
		// The width is measured after setting this layer's font, so the centring matches the text
		// as drawn.
		int width = graphics.getFontMetrics().stringWidth(text);
		int left = this.x + this.screen.horizontalCenterOffset(width, 0);
		int top = this.y + this.screen.verticalCenterOffset(0);
		graphics.drawString(text, left, top);
	}
}
