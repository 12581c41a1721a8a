/**
 * Draws text glyphs into a software pixel buffer by blending a solid colour through an 8-bit
 * coverage mask for each glyph. Both constructors turn their glyph sources into one byte mask per
 * glyph plus x and y offsets, indexed by char value alongside the supplied width and height
 * tables. Each draw entry point shifts the glyph by its offsets, clips the rectangle to the
 * target's clip bounds, and passes the start indices and per-row skips to a row blender. The
 * masked entry points use a material whose per-row spans further limit which columns are written,
 * and fall back to the plain path when no material is given.
 */
public class SoftwareFontRenderer extends GlyphRenderer
{
	/**
	 * Horizontal draw offset per glyph, indexed by char value and filled by the constructors from
	 * each glyph.
	 */
	int[] offsetXs;
	/**
	 * Renderer whose pixels, width and clip bounds every draw reads; drawing does nothing while
	 * its pixel array is null.
	 */
	SoftwareRenderer target;
	/**
	 * One coverage byte per glyph pixel, row by row, with the glyph's width as stride; 0 leaves
	 * the pixel untouched and larger values weight the text colour more.
	 */
	byte[][] glyphAlpha;
	/**
	 * Glyph widths as supplied to the constructor; also the row stride of each glyphAlpha entry.
	 */
	int[] widths;
	int[] offsetYs;
	/**
	 * Glyph heights in rows as supplied; clipping shrinks only local copies, never these arrays.
	 */
	int[] heights;

	/**
	 * Draws glyph c limited by colourTransform's row spans; with no material it draws the whole
	 * glyph through drawGlyph instead. The clipped rectangle goes to blendFilteredSpriteRows along
	 * with the clipped origin and the glyph's full width, which that method needs to step whole
	 * mask rows.
	 */
	@Override
	void drawGlyphMasked(char c, int x, int y, int color, boolean dropShadow, Material colourTransform, int maskRowLength, int maskOffset) {
		if (target.pixels == null) return;

		if (colourTransform == null) {
			drawGlyph(c, x, y, color, dropShadow);
			return;
		}

		// Glyph offsets move the top-left corner before clipping, so the clip tests apply to where
		// the pixels actually land.
		int drawX = x + offsetXs[c];
		int drawY = y + offsetYs[c];
		int glyphWidth = widths[c];
		int glyphHeight = heights[c];
		// Row stride of the target buffer, derived from target.width; startIndex is the buffer
		// index of the glyph's top-left pixel.
		int bufferStride = 1159687807 * target.width;
		int startIndex = drawX + drawY * bufferStride;
		// Pixels to skip after a drawn row to reach the next row's start; lineOffset is the
		// matching skip in the mask and starts at zero because an unclipped row uses the mask's
		// whole width.
		int interleavedIndex = bufferStride - glyphWidth;
		int sourceIndex = 0;
		int lineOffset = 0;

		// Top clipped check
		if (drawY < target.clipTop * 1849744021) {
			// Rows above the clip top are dropped, so the mask index moves down by whole glyph
			// rows and the buffer index by whole buffer rows. For a glyph 10 wide starting 3 rows
			// above the clip, sourceIndex becomes 30 and startIndex moves 3 strides.
			int cut = 1849744021 * target.clipTop - drawY;
			glyphHeight -= cut;
			drawY = 1849744021 * target.clipTop;
			sourceIndex += glyphWidth * cut;
			startIndex += bufferStride * cut;
		}

		// Bottom clipped check
		if (drawY + glyphHeight > -248257105 * target.clipBottom) {
			// Only the row count shrinks here, since the dropped rows come last and no start index
			// has to move.
			glyphHeight -= drawY + glyphHeight - -248257105 * target.clipBottom;
		}

		// Left clipped check
		if (drawX < -1659616015 * target.clipLeft) {
			// Columns left of the clip are skipped at the start of every row, so each row starts
			// later and needs that many extra columns skipped after it, in both the mask and the
			// buffer.
			int cut = -1659616015 * target.clipLeft - drawX;
			glyphWidth -= cut;
			drawX = -1659616015 * target.clipLeft;
			sourceIndex += cut;
			startIndex += cut;
			lineOffset += cut;
			interleavedIndex += cut;
		}

		// Right clipped check
		if (drawX + glyphWidth > -153155849 * target.clipRight) {
			// Columns past the clip right are skipped at the row end. With width 10, a left cut of
			// 2 and a right cut of 1, each row draws 7 pixels and skips 3 mask bytes, so 7 + 3
			// steps one full glyph row.
			int cut = drawX + glyphWidth - -153155849 * target.clipRight;
			glyphWidth -= cut;
			lineOffset += cut;
			interleavedIndex += cut;
		}

		// A glyph wholly outside the clip leaves the width or height at zero or below, and nothing
		// is drawn.
		if (glyphWidth > 0 && glyphHeight > 0) {
			blendFilteredSpriteRows(
				glyphAlpha[c],
				target.pixels,
				color,
				sourceIndex,
				startIndex,
				glyphWidth,
				glyphHeight,
				interleavedIndex,
				lineOffset,
				drawX,
				drawY,
				widths[c],
				colourTransform,
				maskRowLength,
				maskOffset
			);
		}
	}

