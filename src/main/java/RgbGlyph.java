/**
 * A true-colour glyph: pixels holds one ARGB int per pixel, row-major with a stride of width, and
 * 0 is transparent. The four margins (offsetX left, padRight right, offsetY top, padBottom bottom)
 * place the raster inside a larger cell, as in IndexedGlyph; the name groups of Glyph are further
 * entry points of the same operations.
 */
public class RgbGlyph extends Glyph {
	public int[] pixels;
	int width;
	int height;
	public int offsetX;
	public int offsetY;
	int padRight;
	int padBottom;

	/**
	 * The array is kept, not copied, so later changes made through either side show in both. It
	 * needs at least width * height entries.
	 */
	public RgbGlyph(int width, int height, int[] pixels) {
		this.width = width;
		this.height = height;
		this.pixels = pixels;
	}

	@Override
	public boolean isIndexed() {
		return false;
	}

	@Override
	public boolean isPaletted() {
		return false;
	}

	/**
	 * True when some pixel is not fully opaque, so the alpha has to be kept.
	 */
	@Override
	public boolean hasAlpha() {
		// The unsigned >>> reads an alpha of 0xFF as 255, where >> would give -1 and count every
		// opaque pixel as translucent. An empty raster gives false.
		for (int pixel : pixels)
			if ((pixel >>> 24) != 255)
				return true;
		return false;
	}

	@Override
	public boolean isTranslucent() {
		return hasAlpha();
	}

	@Override
	public boolean hasAlphaChannel() {
		return hasAlpha();
	}

