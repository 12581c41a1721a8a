/**
 * A software sprite of ARGB int pixels, drawn straight into the renderer's pixel array. Without
 * alpha the pixels are made opaque as they come in, black (0) staying see-through. Draws take a
 * mode and colour (0: multiply by the colour, its alpha scaling the opacity; 1: the pixels as
 * they are, the colour's alpha scaling the opacity; 2: mixed towards the colour by its alpha) and
 * a blend (1: by the pixel's opacity, 2: added, any other: written opaque). Methods of one
 * signature with B, C or other suffixes behave alike.
 */
public class ArgbSoftwareSprite extends SoftwareSprite {
	int[] pixels;
	boolean hasAlpha;
	/**
	 * The mode of the last setColour, read by the span drawing.
	 */
	static int colourMode;

	ArgbSoftwareSprite(SoftwareRenderer renderer, int width, int height,
			int[] source, int offset, int scanline, boolean hasAlpha) {
		super(renderer, width, height);
		this.hasAlpha = hasAlpha;
		// One int per pixel, row by row.
		pixels = new int[width * height];
		// Copies the values out of source, so later changes to source do not reach the sprite.
		drawPixelRow(0, 0, width, height, source, offset, scanline);
	}

	/**
	 * Sets the shared colour fields for mode and colour the way drawTransformed does.
	 */
	static void setColour(int mode, int colour) {
		colourMode = mode;
		fillColour = colour;
		// Mode 1 needs only fillColour, and alphaScale reads that mode's alpha from fillColour.
		if (mode != 1) {
			alpha = colour >>> 24;
			// Uses 256 rather than 255, so the weights sum to 256 and the blends can divide with a
			// shift of 8.
			inverseAlpha = 256 - alpha;
			if (mode == 0) {
				redChannel = (colour & 0xff0000) >> 16;
				greenChannel = (colour & 0xff00) >> 8;
				blueChannel = colour & 0xff;
			} else if (mode == 2) {
				alphaBlend = colour >>> 24;
				inverseAlphaBlend = 256 - alphaBlend;
				// The colour gets weight 256 - alphaBlend, and shade gives the pixel weight
				// alphaBlend. Red and blue share one multiply. For colour 0x80FF0000, the weight
				// is 128 and the result is 0x7F0000.
				blendedColour = ((((colour & 0xff00ff) * inverseAlphaBlend) & ~0xff00ff)
						+ (((colour & 0xff00) * inverseAlphaBlend) & 0xff0000)) >>> 8;
			}
		}
	}

	/**
	 * The part of the opacity the colour keeps: its alpha in modes 0 and 1, all in the others.
	 */
	static float alphaScale(int mode) {
		// Mode 0 takes alpha from setColour. setColour skips alpha in mode 1, so mode 1 reads it
		// from fillColour.
		if (mode == 0)
			return alpha / 255.0F;
		if (mode == 1)
			return (fillColour >>> 24) / 255.0F;
		return 1.0F;
	}

	/**
	 * The colour of a pixel under the mode of the shared colour fields; its alpha is kept.
	 */
	static int shade(int pixel, int mode) {
		// Each channel is scaled by the colour's channel over 255, so 255 leaves it as is, e.g.
		// 200 * 128 / 255 = 100.
		if (mode == 0)
			return pixel & 0xff000000
					| ((pixel >> 16 & 0xff) * redChannel / 255) << 16
					| ((pixel >> 8 & 0xff) * greenChannel / 255) << 8
					| (pixel & 0xff) * blueChannel / 255;
		if (mode == 2)
			return (pixel & 0xff000000)
					+ (((((pixel & 0xff00ff) * alphaBlend) & ~0xff00ff)
							+ (((pixel & 0xff00) * alphaBlend) & 0xff0000)) >>> 8)
					+ blendedColour;
		// Modes other than 0 and 2 leave the pixel unchanged.
		return pixel;
	}