	/**
	 * Builds the masks from RGB glyphs by keeping only the top byte of each pixel that
	 * getPixels(false) returns. The arrays are sized by glyphs.length, so every char value later
	 * drawn must be below that length and must also index the supplied widths and heights.
	 */
	SoftwareFontRenderer(SoftwareRenderer font, Font dummy, RgbGlyph[] glyphs, int[] widths,
		  int[] heights) {
		super(font, dummy);
		this.target = font;
		this.target = font;
		this.widths = widths;
		this.heights = heights;

		this.glyphAlpha = new byte[glyphs.length][];
		this.offsetYs = new int[glyphs.length];
		this.offsetXs = new int[glyphs.length];

		for (int i = 0; i < glyphs.length; i++) {
			RgbGlyph glyph = glyphs[i];
			int[] pixels = glyph.getPixels(false);
			byte[] alpha = (this.glyphAlpha[i] = new byte[pixels.length]);
			// For a pixel 0x80FFFFFF the stored coverage is 0x80; the colour bytes are dropped.
			for (int p = 0; p < pixels.length; p++)
				alpha[p] = (byte) ((pixels[p] >> 24) & 0xFF);
			this.offsetYs[i] = glyph.getOffsetY();
			this.offsetXs[i] = glyph.getOffsetX();
		}
	}

	/**
	 * Draws glyph c in the solid colour rgb and blends the whole clipped rectangle with
	 * blendSpriteRows; pixelsPadding is the per-row mask skip and interleavingOffset the per-row
	 * buffer skip.
	 */
	@Override
	void drawGlyph(char c, int x, int y, int rgb, boolean dropShadow) {
		if (target.pixels != null) {
			x += offsetXs[c];
			y += offsetYs[c];
			int glyphWidth = widths[c];
			int glyphHeight = heights[c];
			int maxWidth = 1159687807 * target.width;
			int pixelOffset = y * maxWidth + x;
			int interleavingOffset = maxWidth - glyphWidth;
			int pixelsPadding = 0;
			int pixelIndex = 0;
			if (y < target.clipTop * 1849744021) {
				int rowDelta = 1849744021 * target.clipTop - y;
				glyphHeight -= rowDelta;
				y = target.clipTop * 1849744021;
				pixelIndex += glyphWidth * rowDelta;
				pixelOffset += maxWidth * rowDelta;
			}
			if (glyphHeight + y > -248257105 * target.clipBottom)
				glyphHeight -= (glyphHeight + y - -248257105 * target.clipBottom);
			if (x < -1659616015 * target.clipLeft) {
				int columnDelta = -1659616015 * target.clipLeft - x;
				glyphWidth -= columnDelta;
				x = -1659616015 * target.clipLeft;
				pixelIndex += columnDelta;
				pixelOffset += columnDelta;
				pixelsPadding += columnDelta;
				interleavingOffset += columnDelta;
			}
			if (x + glyphWidth > -153155849 * target.clipRight) {
				int columnDelta = x + glyphWidth - -153155849 * target.clipRight;
				glyphWidth -= columnDelta;
				pixelsPadding += columnDelta;
				interleavingOffset += columnDelta;
			}
			// Nothing is drawn when clipping leaves no width or no height.
			if (glyphWidth > 0 && glyphHeight > 0)
				blendSpriteRows(glyphAlpha[c], target.pixels, rgb, pixelIndex,
						pixelOffset, glyphWidth, glyphHeight, interleavingOffset,
						pixelsPadding);
		}
	}

