/**
 * Keeps a software sprite's pixel size and four margins, and prepares the shared state for drawing
 * it onto a parallelogram, leaving the pixel loops to subclasses. Each transformed draw throws if
 * the renderer is locked, then runs prepareTransform to clip the quad's bounding box and compute
 * fixed-point texture steps. It then stores colour terms and calls an abstract render method. All
 * of this state is static and shared by every sprite, so the setup and render of one draw must not
 * be interleaved with another. Tile fills save the renderer clip, narrow it, stamp tiles in a
 * grid, and then restore it.
 */
public abstract class SoftwareSprite extends Sprite {
	/**
	 * Left edge of the clipped bounding box from the last successful prepareTransform, truncated
	 * to an int and shared by all sprites.
	 */
	static int clipMinX;
	int width;
	int height;
	/**
	 * Texture coordinates carry 12 fraction bits; prepareTransform scales by 4096.0F, which is 1
	 * << 12.
	 */
	static final int FIXED_POINT_SHIFT = 12;
	/**
	 * Red, green and blue of the last mode 0 draw, each 0 to 255.
	 */
	static int redChannel;
	/**
	 * Margin right of the pixel area; it counts in the outer size but gets no texels in a
	 * transformed draw.
	 */
	int rightPad;
	int bottomPad;
	static int greenChannel;
	static int texStartX;
	/**
	 * Half a pixel in 1/16-pixel units, added so the sub-pixel offsets start at a pixel centre.
	 */
	static final int HALF_SUBPIXEL = 8;
	static int clipMaxY;
	static int texStepV;
	/**
	 * Holds minX - maxX of the clipped box, so it is negative whenever anything is drawn.
	 */
	static int negClipWidth;
	static int clipMinY;
	/**
	 * Set in mode 2: the colour with each channel scaled by inverseAlphaBlend / 256 and the alpha
	 * byte cleared.
	 */
	static int blendedColour;
	/**
	 * Ints per raster row, written by every successful prepareTransform.
	 */
	static int rasterStride;
	int offsetX;
	static int texStepU;
	static int fillColour;
	static int texStepX;
	static int texStepY;
	/**
	 * Offset in 1/16 pixel from the quad's centre to the centre of the first clipped column.
	 */
	static int subpixelX;
	static int subpixelY;
	static int texStartU;
	/**
	 * Per-sprite buffer that holds the renderer clip during tile fills; it is created on first use
	 * and reused.
	 */
	int[] savedBounds;
	SoftwareRenderer context;
	static int texStartY;
	/**
	 * Raster index of the clipped box's top-left pixel.
	 */
	static int startOffset;
	static int alpha = 0;
	static int inverseAlpha = 0;
	int offsetY;
	/**
	 * Sub-pixel positions use 4 fraction bits, which gives 16 steps per pixel.
	 */
	static final int SUBPIXEL_SHIFT = 4;
	static int blueChannel;
	static int alphaBlend;
	static int inverseAlphaBlend;
	static int texStartV;

	static {
		redChannel = 0;
		greenChannel = 0;
		blueChannel = 0;
		alphaBlend = 0;
		inverseAlphaBlend = 0;
		blendedColour = 0;
	}

