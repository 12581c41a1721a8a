/*
 * Each draw places the image at its fixed position plus the screen's centring offsets, turns the
 * graphics about the image's middle, draws, then restores the transform and steps the angle.
 */
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;

/**
 * A loading screen layer that draws one image turned about its centre, the angle growing by speed
 * degrees every frame.
 */
public class RotatingImageLayer extends MusicArchive {
	LoadingScreen screen;
	Image image;
	int x;
	int y;
	float speed;
	float angle;

	RotatingImageLayer(LoadingScreen screen, Image image, int x, int y, float speed) {
		this.screen = screen;
		this.image = image;
		this.x = x;
		this.y = y;
		this.speed = speed;
	}

	@Override
	void draw(Graphics graphics, int dummy) {
		int width = this.image.getWidth(null);
		int height = this.image.getHeight(null);
		int left = this.x + this.screen.horizontalCenterOffset(width, 0);
		int top = this.y + this.screen.verticalCenterOffset(height);
		Graphics2D g2 = (Graphics2D) graphics;
		AffineTransform saved = g2.getTransform();
		g2.rotate(Math.toRadians(this.angle), left + width / 2.0, top + height / 2.0);
		g2.drawImage(this.image, left, top, null);
		// Putting back the saved transform keeps the turn from carrying into whatever is drawn
		// next on these graphics.
		g2.setTransform(saved);
		// The angle wraps below 360: 350 plus a speed of 15 gives 5.
		this.angle = (this.angle + this.speed) % 360.0F;
	}
}