	/**
	 * Blends a glyphHeight by glyphWidth block of rgb into pixels, weighting each pixel by its
	 * mask byte. After each row the buffer index skips interleavingOffset and the mask index skips
	 * alphaPadding, so callers must pass the skips that land both on the next row's first drawn
	 * column.
	 */
	void blendSpriteRows(byte[] alphaMask, int[] pixels, int rgb, int alphaIndex,
				 int pixelOffset, int glyphWidth, int glyphHeight, int interleavingOffset,
				 int alphaPadding) {
		// Red and blue are multiplied in one int because the product of a byte and a weight up to
		// 255 fits in its own 16-bit lane; green is done on its own.
		int rbComponent = rgb & 0xff00ff;
		int gComponent = rgb & 0xff00;
		for (int rowIndex = -glyphHeight; rowIndex < 0; rowIndex++) {
			for (int columnIndex = -glyphWidth; columnIndex < 0; columnIndex++) {
				int mask = alphaMask[alphaIndex++] & 0xff;
				// Zero coverage leaves the pixel as it was.
				if (mask != 0) {
					// Keeps the high byte of each channel product and shifts it down, giving rgb
					// scaled by mask/256 per channel.
					int maskedRbComponent = (mask * rbComponent & ~0xff00ff) + (mask * gComponent & 0xff0000) >> 8;
					// The background gets weight 256 - mask, so the two weights sum to 256. With
					// mask 128, red text over white gives 0x7F0000 plus 0x7F7F7F, which is
					// 0xFE7F7F.
					mask = 256 - mask;
					int offset = pixels[pixelOffset];
					int result = (((offset & 0xff00ff) * mask & ~0xff00ff) + ((offset & 0xff00) * mask & 0xff0000) >> 8) + maskedRbComponent;
					pixels[pixelOffset++] = result;
				} else
					pixelOffset++;
			}
			pixelOffset += interleavingOffset;
			alphaIndex += alphaPadding;
		}
	}

	/**
	 * Builds masks from indexed glyphs. A glyph with alphaPixels has that array stored as its
	 * mask, not copied; otherwise each nonzero palette index becomes full coverage 0xFF and index
	 * 0 stays transparent.
	 */
	SoftwareFontRenderer(SoftwareRenderer font, Font dummy, IndexedGlyph[] glyphs, int[] widths,
		  int[] heights) {
		super(font, dummy);
		this.target = font;
		this.target = font;
		this.widths = widths;
		this.heights = heights;

		this.glyphAlpha = new byte[glyphs.length][];
		this.offsetYs = new int[glyphs.length];
		this.offsetXs = new int[glyphs.length];

		for (int i = 0; i < glyphs.length; i++) {
			IndexedGlyph glyph = glyphs[i];

			if (glyph.alphaPixels == null) {
				byte[] pixels = glyph.pixels;
				byte[] alpha = (this.glyphAlpha[i] = new byte[pixels.length]);
				for (int p = 0; p < pixels.length; p++)
					alpha[p] = (byte) (pixels[p] == 0 ? 0 : 0xFF);
			} else {
				this.glyphAlpha[i] = glyph.alphaPixels;
			}

			this.offsetYs[i] = glyph.offsetY;
			this.offsetXs[i] = glyph.offsetX;
		}
	}

