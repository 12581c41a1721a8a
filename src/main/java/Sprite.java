/**
 * An image a toolkit can draw. Width and height are those of the stored pixels; the outer size
 * adds the transparent padding cut away around them, which getPadding gives as left, top, right
 * and bottom. Draws with mode, colour and blend tint the image with colour (mode 0: none,
 * 1: multiply); blend 1 is alpha blending.
 */
public abstract class Sprite extends CacheableNode {
	/**
	 * getTextureWidth, getBoundsWidth, getBaseWidth, getBaseWidthB, getWidthB and getWidthC all
	 * return this value, so an override here changes every one of them.
	 */
	public abstract int getWidth();

	/**
	 * getTextureHeight, getBaseHeight and getHeightB return this value unchanged.
	 */
	public abstract int getHeight();

	/**
	 * The masked drawRotated halves and scales this value to place its corners; getDisplayWidth,
	 * getLayoutWidth and getOuterWidthB return it as is.
	 */
	public abstract int getOuterWidth();

	/**
	 * The masked drawRotated uses this value with getOuterWidth to size its corners, and many
	 * getters below, from getDisplayHeight to getOuterHeightG, return it unchanged.
	 */
	public abstract int getOuterHeight();

	/**
	 * The caller supplies the array; getBorders, getMargins, getInsetsCopy and the getPadding and
	 * getBounds variants all pass their array straight here.
	 */
	public abstract void getPadding(int[] padding);

	public abstract void draw(int x, int y);

	/**
	 * Draws the image stretched to width by height.
	 */
	public abstract void draw(int x, int y, int width, int height);

	/**
	 * drawImage and its B, C and D variants reach this, passing mode, colour and blend through
	 * unchanged.
	 */
	public abstract void draw(int x, int y, int mode, int colour, int blend);

	public abstract void draw(int x, int y, int width, int height, int mode, int colour, int blend);

	/**
	 * Draws the image centred on (centreX, centreY), scaled by scale / 4096 and turned by angle
	 * (65536 a full turn).
	 */
	public abstract void drawRotated(float centreX, float centreY, int scale, int angle);

