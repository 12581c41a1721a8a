/*
 * Wraps one Texture2D as a drawable sprite on the GLToolkit render context and draws it with
 * immediate-mode OpenGL quads: plain, scaled, tiled, rotated, masked and overlay-blended. Every
 * draw method follows the same order. It sets the texture's clamp flag and calls
 * renderContext.prepare2D, then sets the blend mode, texture mode and vertex colour. It then emits
 * four vertices per quad and, after glEnd, undoes any extra texture-unit state it changed. Four
 * padding values widen the sprite's logical rectangle beyond the texture, and hasPadding records
 * whether any of them is non-zero so the padding arithmetic can be skipped. An optional overlay
 * texture, captured by setOverlay or setOverlayTint, is combined with the sprite through a second
 * texture unit whenever it is present.
 */
import jaggl.OpenGL;

public class GLSprite extends Sprite {
	/**
	 * Toolkit that every draw method goes through for prepare2D, texture binding, blend and
	 * combine setup; set only by the constructors.
	 */
	GLToolkit renderContext;
	/**
	 * Sprite image. Its width and height are the unpadded size, and maxU/maxV are the texture
	 * coordinates of its far corner, which every quad uses in place of 1.0.
	 */
	Texture2D texture;
	/**
	 * Extra pixels around the texture on the left, top, right and bottom. The padded-size getters
	 * add them to the texture size, and the draw methods apply them as an offset or as an inward
	 * shrink.
	 */
	int padLeft = 0;
	int padTop = 0;
	int padRight = 0;
	int padBottom = 0;
	/**
	 * Every setter keeps this equal to "any of the four pads is non-zero"; draw paths test this
	 * flag instead of the four fields.
	 */
	boolean hasPadding = false;
	/**
	 * Read by applyOverlayBlend to pick the env colour. Values 0, 1 and 2 put one channel at 1.0
	 * and the other two at 0.5, and 3 sets all three to 128.5. Any other value leaves the env
	 * colour as it was.
	 */
	int overlayMode = 0;
	/**
	 * Null until setOverlay or setOverlayTint runs. When non-null, draw, drawPlain, drawAlpha,
	 * drawPlainAt, drawTextured and drawTexturedBlend take their two-unit path.
	 */
	Texture2D overlayTexture;

	/**
	 * Padded height: the texture height plus the top and bottom pads, e.g. 32 + 4 + 4 = 40.
	 * getOuterHeight, getTotalHeight, getAllocHeight, getLayoutHeight, getPaddedHeight and
	 * getTextureBuffer2Padding return the same sum.
	 */
	@Override
	public int getDisplayHeight() {
		return texture.height + padTop + padBottom;
	}

	/**
	 * Unpadded height, which is the texture's own; getTextureHeight returns the same value.
	 */
	@Override
	public int getHeight() {
		return texture.height;
	}

	@Override
	public int getTextureHeight() {
		return texture.height;
	}

	/**
	 * Padded width: the texture width plus the left and right pads, e.g. 32 + 4 + 4 = 40. It is
	 * the tile step in tileRegion and the divisor that turns pads into scaled offsets in
	 * drawTextured and the quad methods.
	 */
	@Override
	public int getDisplayWidth() {
		return texture.width + padLeft + padRight;
	}

	@Override
	public int getOuterHeight() {
		return texture.height + padTop + padBottom;
	}

	/**
	 * Stores x, y, w, h as the left, top, right and bottom pads and recomputes hasPadding;
	 * setMargins and setPadding do the same. Negative values are stored as given and still count
	 * as padding.
	 */
	@Override
	public void setBorders(int x, int y, int w, int h) {
		padLeft = x;
		padTop = y;
		padRight = w;
		padBottom = h;
		hasPadding = (padLeft != 0 || padTop != 0 || padRight != 0 || padBottom != 0);
	}

	@Override
	public int getTotalHeight() {
		return texture.height + padTop + padBottom;
	}

	@Override
	public void setMargins(int x, int y, int w, int h) {
		padLeft = x;
		padTop = y;
		padRight = w;
		padBottom = h;
		hasPadding = (padLeft != 0 || padTop != 0 || padRight != 0 || padBottom != 0);
	}

	@Override
	public int getOuterWidth() {
		return texture.width + padLeft + padRight;
	}

	/**
	 * Fills the rectangle from xOff, yOff of size width by height with repeated copies of the
	 * texture, tinted by alphaSrc, with colorSrc as the texture mode and mode as the blend mode.
	 * tileRegion has the same body.
	 */
	@Override
	public void tileRegionTinted(int xOff, int yOff, int width, int height, int colorSrc, int alphaSrc, int mode) {
		int maxX = xOff + width;
		int maxY = yOff + height;
		// Wrapping has to stay on, because the single-quad path below uses coordinates past maxU
		// and maxV to repeat the image.
		texture.setClamped(false);
		renderContext.prepare2D();
		renderContext.bindTexture(texture);
		renderContext.setBlendMode(mode);
		renderContext.setTextureMode(colorSrc);
		// Unpacks ARGB: bits 16-23 are red, 8-15 green, 0-7 blue and 24-31 alpha. An argument of
		// -1 gives opaque white, which leaves the texture colours unchanged.
		OpenGL.glColor4ub((byte) (alphaSrc >> 16), (byte) (alphaSrc >> 8), (byte) alphaSrc, (byte) (alphaSrc >> 24));
		// Single-quad path. There are no padding gaps between copies and the area is at least one
		// texture in each direction, so stretching the coordinates lets wrapping repeat the image.
		// Example: a width of 100 over a 32-wide texture gives u = maxU * 100 / 32 = 3.125 * maxU,
		// which is three and one-eighth copies.
		if (texture.normalizedCoords && !hasPadding && height >= texture.height && width >= texture.width) {
			float v = texture.maxV * height / texture.height;
			float u = texture.maxU * width / texture.width;
			// Vertices go top-left, bottom-left, bottom-right, top-right. As in every quad in this
			// class, the top edge takes the larger v because the texture's top row sits at maxV.
			OpenGL.glBegin(7);
			OpenGL.glTexCoord2f(0.0F, v);
			OpenGL.glVertex2i(xOff, yOff);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(xOff, maxY);
			OpenGL.glTexCoord2f(u, 0.0F);
			OpenGL.glVertex2i(maxX, maxY);
			OpenGL.glTexCoord2f(u, v);
			OpenGL.glVertex2i(maxX, yOff);
			OpenGL.glEnd();
		} else {
			// Slow path with one quad per copy. The push and translate shift every vertex by the
			// left and top pads, and the pop after glEnd hands the caller an unchanged matrix.
			OpenGL.glPushMatrix();
			OpenGL.glTranslatef(padLeft, padTop, 0.0F);
			// Copies are spaced by the padded size, but each quad covers only the texture size, so
			// padding appears as uncovered strips. Example: a 32-wide texture with 4-pixel side
			// pads steps 40 pixels and leaves 8 pixels between tiles.
			int stepX = getDisplayWidth();
			int stepY = getDisplayHeight();
			// rowEnd is the bottom edge of the current full row. The loop runs while a whole
			// texture height still fits at or above maxY.
			int rowEnd = yOff + texture.height;
			OpenGL.glBegin(7);
			int rowStart = yOff;
			for (; rowEnd <= maxY; rowEnd += stepY) {
				int colEnd = xOff + texture.width;
				int loopX = xOff;
				// Draws whole copies along this row while a full texture width still fits at or
				// before maxX.
				while (colEnd <= maxX) {
					OpenGL.glTexCoord2f(0.0F, texture.maxV);
					OpenGL.glVertex2i(loopX, rowStart);
					OpenGL.glTexCoord2f(0.0F, 0.0F);
					OpenGL.glVertex2i(loopX, rowEnd);
					OpenGL.glTexCoord2f(texture.maxU, 0.0F);
					OpenGL.glVertex2i(colEnd, rowEnd);
					OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
					OpenGL.glVertex2i(colEnd, rowStart);
					loopX += stepX;
					colEnd += stepX;
				}
				// Leftover column narrower than a texture, so u is cut in proportion. Example: 12
				// pixels left against a 32-wide texture gives u = maxU * 12 / 32, which shows the
				// leftmost 12 columns.
				if (loopX < maxX) {
					float coord = texture.maxU * (maxX - loopX) / texture.width;
					OpenGL.glTexCoord2f(0.0F, texture.maxV);
					OpenGL.glVertex2i(loopX, rowStart);
					OpenGL.glTexCoord2f(0.0F, 0.0F);
					OpenGL.glVertex2i(loopX, rowEnd);
					OpenGL.glTexCoord2f(coord, 0.0F);
					OpenGL.glVertex2i(maxX, rowEnd);
					OpenGL.glTexCoord2f(coord, texture.maxV);
					OpenGL.glVertex2i(maxX, rowStart);
				}
				rowStart += stepY;
			}
			// Leftover strip shorter than the texture. The quad keeps v = maxV on its top edge and
			// stops at coord, so only the top rows of the image show. Example: 10 pixels left
			// against a 32-high texture gives coord = maxV * 22 / 32.
			if (rowStart < maxY) {
				float coord = texture.maxV * (texture.height - (maxY - rowStart)) / texture.height;
				int colEnd = xOff + texture.width;
				int loopX = xOff;
				// Same column walk as for full rows, with the bottom edge at maxY and v ending at
				// coord instead of 0.
				while (colEnd <= maxX) {
					OpenGL.glTexCoord2f(0.0F, texture.maxV);
					OpenGL.glVertex2i(loopX, rowStart);
					OpenGL.glTexCoord2f(0.0F, coord);
					OpenGL.glVertex2i(loopX, maxY);
					OpenGL.glTexCoord2f(texture.maxU, coord);
					OpenGL.glVertex2i(colEnd, maxY);
					OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
					OpenGL.glVertex2i(colEnd, rowStart);
					loopX += stepX;
					colEnd += stepX;
				}
				// Bottom-right corner piece, cut in both directions at once.
				if (loopX < maxX) {
					float partialU = texture.maxU * (maxX - loopX) / texture.width;
					OpenGL.glTexCoord2f(0.0F, texture.maxV);
					OpenGL.glVertex2i(loopX, rowStart);
					OpenGL.glTexCoord2f(0.0F, coord);
					OpenGL.glVertex2i(loopX, maxY);
					OpenGL.glTexCoord2f(partialU, coord);
					OpenGL.glVertex2i(maxX, maxY);
					OpenGL.glTexCoord2f(partialU, texture.maxV);
					OpenGL.glVertex2i(maxX, rowStart);
				}
			}
			// All tiles share one glBegin/glEnd pair, so the loops above issue nothing but texture
			// coordinates and vertices.
			OpenGL.glEnd();
			OpenGL.glPopMatrix();
		}
	}