	@Override
	public boolean usesAlpha() {
		return hasAlpha();
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getRasterWidth() {
		return width;
	}

	@Override
	public int getTrimmedWidth() {
		return width;
	}

	@Override
	public int getStride() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getRasterHeight() {
		return height;
	}

	@Override
	public int getTrimmedHeight() {
		return height;
	}

	@Override
	public int getOffsetX() {
		return offsetX;
	}

	@Override
	public int getPaddingLeft() {
		return offsetX;
	}

	@Override
	public int getOffsetY() {
		return offsetY;
	}

	@Override
	public int getPaddingTop() {
		return offsetY;
	}

	@Override
	public int getPaddingRight() {
		return padRight;
	}

	@Override
	public int getBearing() {
		return padRight;
	}

	@Override
	public int getPaddingBottom() {
		return padBottom;
	}

	@Override
	public int getDescent() {
		return padBottom;
	}

	@Override
	public int getFullWidth() {
		return width + offsetX + padRight;
	}

	@Override
	public int getPaddingWidth() {
		return width + offsetX + padRight;
	}

	@Override
	public int getLineHeight() {
		return height + offsetY + padBottom;
	}

	@Override
	public int getFullHeight() {
		return height + offsetY + padBottom;
	}

	@Override
	public int getPaddedHeight() {
		return height + offsetY + padBottom;
	}

	@Override
	public int getPixel(int x, int y) {
		// Pixels are row-major with a stride of width: at width 10, (3, 2) is index 23.
		// Coordinates are not checked, so an x past the row reads into the next row.
		return pixels[x + y * width];
	}

	@Override
	public int getColour(int x, int y) {
		return pixels[x + y * width];
	}

	@Override
	public int getSample(int x, int y) {
		return pixels[x + y * width];
	}

	/**
	 * The raster alone, or the whole cell with the raster at (offsetX, offsetY) and clear margins.
	 */
	@Override
	public int[] getPixels(boolean padded) {
		// The unpadded form is a copy, so the caller cannot alter the glyph through it.
		if (!padded)
			return pixels.clone();
		int stride = getPaddingWidth();
		// A new int array is all zero, so the margins come out clear. With width 4, offsetX 1 and
		// padRight 2, each row is 7 wide.
		int[] cell = new int[stride * getLineHeight()];
		for (int y = 0; y < height; y++)
			System.arraycopy(pixels, y * width, cell, offsetX + (y + offsetY) * stride, width);
		return cell;
	}

	@Override
	public int[] getRawPixels(boolean padded) {
		return getPixels(padded);
	}

	@Override
	public void clearPadding() {
		offsetX = offsetY = padRight = padBottom = 0;
	}

	@Override
	public void resetMetrics() {
		clearPadding();
	}

	/**
	 * Grows the raster into the margins by at most padding pixels on each side; the cell keeps its
	 * size and the new pixels are clear.
	 */
	@Override
	public void pad(int padding) {
		// Each side grows only as far as its margin allows, so the cell keeps its size. Padding 3
		// with offsetX 1 grows the left side by 1 and leaves offsetX at 0.
		int left = Math.min(padding, offsetX);
		int right = Math.min(padding, padRight);
		int top = Math.min(padding, offsetY);
		int bottom = Math.min(padding, padBottom);
		int newWidth = width + left + right;
		int newHeight = height + top + bottom;
		int[] grown = new int[newWidth * newHeight];
		for (int y = 0; y < height; y++)
			System.arraycopy(pixels, y * width, grown, left + (y + top) * newWidth, width);
		pixels = grown;
		width = newWidth;
		height = newHeight;
		offsetX -= left;
		padRight -= right;
		offsetY -= top;
		padBottom -= bottom;
	}

	@Override
	public void expand(int padding) {
		pad(padding);
	}

	/**
	 * Colours every clear pixel that touches an opaque one on a side with colour.
	 */
	@Override
	public void addOutline(int colour) {
		// The tests read the untouched copy, so pixels coloured in this pass do not count as
		// opaque and the outline stays one pixel wide.
		int[] result = pixels.clone();
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int index = x + y * width;
				if (pixels[index] == 0 && (x > 0 && pixels[index - 1] != 0 || x < width - 1 && pixels[index + 1] != 0
						|| y > 0 && pixels[index - width] != 0 || y < height - 1 && pixels[index + width] != 0))
					result[index] = colour;
			}
		}
		pixels = result;
	}

	@Override
	public void outline(int colour) {
		addOutline(colour);
	}

	/**
	 * Colours every clear pixel whose neighbour up and to the left is opaque with colour.
	 */
	@Override
	public void addShadow(int colour) {
		// Walking up from the bottom right reads each up-left neighbour before it can be coloured,
		// so the shadow never chains into a streak. Row 0 and column 0 have no such neighbour and
		// are skipped.
		for (int y = height - 1; y > 0; y--) {
			for (int x = width - 1; x > 0; x--) {
				int index = x + y * width;
				if (pixels[index] == 0 && pixels[index - 1 - width] != 0)
					pixels[index] = colour;
			}
		}
	}

	@Override
	public void dropShadow(int colour) {
		addShadow(colour);
	}

	/**
	 * Adds the offsets to the red, green and blue of every pixel that is not clear, each channel
	 * clamped to 0 to 255.
	 */
	@Override
	public void setPixelRgb(int offsetR, int offsetG, int offsetB) {
		for (int index = 0; index < pixels.length; index++) {
			int pixel = pixels[index];
			if (pixel != 0) {
				int r = Math.max(0, Math.min(255, (pixel >> 16 & 0xff) + offsetR));
				int g = Math.max(0, Math.min(255, (pixel >> 8 & 0xff) + offsetG));
				int b = Math.max(0, Math.min(255, (pixel & 0xff) + offsetB));
				// Alpha is kept as it was. Red 250 with offsetR 10 gives 255, and with -260 it
				// gives 0.
				pixels[index] = pixel & 0xff000000 | r << 16 | g << 8 | b;
			}
		}
	}

	@Override
	public void setPixelRgbA(int offsetR, int offsetG, int offsetB) {
		setPixelRgb(offsetR, offsetG, offsetB);
	}

	@Override
	public void setPixelRgbB(int offsetR, int offsetG, int offsetB) {
		setPixelRgb(offsetR, offsetG, offsetB);
	}

	@Override
	public void setPixelRgbC(int offsetR, int offsetG, int offsetB) {
		setPixelRgb(offsetR, offsetG, offsetB);
	}

	/**
	 * Mirrors the raster left to right; the left and right margins swap.
	 */
	@Override
	public void flipHorizontal() {
		for (int y = 0; y < height; y++) {
			// Swaps from both ends inward; in an odd width the middle column stays put.
			for (int left = y * width, right = left + width - 1; left < right; left++, right--) {
				int swap = pixels[left];
				pixels[left] = pixels[right];
				pixels[right] = swap;
			}
		}
		int margin = offsetX;
		offsetX = padRight;
		padRight = margin;
	}

	@Override
	public void mirrorHorizontal() {
		flipHorizontal();
	}

	@Override
	public void mirror() {
		flipHorizontal();
	}

	@Override
	public void reverseColumns() {
		flipHorizontal();
	}

	/**
	 * Mirrors the raster top to bottom; the top and bottom margins swap.
	 */
	@Override
	public void flipVertical() {
		for (int top = 0, bottom = height - 1; top < bottom; top++, bottom--) {
			for (int x = 0; x < width; x++) {
				int swap = pixels[x + top * width];
				pixels[x + top * width] = pixels[x + bottom * width];
				pixels[x + bottom * width] = swap;
			}
		}
		int margin = offsetY;
		offsetY = padBottom;
		padBottom = margin;
	}

	@Override
	public void mirrorVertical() {
		flipVertical();
	}

	/**
	 * Turns the raster a quarter clockwise, so width and height swap.
	 */
	@Override
	public void rotate() {
		int[] turned = new int[width * height];
		int offset = 0;
		// Each new row is an old column read bottom to top, so a raster 2 wide and 3 tall becomes
		// 3 wide and 2 tall.
		for (int x = 0; x < width; x++)
			for (int y = height - 1; y >= 0; y--)
				turned[offset++] = pixels[x + y * width];
		pixels = turned;
		int swap = width;
		width = height;
		height = swap;
	}

	@Override
	public void rotateClockwise() {
		rotate();
	}

	@Override
	public void rotateRight() {
		rotate();
	}
}