	/**
	 * Writes pixel into target at index with the given opacity (0 to 255): added, blended or
	 * opaque.
	 */
	static void put(int[] target, int index, int pixel, int opacity,
			boolean useAlpha, boolean additive) {
		// Nothing is written at an opacity of 0 or less, in the additive blend as well.
		if (opacity <= 0)
			return;
		if (additive) {
			int under = target[index];
			int red = (under >> 16 & 0xff) + ((pixel >> 16 & 0xff) * opacity >> 8);
			int green = (under >> 8 & 0xff) + ((pixel >> 8 & 0xff) * opacity >> 8);
			int blue = (under & 0xff) + ((pixel & 0xff) * opacity >> 8);
			// Each sum is capped at 255 so it cannot carry into the next channel. The result is
			// always opaque.
			target[index] = 0xff000000 | Math.min(red, 255) << 16
					| Math.min(green, 255) << 8 | Math.min(blue, 255);
		} else if (!useAlpha || opacity >= 255) {
			target[index] = pixel | 0xff000000;
		} else {
			int under = target[index];
			// The weights sum to 256. The sum can reach the top bit, hence the unsigned shift. Red
			// 255 over 0 at opacity 128 gives 127.
			int inverse = 256 - opacity;
			target[index] = 0xff000000
					| ((((pixel & 0xff00ff) * opacity + (under & 0xff00ff) * inverse) & ~0xff00ff)
							+ (((pixel & 0xff00) * opacity + (under & 0xff00) * inverse) & 0xff0000)) >>> 8;
		}
	}

	/**
	 * Replaces drawWidth by drawHeight of the sprite's pixels at x, y with those of source.
	 */
	@Override
	public void drawPixelRow(int x, int y, int drawWidth, int drawHeight,
			int[] source, int offset, int stride) {
		for (int row = 0; row < drawHeight; row++) {
			// Indexes with the sprite's own width. There is no bounds check, so x + drawWidth must
			// not exceed width.
			int index = (y + row) * width + x;
			int sourceIndex = offset + row * stride;
			for (int column = 0; column < drawWidth; column++) {
				int pixel = source[sourceIndex++];
				if (!hasAlpha)
					pixel = (pixel & 0xffffff) == 0 ? 0 : pixel | 0xff000000;
				pixels[index++] = pixel;
			}
		}
	}

	@Override
	public void drawRowsA(int x, int y, int drawWidth, int drawHeight,
			int[] source, int offset, int stride) {
		drawPixelRow(x, y, drawWidth, drawHeight, source, offset, stride);
	}

	@Override
	public void drawRowsB(int x, int y, int drawWidth, int drawHeight,
			int[] source, int offset, int stride) {
		drawPixelRow(x, y, drawWidth, drawHeight, source, offset, stride);
	}

	@Override
	public void drawRowsC(int x, int y, int drawWidth, int drawHeight,
			int[] source, int offset, int stride) {
		drawPixelRow(x, y, drawWidth, drawHeight, source, offset, stride);
	}

	/**
	 * Draws the sprite at its own size, its outer box at x, y.
	 */
	@Override
	public void drawSolidRect(int x, int y, int flags, int colour,
			int blendMode) {
		// Draws at the outer size with options 1; drawResized handles the padding.
		drawResized(x, y, getOuterWidth(), getOuterHeight(), flags, colour,
				blendMode, 1);
	}

	@Override
	public void drawRectAlpha(int x, int y, int flags, int colour,
			int blendMode) {
		drawSolidRect(x, y, flags, colour, blendMode);
	}

	@Override
	public void drawRectAlphaB(int x, int y, int flags, int colour,
			int blendMode) {
		drawSolidRect(x, y, flags, colour, blendMode);
	}

	@Override
	public void drawRectAlphaC(int x, int y, int flags, int colour,
			int blendMode) {
		drawSolidRect(x, y, flags, colour, blendMode);
	}

	/**
	 * Draws the outer box stretched to drawWidth by drawHeight at x, y, nearest pixel, cut by the
	 * clip. Nearest sampling never reads past the image, so options (edge clamping) change
	 * nothing here.
	 */
	@Override
	void drawResized(int x, int y, int drawWidth, int drawHeight, int flags,
			int colour, int blendMode, int options) {
		// A locked context is never drawn into.
		if (context.isLocked())
			throw new IllegalStateException();
		int outerWidth = getOuterWidth();
		int outerHeight = getOuterHeight();
		// With padding, the size is cut down to the image part and the position moved by the
		// scaled offset. For an outer width of 20, an image width of 10, drawWidth 40 and offsetX
		// 5, drawWidth becomes 20 and x moves by 10.
		if (outerWidth != width || outerHeight != height) {
			drawWidth = drawWidth * width / outerWidth;
			drawHeight = drawHeight * height / outerHeight;
			if (drawWidth <= 0 || drawHeight <= 0)
				return;
			x += offsetX * drawWidth / width;
			y += offsetY * drawHeight / height;
		}
		if (drawWidth <= 0 || drawHeight <= 0)
			return;
		// Texture step with 12 fraction bits. Ten pixels drawn 40 wide give 1024, a quarter pixel
		// per screen pixel.
		int texUStep = (width << 12) / drawWidth;
		int texVStep = (height << 12) / drawHeight;
		int texU = 0;
		int texV = 0;
		// Right and bottom are exclusive bounds.
		int left = context.clipLeft * -1659616015;
		int top = context.clipTop * 1849744021;
		int right = context.clipRight * -153155849;
		int bottom = context.clipBottom * -248257105;
		// Cutting at the left or top moves the texture start past the skipped pixels, so the
		// visible part stays in place.
		if (x < left) {
			texU = (left - x) * texUStep;
			drawWidth -= left - x;
			x = left;
		}
		if (y < top) {
			texV = (top - y) * texVStep;
			drawHeight -= top - y;
			y = top;
		}
		if (x + drawWidth > right)
			drawWidth = right - x;
		if (y + drawHeight > bottom)
			drawHeight = bottom - y;
		// The clip can leave nothing to draw.
		if (drawWidth <= 0 || drawHeight <= 0)
			return;
		// Must come before drawSpans, because shade reads the shared colour fields.
		setColour(flags, colour);
		int stride = context.width * 1159687807;
		// Flags 0 and 2 colourise; blend 1 blends by alpha and blend 2 adds.
		drawSpans(flags == 0 || flags == 2, blendMode == 1, blendMode == 2,
				y * stride + x, stride, alphaScale(flags), texU, texV, texUStep,
				texVStep, drawWidth, drawHeight, false);
	}