	/**
	 * Draws the sprite onto a parallelogram given by top-left p1, top-right p2 and bottom-left p3,
	 * with the mask material's texture on the second unit shaping the result; drawMaskedQuad has
	 * the same body. mask has to be a GLMaterial holding a Texture2D, or the casts throw
	 * ClassCastException.
	 */
	@Override
	void drawMaskedQuadAlt(float p1x, float p1y, float p2x, float p2y, float p3x, float p3y, int mode, Material mask,
			int maskX, int maskY) {
		GLMaterial maskMat = (GLMaterial) mask;
		Texture2D maskTex = (Texture2D) maskMat.texture;
		float p4x;
		float p4y;
		// With padding, the given corners describe the padded rectangle. Each corner is pulled
		// inwards so the texture covers only its own part of it.
		if (hasPadding) {
			float displayW = getDisplayWidth();
			float displayH = getDisplayHeight();
			// Per-pixel steps along the top edge (p1 to p2) and down the left edge (p1 to p3).
			// Example: a top edge from 0 to 80 over a padded width of 40 gives 2 units per pixel.
			float scaleX12 = (p2x - p1x) / displayW;
			float scaleY12 = (p2y - p1y) / displayW;
			float scaleX13 = (p3x - p1x) / displayH;
			float scaleY13 = (p3y - p1y) / displayH;
			float padAdjX23 = scaleX13 * padTop;
			float padAdjY23 = scaleY13 * padTop;
			float padAdjX12 = scaleX12 * padLeft;
			float padAdjY12 = scaleY12 * padLeft;
			float padAdjRX = -scaleX12 * padRight;
			float padAdjRY = -scaleY12 * padRight;
			float padAdjX3 = -scaleX13 * padBottom;
			float padAdjY3 = -scaleY13 * padBottom;
			// p1 moves padLeft along the top edge and padTop down the left edge, p2 moves back by
			// padRight, and p3 moves up by padBottom. Example with a step of 2 and 4-pixel side
			// pads: x runs from 8 to 72, a span of 64 = 32 pixels * 2.
			p1x = p1x + padAdjX12 + padAdjX23;
			p1y = p1y + padAdjY12 + padAdjY23;
			p2x = p2x + padAdjRX + padAdjX23;
			p2y = p2y + padAdjRY + padAdjY23;
			p3x = p3x + padAdjX12 + padAdjX3;
			p3y = p3y + padAdjY12 + padAdjY3;
			// The fourth corner completes the parallelogram: p3 plus the top-edge vector in x, and
			// p2 plus the left-edge vector in y.
			p4x = p3x + (p2x - p1x);
			p4y = p2y + (p3y - p1y);
		} else {
			p4x = p3x + (p2x - p1x);
			p4y = p2y + (p3y - p1y);
		}
		// Only the lowest bit of mode is read here; when set, it turns clamping on.
		texture.setClamped((mode & 0x1) != 0);
		renderContext.prepare2D();
		// The sprite goes on the first unit and the mask on the second. The second unit stays
		// active until the restore calls after glEnd.
		renderContext.bindTexture(texture);
		renderContext.setTextureMode(1);
		renderContext.setActiveTextureUnit(1);
		renderContext.bindTexture(maskTex);
		renderContext.setTextureCombineModes(7681, 8448);
		renderContext.setCombineRgbSource(0, 34168, 768);
		renderContext.setBlendMode(1);
		// Converts screen pixels into mask texture coordinates. Example: a 64-wide mask with maxU
		// 1.0 gives 1/64 per pixel, so a vertex 32 pixels right of maskX samples u = 0.5.
		float maskScaleU = maskTex.maxU / maskTex.width;
		float maskScaleV = maskTex.maxV / maskTex.height;
		OpenGL.glBegin(7);
		// White vertex colour so the sprite gets no tint. It is set inside glBegin, which OpenGL
		// accepts for colour.
		OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, texture.maxV);
		// Mask v is counted down from maxV, so moving down the screen moves down the mask image,
		// the same layout the sprite's own coordinates use.
		OpenGL.glMultiTexCoord2f(33985, maskScaleU * (p1x - maskX), maskTex.maxV - maskScaleV * (p1y - maskY));
		OpenGL.glVertex2f(p1x, p1y);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, maskScaleU * (p3x - maskX), maskTex.maxV - maskScaleV * (p3y - maskY));
		OpenGL.glVertex2f(p3x, p3y);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, maskScaleU * (p4x - maskX), maskTex.maxV - maskScaleV * (p4y - maskY));
		OpenGL.glVertex2f(p4x, p4y);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, texture.maxV);
		OpenGL.glMultiTexCoord2f(33985, maskScaleU * (p2x - maskX), maskTex.maxV - maskScaleV * (p2y - maskY));
		OpenGL.glVertex2f(p2x, p2y);
		OpenGL.glEnd();
		// Restores the second unit's RGB source, texture mode and binding while it is still
		// active, then makes the first unit active again. Switching units earlier would apply the
		// reset to the wrong unit.
		renderContext.setCombineRgbSource(0, 5890, 768);
		renderContext.setTextureMode(0);
		renderContext.bindTexture(null);
		renderContext.setActiveTextureUnit(0);
	}

	/**
	 * Draws the sprite scaled into width by height at destX, destY, tinted by argb under
	 * blendMode. texMode goes to setTextureMode, or to applyOverlayBlend when an overlay exists.
	 * drawTextured has the same body.
	 */
	@Override
	void drawTexturedBlend(int destX, int destY, int width, int height, int texMode, int argb, int blendMode,
			int alpha) {
		// The lowest bit of the last argument chooses clamping; the other bits are not read.
		texture.setClamped((alpha & 0x1) != 0);
		renderContext.prepare2D();
		renderContext.setBlendMode(blendMode);
		OpenGL.glColor4ub((byte) (argb >> 16), (byte) (argb >> 8), (byte) argb, (byte) (argb >> 24));
		// The destination stands for the padded sprite, so the texture's part of it is scaled in.
		// Example: a width of 80 over a padded width of 40 gives scaleX 2. A 4-pixel left pad then
		// puts minX at destX + 8, and a 32-wide texture puts maxX at minX + 64.
		if (hasPadding) {
			float scaleX = (float) width / (float) getDisplayWidth();
			float scaleY = (float) height / (float) getDisplayHeight();
			float minX = destX + padLeft * scaleX;
			float minY = destY + padTop * scaleY;
			float maxX = minX + texture.width * scaleX;
			float maxY = minY + texture.height * scaleY;
			if (overlayTexture == null) {
				renderContext.bindTexture(texture);
				renderContext.setTextureMode(texMode);
				OpenGL.glBegin(7);
				OpenGL.glTexCoord2f(0.0F, texture.maxV);
				OpenGL.glVertex2f(minX, minY);
				OpenGL.glTexCoord2f(0.0F, 0.0F);
				OpenGL.glVertex2f(minX, maxY);
				OpenGL.glTexCoord2f(texture.maxU, 0.0F);
				OpenGL.glVertex2f(maxX, maxY);
				OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
				OpenGL.glVertex2f(maxX, minY);
				OpenGL.glEnd();
			} else {
				// Overlay path. applyOverlayBlend puts the sprite on the second unit and the
				// overlay on the first. Both get identical coordinates per vertex, so the overlay
				// is sampled over exactly the sprite's area. resetBlendState must follow glEnd to
				// return the units to their usual setup.
				applyOverlayBlend(texMode);
				overlayTexture.setClamped(true);
				OpenGL.glBegin(7);
				OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.maxV);
				OpenGL.glTexCoord2f(0.0F, texture.maxV);
				OpenGL.glVertex2f(minX, minY);
				OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
				OpenGL.glTexCoord2f(0.0F, 0.0F);
				OpenGL.glVertex2f(minX, maxY);
				OpenGL.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
				OpenGL.glTexCoord2f(texture.maxU, 0.0F);
				OpenGL.glVertex2f(maxX, maxY);
				OpenGL.glMultiTexCoord2f(33985, texture.maxU, texture.maxV);
				OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
				OpenGL.glVertex2f(maxX, minY);
				OpenGL.glEnd();
				resetBlendState();
			}
		} else if (overlayTexture == null) {
			// Without padding, integer vertices span exactly destX..destX+width, so the whole
			// image stretches to the requested size.
			renderContext.bindTexture(texture);
			renderContext.setTextureMode(texMode);
			OpenGL.glBegin(7);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(destX, destY);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(destX, destY + height);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(destX + width, destY + height);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(destX + width, destY);
			OpenGL.glEnd();
		} else {
			applyOverlayBlend(texMode);
			overlayTexture.setClamped(true);
			OpenGL.glBegin(7);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.maxV);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(destX, destY);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(destX, destY + height);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(destX + width, destY + height);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, texture.maxV);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(destX + width, destY);
			OpenGL.glEnd();
			resetBlendState();
		}
	}

	/**
	 * Returns colour surface 0 of the texture; getTextureView2, getTextureHandle and
	 * getTextureView make the same call.
	 */
	@Override
	public ColourTarget getTextureBuffer() {
		return texture.getColorSurface(0);
	}

	/**
	 * Unpadded width, which is the texture's own; getTextureWidth and getWidth return the same
	 * value.
	 */
	@Override
	public int getBoundsWidth() {
		return texture.width;
	}

	/**
	 * Same storing and hasPadding update as setBorders.
	 */
	@Override
	public void setPadding(int x, int y, int w, int h) {
		padLeft = x;
		padTop = y;
		padRight = w;
		padBottom = h;
		hasPadding = (padLeft != 0 || padTop != 0 || padRight != 0 || padBottom != 0);
	}

	/**
	 * Undoes applyOverlayBlend. It unbinds the second unit, resets its combine modes and sources,
	 * then sets the first unit's RGB source with the first unit active. Each overlay draw path
	 * calls it after glEnd. resetOverlayState holds the same calls.
	 */
	void resetBlendState() {
		renderContext.setActiveTextureUnit(1);
		renderContext.bindTexture(null);
		renderContext.setTextureCombineModes(8448, 8448);
		renderContext.setCombineRgbSource(1, 34168, 768);
		renderContext.setCombineAlphaSource(0, 5890, 770);
		renderContext.setActiveTextureUnit(0);
		renderContext.setCombineRgbSource(1, 34168, 768);
	}

	/**
	 * Draws at natural texture size, offset by the pads. The argument named height is unpacked as
	 * the ARGB tint, width is the texture mode and opacity the blend mode. drawAlpha has the same
	 * body.
	 */
	@Override
	public void drawPlain(int xOfs, int yOfs, int width, int height, int opacity) {
		texture.setClamped(false);
		renderContext.prepare2D();
		renderContext.setBlendMode(opacity);
		OpenGL.glColor4ub((byte) (height >> 16), (byte) (height >> 8), (byte) height, (byte) (height >> 24));
		// Adding the pads means xOfs, yOfs give the top-left of the padded rectangle, and the
		// texture sits inside it.
		xOfs += padLeft;
		yOfs += padTop;
		if (overlayTexture == null) {
			renderContext.bindTexture(texture);
			renderContext.setTextureMode(width);
			OpenGL.glBegin(7);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(xOfs, yOfs);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(xOfs, yOfs + texture.height);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(xOfs + texture.width, yOfs + texture.height);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(xOfs + texture.width, yOfs);
			OpenGL.glEnd();
		} else {
			// In this family the overlay is left unclamped, whereas drawTextured and
			// drawTexturedBlend clamp it.
			applyOverlayBlend(width);
			overlayTexture.setClamped(false);
			OpenGL.glBegin(7);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.maxV);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(xOfs, yOfs);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(xOfs, yOfs + texture.height);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(xOfs + texture.width, yOfs + texture.height);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, texture.maxV);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(xOfs + texture.width, yOfs);
			OpenGL.glEnd();
			resetBlendState();
		}
	}

	/**
	 * Same body as drawPlain; the argument named height is the tint and width the texture mode.
	 */
	@Override
	public void drawAlpha(int xOfs, int yOfs, int width, int height, int opacity) {
		texture.setClamped(false);
		renderContext.prepare2D();
		renderContext.setBlendMode(opacity);
		OpenGL.glColor4ub((byte) (height >> 16), (byte) (height >> 8), (byte) height, (byte) (height >> 24));
		xOfs += padLeft;
		yOfs += padTop;
		if (overlayTexture == null) {
			renderContext.bindTexture(texture);
			renderContext.setTextureMode(width);
			OpenGL.glBegin(7);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(xOfs, yOfs);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(xOfs, yOfs + texture.height);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(xOfs + texture.width, yOfs + texture.height);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(xOfs + texture.width, yOfs);
			OpenGL.glEnd();
		} else {
			applyOverlayBlend(width);
			overlayTexture.setClamped(false);
			OpenGL.glBegin(7);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.maxV);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(xOfs, yOfs);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(xOfs, yOfs + texture.height);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(xOfs + texture.width, yOfs + texture.height);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, texture.maxV);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(xOfs + texture.width, yOfs);
			OpenGL.glEnd();
			resetBlendState();
		}
	}

	/**
	 * Draws at natural size with colorSrc as the texture mode, alphaSrc as the ARGB tint and mode
	 * as the blend mode; clamping is off. drawPlainAt has the same body, and draw(x, y) uses this
	 * overload with defaults.
	 */
	@Override
	public void draw(int xOfs, int yOfs, int colorSrc, int alphaSrc, int mode) {
		texture.setClamped(false);
		renderContext.prepare2D();
		renderContext.setBlendMode(mode);
		OpenGL.glColor4ub((byte) (alphaSrc >> 16), (byte) (alphaSrc >> 8), (byte) alphaSrc, (byte) (alphaSrc >> 24));
		xOfs += padLeft;
		yOfs += padTop;
		if (overlayTexture == null) {
			renderContext.bindTexture(texture);
			renderContext.setTextureMode(colorSrc);
			OpenGL.glBegin(7);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(xOfs, yOfs);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(xOfs, yOfs + texture.height);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(xOfs + texture.width, yOfs + texture.height);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(xOfs + texture.width, yOfs);
			OpenGL.glEnd();
		} else {
			// The overlay shares the sprite's coordinates, so it must cover the same texture
			// extent to line up; setOverlay sizes it from texture.width and texture.height.
			applyOverlayBlend(colorSrc);
			overlayTexture.setClamped(false);
			OpenGL.glBegin(7);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.maxV);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(xOfs, yOfs);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(xOfs, yOfs + texture.height);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(xOfs + texture.width, yOfs + texture.height);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, texture.maxV);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(xOfs + texture.width, yOfs);
			OpenGL.glEnd();
			resetBlendState();
		}
	}

	/**
	 * Captures a new overlay and stores mode for applyOverlayBlend; any earlier overlayTexture is
	 * replaced. setOverlayTint has the same body.
	 */
	@Override
	public void setOverlay(int width, int height, int mode) {
		// scale and bias the colour channels while the overlay is captured, then restore the defaults
		OpenGL.glPixelTransferf(3348, 0.5F);
		OpenGL.glPixelTransferf(3349, 0.499F);
		OpenGL.glPixelTransferf(3352, 0.5F);
		OpenGL.glPixelTransferf(3353, 0.499F);
		OpenGL.glPixelTransferf(3354, 0.5F);
		OpenGL.glPixelTransferf(3355, 0.499F);
		// With scale 0.5 and bias 0.499 on each channel, a value c is stored as c * 0.5 + 0.499.
		// Black therefore lands at 0.499 and white at 0.999, keeping the overlay around half
		// intensity. The last two arguments are the sprite texture's width and height.
		overlayTexture = Texture2D.createFromRegion(renderContext, width, height, texture.width, texture.height);
		overlayMode = mode;
		// Setting each pair back to 1.0 and 0.0 confines the scaling to the capture call above.
		OpenGL.glPixelTransferf(3348, 1.0F);
		OpenGL.glPixelTransferf(3349, 0.0F);
		OpenGL.glPixelTransferf(3352, 1.0F);
		OpenGL.glPixelTransferf(3353, 0.0F);
		OpenGL.glPixelTransferf(3354, 1.0F);
		OpenGL.glPixelTransferf(3355, 0.0F);
	}

	/**
	 * Parallelogram draw without a mask, tinted by alphaSrc, with corners and padding handled as
	 * in drawMaskedQuadAlt. drawQuadBlend, drawQuadTinted and drawQuad share this body.
	 */
	@Override
	void drawQuadAlpha(float p1x, float p1y, float p2x, float p2y, float p3x, float p3y, int colorSrc, int alphaSrc,
			int mode, int texMode) {
		float p4x;
		float p4y;
		if (hasPadding) {
			float displayW = getDisplayWidth();
			float displayH = getDisplayHeight();
			// A padded width of 0 would divide by zero here and give infinite or NaN corners;
			// hasPadding alone does not exclude it when pads are negative.
			float scaleX12 = (p2x - p1x) / displayW;
			float scaleY12 = (p2y - p1y) / displayW;
			float scaleX13 = (p3x - p1x) / displayH;
			float scaleY13 = (p3y - p1y) / displayH;
			float padAdjX23 = scaleX13 * padTop;
			float padAdjY23 = scaleY13 * padTop;
			float padAdjX12 = scaleX12 * padLeft;
			float padAdjY12 = scaleY12 * padLeft;
			float padAdjRX = -scaleX12 * padRight;
			float padAdjRY = -scaleY12 * padRight;
			float padAdjX3 = -scaleX13 * padBottom;
			float padAdjY3 = -scaleY13 * padBottom;
			p1x = p1x + padAdjX12 + padAdjX23;
			p1y = p1y + padAdjY12 + padAdjY23;
			p2x = p2x + padAdjRX + padAdjX23;
			p2y = p2y + padAdjRY + padAdjY23;
			p3x = p3x + padAdjX12 + padAdjX3;
			p3y = p3y + padAdjY12 + padAdjY3;
			p4x = p3x + (p2x - p1x);
			p4y = p2y + (p3y - p1y);
		} else {
			p4x = p3x + (p2x - p1x);
			p4y = p2y + (p3y - p1y);
		}
		// The lowest bit of texMode chooses clamping; drawRotated passes 1.
		texture.setClamped((texMode & 0x1) != 0);
		renderContext.prepare2D();
		renderContext.bindTexture(texture);
		renderContext.setBlendMode(mode);
		renderContext.setTextureMode(colorSrc);
		OpenGL.glColor4ub((byte) (alphaSrc >> 16), (byte) (alphaSrc >> 8), (byte) alphaSrc, (byte) (alphaSrc >> 24));
		// Texture corners map to p1 top-left, p3 bottom-left, p4 bottom-right and p2 top-right, so
		// a rotated or sheared quad carries the image along its edges.
		OpenGL.glBegin(7);
		OpenGL.glTexCoord2f(0.0F, texture.maxV);
		OpenGL.glVertex2f(p1x, p1y);
		OpenGL.glTexCoord2f(0.0F, 0.0F);
		OpenGL.glVertex2f(p3x, p3y);
		OpenGL.glTexCoord2f(texture.maxU, 0.0F);
		OpenGL.glVertex2f(p4x, p4y);
		OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
		OpenGL.glVertex2f(p2x, p2y);
		OpenGL.glEnd();
	}

	@Override
	public ColourTarget getTextureView2() {
		return texture.getColorSurface(0);
	}

	/**
	 * The four arguments are stored in order as padLeft, padTop, padRight and padBottom, whatever
	 * their names, and hasPadding is recomputed.
	 */
	@Override
	public void setInsets(int top, int right, int bottom, int left) {
		padLeft = top;
		padTop = right;
		padRight = bottom;
		padBottom = left;
		hasPadding = (padLeft != 0 || padTop != 0 || padRight != 0 || padBottom != 0);
	}

	/**
	 * Main path for scaled drawing. draw(x, y, width, height, mode, colour, blend) forwards here
	 * with a last argument of 1, so that path always clamps the texture.
	 */
	@Override
	void drawTextured(int destX, int destY, int width, int height, int texMode, int argb, int blendMode, int alpha) {
		texture.setClamped((alpha & 0x1) != 0);
		renderContext.prepare2D();
		renderContext.setBlendMode(blendMode);
		OpenGL.glColor4ub((byte) (argb >> 16), (byte) (argb >> 8), (byte) argb, (byte) (argb >> 24));
		// Float vertices here, because scaled pad offsets are usually fractional; e.g. a 3-pixel
		// pad at scale 1.5 gives 4.5.
		if (hasPadding) {
			float scaleX = (float) width / (float) getDisplayWidth();
			float scaleY = (float) height / (float) getDisplayHeight();
			float minX = destX + padLeft * scaleX;
			float minY = destY + padTop * scaleY;
			float maxX = minX + texture.width * scaleX;
			float maxY = minY + texture.height * scaleY;
			if (overlayTexture == null) {
				renderContext.bindTexture(texture);
				renderContext.setTextureMode(texMode);
				OpenGL.glBegin(7);
				OpenGL.glTexCoord2f(0.0F, texture.maxV);
				OpenGL.glVertex2f(minX, minY);
				OpenGL.glTexCoord2f(0.0F, 0.0F);
				OpenGL.glVertex2f(minX, maxY);
				OpenGL.glTexCoord2f(texture.maxU, 0.0F);
				OpenGL.glVertex2f(maxX, maxY);
				OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
				OpenGL.glVertex2f(maxX, minY);
				OpenGL.glEnd();
			} else {
				applyOverlayBlend(texMode);
				overlayTexture.setClamped(true);
				OpenGL.glBegin(7);
				OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.maxV);
				OpenGL.glTexCoord2f(0.0F, texture.maxV);
				OpenGL.glVertex2f(minX, minY);
				OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
				OpenGL.glTexCoord2f(0.0F, 0.0F);
				OpenGL.glVertex2f(minX, maxY);
				OpenGL.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
				OpenGL.glTexCoord2f(texture.maxU, 0.0F);
				OpenGL.glVertex2f(maxX, maxY);
				OpenGL.glMultiTexCoord2f(33985, texture.maxU, texture.maxV);
				OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
				OpenGL.glVertex2f(maxX, minY);
				OpenGL.glEnd();
				resetBlendState();
			}
		} else if (overlayTexture == null) {
			renderContext.bindTexture(texture);
			renderContext.setTextureMode(texMode);
			OpenGL.glBegin(7);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(destX, destY);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(destX, destY + height);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(destX + width, destY + height);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(destX + width, destY);
			OpenGL.glEnd();
		} else {
			applyOverlayBlend(texMode);
			overlayTexture.setClamped(true);
			OpenGL.glBegin(7);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.maxV);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(destX, destY);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(destX, destY + height);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(destX + width, destY + height);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, texture.maxV);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(destX + width, destY);
			OpenGL.glEnd();
			resetBlendState();
		}
	}

	/**
	 * Draws at natural size with a mask texture on the second unit; drawWithMask and drawMasked
	 * share this body. Clamping is off and blend mode 1 is fixed, so no tint or blend argument is
	 * taken.
	 */
	@Override
	public void drawMaskedShaded(int x, int y, Material mask, int maskX, int maskY) {
		GLMaterial maskMat = (GLMaterial) mask;
		Texture2D maskTex = (Texture2D) maskMat.texture;
		texture.setClamped(false);
		renderContext.prepare2D();
		renderContext.bindTexture(texture);
		renderContext.setTextureMode(1);
		renderContext.setActiveTextureUnit(1);
		renderContext.bindTexture(maskTex);
		renderContext.setTextureCombineModes(7681, 8448);
		renderContext.setCombineRgbSource(0, 34168, 768);
		renderContext.setBlendMode(1);
		// Pads shift the drawn texture, and the mask coordinates below are taken from the shifted
		// position.
		x += padLeft;
		y += padTop;
		int maxX = x + texture.width;
		int maxY = y + texture.height;
		float maskScaleU = maskTex.maxU / maskTex.width;
		float maskScaleV = maskTex.maxV / maskTex.height;
		// Mask coordinates for the four edges, computed once because the quad is axis-aligned.
		// Example: x 100, maskX 68 and a 1/64 scale give maskU0 = 0.5.
		float maskU0 = (x - maskX) * maskScaleU;
		float maskU1 = (maxX - maskX) * maskScaleU;
		// The top edge gets the larger mask v. Example with maxV 1.0 and a 1/64 scale: y - maskY =
		// 16 gives maskV0 = 0.75, and a 32-high sprite gives maskV1 = 0.25.
		float maskV0 = maskTex.maxV - (y - maskY) * maskScaleV;
		float maskV1 = maskTex.maxV - (maxY - maskY) * maskScaleV;
		OpenGL.glBegin(7);
		OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, texture.maxV);
		OpenGL.glMultiTexCoord2f(33985, maskU0, maskV0);
		OpenGL.glVertex2i(x, y);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, maskU0, maskV1);
		OpenGL.glVertex2i(x, maxY);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, maskU1, maskV1);
		OpenGL.glVertex2i(maxX, maxY);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, texture.maxV);
		OpenGL.glMultiTexCoord2f(33985, maskU1, maskV0);
		OpenGL.glVertex2i(maxX, y);
		OpenGL.glEnd();
		renderContext.setCombineRgbSource(0, 5890, 768);
		renderContext.setTextureMode(0);
		renderContext.bindTexture(null);
		renderContext.setActiveTextureUnit(0);
	}

	/**
	 * Same corner, padding and drawing steps as drawQuadAlpha.
	 */
	@Override
	void drawQuadBlend(float p1x, float p1y, float p2x, float p2y, float p3x, float p3y, int colorSrc, int alphaSrc,
			int mode, int texMode) {
		float p4x;
		float p4y;
		if (hasPadding) {
			float displayW = getDisplayWidth();
			float displayH = getDisplayHeight();
			float scaleX12 = (p2x - p1x) / displayW;
			float scaleY12 = (p2y - p1y) / displayW;
			float scaleX13 = (p3x - p1x) / displayH;
			float scaleY13 = (p3y - p1y) / displayH;
			float padAdjX23 = scaleX13 * padTop;
			float padAdjY23 = scaleY13 * padTop;
			float padAdjX12 = scaleX12 * padLeft;
			float padAdjY12 = scaleY12 * padLeft;
			float padAdjRX = -scaleX12 * padRight;
			float padAdjRY = -scaleY12 * padRight;
			float padAdjX3 = -scaleX13 * padBottom;
			float padAdjY3 = -scaleY13 * padBottom;
			p1x = p1x + padAdjX12 + padAdjX23;
			p1y = p1y + padAdjY12 + padAdjY23;
			p2x = p2x + padAdjRX + padAdjX23;
			p2y = p2y + padAdjRY + padAdjY23;
			p3x = p3x + padAdjX12 + padAdjX3;
			p3y = p3y + padAdjY12 + padAdjY3;
			p4x = p3x + (p2x - p1x);
			p4y = p2y + (p3y - p1y);
		} else {
			p4x = p3x + (p2x - p1x);
			p4y = p2y + (p3y - p1y);
		}
		texture.setClamped((texMode & 0x1) != 0);
		renderContext.prepare2D();
		renderContext.bindTexture(texture);
		renderContext.setBlendMode(mode);
		renderContext.setTextureMode(colorSrc);
		OpenGL.glColor4ub((byte) (alphaSrc >> 16), (byte) (alphaSrc >> 8), (byte) alphaSrc, (byte) (alphaSrc >> 24));
		OpenGL.glBegin(7);
		OpenGL.glTexCoord2f(0.0F, texture.maxV);
		OpenGL.glVertex2f(p1x, p1y);
		OpenGL.glTexCoord2f(0.0F, 0.0F);
		OpenGL.glVertex2f(p3x, p3y);
		OpenGL.glTexCoord2f(texture.maxU, 0.0F);
		OpenGL.glVertex2f(p4x, p4y);
		OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
		OpenGL.glVertex2f(p2x, p2y);
		OpenGL.glEnd();
	}

	/**
	 * Writes the left, top, right and bottom pads into arr[0..3]. arr needs at least four elements
	 * or ArrayIndexOutOfBoundsException is thrown; getBorders, getMargins and getPadding do the
	 * same.
	 */
	@Override
	public void getInsetsCopy(int[] arr) {
		arr[0] = padLeft;
		arr[1] = padTop;
		arr[2] = padRight;
		arr[3] = padBottom;
	}

	/**
	 * Builds the texture through Texture2D.createFromRegion, passing the four ints unchanged; the
	 * pads start at 0 and there is no overlay.
	 */
	GLSprite(GLToolkit rc, int width, int height, int wrap, int filter) {
		renderContext = rc;
		texture = Texture2D.createFromRegion(rc, width, height, wrap, filter);
	}

	/**
	 * Builds the texture from an int pixel array. The call passes false, then pixels, scan and
	 * offset in that order.
	 */
	GLSprite(GLToolkit rc, int width, int height, int[] pixels, int offset, int scan) {
		renderContext = rc;
		texture = Texture2D.createFromPixels(rc, width, height, false, pixels, scan, offset);
	}

	/**
	 * Blank texture with point filtering; alpha picks FORMAT_A over FORMAT_J.
	 */
	GLSprite(GLToolkit rc, int width, int height, boolean alpha) {
		renderContext = rc;
		texture = Texture2D.createBlank(rc, alpha ? TextureFormat.FORMAT_A : TextureFormat.FORMAT_J, TextureFilter.POINT,
				width, height);
	}

	@Override
	public int getTextureWidth() {
		return texture.width;
	}

	@Override
	public int getWidth() {
		return texture.width;
	}

	/**
	 * drawRegionTinted, drawRegion, drawRegionMasked and drawRegionShaded all forward here to
	 * drawInternal with flipY false.
	 */
	@Override
	public void drawRegionTinted(int xOfs, int yOfs, int width, int height, int opacity, int dummy) {
		drawInternal(xOfs, yOfs, width, height, opacity, dummy, false);
	}

	/**
	 * Uploads a block of ints into the texture at destX, destY. putPixelsBounded, putPixels and
	 * putPixelsClipped make the same call with true as the last argument.
	 */
	@Override
	public void putPixelsAt(int destX, int destY, int width, int height, int[] pixels, int offset, int scan) {
		texture.uploadPixels(destX, destY, width, height, pixels, offset, scan, true);
	}

	@Override
	public void drawRegion(int xOfs, int yOfs, int width, int height, int opacity, int dummy) {
		drawInternal(xOfs, yOfs, width, height, opacity, dummy, false);
	}

	/**
	 * Copies a width by height region into the texture at xOfs, yOfs. With readback support and
	 * flipY false, it reads ints through readPixels(opacity, dummy, width, height) and uploads
	 * them; otherwise the texture copies the region itself.
	 */
	void drawInternal(int xOfs, int yOfs, int width, int height, int opacity, int dummy, boolean flipY) {
		if (renderContext.supportsReadback && !flipY) {
			// read the source region back and upload it fully opaque
			int[] pixels = renderContext.readPixels(opacity, dummy, width, height);
			// When readPixels returns null, neither branch copies anything and the method simply
			// returns.
			if (pixels != null) {
				// ORing in 0xFF000000 sets the top byte, so 0x00336699 becomes 0xFF336699.
				for (int i = 0; i < pixels.length; i++)
					pixels[i] = pixels[i] | 0xFF000000;
				// Offset 0 and scan equal to width treat the array as rows of width ints laid end
				// to end.
				putPixels(xOfs, yOfs, width, height, pixels, 0, width);
				return;
			}
		} else {
			texture.drawRegionNoBlend(xOfs, yOfs, width, height, opacity, dummy);
		}
	}

	/**
	 * Same tiling as tileRegionTinted, with the same fast path, tile steps and cut edges.
	 */
	@Override
	public void tileRegion(int xOfs, int yOfs, int width, int height, int colorSrc, int alphaSrc, int mode) {
		int maxX = xOfs + width;
		int maxY = yOfs + height;
		texture.setClamped(false);
		renderContext.prepare2D();
		renderContext.bindTexture(texture);
		renderContext.setBlendMode(mode);
		renderContext.setTextureMode(colorSrc);
		OpenGL.glColor4ub((byte) (alphaSrc >> 16), (byte) (alphaSrc >> 8), (byte) alphaSrc, (byte) (alphaSrc >> 24));
		// Fast-path example: a height of 96 over a 32-high texture gives v = 3 * maxV on the top
		// edge and 0 on the bottom, so three copies stack vertically.
		if (texture.normalizedCoords && !hasPadding && height >= texture.height && width >= texture.width) {
			float v = texture.maxV * height / texture.height;
			float u = texture.maxU * width / texture.width;
			OpenGL.glBegin(7);
			OpenGL.glTexCoord2f(0.0F, v);
			OpenGL.glVertex2i(xOfs, yOfs);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(xOfs, maxY);
			OpenGL.glTexCoord2f(u, 0.0F);
			OpenGL.glVertex2i(maxX, maxY);
			OpenGL.glTexCoord2f(u, v);
			OpenGL.glVertex2i(maxX, yOfs);
			OpenGL.glEnd();
		} else {
			OpenGL.glPushMatrix();
			OpenGL.glTranslatef(padLeft, padTop, 0.0F);
			// The steps use the padded size; with no padding they equal the texture size and the
			// tiles touch.
			int stepX = getDisplayWidth();
			int stepY = getDisplayHeight();
			int rowEnd = yOfs + texture.height;
			OpenGL.glBegin(7);
			int rowStart = yOfs;
			for (; rowEnd <= maxY; rowEnd += stepY) {
				int colEnd = xOfs + texture.width;
				int loopX = xOfs;
				while (colEnd <= maxX) {
					OpenGL.glTexCoord2f(0.0F, texture.maxV);
					OpenGL.glVertex2i(loopX, rowStart);
					OpenGL.glTexCoord2f(0.0F, 0.0F);
					OpenGL.glVertex2i(loopX, rowEnd);
					OpenGL.glTexCoord2f(texture.maxU, 0.0F);
					OpenGL.glVertex2i(colEnd, rowEnd);
					OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
					OpenGL.glVertex2i(colEnd, rowStart);
					loopX += stepX;
					colEnd += stepX;
				}
				if (loopX < maxX) {
					float coord = texture.maxU * (maxX - loopX) / texture.width;
					OpenGL.glTexCoord2f(0.0F, texture.maxV);
					OpenGL.glVertex2i(loopX, rowStart);
					OpenGL.glTexCoord2f(0.0F, 0.0F);
					OpenGL.glVertex2i(loopX, rowEnd);
					OpenGL.glTexCoord2f(coord, 0.0F);
					OpenGL.glVertex2i(maxX, rowEnd);
					OpenGL.glTexCoord2f(coord, texture.maxV);
					OpenGL.glVertex2i(maxX, rowStart);
				}
				rowStart += stepY;
			}
			// rowStart is now the first row no full tile covers. Example: a height of 70 with a
			// 32-high unpadded texture leaves rowStart = yOfs + 64, a 6-row strip, and coord =
			// maxV * 26 / 32.
			if (rowStart < maxY) {
				float coord = texture.maxV * (texture.height - (maxY - rowStart)) / texture.height;
				int colEnd = xOfs + texture.width;
				int loopX = xOfs;
				while (colEnd <= maxX) {
					OpenGL.glTexCoord2f(0.0F, texture.maxV);
					OpenGL.glVertex2i(loopX, rowStart);
					OpenGL.glTexCoord2f(0.0F, coord);
					OpenGL.glVertex2i(loopX, maxY);
					OpenGL.glTexCoord2f(texture.maxU, coord);
					OpenGL.glVertex2i(colEnd, maxY);
					OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
					OpenGL.glVertex2i(colEnd, rowStart);
					loopX += stepX;
					colEnd += stepX;
				}
				if (loopX < maxX) {
					float partialU = texture.maxU * (maxX - loopX) / texture.width;
					OpenGL.glTexCoord2f(0.0F, texture.maxV);
					OpenGL.glVertex2i(loopX, rowStart);
					OpenGL.glTexCoord2f(0.0F, coord);
					OpenGL.glVertex2i(loopX, maxY);
					OpenGL.glTexCoord2f(partialU, coord);
					OpenGL.glVertex2i(maxX, maxY);
					OpenGL.glTexCoord2f(partialU, texture.maxV);
					OpenGL.glVertex2i(maxX, rowStart);
				}
			}
			OpenGL.glEnd();
			OpenGL.glPopMatrix();
		}
	}

	/**
	 * Same body as draw(xOfs, yOfs, colorSrc, alphaSrc, mode): natural size, pads as offset,
	 * clamping off.
	 */
	@Override
	public void drawPlainAt(int xOfs, int yOfs, int colorSrc, int alphaSrc, int mode) {
		texture.setClamped(false);
		renderContext.prepare2D();
		renderContext.setBlendMode(mode);
		OpenGL.glColor4ub((byte) (alphaSrc >> 16), (byte) (alphaSrc >> 8), (byte) alphaSrc, (byte) (alphaSrc >> 24));
		xOfs += padLeft;
		yOfs += padTop;
		if (overlayTexture == null) {
			renderContext.bindTexture(texture);
			renderContext.setTextureMode(colorSrc);
			OpenGL.glBegin(7);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(xOfs, yOfs);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(xOfs, yOfs + texture.height);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(xOfs + texture.width, yOfs + texture.height);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(xOfs + texture.width, yOfs);
			OpenGL.glEnd();
		} else {
			applyOverlayBlend(colorSrc);
			overlayTexture.setClamped(false);
			OpenGL.glBegin(7);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.maxV);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(xOfs, yOfs);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(xOfs, yOfs + texture.height);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(xOfs + texture.width, yOfs + texture.height);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, texture.maxV);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(xOfs + texture.width, yOfs);
			OpenGL.glEnd();
			resetBlendState();
		}
	}

	/**
	 * Same corner, padding and drawing steps as drawQuadAlpha.
	 */
	@Override
	void drawQuadTinted(float p1x, float p1y, float p2x, float p2y, float p3x, float p3y, int colorSrc, int alphaSrc,
			int mode, int texMode) {
		float p4x;
		float p4y;
		if (hasPadding) {
			float displayW = getDisplayWidth();
			float displayH = getDisplayHeight();
			float scaleX12 = (p2x - p1x) / displayW;
			float scaleY12 = (p2y - p1y) / displayW;
			float scaleX13 = (p3x - p1x) / displayH;
			float scaleY13 = (p3y - p1y) / displayH;
			float padAdjX23 = scaleX13 * padTop;
			float padAdjY23 = scaleY13 * padTop;
			float padAdjX12 = scaleX12 * padLeft;
			float padAdjY12 = scaleY12 * padLeft;
			float padAdjRX = -scaleX12 * padRight;
			float padAdjRY = -scaleY12 * padRight;
			float padAdjX3 = -scaleX13 * padBottom;
			float padAdjY3 = -scaleY13 * padBottom;
			p1x = p1x + padAdjX12 + padAdjX23;
			p1y = p1y + padAdjY12 + padAdjY23;
			p2x = p2x + padAdjRX + padAdjX23;
			p2y = p2y + padAdjRY + padAdjY23;
			p3x = p3x + padAdjX12 + padAdjX3;
			p3y = p3y + padAdjY12 + padAdjY3;
			p4x = p3x + (p2x - p1x);
			p4y = p2y + (p3y - p1y);
		} else {
			p4x = p3x + (p2x - p1x);
			p4y = p2y + (p3y - p1y);
		}
		texture.setClamped((texMode & 0x1) != 0);
		renderContext.prepare2D();
		renderContext.bindTexture(texture);
		renderContext.setBlendMode(mode);
		renderContext.setTextureMode(colorSrc);
		OpenGL.glColor4ub((byte) (alphaSrc >> 16), (byte) (alphaSrc >> 8), (byte) alphaSrc, (byte) (alphaSrc >> 24));
		OpenGL.glBegin(7);
		OpenGL.glTexCoord2f(0.0F, texture.maxV);
		OpenGL.glVertex2f(p1x, p1y);
		OpenGL.glTexCoord2f(0.0F, 0.0F);
		OpenGL.glVertex2f(p3x, p3y);
		OpenGL.glTexCoord2f(texture.maxU, 0.0F);
		OpenGL.glVertex2f(p4x, p4y);
		OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
		OpenGL.glVertex2f(p2x, p2y);
		OpenGL.glEnd();
	}

	/**
	 * Target of drawRotated. With padding, the rotated outer corners are pulled inwards so the
	 * texture lands inside the rotated padded frame.
	 */
	@Override
	void drawQuad(float p1x, float p1y, float p2x, float p2y, float p3x, float p3y, int colorSrc, int alphaSrc,
			int mode, int texMode) {
		float p4x;
		float p4y;
		if (hasPadding) {
			float displayW = getDisplayWidth();
			float displayH = getDisplayHeight();
			float scaleX12 = (p2x - p1x) / displayW;
			float scaleY12 = (p2y - p1y) / displayW;
			float scaleX13 = (p3x - p1x) / displayH;
			float scaleY13 = (p3y - p1y) / displayH;
			float padAdjX23 = scaleX13 * padTop;
			float padAdjY23 = scaleY13 * padTop;
			float padAdjX12 = scaleX12 * padLeft;
			float padAdjY12 = scaleY12 * padLeft;
			float padAdjRX = -scaleX12 * padRight;
			float padAdjRY = -scaleY12 * padRight;
			float padAdjX3 = -scaleX13 * padBottom;
			float padAdjY3 = -scaleY13 * padBottom;
			p1x = p1x + padAdjX12 + padAdjX23;
			p1y = p1y + padAdjY12 + padAdjY23;
			p2x = p2x + padAdjRX + padAdjX23;
			p2y = p2y + padAdjRY + padAdjY23;
			p3x = p3x + padAdjX12 + padAdjX3;
			p3y = p3y + padAdjY12 + padAdjY3;
			p4x = p3x + (p2x - p1x);
			p4y = p2y + (p3y - p1y);
		} else {
			p4x = p3x + (p2x - p1x);
			p4y = p2y + (p3y - p1y);
		}
		texture.setClamped((texMode & 0x1) != 0);
		renderContext.prepare2D();
		renderContext.bindTexture(texture);
		renderContext.setBlendMode(mode);
		renderContext.setTextureMode(colorSrc);
		OpenGL.glColor4ub((byte) (alphaSrc >> 16), (byte) (alphaSrc >> 8), (byte) alphaSrc, (byte) (alphaSrc >> 24));
		OpenGL.glBegin(7);
		OpenGL.glTexCoord2f(0.0F, texture.maxV);
		OpenGL.glVertex2f(p1x, p1y);
		OpenGL.glTexCoord2f(0.0F, 0.0F);
		OpenGL.glVertex2f(p3x, p3y);
		OpenGL.glTexCoord2f(texture.maxU, 0.0F);
		OpenGL.glVertex2f(p4x, p4y);
		OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
		OpenGL.glVertex2f(p2x, p2y);
		OpenGL.glEnd();
	}

	/**
	 * Forwards to drawInternal like drawRegion.
	 */
	@Override
	public void drawRegionMasked(int xOfs, int yOfs, int width, int height, int opacity, int dummy) {
		drawInternal(xOfs, yOfs, width, height, opacity, dummy, false);
	}

	/**
	 * Same upload as putPixelsAt.
	 */
	@Override
	public void putPixelsBounded(int destX, int destY, int width, int height, int[] pixels, int offset, int scan) {
		texture.uploadPixels(destX, destY, width, height, pixels, offset, scan, true);
	}

	/**
	 * Same body as drawMaskedShaded: natural size, pads as offset, mask on the second unit.
	 */
	@Override
	public void drawWithMask(int xOfs, int yOfs, Material mask, int maskX, int maskY) {
		GLMaterial maskMat = (GLMaterial) mask;
		Texture2D maskTex = (Texture2D) maskMat.texture;
		texture.setClamped(false);
		renderContext.prepare2D();
		renderContext.bindTexture(texture);
		renderContext.setTextureMode(1);
		renderContext.setActiveTextureUnit(1);
		renderContext.bindTexture(maskTex);
		renderContext.setTextureCombineModes(7681, 8448);
		renderContext.setCombineRgbSource(0, 34168, 768);
		renderContext.setBlendMode(1);
		xOfs += padLeft;
		yOfs += padTop;
		int maxX = xOfs + texture.width;
		int maxY = yOfs + texture.height;
		float maskScaleU = maskTex.maxU / maskTex.width;
		float maskScaleV = maskTex.maxV / maskTex.height;
		float maskU0 = (xOfs - maskX) * maskScaleU;
		float maskU1 = (maxX - maskX) * maskScaleU;
		float maskV0 = maskTex.maxV - (yOfs - maskY) * maskScaleV;
		float maskV1 = maskTex.maxV - (maxY - maskY) * maskScaleV;
		OpenGL.glBegin(7);
		OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, texture.maxV);
		OpenGL.glMultiTexCoord2f(33985, maskU0, maskV0);
		OpenGL.glVertex2i(xOfs, yOfs);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, maskU0, maskV1);
		OpenGL.glVertex2i(xOfs, maxY);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, maskU1, maskV1);
		OpenGL.glVertex2i(maxX, maxY);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, texture.maxV);
		OpenGL.glMultiTexCoord2f(33985, maskU1, maskV0);
		OpenGL.glVertex2i(maxX, yOfs);
		OpenGL.glEnd();
		renderContext.setCombineRgbSource(0, 5890, 768);
		renderContext.setTextureMode(0);
		renderContext.bindTexture(null);
		renderContext.setActiveTextureUnit(0);
	}

	/**
	 * Same body as drawMaskedShaded.
	 */
	@Override
	public void drawMasked(int xOfs, int yOfs, Material mask, int maskX, int maskY) {
		GLMaterial maskMat = (GLMaterial) mask;
		Texture2D maskTex = (Texture2D) maskMat.texture;
		texture.setClamped(false);
		renderContext.prepare2D();
		renderContext.bindTexture(texture);
		renderContext.setTextureMode(1);
		renderContext.setActiveTextureUnit(1);
		renderContext.bindTexture(maskTex);
		renderContext.setTextureCombineModes(7681, 8448);
		renderContext.setCombineRgbSource(0, 34168, 768);
		renderContext.setBlendMode(1);
		xOfs += padLeft;
		yOfs += padTop;
		int maxX = xOfs + texture.width;
		int maxY = yOfs + texture.height;
		float maskScaleU = maskTex.maxU / maskTex.width;
		float maskScaleV = maskTex.maxV / maskTex.height;
		float maskU0 = (xOfs - maskX) * maskScaleU;
		float maskU1 = (maxX - maskX) * maskScaleU;
		float maskV0 = maskTex.maxV - (yOfs - maskY) * maskScaleV;
		float maskV1 = maskTex.maxV - (maxY - maskY) * maskScaleV;
		OpenGL.glBegin(7);
		OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, texture.maxV);
		OpenGL.glMultiTexCoord2f(33985, maskU0, maskV0);
		OpenGL.glVertex2i(xOfs, yOfs);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, maskU0, maskV1);
		OpenGL.glVertex2i(xOfs, maxY);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, maskU1, maskV1);
		OpenGL.glVertex2i(maxX, maxY);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, texture.maxV);
		OpenGL.glMultiTexCoord2f(33985, maskU1, maskV0);
		OpenGL.glVertex2i(maxX, yOfs);
		OpenGL.glEnd();
		renderContext.setCombineRgbSource(0, 5890, 768);
		renderContext.setTextureMode(0);
		renderContext.bindTexture(null);
		renderContext.setActiveTextureUnit(0);
	}

	/**
	 * Masked parallelogram draw; drawMaskedQuadAlt has the same body.
	 */
	@Override
	void drawMaskedQuad(float p1x, float p1y, float p2x, float p2y, float p3x, float p3y, int mode, Material mask,
			int maskX, int maskY) {
		GLMaterial maskMat = (GLMaterial) mask;
		Texture2D maskTex = (Texture2D) maskMat.texture;
		float p4x;
		float p4y;
		if (hasPadding) {
			float displayW = getDisplayWidth();
			float displayH = getDisplayHeight();
			float scaleX12 = (p2x - p1x) / displayW;
			float scaleY12 = (p2y - p1y) / displayW;
			float scaleX13 = (p3x - p1x) / displayH;
			float scaleY13 = (p3y - p1y) / displayH;
			float padAdjX23 = scaleX13 * padTop;
			float padAdjY23 = scaleY13 * padTop;
			float padAdjX12 = scaleX12 * padLeft;
			float padAdjY12 = scaleY12 * padLeft;
			float padAdjRX = -scaleX12 * padRight;
			float padAdjRY = -scaleY12 * padRight;
			float padAdjX3 = -scaleX13 * padBottom;
			float padAdjY3 = -scaleY13 * padBottom;
			p1x = p1x + padAdjX12 + padAdjX23;
			p1y = p1y + padAdjY12 + padAdjY23;
			p2x = p2x + padAdjRX + padAdjX23;
			p2y = p2y + padAdjRY + padAdjY23;
			p3x = p3x + padAdjX12 + padAdjX3;
			p3y = p3y + padAdjY12 + padAdjY3;
			p4x = p3x + (p2x - p1x);
			p4y = p2y + (p3y - p1y);
		} else {
			p4x = p3x + (p2x - p1x);
			p4y = p2y + (p3y - p1y);
		}
		texture.setClamped((mode & 0x1) != 0);
		renderContext.prepare2D();
		renderContext.bindTexture(texture);
		renderContext.setTextureMode(1);
		renderContext.setActiveTextureUnit(1);
		renderContext.bindTexture(maskTex);
		renderContext.setTextureCombineModes(7681, 8448);
		renderContext.setCombineRgbSource(0, 34168, 768);
		renderContext.setBlendMode(1);
		// Mask coordinates are computed per vertex from the final corner positions, after the
		// padding shift. The mask therefore stays fixed in screen space while the sprite's quad is
		// rotated or sheared.
		float maskScaleU = maskTex.maxU / maskTex.width;
		float maskScaleV = maskTex.maxV / maskTex.height;
		OpenGL.glBegin(7);
		OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, texture.maxV);
		OpenGL.glMultiTexCoord2f(33985, maskScaleU * (p1x - maskX), maskTex.maxV - maskScaleV * (p1y - maskY));
		OpenGL.glVertex2f(p1x, p1y);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, maskScaleU * (p3x - maskX), maskTex.maxV - maskScaleV * (p3y - maskY));
		OpenGL.glVertex2f(p3x, p3y);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, maskScaleU * (p4x - maskX), maskTex.maxV - maskScaleV * (p4y - maskY));
		OpenGL.glVertex2f(p4x, p4y);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, texture.maxV);
		OpenGL.glMultiTexCoord2f(33985, maskScaleU * (p2x - maskX), maskTex.maxV - maskScaleV * (p2y - maskY));
		OpenGL.glVertex2f(p2x, p2y);
		OpenGL.glEnd();
		renderContext.setCombineRgbSource(0, 5890, 768);
		renderContext.setTextureMode(0);
		renderContext.bindTexture(null);
		renderContext.setActiveTextureUnit(0);
	}

	/**
	 * Forwards to drawInternal like drawRegion.
	 */
	@Override
	public void drawRegionShaded(int xOfs, int yOfs, int width, int height, int opacity, int dummy) {
		drawInternal(xOfs, yOfs, width, height, opacity, dummy, false);
	}

	@Override
	public int getAllocHeight() {
		return texture.height + padTop + padBottom;
	}

	/**
	 * Sets up two-unit combining for the overlay path. The second unit gets the sprite texture
	 * with a combine mode resolved from source by the toolkit, the first gets overlayTexture, and
	 * the env colour comes from overlayMode. It must run before glBegin and be paired with
	 * resetBlendState after glEnd, and it leaves the first unit active.
	 */
	void applyOverlayBlend(int source) {
		renderContext.setActiveTextureUnit(1);
		renderContext.bindTexture(texture);
		renderContext.setTextureCombineModes(renderContext.resolveCombineSource(source), 7681);
		renderContext.setCombineRgbSource(1, 34167, 768);
		renderContext.setCombineAlphaSource(0, 34168, 770);
		renderContext.setActiveTextureUnit(0);
		renderContext.bindTexture(overlayTexture);
		renderContext.setTextureCombineModes(34479, 7681);
		renderContext.setCombineRgbSource(1, 34166, 768);
		// Mode 3 passes 128.5 for every channel, while modes 0 to 2 stay within 0..1. Values
		// outside 0..3 keep whatever env colour the toolkit last had.
		if (overlayMode == 0)
			renderContext.setTexEnvColor(1.0F, 0.5F, 0.5F, 0.0F);
		else if (overlayMode == 1)
			renderContext.setTexEnvColor(0.5F, 1.0F, 0.5F, 0.0F);
		else if (overlayMode == 2)
			renderContext.setTexEnvColor(0.5F, 0.5F, 1.0F, 0.0F);
		else if (overlayMode == 3)
			renderContext.setTexEnvColor(128.5F, 128.5F, 128.5F, 0.0F);
	}

	/**
	 * Same padded-height sum as getDisplayHeight.
	 */
	@Override
	public int getTextureBuffer2Padding() {
		return texture.height + padTop + padBottom;
	}

	@Override
	public int getLayoutHeight() {
		return texture.height + padTop + padBottom;
	}

	@Override
	public ColourTarget getTextureHandle() {
		return texture.getColorSurface(0);
	}

	@Override
	public ColourTarget getTextureView() {
		return texture.getColorSurface(0);
	}

	@Override
	public int getPaddedHeight() {
		return texture.height + padTop + padBottom;
	}

	/**
	 * Used by drawInternal to store the read-back pixels; same upload as putPixelsAt.
	 */
	@Override
	public void putPixels(int destX, int destY, int width, int height, int[] pixels, int offset, int scan) {
		texture.uploadPixels(destX, destY, width, height, pixels, offset, scan, true);
	}

	/**
	 * Same capture as setOverlay, with col stored as overlayMode.
	 */
	@Override
	public void setOverlayTint(int w, int h, int col) {
		OpenGL.glPixelTransferf(3348, 0.5F);
		OpenGL.glPixelTransferf(3349, 0.499F);
		OpenGL.glPixelTransferf(3352, 0.5F);
		OpenGL.glPixelTransferf(3353, 0.499F);
		OpenGL.glPixelTransferf(3354, 0.5F);
		OpenGL.glPixelTransferf(3355, 0.499F);
		overlayTexture = Texture2D.createFromRegion(renderContext, w, h, texture.width, texture.height);
		overlayMode = col;
		OpenGL.glPixelTransferf(3348, 1.0F);
		OpenGL.glPixelTransferf(3349, 0.0F);
		OpenGL.glPixelTransferf(3352, 1.0F);
		OpenGL.glPixelTransferf(3353, 0.0F);
		OpenGL.glPixelTransferf(3354, 1.0F);
		OpenGL.glPixelTransferf(3355, 0.0F);
	}

	@Override
	public void putPixelsClipped(int destX, int destY, int width, int height, int[] pixels, int offset, int scan) {
		texture.uploadPixels(destX, destY, width, height, pixels, offset, scan, true);
	}

	/**
	 * Hands the colour and alpha arrays and colorOff to uploadPixelsBlend; putPixelsAlpha and
	 * putPixelsBlended make the same call.
	 */
	@Override
	public void putPixelsMasked(int destX, int destY, int width, int height, int[] color, int[] alpha, int colorOff,
			int alphaOff) {
		texture.uploadPixelsBlend(destX, destY, width, height, color, alpha, colorOff);
	}

	@Override
	public void putPixelsAlpha(int destX, int destY, int width, int height, int[] color, int[] alpha, int colorOff,
			int alphaOff) {
		texture.uploadPixelsBlend(destX, destY, width, height, color, alpha, colorOff);
	}

	@Override
	public void putPixelsBlended(int destX, int destY, int width, int height, int[] color, int[] alpha, int colorOff,
			int alphaOff) {
		texture.uploadPixelsBlend(destX, destY, width, height, color, alpha, colorOff);
	}

	/**
	 * Same four-element copy as getInsetsCopy.
	 */
	@Override
	public void getBorders(int[] arr) {
		arr[0] = padLeft;
		arr[1] = padTop;
		arr[2] = padRight;
		arr[3] = padBottom;
	}

	@Override
	public void getMargins(int[] arr) {
		arr[0] = padLeft;
		arr[1] = padTop;
		arr[2] = padRight;
		arr[3] = padBottom;
	}

	@Override
	public void getPadding(int[] arr) {
		arr[0] = padLeft;
		arr[1] = padTop;
		arr[2] = padRight;
		arr[3] = padBottom;
	}

	/**
	 * Same calls as applyOverlayBlend, with unit passed as the combine source.
	 */
	void applyOverlayTint(int unit) {
		renderContext.setActiveTextureUnit(1);
		renderContext.bindTexture(texture);
		renderContext.setTextureCombineModes(renderContext.resolveCombineSource(unit), 7681);
		renderContext.setCombineRgbSource(1, 34167, 768);
		renderContext.setCombineAlphaSource(0, 34168, 770);
		renderContext.setActiveTextureUnit(0);
		renderContext.bindTexture(overlayTexture);
		renderContext.setTextureCombineModes(34479, 7681);
		renderContext.setCombineRgbSource(1, 34166, 768);
		if (overlayMode == 0)
			renderContext.setTexEnvColor(1.0F, 0.5F, 0.5F, 0.0F);
		else if (overlayMode == 1)
			renderContext.setTexEnvColor(0.5F, 1.0F, 0.5F, 0.0F);
		else if (overlayMode == 2)
			renderContext.setTexEnvColor(0.5F, 0.5F, 1.0F, 0.0F);
		else if (overlayMode == 3)
			renderContext.setTexEnvColor(128.5F, 128.5F, 128.5F, 0.0F);
	}

	/**
	 * Same reset as resetBlendState.
	 */
	void resetOverlayState() {
		renderContext.setActiveTextureUnit(1);
		renderContext.bindTexture(null);
		renderContext.setTextureCombineModes(8448, 8448);
		renderContext.setCombineRgbSource(1, 34168, 768);
		renderContext.setCombineAlphaSource(0, 5890, 770);
		renderContext.setActiveTextureUnit(0);
		renderContext.setCombineRgbSource(1, 34168, 768);
	}

	/**
	 * Natural-size draw with texture mode 1, an opaque white tint from -1 and blend mode 1.
	 */
	@Override
	public void draw(int x, int y) {
		draw(x, y, 1, -1, 1);
	}

	/**
	 * Scaled draw with the same defaults. It goes through the seven-argument overload to
	 * drawTextured, which clamps because it passes 1 last.
	 */
	@Override
	public void draw(int x, int y, int width, int height) {
		draw(x, y, width, height, 1, -1, 1);
	}

	/**
	 * Argument order is preserved, except that the clamp flag is fixed at 1.
	 */
	@Override
	public void draw(int x, int y, int width, int height, int mode, int colour, int blend) {
		drawTextured(x, y, width, height, mode, colour, blend, 1);
	}

	/**
	 * Rotates about the middle of the padded rectangle with the same scale on both axes. Example:
	 * a 40 by 40 outer size puts the anchor at 20, 20, and a scale of 4096 draws at natural size.
	 */
	@Override
	public void drawRotated(float centreX, float centreY, int scale, int angle) {
		drawRotated(centreX, centreY, getOuterWidth() / 2.0F, getOuterHeight() / 2.0F, scale, scale, angle, 1, -1, 1);
	}

	/**
	 * As the four-argument form, but with caller-chosen texture mode, tint and blend.
	 */
	@Override
	public void drawRotated(float centreX, float centreY, int scale, int angle, int mode, int colour, int blend) {
		drawRotated(centreX, centreY, getOuterWidth() / 2.0F, getOuterHeight() / 2.0F, scale, scale, angle, mode, colour, blend);
	}

	/**
	 * The outer rectangle is turned about the anchor and drawn as a quad from three of its
	 * corners: top left, top right and bottom left.
	 */
	@Override
	public void drawRotated(float centreX, float centreY, float anchorX, float anchorY, int scaleX, int scaleY, int angle,
			int mode, int colour, int blend) {
		// Angle in units of 65536 per full turn; 16384 gives pi / 2, a quarter turn.
		double radians = angle * 3.141592653589793 / 32768.0;
		float sin = (float) Math.sin(radians);
		float cos = (float) Math.cos(radians);
		// Corner offsets from the anchor in pixels, where 4096 stands for scale 1.0. Example: an
		// outer width of 40, anchor 20 and scaleX 8192 give right 40 and left -40, doubling the
		// width.
		float right = (getOuterWidth() - anchorX) * scaleX / 4096.0F;
		float left = -anchorX * scaleX / 4096.0F;
		float top = -anchorY * scaleY / 4096.0F;
		float bottom = (getOuterHeight() - anchorY) * scaleY / 4096.0F;
		// Each corner offset (x, y) is rotated to (x cos - y sin, x sin + y cos) and added to the
		// centre. The arguments go top-left, top-right, bottom-left, and drawQuad derives the
		// fourth corner; the final 1 clamps the texture.
		drawQuad(centreX + left * cos - top * sin, centreY + left * sin + top * cos,
				centreX + right * cos - top * sin, centreY + right * sin + top * cos,
				centreX + left * cos - bottom * sin, centreY + left * sin + bottom * cos, mode, colour, blend, 1);
	}
}