	/**
	 * Like blendSpriteRows, but writes only the columns of each row that lie inside the span the
	 * material gives for that row. colourTransform must be a SoftwareMaterial or the cast throws;
	 * lineOffsets and lineWidths hold each row's span start and length, mask row 0 lines up with
	 * buffer row maskOffset, and maskRowLength is added to every start.
	 */
	void blendFilteredSpriteRows(byte[] alphaMask, int[] pixels, int rgb, int alphaIndex,
					 int pixelOffset, int glyphWidth, int glyphHeight, int interleavingOffset,
					 int alphaPadding, int originX, int originY, int maxWidth,
					 Material colourTransform, int maskRowLength, int maskOffset) {
		SoftwareMaterial finalMask  = (SoftwareMaterial) colourTransform;
		int[]         mainMask   = finalMask.lineOffsets;
		int[]         secondMask = finalMask.lineWidths;

		// Span starts are compared with the glyph's left edge measured from the clip left bound.
		int maskXOrigin = originX - 1659616015 * target.clipLeft;
		int startRowIndex = originY;
		// Rows above the first mask row are not drawn, so both indices jump past them, the mask
		// index by the glyph's full width maxWidth.
		if (maskOffset > startRowIndex) {
			startRowIndex = maskOffset;
			pixelOffset += 1159687807 * target.width * (startRowIndex - originY);
			alphaIndex += maxWidth * (startRowIndex - originY);
		}

		// Drawing stops at whichever ends first, the mask's rows or the glyph's.
		int endRowIndex = mainMask.length + maskOffset < glyphHeight + originY ? mainMask.length + maskOffset : glyphHeight + originY;

		for (int rowIndex = startRowIndex; rowIndex < endRowIndex; rowIndex++) {
			// Only the part of the row covered by the mask's span is drawn
			int maskStartIndex = mainMask[rowIndex - maskOffset] + maskRowLength;
			int maskCount = secondMask[rowIndex - maskOffset];

			int amount = glyphWidth;

			// The span starts left of the glyph. If it ends before the glyph's first column the
			// whole row is skipped; otherwise it is shortened by the part lying before the glyph.
			if (maskXOrigin > maskStartIndex) {
				int maskDelta = maskXOrigin - maskStartIndex;
				if (maskDelta >= maskCount) {
					// A skipped row still advances both indices by a full row, the glyph width
					// plus the row skip.
					alphaIndex += alphaPadding + glyphWidth;
					pixelOffset += interleavingOffset + glyphWidth;
					continue;
				}
				maskCount -= maskDelta;

			} else {
				// The span starts inside the glyph or past it. Columns before it are stepped over
				// in both arrays, and a span starting at or beyond the drawn width skips the row.
				int maskDelta = maskStartIndex - maskXOrigin;
				if (maskDelta >= glyphWidth) {
					alphaIndex += alphaPadding + glyphWidth;
					pixelOffset += interleavingOffset + glyphWidth;
					continue;
				}
				alphaIndex += maskDelta;
				amount -= maskDelta;
				pixelOffset += maskDelta;
			}

			// At most the remaining glyph columns are drawn, and any rest becomes leftover to
			// skip. With glyphWidth 8, maskXOrigin 10, a span start of 13 and length 3, three
			// columns are skipped, three drawn and two left over.
			int mainMaskLeftover = 0;
			if (amount < maskCount) {
				maskCount = amount;
			} else {
				mainMaskLeftover = amount - maskCount;
			}

			int rbComponent = rgb & 0xFF00FF;
			int gComponent = rgb & 0xFF00;

			for (int columnIndex = -maskCount; columnIndex < 0; columnIndex++) {
				int mask = alphaMask[alphaIndex++] & 0xFF;
				if (mask == 0) {
					pixelOffset++;
					continue;
				}

				int maskedRbComponent = (((mask * rbComponent) & ~0xFF00FF) + (mask * gComponent & 0xFF0000)) >> 8;
				mask = 256 - mask;
				int offset = pixels[pixelOffset];
				int result = ((((offset & 0xFF00FF) * mask) & ~0xFF00FF) + (((offset & 0xFF00) * mask) & 0xFF0000) >> 8) + maskedRbComponent;
				pixels[pixelOffset++] = result;
			}

			// Leftover columns plus the row skip bring both indices to the next row's first drawn
			// column.
			alphaIndex += mainMaskLeftover + alphaPadding;
			pixelOffset += mainMaskLeftover + interleavingOffset;
		}
	}