	@Override
	void drawResizedB(int x, int y, int drawWidth, int drawHeight, int flags,
			int colour, int blendMode, int options) {
		drawResized(x, y, drawWidth, drawHeight, flags, colour, blendMode,
				options);
	}

	/**
	 * Draws spanWidth by spanHeight pixels from pixelOffset of the renderer's array, lineStride
	 * apart row to row. The image is read at texU, texV (12 fraction bits), stepping texUStep
	 * per pixel and texVStep per row; flipped mirrors it across. colourise applies the mode of
	 * the shared colour fields, alphaScale scales each pixel's opacity, and useAlpha and
	 * additive choose the blend.
	 */
	@Override
	void drawSpans(boolean colourise, boolean useAlpha, boolean additive,
			int pixelOffset, int lineStride, float alphaScale, int texU, int texV,
			int texUStep, int texVStep, int spanWidth, int spanHeight,
			boolean flipped) {
		int[] target = context.pixels;
		for (int row = 0; row < spanHeight; row++) {
			// Dropping the fraction picks the nearest texel.
			int sourceRow = (texV + row * texVStep >> 12) * width;
			int index = pixelOffset + row * lineStride;
			for (int column = 0; column < spanWidth; column++, index++) {
				int u = texU + column * texUStep >> 12;
				// Mirrors within the image width.
				int pixel = pixels[sourceRow + (flipped ? width - 1 - u : u)];
				// Fully transparent pixels are skipped before shading, so the colour never fills
				// them.
				if (pixel >>> 24 == 0)
					continue;
				if (colourise)
					pixel = shade(pixel, colourMode);
				// Opacity is the pixel's alpha times the colour's share; alpha 255 at a share of
				// 0.5 gives 127.
				put(target, index, pixel, (int) ((pixel >>> 24) * alphaScale),
						useAlpha, additive);
			}
		}
	}

	@Override
	void drawSpansAlpha(boolean colourise, boolean useAlpha, boolean additive,
			int pixelOffset, int lineStride, float alphaScale, int texU, int texV,
			int texUStep, int texVStep, int spanWidth, int spanHeight,
			boolean flipped) {
		drawSpans(colourise, useAlpha, additive, pixelOffset, lineStride,
				alphaScale, texU, texV, texUStep, texVStep, spanWidth, spanHeight,
				flipped);
	}

	@Override
	void drawSpansBlend(boolean colourise, boolean useAlpha, boolean additive,
			int pixelOffset, int lineStride, float alphaScale, int texU, int texV,
			int texUStep, int texVStep, int spanWidth, int spanHeight,
			boolean flipped) {
		drawSpans(colourise, useAlpha, additive, pixelOffset, lineStride,
				alphaScale, texU, texV, texUStep, texVStep, spanWidth, spanHeight,
				flipped);
	}

	@Override
	void drawSpansAdditive(boolean colourise, boolean useAlpha,
			boolean additive, int pixelOffset, int lineStride, float alphaScale,
			int texU, int texV, int texUStep, int texVStep, int spanWidth,
			int spanHeight, boolean flipped) {
		drawSpans(colourise, useAlpha, additive, pixelOffset, lineStride,
				alphaScale, texU, texV, texUStep, texVStep, spanWidth, spanHeight,
				flipped);
	}

