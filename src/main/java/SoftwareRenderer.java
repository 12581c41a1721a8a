/**
 * The software toolkit's drawing surface: a packed int pixel array, a float depth buffer of the same
 * size and a clip rectangle. Sprites, fonts and span renderers draw straight into the arrays.
 */
public abstract class SoftwareRenderer extends RenderContext {
	int[] pixels;
	float[] depthBuffer;
	int width;
	int height;
	int clipLeft;
	int clipTop;
	int clipRight;
	int clipBottom;
	/**
	 * Set while the surface is shared by several drawing threads; sprite drawing, which keeps its
	 * state in shared fields, refuses to run then.
	 */
	boolean locked;

	boolean isLocked() {
		return locked;
	}

	/**
	 * Writes left, top, right and bottom into the first four entries of bounds.
	 */
	void getClip(int[] bounds) {
		// Each clip field is always read through the same multiplier used here; setClipRect and
		// drawLine must match it.
		bounds[0] = clipLeft * -1659616015;
		bounds[1] = clipTop * 1849744021;
		bounds[2] = clipRight * -153155849;
		bounds[3] = clipBottom * -248257105;
	}

	/**
	 * Sets the clip rectangle, right and bottom exclusive, held inside the surface.
	 */
	public void setClip(int left, int top, int right, int bottom) {
		if (left < 0)
			left = 0;
		if (top < 0)
			top = 0;
		// Right and bottom may equal the width and height, since they are exclusive.
		if (right > width * 1159687807)
			right = width * 1159687807;
		if (bottom > height * 1411233567)
			bottom = height * 1411233567;
		// Left past right or top past bottom leaves an empty clip. Nothing draws and nothing
		// throws.
		clipLeft = left * -626119663;
		clipTop = top * 479994045;
		clipRight = right * 1406638791;
		clipBottom = bottom * -1352887985;
	}

	/**
	 * Narrows the clip rectangle to its overlap with the given one; no edge moves outwards.
	 */
	void setClipRect(int left, int top, int right, int bottom) {
		if (left < clipLeft * -1659616015)
			left = clipLeft * -1659616015;
		if (top < clipTop * 1849744021)
			top = clipTop * 1849744021;
		if (right > clipRight * -153155849)
			right = clipRight * -153155849;
		if (bottom > clipBottom * -248257105)
			bottom = clipBottom * -248257105;
		// Going through setClip also keeps the result inside the surface.
		setClip(left, top, right, bottom);
	}

	/**
	 * Draws a one pixel wide line from (x0, y0) to (x1, y1), both ends included, writing colour
	 * as it is into every pixel inside the clip.
	 */
	public void drawLine(int x0, int y0, int x1, int y1, int colour, int unused) {
		int dx = x1 - x0;
		int dy = y1 - y0;
		// For example, (0,0) to (5,2) takes 5 steps and writes 6 pixels, one per step on the
		// longer axis.
		int steps = Math.max(Math.abs(dx), Math.abs(dy));
		int stride = width * 1159687807;
		int left = clipLeft * -1659616015;
		int top = clipTop * 1849744021;
		int right = clipRight * -153155849;
		int bottom = clipBottom * -248257105;
		for (int i = 0; i <= steps; i++) {
			int x = x0;
			int y = y0;
			// A zero-length line still writes its one point.
			if (steps != 0) {
				// Rounds half away from zero, so lines going left or up step like those going
				// right or down.
				x += (dx * i + (dx < 0 ? -steps : steps) / 2) / steps;
				y += (dy * i + (dy < 0 ? -steps : steps) / 2) / steps;
			}
			// Each point is tested against the clip; the line itself is not cut to it first.
			if (x >= left && x < right && y >= top && y < bottom)
				pixels[y * stride + x] = colour;
		}
	}
}