	/**
	 * Behaves as drawGlyphMasked does: the same null-material fallback to drawGlyph, the same
	 * clipping and the same call to blendFilteredSpriteRows.
	 */
	@Override
	void renderGlyphMasked(char c, int x, int y, int color, boolean dropShadow, Material colourTransform, int maskRowLength, int maskOffset) {
		if (target.pixels == null) return;

		if (colourTransform == null) {
			drawGlyph(c, x, y, color, dropShadow);
			return;
		}

		int drawX = x + offsetXs[c];
		int drawY = y + offsetYs[c];
		int glyphWidth = widths[c];
		int glyphHeight = heights[c];
		int bufferStride = 1159687807 * target.width;
		int startIndex = drawX + drawY * bufferStride;
		int interleavedIndex = bufferStride - glyphWidth;
		int sourceIndex = 0;
		int lineOffset = 0;

		// Top clipped check
		if (drawY < target.clipTop * 1849744021) {
			int cut = 1849744021 * target.clipTop - drawY;
			glyphHeight -= cut;
			drawY = 1849744021 * target.clipTop;
			sourceIndex += glyphWidth * cut;
			startIndex += bufferStride * cut;
		}

		// Bottom clipped check
		if (drawY + glyphHeight > -248257105 * target.clipBottom) {
			// The rows that remain end at the clip bottom; the start indices set above stay valid.
			glyphHeight -= drawY + glyphHeight - -248257105 * target.clipBottom;
		}

		// Left clipped check
		if (drawX < -1659616015 * target.clipLeft) {
			int cut = -1659616015 * target.clipLeft - drawX;
			glyphWidth -= cut;
			drawX = -1659616015 * target.clipLeft;
			sourceIndex += cut;
			startIndex += cut;
			lineOffset += cut;
			interleavedIndex += cut;
		}

		// Right clipped check
		if (drawX + glyphWidth > -153155849 * target.clipRight) {
			int cut = drawX + glyphWidth - -153155849 * target.clipRight;
			glyphWidth -= cut;
			lineOffset += cut;
			interleavedIndex += cut;
		}

		if (glyphWidth > 0 && glyphHeight > 0) {
			blendFilteredSpriteRows(
				glyphAlpha[c],
				target.pixels,
				color,
				sourceIndex,
				startIndex,
				glyphWidth,
				glyphHeight,
				interleavedIndex,
				lineOffset,
				drawX,
				drawY,
				widths[c],
				colourTransform,
				maskRowLength,
				maskOffset
			);
		}
	}

	/**
	 * Draws glyph c with no material, so there is no fallback to make; it clips and calls
	 * blendSpriteRows exactly as drawChar does.
	 */
	@Override
	void renderGlyph(char c, int x, int y, int color, boolean dropShadow) {
		if (target.pixels == null) return;

		int drawX = x + offsetXs[c];
		int drawY = y + offsetYs[c];
		int glyphWidth = widths[c];
		int glyphHeight = heights[c];
		int bufferStride = 1159687807 * target.width;
		int startIndex = drawX + drawY * bufferStride;
		int interleavedIndex = bufferStride - glyphWidth;
		int sourceIndex = 0;
		int lineOffset = 0;

		// Top clipped check
		if (drawY < target.clipTop * 1849744021) {
			int cut = 1849744021 * target.clipTop - drawY;
			glyphHeight -= cut;
			drawY = 1849744021 * target.clipTop;
			sourceIndex += glyphWidth * cut;
			startIndex += bufferStride * cut;
		}

		// Bottom clipped check
		if (drawY + glyphHeight > -248257105 * target.clipBottom) {
			// Clipped rows come off the end, so no index moves here.
			glyphHeight -= drawY + glyphHeight - -248257105 * target.clipBottom;
		}

		// Left clipped check
		if (drawX < -1659616015 * target.clipLeft) {
			int cut = -1659616015 * target.clipLeft - drawX;
			glyphWidth -= cut;
			drawX = -1659616015 * target.clipLeft;
			sourceIndex += cut;
			startIndex += cut;
			lineOffset += cut;
			interleavedIndex += cut;
		}

		// Right clipped check
		if (drawX + glyphWidth > -153155849 * target.clipRight) {
			int cut = drawX + glyphWidth - -153155849 * target.clipRight;
			glyphWidth -= cut;
			lineOffset += cut;
			interleavedIndex += cut;
		}

		if (glyphWidth > 0 && glyphHeight > 0) {
			blendSpriteRows(
				glyphAlpha[c],
				target.pixels,
				color,
				sourceIndex,
				startIndex,
				glyphWidth,
				glyphHeight,
				interleavedIndex,
				lineOffset
			);
		}
	}