	@Override
	void drawSpansTinted(boolean colourise, boolean useAlpha, boolean additive,
			int pixelOffset, int lineStride, float alphaScale, int texU, int texV,
			int texUStep, int texVStep, int spanWidth, int spanHeight,
			boolean flipped) {
		drawSpans(colourise, useAlpha, additive, pixelOffset, lineStride,
				alphaScale, texU, texV, texUStep, texVStep, spanWidth, spanHeight,
				flipped);
	}

	/**
	 * Draws the sprite at its own size, its outer box at x, y, blended by its alpha where the
	 * mask covers it; the mask's origin lies at maskX, maskY.
	 */
	@Override
	public void drawTextureRect(int x, int y, Material material, int maskX,
			int maskY) {
		if (context.isLocked())
			throw new IllegalStateException();
		SoftwareMaterial mask = (SoftwareMaterial) material;
		x += offsetX;
		y += offsetY;
		int left = context.clipLeft * -1659616015;
		int right = context.clipRight * -153155849;
		int bottom = context.clipBottom * -248257105;
		int stride = context.width * 1159687807;
		int[] target = context.pixels;
		// Starts at the clip top and stops at the clip bottom or the image height.
		for (int row = Math.max(0, context.clipTop * 1849744021 - y); row < height
				&& y + row < bottom; row++) {
			int maskRow = y + row - maskY;
			if (maskRow < 0 || maskRow >= mask.lineOffsets.length)
				continue;
			int start = maskX + mask.lineOffsets[maskRow];
			// Ends at whichever comes first: the image's right edge, the clip's right edge or the
			// end of the mask span.
			int end = Math.min(Math.min(x + width, right), start + mask.lineWidths[maskRow]);
			for (int column = Math.max(Math.max(x, left), start); column < end; column++) {
				// column lies from x to x + width - 1, so the index stays inside the image row.
				int pixel = pixels[row * width + column - x];
				// Always blended by alpha, never additive, with no colour applied.
				put(target, (y + row) * stride + column, pixel, pixel >>> 24,
						true, false);
			}
		}
	}

	@Override
	public void drawTextureRectB(int x, int y, Material material, int maskX,
			int maskY) {
		drawTextureRect(x, y, material, maskX, maskY);
	}

	@Override
	public void drawTextureRectC(int x, int y, Material material, int maskX,
			int maskY) {
		drawTextureRect(x, y, material, maskX, maskY);
	}

	/**
	 * Fills the clipped box that prepareTransform set up, reading the image through the shared
	 * texture stepping; pixels that map outside the image are left alone. flags is the blend.
	 */
	@Override
	void renderTransformed(int mode, int flags) {
		int[] target = context.pixels;
		float scale = alphaScale(mode);
		int rowU = texStartU + texStartX;
		int rowV = texStartV + texStartY;
		// Limits in the same 12-bit fixed point as u and v.
		int limitU = width << 12;
		int limitV = height << 12;
		// Counts up from clipMaxY to 0, so clipMaxY holds minus the number of rows; negClipWidth
		// does the same for columns.
		for (int row = clipMaxY; row < 0; row++) {
			int index = startOffset + (row - clipMaxY) * rasterStride;
			int u = rowU;
			int v = rowV;
			for (int column = negClipWidth; column < 0; column++, index++) {
				// Transformed coordinates can fall outside the image, and a negative u would also
				// index the wrong row.
				if (u >= 0 && v >= 0 && u < limitU && v < limitV) {
					int pixel = pixels[(v >> 12) * width + (u >> 12)];
					if (pixel >>> 24 != 0)
						put(target, index, shade(pixel, mode),
								(int) ((pixel >>> 24) * scale), flags == 1,
								flags == 2);
				}
				u += texStepU;
				v += texStepV;
			}
			// Each row's start moves by texStepX and texStepY; each column moves by texStepU and
			// texStepV.
			rowU += texStepX;
			rowV += texStepY;
		}
	}

	@Override
	void renderTransformedAlpha(int mode, int flags) {
		renderTransformed(mode, flags);
	}

	@Override
	void renderTransformedBlend(int mode, int flags) {
		renderTransformed(mode, flags);
	}

