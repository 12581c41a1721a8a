/**
 * An image a toolkit can draw. Width and height are those of the stored pixels; the outer size
 * adds the transparent padding cut away around them, which getPadding gives as left, top, right
 * and bottom. Draws with mode, colour and blend tint the image with colour (mode 0: none,
 * 1: multiply); blend 1 is alpha blending.
 */
public abstract class Sprite extends CacheableNode {
	public abstract int getWidth();

	public abstract int getHeight();

	public abstract int getOuterWidth();

	public abstract int getOuterHeight();

	public abstract void getPadding(int[] padding);

	public abstract void draw(int x, int y);

	/**
	 * Draws the image stretched to width by height.
	 */
	public abstract void draw(int x, int y, int width, int height);

	public abstract void draw(int x, int y, int mode, int colour, int blend);

	public abstract void draw(int x, int y, int width, int height, int mode, int colour, int blend);

	/**
	 * Draws the image centred on (centreX, centreY), scaled by scale / 4096 and turned by angle
	 * (65536 a full turn).
	 */
	public abstract void drawRotated(float centreX, float centreY, int scale, int angle);

	public abstract void drawRotated(float centreX, float centreY, int scale, int angle, int mode, int colour,
			int blend);

	/**
	 * Draws the image turned by angle about its point (anchorX, anchorY), which lands on
	 * (centreX, centreY), scaled by scaleX / 4096 and scaleY / 4096.
	 */
	public abstract void drawRotated(float centreX, float centreY, float anchorX, float anchorY, int scaleX,
			int scaleY, int angle, int mode, int colour, int blend);

	/**
	 * Draws the image as drawRotated(centreX, centreY, scale, angle) does, only where mask covers
	 * it; the mask's origin lies at maskX, maskY.
	 */
	public void drawRotated(float centreX, float centreY, int scale, int angle, Material mask, int maskX, int maskY) {
		double radians = angle * 3.141592653589793 / 32768.0;
		float sin = (float) Math.sin(radians);
		float cos = (float) Math.cos(radians);
		float right = this.getOuterWidth() / 2.0F * scale / 4096.0F;
		float bottom = this.getOuterHeight() / 2.0F * scale / 4096.0F;
		float left = -right;
		float top = -bottom;
		this.drawMaskedQuad(centreX + left * cos - top * sin, centreY + left * sin + top * cos, centreX + right * cos - top * sin,
				centreY + right * sin + top * cos, centreX + left * cos - bottom * sin, centreY + left * sin + bottom * cos, 1, mask,
				maskX, maskY);
	}

	/**
	 * Draws the image onto the parallelogram of its top left, top right and bottom left corners,
	 * only where mask covers it. A toolkit whose sprites take no mask cannot do this.
	 */
	void drawMaskedQuad(float x0, float y0, float x1, float y1, float x2, float y2, int mode, Material mask, int maskX,
			int maskY) {
		throw new UnsupportedOperationException();
	}

	public abstract void putPixels(int x, int y, int width, int height, int[] pixels, int offset, int scanline);

	/**
	 * Draws the image at x, y, only where mask covers it; the mask's origin lies at maskX, maskY.
	 * A toolkit whose sprites take no mask cannot do this.
	 */
	public void drawWithMask(int x, int y, Material mask, int maskX, int maskY) {
		throw new UnsupportedOperationException();
	}
}