	/**
	 * Follows the same null-material fallback, clipping and filtered blend as drawGlyphMasked,
	 * with the material named colorTransform.
	 */
	@Override
	void drawCharMasked(char c, int x, int y, int color, boolean dropShadow, Material colorTransform, int maskRowLength, int maskOffset) {
		if (target.pixels == null) return;

		if (colorTransform == null) {
			drawGlyph(c, x, y, color, dropShadow);
			return;
		}

		int drawX = x + offsetXs[c];
		int drawY = y + offsetYs[c];
		int glyphWidth = widths[c];
		int glyphHeight = heights[c];
		int bufferStride = 1159687807 * target.width;
		int startIndex = drawX + drawY * bufferStride;
		int interleavedIndex = bufferStride - glyphWidth;
		int sourceIndex = 0;
		int lineOffset = 0;

		// Top clipped check
		if (drawY < target.clipTop * 1849744021) {
			int cut = 1849744021 * target.clipTop - drawY;
			glyphHeight -= cut;
			drawY = 1849744021 * target.clipTop;
			sourceIndex += glyphWidth * cut;
			startIndex += bufferStride * cut;
		}

		// Bottom clipped check
		if (drawY + glyphHeight > -248257105 * target.clipBottom) {
			glyphHeight -= drawY + glyphHeight - -248257105 * target.clipBottom;
		}

		// Left clipped check
		if (drawX < -1659616015 * target.clipLeft) {
			int cut = -1659616015 * target.clipLeft - drawX;
			glyphWidth -= cut;
			drawX = -1659616015 * target.clipLeft;
			sourceIndex += cut;
			startIndex += cut;
			lineOffset += cut;
			interleavedIndex += cut;
		}

		// Right clipped check
		if (drawX + glyphWidth > -153155849 * target.clipRight) {
			int cut = drawX + glyphWidth - -153155849 * target.clipRight;
			glyphWidth -= cut;
			lineOffset += cut;
			interleavedIndex += cut;
		}

		// The glyph's full width is passed separately because the clipped width no longer equals
		// the mask's row stride.
		if (glyphWidth > 0 && glyphHeight > 0) {
			blendFilteredSpriteRows(
				glyphAlpha[c],
				target.pixels,
				color,
				sourceIndex,
				startIndex,
				glyphWidth,
				glyphHeight,
				interleavedIndex,
				lineOffset,
				drawX,
				drawY,
				widths[c],
				colorTransform,
				maskRowLength,
				maskOffset
			);
		}
	}

