import java.awt.Graphics;
import java.awt.Image;

/**
 * A loading screen layer that draws one image at its place, centred on the screen's axes when the
 * screen aligns them.
 */
public class StaticImageLayer extends MusicArchive {
	LoadingScreen screen;
	Image image;
	int x;
	int y;

	StaticImageLayer(LoadingScreen screen, Image image, int x, int y) {
		this.screen = screen;
		this.image = image;
		this.x = x;
		this.y = y;
	}

	@Override
	void draw(Graphics graphics, int dummy) {
		// The size is read on each draw; java.awt.Image gives -1 while its width or height is
		// still unknown.
		int left = this.x + this.screen.horizontalCenterOffset(this.image.getWidth(null), 0);
		int top = this.y + this.screen.verticalCenterOffset(this.image.getHeight(null));
		graphics.drawImage(this.image, left, top, null);
	}
}