	/**
	 * As renderTransformed, the pixels blended by their alpha, only where the mask covers: the
	 * row counted up from clipMaxY lands on mask row maskY + row, and a column on mask column
	 * maskX + column.
	 */
	@Override
	void renderMasked(int[] lineOffsets, int[] lineWidths, int maskX,
			int maskY) {
		int[] target = context.pixels;
		int rowU = texStartU + texStartX;
		int rowV = texStartV + texStartY;
		int limitU = width << 12;
		int limitV = height << 12;
		for (int row = clipMaxY; row < 0; row++) {
			int maskRow = maskY + row;
			if (maskRow >= 0 && maskRow < lineOffsets.length) {
				// Start and end count columns from the first column of the box.
				int start = lineOffsets[maskRow] - maskX;
				int end = start + lineWidths[maskRow];
				int index = startOffset + (row - clipMaxY) * rasterStride;
				int u = rowU;
				int v = rowV;
				for (int column = 0; column < -negClipWidth; column++, index++) {
					if (column >= start && column < end && u >= 0 && v >= 0
							&& u < limitU && v < limitV) {
						int pixel = pixels[(v >> 12) * width + (u >> 12)];
						// There is no skip for transparent pixels, but put writes nothing at
						// opacity 0.
						put(target, index, pixel, pixel >>> 24, true, false);
					}
					u += texStepU;
					v += texStepV;
				}
			}
			rowU += texStepX;
			rowV += texStepY;
		}
	}

	@Override
	void renderMaskedAlpha(int[] lineOffsets, int[] lineWidths, int maskX,
			int maskY) {
		renderMasked(lineOffsets, lineWidths, maskX, maskY);
	}

	@Override
	void renderMaskedBlend(int[] lineOffsets, int[] lineWidths, int maskX,
			int maskY) {
		renderMasked(lineOffsets, lineWidths, maskX, maskY);
	}

	@Override
	void renderMaskedAdditive(int[] lineOffsets, int[] lineWidths, int maskX,
			int maskY) {
		renderMasked(lineOffsets, lineWidths, maskX, maskY);
	}

	@Override
	public void getPadding(int[] padding) {
		getBounds(padding);
	}

	@Override
	public void draw(int x, int y) {
		// Colour -1 has alpha 255, so the share is 1.0.
		drawSolidRect(x, y, 1, -1, 1);
	}

	@Override
	public void draw(int x, int y, int width, int height) {
		drawResized(x, y, width, height, 1, -1, 1, 1);
	}

	@Override
	public void draw(int x, int y, int mode, int colour, int blend) {
		drawSolidRect(x, y, mode, colour, blend);
	}

	@Override
	public void draw(int x, int y, int width, int height, int mode, int colour,
			int blend) {
		drawResized(x, y, width, height, mode, colour, blend, 1);
	}

	@Override
	public void drawWithMask(int x, int y, Material mask, int maskX, int maskY) {
		drawTextureRect(x, y, mask, maskX, maskY);
	}

	@Override
	public void drawRotated(float centreX, float centreY, int scale, int angle) {
		drawRotated(centreX, centreY, getOuterWidth() / 2.0F,
				getOuterHeight() / 2.0F, scale, scale, angle, 1, -1, 1);
	}

	@Override
	public void drawRotated(float centreX, float centreY, int scale, int angle,
			int mode, int colour, int blend) {
		drawRotated(centreX, centreY, getOuterWidth() / 2.0F,
				getOuterHeight() / 2.0F, scale, scale, angle, mode, colour, blend);
	}

	/**
	 * The outer box is turned about the anchor and drawn onto the parallelogram of its top left,
	 * top right and bottom left corners.
	 */
	@Override
	public void drawRotated(float centreX, float centreY, float anchorX,
			float anchorY, int scaleX, int scaleY, int angle, int mode,
			int colour, int blend) {
		// 32768 units make half a turn, so 16384 is a quarter turn.
		double radians = angle * 3.141592653589793 / 32768.0;
		float sin = (float) Math.sin(radians);
		float cos = (float) Math.cos(radians);
		// A scale of 4096 keeps the size; 8192 doubles it.
		float left = -anchorX * scaleX / 4096.0F;
		float right = (getOuterWidth() - anchorX) * scaleX / 4096.0F;
		float top = -anchorY * scaleY / 4096.0F;
		float bottom = (getOuterHeight() - anchorY) * scaleY / 4096.0F;
		// Each corner is turned about the centre: x cos - y sin, x sin + y cos.
		drawTransformed(centreX + left * cos - top * sin,
				centreY + left * sin + top * cos, centreX + right * cos - top * sin,
				centreY + right * sin + top * cos,
				centreX + left * cos - bottom * sin,
				centreY + left * sin + bottom * cos, mode, colour, blend, 1);
	}

	@Override
	public void putPixels(int x, int y, int width, int height, int[] source,
			int offset, int scanline) {
		drawPixelRow(x, y, width, height, source, offset, scanline);
	}
}