	/**
	 * Sets the four margins without touching width and height, so the outer size changes by the
	 * margin sum on each axis.
	 */
	@Override
	public void setBounds(int offsetX, int offsetY, int rightPad,
			int bottomPad) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.rightPad = rightPad;
		this.bottomPad = bottomPad;
	}

	abstract void renderTransformedAlpha(int mode, int flags);

	/**
	 * Draws onto the parallelogram with corners (x0, y0), (x1, y1) and (x2, y2); mode picks which
	 * colour terms are prepared and is passed on with flags.
	 */
	@Override
	void drawTransformed(float x0, float y0, float x1, float y1, float x2,
			float y2, int mode, int colour, int flags, int ignored) {
		// A locked renderer is rejected before any shared static field is touched.
		if (context.isLocked())
			throw new IllegalStateException();
		// When prepareTransform returns false, nothing is drawn and the colour fields keep the
		// previous draw's values.
		if (prepareTransform(x0, y0, x1, y1, x2, y2)) {
			fillColour = colour;
			// Mode 1 sets only fillColour; the alpha, channel and blend fields stay as an earlier
			// draw left them.
			if (mode != 1) {
				// The unsigned shift gives an alpha of 0 to 255, so inverseAlpha runs from 256
				// down to 1.
				alpha = colour >>> 24;
				inverseAlpha = 256 - alpha;
				if (mode == 0) {
					// For 0x80FF4020 this gives red 255, green 64 and blue 32, with alpha 128 and
					// inverseAlpha 128.
					redChannel = (colour & 0xff0000) >> 16;
					greenChannel = (colour & 0xff00) >> 8;
					blueChannel = colour & 0xff;
				} else if (mode == 2) {
					alphaBlend = colour >>> 24;
					inverseAlphaBlend = 256 - alphaBlend;
					// Red and blue are scaled in one multiply, since their 16-bit lanes cannot
					// spill into each other, and green is scaled on its own; the masks keep each
					// product's high byte. For 0x80FF4020, inverseAlphaBlend is 128 and the
					// shifted result is 0x007F2010.
					int premultiplied = ((((colour & 0xff00ff)
							* inverseAlphaBlend) & ~0xff00ff)
							+ (((colour & 0xff00)
									* inverseAlphaBlend) & 0xff0000));
					blendedColour = premultiplied >>> 8;
				}
			}
			// The subclass renderer runs only after every static field for this mode is in place.
			renderTransformed(mode, flags);
		}
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getOuterWidth() {
		// Pixel width plus both horizontal margins; tile fills use this as the horizontal pitch.
		return offsetX + width + rightPad;
	}

	@Override
	public int getOuterHeight() {
		return offsetY + height + bottomPad;
	}

	@Override
	public abstract void drawPixelRow(int x, int y, int drawWidth,
			int drawHeight, int[] pixels, int offset, int stride);

	@Override
	public abstract void drawSolidRect(int x, int y, int flags, int colour,
			int blendMode);

	@Override
	public abstract void drawTextureRect(int x, int y, Material material,
			int maskX, int maskY);

	/**
	 * Same effect as setBounds.
	 */
	@Override
	public void setBoundsB(int offsetX, int offsetY, int rightPad,
			int bottomPad) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.rightPad = rightPad;
		this.bottomPad = bottomPad;
	}

	abstract void drawSpans(boolean colourise, boolean useAlpha,
			boolean additive, int pixelOffset, int lineStride, float alphaScale,
			int texU, int texV, int texUStep, int texVStep, int spanWidth,
			int spanHeight, boolean flipped);

	@Override
	public void tileFillTexture(int x, int y, int areaWidth, int areaHeight,
			int flags, int colour, int blendMode) {
		if (context.isLocked())
			throw new IllegalStateException();
		// The buffer is allocated once per sprite and refilled on each call.
		if (savedBounds == null)
			savedBounds = new int[4];
		// Saves the current clip so it can be put back after the tiles are drawn.
		context.getClip(savedBounds);
		// Keeps the current left and top clip, read through the same multiplied fields that
		// prepareTransform uses, and moves the right and bottom clip to the far edges of the fill
		// area so the last tiles are cut there.
		context.setClipRect(context.clipLeft * -1659616015,
				context.clipTop * 1849744021, x + areaWidth, y + areaHeight);
		int tileWidth = getOuterWidth();
		int tileHeight = getOuterHeight();
		// Ceiling division: an area 100 wide with outer width 32 gives (100 + 31) / 32 = 4
		// columns, the fourth one cut by the clip. An outer size of 0 makes this throw
		// ArithmeticException.
		int columns = (areaWidth + tileWidth - 1) / tileWidth;
		int rows = (areaHeight + tileHeight - 1) / tileHeight;
		for (int row = 0; row < rows; row++) {
			// Tiles are placed at the outer-size pitch, margins included.
			int rowY = row * tileHeight;
			for (int column = 0; column < columns; column++)
				drawSolidRect(x + column * tileWidth, y + rowY, flags, colour,
						blendMode);
		}
		context.setClip(savedBounds[0], savedBounds[1], savedBounds[2],
				savedBounds[3]);
	}

	/*
	 * Maps the sprite onto the parallelogram spanned by (x0, y0), (x1, y1)
	 * and (x2, y2), clips it to the renderer and sets up the texture
	 * stepping. Returns false when nothing is visible.
	 */
	boolean prepareTransform(float x0, float y0, float x1, float y1,
			float x2, float y2) {
		// Outer size including margins; the corners passed in describe this outer box.
		int outerWidth = offsetX + width + rightPad;
		int outerHeight = offsetY + height + bottomPad;
		// When the outer and pixel sizes differ, the corners are moved inward so the quad covers
		// only the pixel area.
		if (outerWidth != width || outerHeight != height) {
			// Screen step per outer pixel along the sprite's x edge (corner 0 to 1) and its y edge
			// (corner 0 to 2).
			float stepXx = (x1 - x0) / outerWidth;
			float stepXy = (y1 - y0) / outerWidth;
			float stepYx = (x2 - x0) / outerHeight;
			float stepYy = (y2 - y0) / outerHeight;
			float topX = stepYx * offsetY;
			float topY = stepYy * offsetY;
			float leftX = stepXx * offsetX;
			float leftY = stepXy * offsetX;
			float rightX = -stepXx * rightPad;
			float rightY = -stepXy * rightPad;
			float bottomX = -stepYx * bottomPad;
			float bottomY = -stepYy * bottomPad;
			// For an axis-aligned quad from x 0 to 40 with offsetX 2, width 16 and rightPad 2,
			// stepXx is 2, so x0 becomes 4 and x1 becomes 36.
			x0 += leftX + topX;
			y0 += leftY + topY;
			x1 += rightX + topX;
			y1 += rightY + topY;
			x2 += leftX + bottomX;
			y2 += leftY + bottomY;
		}
		// The fourth corner, opposite corner 0, completes the parallelogram.
		float x3 = x2 + (x1 - x0);
		float y3 = y1 + (y2 - y0);
		float minX;
		float maxX;
		// The bounding box spans all four corners, so any rotation or flip is covered.
		if (x0 < x1) {
			minX = x0;
			maxX = x1;
		} else {
			minX = x1;
			maxX = x0;
		}
		if (x2 < minX)
			minX = x2;
		if (x3 < minX)
			minX = x3;
		if (x2 > maxX)
			maxX = x2;
		if (x3 > maxX)
			maxX = x3;
		float minY;
		float maxY;
		if (y0 < y1) {
			minY = y0;
			maxY = y1;
		} else {
			minY = y1;
			maxY = y0;
		}
		if (y2 < minY)
			minY = y2;
		if (y3 < minY)
			minY = y3;
		if (y2 > maxY)
			maxY = y2;
		if (y3 > maxY)
			maxY = y3;
		// Clamps the box to the renderer's clip rectangle; each edge is read from a stored field
		// times a constant multiplier.
		if (minX < context.clipLeft * -1659616015)
			minX = context.clipLeft * -1659616015;
		if (maxX > context.clipRight * -153155849)
			maxX = context.clipRight * -153155849;
		if (minY < context.clipTop * 1849744021)
			minY = context.clipTop * 1849744021;
		if (maxY > context.clipBottom * -248257105)
			maxY = context.clipBottom * -248257105;
		// from here on maxX and maxY hold the negated clipped extents
		maxX = minX - maxX;
		// A zero or negative extent means the quad lies outside the clip, and the return comes
		// before any static field is written.
		if (maxX >= 0.0F)
			return false;
		maxY = minY - maxY;
		if (maxY >= 0.0F)
			return false;
		rasterStride = context.width * 1159687807;
		// minY is truncated first, so minX 10.7, minY 5.2 and stride 640 give (int) (3200 + 10.7)
		// = 3210.
		startOffset = (int) ((int) minY * rasterStride + minX);
		// crossA is the signed area of the two edge vectors and crossB is its negation; for
		// collinear corners both are 0, and the int casts below turn the resulting infinity or NaN
		// into Integer.MAX_VALUE, Integer.MIN_VALUE or 0.
		float crossA = (x1 - x0) * (y2 - y0) - (y1 - y0) * (x2 - x0);
		float crossB = (x2 - x0) * (y1 - y0) - (y2 - y0) * (x1 - x0);
		// These invert the texel-to-screen mapping: texStepU and texStepV are the u and v change
		// per screen pixel in x, and texStepX and texStepY per row in y, all in 12-bit fixed
		// point. Corners (0,0), (32,0) and (0,32) on a 16x16 sprite give crossA 1024, texStepU and
		// texStepY 2048 (half a texel), and cross steps of 0.
		texStepU = (int) ((y2 - y0) * 4096.0F * width / crossA);
		texStepV = (int) ((y1 - y0) * 4096.0F * height / crossB);
		texStepX = (int) ((x2 - x0) * 4096.0F * width / crossB);
		texStepY = (int) ((x1 - x0) * 4096.0F * height / crossA);
		// The quad's centre is the mean of its corners; for minX 0 and a centre at 16 this gives 0
		// + 8 - 256 = -248.
		subpixelX = (int) (minX * 16.0F + 8.0F
				- (x0 + x1 + x2 + x3) / 4.0F * 16.0F);
		subpixelY = (int) (minY * 16.0F + 8.0F
				- (y0 + y1 + y2 + y3) / 4.0F * 16.0F);
		// Starts at the sprite's centre, width / 2 in 12-bit fixed point, moved by the row offset;
		// >> 4 drops the 1/16-pixel scale. With width 16, subpixelY -248 and texStepX 0, texStartU
		// is 32768.
		texStartU = (width >> 1 << 12) + (subpixelY * texStepX >> 4);
		texStartV = (height >> 1 << 12) + (subpixelY * texStepY >> 4);
		// With subpixelX -248 and texStepU 2048, texStartX is -31744, and texStartU + texStartX is
		// 1024, a quarter texel, which matches half a texel per pixel at pixel centre 0.5.
		texStartX = subpixelX * texStepU >> 4;
		texStartY = subpixelX * texStepV >> 4;
		// The casts truncate toward zero; negClipWidth and clipMaxY hold the negated clipped width
		// and height, not edges.
		clipMinX = (int) minX;
		negClipWidth = (int) maxX;
		clipMinY = (int) minY;
		clipMaxY = (int) maxY;
		return true;
	}

	/**
	 * Called by the drawTransformed methods after prepareTransform succeeds and the colour fields
	 * for the mode are set.
	 */
	abstract void renderTransformed(int mode, int flags);

	@Override
	void drawMaskedQuad(float x0, float y0, float x1, float y1, float x2, float y2, int mode, Material mask, int maskX,
			int maskY) {
		// Forwards every argument unchanged to drawTransformedMasked.
		drawTransformedMasked(x0, y0, x1, y1, x2, y2, mode, mask, maskX, maskY);
	}

	void drawTransformedMasked(float x0, float y0, float x1, float y1,
			float x2, float y2, int mode, Material material, int maskX,
			int maskY) {
		if (context.isLocked())
			throw new IllegalStateException();
		if (prepareTransform(x0, y0, x1, y1, x2, y2)) {
			// A material that is not a SoftwareMaterial makes this cast throw ClassCastException.
			SoftwareMaterial softwareMaterial = (SoftwareMaterial) material;
			// The mask offsets come from the clip box: clipMinY 10, clipMaxY -20 and maskY 5 give
			// a y argument of -5 - (-30) = 25.
			renderMasked(softwareMaterial.lineOffsets,
					softwareMaterial.lineWidths, clipMinX - maskX,
					-maskY - (clipMaxY - clipMinY));
		}
	}

	@Override
	public void setBoundsC(int offsetX, int offsetY, int rightPad,
			int bottomPad) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.rightPad = rightPad;
		this.bottomPad = bottomPad;
	}

	@Override
	public abstract void drawRowsA(int x, int y, int drawWidth,
			int drawHeight, int[] pixels, int offset, int stride);

	@Override
	public abstract void drawRowsB(int x, int y, int drawWidth,
			int drawHeight, int[] pixels, int offset, int stride);

	@Override
	public abstract void drawRowsC(int x, int y, int drawWidth,
			int drawHeight, int[] pixels, int offset, int stride);

	abstract void drawSpansAlpha(boolean colourise, boolean useAlpha,
			boolean additive, int pixelOffset, int lineStride, float alphaScale,
			int texU, int texV, int texUStep, int texVStep, int spanWidth,
			int spanHeight, boolean flipped);

	@Override
	public abstract void drawRectAlpha(int x, int y, int flags, int colour,
			int blendMode);

	@Override
	public void setBoundsD(int offsetX, int offsetY, int rightPad,
			int bottomPad) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.rightPad = rightPad;
		this.bottomPad = bottomPad;
	}

	@Override
	public abstract void drawTextureRectB(int x, int y, Material material,
			int maskX, int maskY);

	@Override
	public abstract void drawTextureRectC(int x, int y, Material material,
			int maskX, int maskY);

	@Override
	abstract void drawResized(int x, int y, int drawWidth, int drawHeight,
			int flags, int colour, int blendMode, int options);

	abstract void drawSpansBlend(boolean colourise, boolean useAlpha,
			boolean additive, int pixelOffset, int lineStride, float alphaScale,
			int texU, int texV, int texUStep, int texVStep, int spanWidth,
			int spanHeight, boolean flipped);

	@Override
	public abstract void drawRectAlphaB(int x, int y, int flags, int colour,
			int blendMode);

	@Override
	public int getWidthB() {
		return width;
	}

	abstract void drawSpansAdditive(boolean colourise, boolean useAlpha,
			boolean additive, int pixelOffset, int lineStride, float alphaScale,
			int texU, int texV, int texUStep, int texVStep, int spanWidth,
			int spanHeight, boolean flipped);

	abstract void renderMasked(int[] lineOffsets, int[] lineWidths,
			int maskX, int maskY);

	abstract void renderTransformedBlend(int mode, int flags);

	@Override
	public int getWidthC() {
		return width;
	}

	@Override
	public void getBounds(int[] is) {
		is[0] = offsetX;
		is[1] = offsetY;
		is[2] = rightPad;
		is[3] = bottomPad;
	}

	/**
	 * Margins start at 0, so the outer and pixel sizes match until a setBounds call.
	 */
	SoftwareSprite(SoftwareRenderer renderer, int width, int height) {
		context = renderer;
		this.width = width;
		this.height = height;
	}

	abstract void drawSpansTinted(boolean colourise, boolean useAlpha,
			boolean additive, int pixelOffset, int lineStride, float alphaScale,
			int texU, int texV, int texUStep, int texVStep, int spanWidth,
			int spanHeight, boolean flipped);

	@Override
	public void getBoundsB(int[] is) {
		// Same layout as getBounds.
		is[0] = offsetX;
		is[1] = offsetY;
		is[2] = rightPad;
		is[3] = bottomPad;
	}

	@Override
	abstract void drawResizedB(int x, int y, int drawWidth, int drawHeight,
			int flags, int colour, int blendMode, int options);

	@Override
	public abstract void drawRectAlphaC(int x, int y, int flags, int colour,
			int blendMode);

	@Override
	public void getBoundsC(int[] is) {
		is[0] = offsetX;
		is[1] = offsetY;
		is[2] = rightPad;
		is[3] = bottomPad;
	}

	@Override
	public int getHeightB() {
		return height;
	}

	@Override
	public int getOuterWidthB() {
		return offsetX + width + rightPad;
	}

	@Override
	public int getOuterHeightB() {
		return offsetY + height + bottomPad;
	}

	@Override
	public int getOuterHeightC() {
		return offsetY + height + bottomPad;
	}

	@Override
	public void getBoundsD(int[] is) {
		is[0] = offsetX;
		is[1] = offsetY;
		is[2] = rightPad;
		is[3] = bottomPad;
	}

	@Override
	public int getOuterHeightD() {
		return offsetY + height + bottomPad;
	}

	@Override
	public int getOuterHeightE() {
		return offsetY + height + bottomPad;
	}

	@Override
	public int getOuterHeightF() {
		return offsetY + height + bottomPad;
	}

	/**
	 * Same steps as tileFillTexture: the clip is saved and narrowed, drawSolidRect runs once per
	 * tile, and the clip is restored.
	 */
	@Override
	public void tileFillColour(int x, int y, int areaWidth, int areaHeight,
			int flags, int colour, int blendMode) {
		if (context.isLocked())
			throw new IllegalStateException();
		if (savedBounds == null)
			savedBounds = new int[4];
		context.getClip(savedBounds);
		context.setClipRect(context.clipLeft * -1659616015,
				context.clipTop * 1849744021, x + areaWidth, y + areaHeight);
		int tileWidth = getOuterWidth();
		int tileHeight = getOuterHeight();
		// The counts round up, so a partial last row or column is still drawn and then cut by the
		// clip.
		int columns = (areaWidth + tileWidth - 1) / tileWidth;
		int rows = (areaHeight + tileHeight - 1) / tileHeight;
		for (int row = 0; row < rows; row++) {
			int rowY = row * tileHeight;
			for (int column = 0; column < columns; column++)
				drawSolidRect(x + column * tileWidth, y + rowY, flags, colour,
						blendMode);
		}
		context.setClip(savedBounds[0], savedBounds[1], savedBounds[2],
				savedBounds[3]);
	}

	/**
	 * Same steps as drawTransformedMasked.
	 */
	@Override
	void drawTransformedMaskedB(float x0, float y0, float x1, float y1,
			float x2, float y2, int mode, Material material, int maskX,
			int maskY) {
		if (context.isLocked())
			throw new IllegalStateException();
		if (prepareTransform(x0, y0, x1, y1, x2, y2)) {
			SoftwareMaterial softwareMaterial = (SoftwareMaterial) material;
			renderMasked(softwareMaterial.lineOffsets,
					softwareMaterial.lineWidths, clipMinX - maskX,
					-maskY - (clipMaxY - clipMinY));
		}
	}

	/**
	 * Same steps as drawTransformed, writing the same static fields.
	 */
	@Override
	void drawTransformedB(float x0, float y0, float x1, float y1, float x2,
			float y2, int mode, int colour, int flags, int ignored) {
		if (context.isLocked())
			throw new IllegalStateException();
		if (prepareTransform(x0, y0, x1, y1, x2, y2)) {
			fillColour = colour;
			if (mode != 1) {
				alpha = colour >>> 24;
				inverseAlpha = 256 - alpha;
				if (mode == 0) {
					redChannel = (colour & 0xff0000) >> 16;
					greenChannel = (colour & 0xff00) >> 8;
					blueChannel = colour & 0xff;
				} else if (mode == 2) {
					alphaBlend = colour >>> 24;
					inverseAlphaBlend = 256 - alphaBlend;
					int premultiplied = ((((colour & 0xff00ff)
							* inverseAlphaBlend) & ~0xff00ff)
							+ (((colour & 0xff00)
									* inverseAlphaBlend) & 0xff0000));
					blendedColour = premultiplied >>> 8;
				}
			}
			renderTransformed(mode, flags);
		}
	}

	/**
	 * Same steps as drawTransformed.
	 */
	@Override
	void drawTransformedC(float x0, float y0, float x1, float y1, float x2,
			float y2, int mode, int colour, int flags, int ignored) {
		if (context.isLocked())
			throw new IllegalStateException();
		if (prepareTransform(x0, y0, x1, y1, x2, y2)) {
			fillColour = colour;
			if (mode != 1) {
				alpha = colour >>> 24;
				inverseAlpha = 256 - alpha;
				if (mode == 0) {
					redChannel = (colour & 0xff0000) >> 16;
					greenChannel = (colour & 0xff00) >> 8;
					blueChannel = colour & 0xff;
				} else if (mode == 2) {
					alphaBlend = colour >>> 24;
					inverseAlphaBlend = 256 - alphaBlend;
					int premultiplied = ((((colour & 0xff00ff)
							* inverseAlphaBlend) & ~0xff00ff)
							+ (((colour & 0xff00)
									* inverseAlphaBlend) & 0xff0000));
					blendedColour = premultiplied >>> 8;
				}
			}
			renderTransformed(mode, flags);
		}
	}

	/**
	 * Same steps as drawTransformed.
	 */
	@Override
	void drawTransformedD(float x0, float y0, float x1, float y1, float x2,
			float y2, int mode, int colour, int flags, int ignored) {
		if (context.isLocked())
			throw new IllegalStateException();
		if (prepareTransform(x0, y0, x1, y1, x2, y2)) {
			fillColour = colour;
			if (mode != 1) {
				alpha = colour >>> 24;
				inverseAlpha = 256 - alpha;
				if (mode == 0) {
					redChannel = (colour & 0xff0000) >> 16;
					greenChannel = (colour & 0xff00) >> 8;
					blueChannel = colour & 0xff;
				} else if (mode == 2) {
					alphaBlend = colour >>> 24;
					inverseAlphaBlend = 256 - alphaBlend;
					int premultiplied = ((((colour & 0xff00ff)
							* inverseAlphaBlend) & ~0xff00ff)
							+ (((colour & 0xff00)
									* inverseAlphaBlend) & 0xff0000));
					blendedColour = premultiplied >>> 8;
				}
			}
			renderTransformed(mode, flags);
		}
	}

	@Override
	public int getOuterHeightG() {
		return offsetY + height + bottomPad;
	}

	/**
	 * Like renderMasked, this takes a SoftwareMaterial's per-row offset and width arrays.
	 */
	abstract void renderMaskedAlpha(int[] lineOffsets, int[] lineWidths,
			int maskX, int maskY);

	abstract void renderMaskedBlend(int[] lineOffsets, int[] lineWidths,
			int maskX, int maskY);

	abstract void renderMaskedAdditive(int[] lineOffsets, int[] lineWidths,
			int maskX, int maskY);
}