	/**
	 * Draws glyph c without a material: shift by the glyph's offsets, clip to the target's bounds,
	 * then blend every remaining pixel through blendSpriteRows. Returns without drawing while the
	 * target has no pixel array.
	 */
	@Override
	void drawChar(char c, int x, int y, int color, boolean dropShadow) {
		if (target.pixels == null) return;

		int drawX = x + offsetXs[c];
		int drawY = y + offsetYs[c];
		int glyphWidth = widths[c];
		int glyphHeight = heights[c];
		int bufferStride = 1159687807 * target.width;
		int startIndex = drawX + drawY * bufferStride;
		int interleavedIndex = bufferStride - glyphWidth;
		int sourceIndex = 0;
		int lineOffset = 0;

		// Top clipped check
		if (drawY < target.clipTop * 1849744021) {
			int cut = 1849744021 * target.clipTop - drawY;
			glyphHeight -= cut;
			drawY = 1849744021 * target.clipTop;
			sourceIndex += glyphWidth * cut;
			startIndex += bufferStride * cut;
		}

		// Bottom clipped check
		if (drawY + glyphHeight > -248257105 * target.clipBottom) {
			glyphHeight -= drawY + glyphHeight - -248257105 * target.clipBottom;
		}

		// Left clipped check
		if (drawX < -1659616015 * target.clipLeft) {
			int cut = -1659616015 * target.clipLeft - drawX;
			glyphWidth -= cut;
			drawX = -1659616015 * target.clipLeft;
			sourceIndex += cut;
			startIndex += cut;
			lineOffset += cut;
			interleavedIndex += cut;
		}

		// Right clipped check
		if (drawX + glyphWidth > -153155849 * target.clipRight) {
			int cut = drawX + glyphWidth - -153155849 * target.clipRight;
			// Each clipped column raises both row skips by one, so one row drawn plus its skip
			// still spans a full row.
			glyphWidth -= cut;
			lineOffset += cut;
			interleavedIndex += cut;
		}

		if (glyphWidth > 0 && glyphHeight > 0) {
			blendSpriteRows(
				glyphAlpha[c],
				target.pixels,
				color,
				sourceIndex,
				startIndex,
				glyphWidth,
				glyphHeight,
				interleavedIndex,
				lineOffset
			);
		}
	}

	/**
	 * Performs the same per-pixel blend and row stepping as blendSpriteRows, with the same meaning
	 * for every parameter.
	 */
	void blendSpriteRowsAlt(byte[] alphaMask, int[] pixels, int rgb, int alphaIndex,
				int pixelOffset, int glyphWidth, int glyphHeight,
				int interleavingOffset, int alphaPadding) {
		int rbComponent = rgb & 0xFF00FF;
		int gComponent = rgb & 0xFF00;

		for (int rowIndex = -glyphHeight; rowIndex < 0; rowIndex++) {
			for (int columnIndex = -glyphWidth; columnIndex < 0; columnIndex++) {
				int mask = alphaMask[alphaIndex++] & 0xFF;

				if (mask != 0) {
					int maskedRbComponent = (((mask * rbComponent) & ~0xFF00FF) + ((mask * gComponent) & 0xFF0000)) >> 8;
					mask = 256 - mask;
					int offset = pixels[pixelOffset];
					// The background is weighted by 256 - mask and the scaled text colour is added
					// on top.
					int result = (((((offset & 0xFF00FF) * mask) & ~0xFF00FF)
							+ (((offset & 0xFF00) * mask) & 0xFF0000)) >> 8) + maskedRbComponent;
					pixels[pixelOffset++] = result;
				} else {
					pixelOffset++;
				}
			}

			pixelOffset += interleavingOffset;
			alphaIndex += alphaPadding;
		}
	}

	/**
	 * Also the same blend and row stepping as blendSpriteRows.
	 */
	void blendSpriteRowsAlt2(byte[] alphaMask, int[] pixels, int rgb, int alphaIndex,
				 int pixelOffset, int glyphWidth, int glyphHeight,
				 int interleavingOffset, int alphaPadding) {
		int rbComponent = rgb & 0xFF00FF;
		int gComponent = rgb & 0xFF00;

		for (int rowIndex = -glyphHeight; rowIndex < 0; rowIndex++) {
			for (int columnIndex = -glyphWidth; columnIndex < 0; columnIndex++) {
				int mask = alphaMask[alphaIndex++] & 0xFF;

				if (mask != 0) {
					int maskedRbComponent = (((mask * rbComponent) & ~0xFF00FF) + ((mask * gComponent) & 0xFF0000)) >> 8;
					mask = 256 - mask;
					int offset = pixels[pixelOffset];
					int result = (((((offset & 0xFF00FF) * mask) & ~0xFF00FF)
							+ (((offset & 0xFF00) * mask) & 0xFF0000)) >> 8) + maskedRbComponent;
					pixels[pixelOffset++] = result;
				} else {
					pixelOffset++;
				}
			}

			pixelOffset += interleavingOffset;
			alphaIndex += alphaPadding;
		}
	}