	/**
	 * The masked drawRotated below builds its own corners rather than calling this.
	 */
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
		// angle * pi / 32768 turns the 65536-step circle into radians: 16384 gives pi/2, a quarter
		// turn, and 32768 gives pi.
		double radians = angle * 3.141592653589793 / 32768.0;
		// Sine and cosine are worked out once and shared by all three corners.
		float sin = (float) Math.sin(radians);
		float cos = (float) Math.cos(radians);
		// Half the outer size times scale / 4096: an outer width of 64 at scale 4096 gives 32, and
		// at scale 8192 gives 64, so the corners lie that far from the centre.
		float right = this.getOuterWidth() / 2.0F * scale / 4096.0F;
		float bottom = this.getOuterHeight() / 2.0F * scale / 4096.0F;
		// The unrotated corners sit at plus or minus right and bottom about the centre, so the
		// padding turns along with the pixels.
		float left = -right;
		float top = -bottom;
		// Each corner (px, py) becomes (centreX + px cos - py sin, centreY + px sin + py cos); for
		// a 64 by 32 outer size, scale 4096 and angle 16384, the top left corner (-32, -16) lands
		// at (centreX + 16, centreY - 32). Top left, top right and bottom left go out in that
		// order, with mode 1.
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
		// A sprite class without its own version throws here, and so do the masked drawRotated,
		// drawMaskedQuadAlt, drawMaskedB and drawTransformedMaskedB, which all forward to this.
		throw new UnsupportedOperationException();
	}

	/**
	 * putPixelsAt, putPixelsBounded, putPixelsClipped and putPixelsB, C and D forward here with
	 * every argument unchanged.
	 */
	public abstract void putPixels(int x, int y, int width, int height, int[] pixels, int offset, int scanline);

	/**
	 * Draws the image at x, y, only where mask covers it; the mask's origin lies at maskX, maskY.
	 * A toolkit whose sprites take no mask cannot do this.
	 */
	public void drawWithMask(int x, int y, Material mask, int maskX, int maskY) {
		// drawMasked, drawMaskedShaded, drawWithMaskB and drawWithMaskC forward here, so they
		// throw too unless this is overridden.
		throw new UnsupportedOperationException();
	}

	public int getDisplayHeight() {
		// Outer height, padding included, not the stored pixel height.
		return this.getOuterHeight();
	}

	public int getTextureHeight() {
		// Height of the stored pixels only; padding is not counted.
		return this.getHeight();
	}

	public int getDisplayWidth() {
		// Outer width; pair it with getDisplayHeight for the padded size.
		return this.getOuterWidth();
	}

	public void setBorders(int x, int y, int w, int h) {
		// Throws unless setPadding is overridden, as does every setter here that forwards to it.
		this.setPadding(x, y, w, h);
	}

	public int getTotalHeight() {
		return this.getOuterHeight();
	}

	public void setMargins(int x, int y, int w, int h) {
		// setMargins and setBorders both hand x, y, w and h to setPadding in the same order.
		this.setPadding(x, y, w, h);
	}

	public void tileRegionTinted(int xOff, int yOff, int width, int height, int colorSrc, int alphaSrc, int mode) {
		// The base class throws; only an overriding subclass can draw this way.
		throw new UnsupportedOperationException();
	}

	void drawMaskedQuadAlt(float p1x, float p1y, float p2x, float p2y, float p3x, float p3y, int mode, Material mask, int maskX, int maskY) {
		// Passes everything, mode included, to drawMaskedQuad unchanged.
		this.drawMaskedQuad(p1x, p1y, p2x, p2y, p3x, p3y, mode, mask, maskX, maskY);
	}

	void drawTexturedBlend(int destX, int destY, int width, int height, int texMode, int argb, int blendMode, int alpha) {
		// drawTexturedBlend and drawTextured further down both throw in the base class; neither
		// forwards anywhere.
		throw new UnsupportedOperationException();
	}

	public ColourTarget getTextureBuffer() {
		// getTextureView, getTextureView2 and getTextureHandle all return this, so they throw too
		// unless it is overridden.
		throw new UnsupportedOperationException();
	}

	public int getBoundsWidth() {
		return this.getWidth();
	}

	public void setPadding(int x, int y, int w, int h) {
		// The setter behind setBorders, setMargins, setInsets and the setOffsets and setBounds
		// variants; it throws unless overridden.
		throw new UnsupportedOperationException();
	}

	public void drawPlain(int xOfs, int yOfs, int width, int height, int opacity) {
		// drawPlain, drawAlpha, drawPlainAt, setOverlay and setOverlayTint throw here, with no
		// forwarding path.
		throw new UnsupportedOperationException();
	}

	public void drawAlpha(int xOfs, int yOfs, int width, int height, int opacity) {
		throw new UnsupportedOperationException();
	}

	public void setOverlay(int width, int height, int mode) {
		throw new UnsupportedOperationException();
	}

	void drawQuadAlpha(float p1x, float p1y, float p2x, float p2y, float p3x, float p3y, int colorSrc, int alphaSrc, int mode, int texMode) {
		// drawQuadAlpha, drawQuadBlend and drawQuadTinted differ only in name: each hands its
		// arguments to drawQuad in the same order.
		this.drawQuad(p1x, p1y, p2x, p2y, p3x, p3y, colorSrc, alphaSrc, mode, texMode);
	}

	public ColourTarget getTextureView2() {
		return this.getTextureBuffer();
	}

	public void setInsets(int top, int right, int bottom, int left) {
		this.setPadding(top, right, bottom, left);
	}

	void drawTextured(int destX, int destY, int width, int height, int texMode, int argb, int blendMode, int alpha) {
		throw new UnsupportedOperationException();
	}

	public void drawMaskedShaded(int x, int y, Material mask, int maskX, int maskY) {
		// Forwards to drawWithMask, which throws unless overridden.
		this.drawWithMask(x, y, mask, maskX, maskY);
	}

	void drawQuadBlend(float p1x, float p1y, float p2x, float p2y, float p3x, float p3y, int colorSrc, int alphaSrc, int mode, int texMode) {
		this.drawQuad(p1x, p1y, p2x, p2y, p3x, p3y, colorSrc, alphaSrc, mode, texMode);
	}

	public void getInsetsCopy(int[] arr) {
		// Fills the caller's array through getPadding.
		this.getPadding(arr);
	}

	public int getTextureWidth() {
		return this.getWidth();
	}

	public void drawRegionTinted(int xOfs, int yOfs, int width, int height, int opacity, int dummy) {
		// drawRegionTinted, drawRegionMasked and drawRegionShaded pass all six arguments to
		// drawRegion unchanged.
		this.drawRegion(xOfs, yOfs, width, height, opacity, dummy);
	}

	public void putPixelsAt(int destX, int destY, int width, int height, int[] pixels, int offset, int scan) {
		// Passes every argument to the abstract putPixels, so unlike most methods here it works on
		// any concrete sprite.
		this.putPixels(destX, destY, width, height, pixels, offset, scan);
	}

	public void drawRegion(int xOfs, int yOfs, int width, int height, int opacity, int dummy) {
		// Throws unless overridden; six forwarding methods, from drawRegionTinted to drawRegionC,
		// end here.
		throw new UnsupportedOperationException();
	}

	public void tileRegion(int xOfs, int yOfs, int width, int height, int colorSrc, int alphaSrc, int mode) {
		throw new UnsupportedOperationException();
	}

	public void drawPlainAt(int xOfs, int yOfs, int colorSrc, int alphaSrc, int mode) {
		throw new UnsupportedOperationException();
	}

	void drawQuadTinted(float p1x, float p1y, float p2x, float p2y, float p3x, float p3y, int colorSrc, int alphaSrc, int mode, int texMode) {
		this.drawQuad(p1x, p1y, p2x, p2y, p3x, p3y, colorSrc, alphaSrc, mode, texMode);
	}

	void drawQuad(float p1x, float p1y, float p2x, float p2y, float p3x, float p3y, int colorSrc, int alphaSrc, int mode, int texMode) {
		// The target of drawQuadAlpha, drawQuadBlend and drawQuadTinted; it throws unless
		// overridden.
		throw new UnsupportedOperationException();
	}

	public void drawRegionMasked(int xOfs, int yOfs, int width, int height, int opacity, int dummy) {
		this.drawRegion(xOfs, yOfs, width, height, opacity, dummy);
	}

	public void putPixelsBounded(int destX, int destY, int width, int height, int[] pixels, int offset, int scan) {
		this.putPixels(destX, destY, width, height, pixels, offset, scan);
	}

	public void drawMasked(int xOfs, int yOfs, Material mask, int maskX, int maskY) {
		this.drawWithMask(xOfs, yOfs, mask, maskX, maskY);
	}

	public void drawRegionShaded(int xOfs, int yOfs, int width, int height, int opacity, int dummy) {
		this.drawRegion(xOfs, yOfs, width, height, opacity, dummy);
	}

	public int getAllocHeight() {
		return this.getOuterHeight();
	}

	public int getTextureBuffer2Padding() {
		// Returns the outer height, as the other height getters near here do.
		return this.getOuterHeight();
	}

	public int getLayoutHeight() {
		return this.getOuterHeight();
	}

	public ColourTarget getTextureHandle() {
		// Returns getTextureBuffer(), throwing when that does.
		return this.getTextureBuffer();
	}

	public ColourTarget getTextureView() {
		return this.getTextureBuffer();
	}

	public int getPaddedHeight() {
		return this.getOuterHeight();
	}

	public void setOverlayTint(int w, int h, int col) {
		throw new UnsupportedOperationException();
	}

	public void putPixelsClipped(int destX, int destY, int width, int height, int[] pixels, int offset, int scan) {
		this.putPixels(destX, destY, width, height, pixels, offset, scan);
	}

	public void putPixelsMasked(int destX, int destY, int width, int height, int[] color, int[] alpha, int colorOff, int alphaOff) {
		// Takes separate colour and alpha arrays, each with its own offset; the base class throws
		// for this and for the two methods after it.
		throw new UnsupportedOperationException();
	}

	public void putPixelsAlpha(int destX, int destY, int width, int height, int[] color, int[] alpha, int colorOff, int alphaOff) {
		throw new UnsupportedOperationException();
	}

	public void putPixelsBlended(int destX, int destY, int width, int height, int[] color, int[] alpha, int colorOff, int alphaOff) {
		throw new UnsupportedOperationException();
	}

	public void getBorders(int[] arr) {
		// getBorders and getMargins both fill the caller's array through getPadding.
		this.getPadding(arr);
	}

	public void getMargins(int[] arr) {
		this.getPadding(arr);
	}

	public void setOffsetsB(int left, int top, int right, int bottom) {
		this.setPadding(left, top, right, bottom);
	}

	public ColourTarget getOverlayD() {
		// Returns getOverlay(), so it throws until a subclass overrides that.
		return this.getOverlay();
	}

	public int getExtentHeight() {
		return this.getOuterHeight();
	}

	public int getLayoutWidth() {
		return this.getOuterWidth();
	}

	public int getExtentHeightB() {
		return this.getOuterHeight();
	}

	public int getBaseHeight() {
		return this.getHeight();
	}

	public void tintChannel(int x, int y, int channel) {
		// tintChannelB forwards here, so both throw unless this is overridden.
		throw new UnsupportedOperationException();
	}

	public void tintChannelB(int x, int y, int channel) {
		// Forwards to tintChannel with x, y and channel unchanged.
		this.tintChannel(x, y, channel);
	}

	public ColourTarget getOverlayC() {
		return this.getOverlay();
	}

	void drawQuadTransformedD(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int color, int blendMode, int flags) {
		// drawQuadTransformed, drawQuadTransformedD and drawQuadB all throw; none of them reaches
		// drawQuad.
		throw new UnsupportedOperationException();
	}

	public void drawRegionClipped(int x, int y, int width, int height, int srcX, int srcY) {
		this.drawRegion(x, y, width, height, srcX, srcY);
	}

	public void drawRegionB(int x, int y, int width, int height, int srcX, int srcY) {
		this.drawRegion(x, y, width, height, srcX, srcY);
	}

	public void drawRegionC(int x, int y, int width, int height, int srcX, int srcY) {
		this.drawRegion(x, y, width, height, srcX, srcY);
	}

	void drawScaled(int x, int y, int width, int height, int mode, int color, int blendMode, int flags) {
		// drawScaledB forwards here with its eight arguments in order.
		throw new UnsupportedOperationException();
	}

	void drawScaledB(int x, int y, int width, int height, int mode, int color, int blendMode, int flags) {
		this.drawScaled(x, y, width, height, mode, color, blendMode, flags);
	}

	void drawMaskedB(float x0, float y0, float x1, float y1, float x2, float y2, int flags, Material mask, int maskX, int maskY) {
		// Passes flags on as drawMaskedQuad's mode argument.
		this.drawMaskedQuad(x0, y0, x1, y1, x2, y2, flags, mask, maskX, maskY);
	}

	public int getExtentHeightC() {
		return this.getOuterHeight();
	}

	public int getExtentHeightD() {
		return this.getOuterHeight();
	}

	public int getExtentHeightE() {
		return this.getOuterHeight();
	}

	public int getExtentHeightF() {
		return this.getOuterHeight();
	}

	public void putPixelsB(int x, int y, int width, int height, int[] pixels, int offset, int scanline) {
		// putPixelsB, C and D forward to putPixels, as putPixelsAt does.
		this.putPixels(x, y, width, height, pixels, offset, scanline);
	}

	public void putPixelsC(int x, int y, int width, int height, int[] pixels, int offset, int scanline) {
		this.putPixels(x, y, width, height, pixels, offset, scanline);
	}

	public void putPixelsD(int x, int y, int width, int height, int[] pixels, int offset, int scanline) {
		this.putPixels(x, y, width, height, pixels, offset, scanline);
	}

	public void putPalettedPixels(int x, int y, int width, int height, int[] indices, int[] palette, int offset, int scanline) {
		// Each of the three paletted put methods throws here; none forwards to another.
		throw new UnsupportedOperationException();
	}

	public void putPalettedPixelsB(int x, int y, int width, int height, int[] indices, int[] palette, int offset, int scanline) {
		throw new UnsupportedOperationException();
	}

	public void putPalettedPixelsC(int x, int y, int width, int height, int[] indices, int[] palette, int offset, int scanline) {
		throw new UnsupportedOperationException();
	}

	public int getBaseWidth() {
		return this.getWidth();
	}

	public int getBaseWidthB() {
		return this.getWidth();
	}

	/**
	 * Same as getPadding: the array is filled by whatever getPadding does.
	 */
	public void getPaddingB(int[] padding) {
		this.getPadding(padding);
	}

	public void getPaddingC(int[] padding) {
		this.getPadding(padding);
	}

	public void getPaddingD(int[] padding) {
		this.getPadding(padding);
	}

	public void drawWithMaskB(int x, int y, Material mask, int maskX, int maskY) {
		this.drawWithMask(x, y, mask, maskX, maskY);
	}

	public void drawWithMaskC(int x, int y, Material mask, int maskX, int maskY) {
		this.drawWithMask(x, y, mask, maskX, maskY);
	}

	public void setOffsetsC(int left, int top, int right, int bottom) {
		this.setPadding(left, top, right, bottom);
	}

	public void setOffsets(int left, int top, int right, int bottom) {
		this.setPadding(left, top, right, bottom);
	}

	void drawQuadB(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int color, int blendMode, int flags) {
		throw new UnsupportedOperationException();
	}

	void drawQuadTransformed(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int color, int blendMode, int flags) {
		throw new UnsupportedOperationException();
	}

	public void drawTiled(int x, int y, int width, int height, int mode, int color, int blendMode) {
		// drawTiledB forwards here; tileFillTexture and tileFillColour do not, and throw on their
		// own.
		throw new UnsupportedOperationException();
	}

	public void drawTiledB(int x, int y, int width, int height, int mode, int color, int blendMode) {
		this.drawTiled(x, y, width, height, mode, color, blendMode);
	}

	public ColourTarget getOverlay() {
		// The ColourTarget source behind getOverlayB, C and D; the base class has none to give.
		throw new UnsupportedOperationException();
	}

	public ColourTarget getOverlayB() {
		return this.getOverlay();
	}

	public void drawImageD(int x, int y, int mode, int color, int blendMode) {
		this.drawImage(x, y, mode, color, blendMode);
	}

	public void drawImageB(int x, int y, int mode, int color, int blendMode) {
		this.drawImage(x, y, mode, color, blendMode);
	}

	public void drawImageC(int x, int y, int mode, int color, int blendMode) {
		this.drawImage(x, y, mode, color, blendMode);
	}

	public void drawImage(int x, int y, int mode, int color, int blendMode) {
		// Routes drawImage, drawImageB, C and D to the abstract five-argument draw, so they work
		// on every concrete sprite.
		this.draw(x, y, mode, color, blendMode);
	}

	public void setBounds(int offsetX, int offsetY, int rightPad, int bottomPad) {
		this.setPadding(offsetX, offsetY, rightPad, bottomPad);
	}

	void drawTransformed(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int colour, int flags, int ignored) {
		// drawTransformed and its B, C and D forms all throw here and forward to nothing.
		throw new UnsupportedOperationException();
	}

	public void drawPixelRow(int x, int y, int drawWidth, int drawHeight, int[] pixels, int offset, int stride) {
		// drawPixelRow and drawRowsA, B and C take pixel arrays, yet none reaches putPixels; each
		// throws.
		throw new UnsupportedOperationException();
	}

	public void drawSolidRect(int x, int y, int flags, int colour, int blendMode) {
		// drawSolidRect, drawRectAlpha and drawRectAlpha's B and C forms throw in the base class.
		throw new UnsupportedOperationException();
	}

	public void drawTextureRect(int x, int y, Material material, int maskX, int maskY) {
		// drawTextureRect and its B and C forms throw; none of them forwards to drawWithMask.
		throw new UnsupportedOperationException();
	}

	public void setBoundsB(int offsetX, int offsetY, int rightPad, int bottomPad) {
		this.setPadding(offsetX, offsetY, rightPad, bottomPad);
	}

	public void tileFillTexture(int x, int y, int areaWidth, int areaHeight, int flags, int colour, int blendMode) {
		// tileFillTexture and tileFillColour throw; neither goes through drawTiled.
		throw new UnsupportedOperationException();
	}

	public void setBoundsC(int offsetX, int offsetY, int rightPad, int bottomPad) {
		this.setPadding(offsetX, offsetY, rightPad, bottomPad);
	}

	public void drawRowsA(int x, int y, int drawWidth, int drawHeight, int[] pixels, int offset, int stride) {
		throw new UnsupportedOperationException();
	}

	public void drawRowsB(int x, int y, int drawWidth, int drawHeight, int[] pixels, int offset, int stride) {
		throw new UnsupportedOperationException();
	}

	public void drawRowsC(int x, int y, int drawWidth, int drawHeight, int[] pixels, int offset, int stride) {
		throw new UnsupportedOperationException();
	}

	public void drawRectAlpha(int x, int y, int flags, int colour, int blendMode) {
		throw new UnsupportedOperationException();
	}

	public void setBoundsD(int offsetX, int offsetY, int rightPad, int bottomPad) {
		this.setPadding(offsetX, offsetY, rightPad, bottomPad);
	}

	public void drawTextureRectB(int x, int y, Material material, int maskX, int maskY) {
		throw new UnsupportedOperationException();
	}

	public void drawTextureRectC(int x, int y, Material material, int maskX, int maskY) {
		throw new UnsupportedOperationException();
	}

	void drawResized(int x, int y, int drawWidth, int drawHeight, int flags, int colour, int blendMode, int options) {
		// drawResized and drawResizedB throw independently; neither calls the other.
		throw new UnsupportedOperationException();
	}

	public void drawRectAlphaB(int x, int y, int flags, int colour, int blendMode) {
		throw new UnsupportedOperationException();
	}

	public int getWidthB() {
		// Returns getWidth(), the stored pixel width without padding.
		return this.getWidth();
	}

	public int getWidthC() {
		return this.getWidth();
	}

	public void getBounds(int[] is) {
		// Fills the array through getPadding; getBoundsB, C and D do the same.
		this.getPadding(is);
	}

	public void getBoundsB(int[] is) {
		this.getPadding(is);
	}

	void drawResizedB(int x, int y, int drawWidth, int drawHeight, int flags, int colour, int blendMode, int options) {
		throw new UnsupportedOperationException();
	}

	public void drawRectAlphaC(int x, int y, int flags, int colour, int blendMode) {
		throw new UnsupportedOperationException();
	}

	public void getBoundsC(int[] is) {
		this.getPadding(is);
	}

	public int getHeightB() {
		// Stored pixel height, padding excluded.
		return this.getHeight();
	}

	public int getOuterWidthB() {
		// Outer width, so padding is included.
		return this.getOuterWidth();
	}

	public int getOuterHeightB() {
		return this.getOuterHeight();
	}

	public int getOuterHeightC() {
		return this.getOuterHeight();
	}

	public void getBoundsD(int[] is) {
		this.getPadding(is);
	}

	public int getOuterHeightD() {
		return this.getOuterHeight();
	}

	public int getOuterHeightE() {
		return this.getOuterHeight();
	}

	public int getOuterHeightF() {
		return this.getOuterHeight();
	}

	public void tileFillColour(int x, int y, int areaWidth, int areaHeight, int flags, int colour, int blendMode) {
		throw new UnsupportedOperationException();
	}

	void drawTransformedMaskedB(float x0, float y0, float x1, float y1, float x2, float y2, int mode, Material material, int maskX, int maskY) {
		// Forwards to drawMaskedQuad with the material as the mask.
		this.drawMaskedQuad(x0, y0, x1, y1, x2, y2, mode, material, maskX, maskY);
	}

	void drawTransformedB(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int colour, int flags, int ignored) {
		throw new UnsupportedOperationException();
	}

	void drawTransformedC(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int colour, int flags, int ignored) {
		throw new UnsupportedOperationException();
	}

	void drawTransformedD(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int colour, int flags, int ignored) {
		throw new UnsupportedOperationException();
	}

	public int getOuterHeightG() {
		// Last of the outer height getters; like the rest, it returns getOuterHeight() unchanged.
		return this.getOuterHeight();
	}
}