	/**
	 * Repeats blendFilteredSpriteRows step for step: the same span lookup, row skipping, column
	 * trimming and blend.
	 */
	void blendFilteredSpriteRowsAlt(byte[] alphaMask, int[] pixels, int rgb, int alphaIndex,
					int pixelOffset, int glyphWidth, int glyphHeight,
					int interleavingOffset, int alphaPadding, int originX, int originY,
					int maxWidth, Material colourTransform, int maskRowLength, int maskOffset) {
		SoftwareMaterial finalMask  = (SoftwareMaterial) colourTransform;
		int[]         mainMask   = finalMask.lineOffsets;
		int[]         secondMask = finalMask.lineWidths;

		int maskXOrigin = originX - 1659616015 * target.clipLeft;
		int startRowIndex = originY;
		if (maskOffset > startRowIndex) {
			startRowIndex = maskOffset;
			pixelOffset += 1159687807 * target.width * (startRowIndex - originY);
			alphaIndex += maxWidth * (startRowIndex - originY);
		}

		// Drawing ends at the last mask row or the glyph's last row, whichever comes first.
		int endRowIndex = mainMask.length + maskOffset < glyphHeight + originY ? mainMask.length + maskOffset : glyphHeight + originY;

		for (int rowIndex = startRowIndex; rowIndex < endRowIndex; rowIndex++) {
			int maskStartIndex = mainMask[rowIndex - maskOffset] + maskRowLength;
			int maskCount = secondMask[rowIndex - maskOffset];
			int amount = glyphWidth;

			if (maskXOrigin > maskStartIndex) {
				int maskDelta = maskXOrigin - maskStartIndex;
				if (maskDelta >= maskCount) {
					alphaIndex += alphaPadding + glyphWidth;
					pixelOffset += interleavingOffset + glyphWidth;
					continue;
				}
				maskCount -= maskDelta;
			} else {
				int maskDelta = maskStartIndex - maskXOrigin;
				if (maskDelta >= glyphWidth) {
					alphaIndex += alphaPadding + glyphWidth;
					pixelOffset += interleavingOffset + glyphWidth;
					continue;
				}
				alphaIndex += maskDelta;
				amount -= maskDelta;
				pixelOffset += maskDelta;
			}

			int mainMaskLeftover = 0;
			// A span longer than the columns left is cut to fit; a shorter one leaves the rest of
			// the row to skip.
			if (amount < maskCount) {
				maskCount = amount;
			} else {
				mainMaskLeftover = amount - maskCount;
			}

			int rbComponent = rgb & 0xFF00FF;
			int gComponent = rgb & 0xFF00;

			for (int columnIndex = -maskCount; columnIndex < 0; columnIndex++) {
				int mask = alphaMask[alphaIndex++] & 0xFF;
				if (mask == 0) {
					pixelOffset++;
					continue;
				}

				int maskedRbComponent = (((mask * rbComponent) & ~0xFF00FF) + (mask * gComponent & 0xFF0000)) >> 8;
				mask = 256 - mask;
				int offset = pixels[pixelOffset];
				int result = ((((offset & 0xFF00FF) * mask) & ~0xFF00FF) + (((offset & 0xFF00) * mask) & 0xFF0000) >> 8) + maskedRbComponent;
				pixels[pixelOffset++] = result;
			}

			// Leftover columns plus the row skip bring both indices to the next row's first drawn
			// column.
			alphaIndex += mainMaskLeftover + alphaPadding;
			pixelOffset += mainMaskLeftover + interleavingOffset;
		}
	}
}
