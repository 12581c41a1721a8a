/**
 * Draws font glyphs into a software raster's int pixel array using one byte coverage mask per
 * character, where any nonzero byte means "draw here". The constructors either derive the masks
 * from Glyph colour pixels or take IndexedGlyph byte arrays as they are, and keep per-character
 * widths, heights and draw offsets in parallel arrays indexed by char. Each draw method shifts the
 * position by the glyph's offsets, clips the rectangle against the target's clip bounds into a
 * start mask index, a start pixel index and per-row skips, then hands these to a blit chosen by
 * the colour's alpha byte. The Material variants also limit each row to the spans given by a
 * SoftwareMaterial's lineOffsets and lineWidths. A CRC-32 helper and an entity movement
 * interpolation helper are static and share no state with the renderer.
 */
public class GlyphRendererBytes extends GlyphRenderer {

    /**
     * Raster that every draw call writes into; a null pixels array makes all draw methods return
     * without drawing.
     */
    SoftwareRenderer target;
    /**
     * Coverage masks indexed by char, each row-major with widths[char] bytes per row; only zero
     * versus nonzero is tested when blitting.
     */
    byte[][] masks;

    /**
     * Height in rows of each glyph mask, indexed by char and used as the unclipped row count.
     */
    int[] heights;
    /**
     * Width of each glyph mask, also used as the full mask row stride when Material variants skip
     * whole rows.
     */
    int[] widths;
    /**
     * Vertical shift added to the requested y before clipping, one per glyph.
     */
    int[] offsetY;
    /**
     * Horizontal shift added to the requested x before clipping, one per glyph.
     */
    int[] offsetX;

    /**
     * Builds one mask per Glyph, indexed like pixelFonts. Any char drawn later must be below
     * pixelFonts.length, and widths and heights must cover the same indices.
     */
    GlyphRendererBytes(SoftwareRenderer raster, Font font, Glyph[] pixelFonts, int[] widths, int[] heights) {
        super(raster, font);
        target = raster;
        this.widths = widths;
        this.heights = heights;
        // All three per-glyph arrays are sized from pixelFonts, so a char index past its length
        // throws ArrayIndexOutOfBoundsException at draw time.
        masks = new byte[pixelFonts.length][];
        offsetY = new int[pixelFonts.length];
        offsetX = new int[pixelFonts.length];
        for (int i = 0; i < pixelFonts.length; i++) {
            // The mask gets one byte per source pixel, so the blits' row walk assumes
            // pixels.length equals widths[i] * heights[i].
            int[] pixels = pixelFonts[i].getPixels(false);
            byte[] mask = masks[i] = new byte[pixels.length];
            for (int j = 0; j < pixels.length; j++) {
                int pixel = pixels[j];
                // weighted sum of the colour channels gives the coverage byte for this pixel
                byte value = (byte) ((pixel & 0xFF) + (4 * ((pixel >> 8) & 0xFF) + 3 * ((pixel >> 16) & 0xFF)) >> 3);
                // White 0xFFFFFF gives (255 + 4*255 + 3*255) >> 3 = 255, stored as byte -1 and so
                // drawn, while 0x000001 gives 1 >> 3 = 0 and is skipped; the top byte of the pixel
                // never takes part.
                mask[j] = value;
            }
            // Offsets are copied out per glyph so drawing needs only array reads, not Glyph calls.
            offsetY[i] = pixelFonts[i].getOffsetY();
            offsetX[i] = pixelFonts[i].getOffsetX();
        }
    }

    @Override
    void drawGlyph(char glyph, int x, int y, int color, boolean flag) {
        // Without a pixel buffer there is nothing to write, so the whole call is a no-op.
        if (target.pixels != null) {
            // Offsets are applied before clipping so clip tests see the glyph's real on-screen
            // rectangle.
            x += offsetX[glyph];
            y += offsetY[glyph];
            int glyphWidth = widths[glyph];
            int glyphHeight = heights[glyph];
            // Row stride in pixels, taken from the target width field times its constant; every
            // vertical step below moves by this amount.
            int stride = target.width * 1159687807;
            int glyphOffset = 0;
            // Row-major index of the glyph's top-left pixel; it may be negative or past the end
            // until the clips below move it.
            int pixelOffset = y * stride + x;
            // Added after each copied row to reach the next row's first pixel, e.g. stride 100 and
            // width 10 give 90.
            int destSkip = stride - glyphWidth;
            int maskSkip = 0;
            int clipOffset;
            // Top clip: with y = 5, top edge 8 and width 10, three rows are dropped, the mask
            // start moves 30 bytes and the pixel start three strides down.
            if (y < 1849744021 * target.clipTop) {
                clipOffset = 1849744021 * target.clipTop - y;
                glyphHeight -= clipOffset;
                y = 1849744021 * target.clipTop;
                glyphOffset += clipOffset * glyphWidth;
                pixelOffset += stride * clipOffset;
            }
            // Bottom clip only shortens the height, since neither start index changes; e.g. y =
            // 95, height 10 and bottom 100 leave 5 rows.
            if (y + glyphHeight > target.clipBottom * -248257105) {
                glyphHeight -= y + glyphHeight - -248257105 * target.clipBottom;
            }
            // Left clip: each row starts clipOffset columns later and copies that many fewer, so
            // both row skips grow by it as well as both start indices.
            if (x < target.clipLeft * -1659616015) {
                clipOffset = -1659616015 * target.clipLeft - x;
                glyphWidth -= clipOffset;
                x = target.clipLeft * -1659616015;
                glyphOffset += clipOffset;
                pixelOffset += clipOffset;
                maskSkip += clipOffset;
                destSkip += clipOffset;
            }
            // Right clip: x = 95, width 10 and right edge 100 give clipOffset 5, so 5 columns are
            // copied and 5 more are skipped per row in mask and raster.
            if (x + glyphWidth > target.clipRight * -153155849) {
                clipOffset = x + glyphWidth - -153155849 * target.clipRight;
                glyphWidth -= clipOffset;
                maskSkip += clipOffset;
                destSkip += clipOffset;
            }
            // A glyph wholly outside the clip ends with width or height at zero or below and draws
            // nothing.
            if (glyphWidth > 0 && glyphHeight > 0) {
                // Alpha byte 0xFF writes the colour directly, any other nonzero alpha blends it,
                // and alpha 0 leaves the raster untouched.
                if ((color & ~0xFFFFFF) == -16777216)
                    blitGlyphOpaque(masks[glyph], target.pixels, color, glyphOffset, pixelOffset, glyphWidth, glyphHeight, destSkip, maskSkip);
                else if ((color & ~0xFFFFFF) != 0)
                    blitGlyphAlphaBlend(masks[glyph], target.pixels, color, glyphOffset, pixelOffset, glyphWidth, glyphHeight, destSkip, maskSkip);
            }
        }
    }

    /**
     * Writes the colour unchanged wherever the mask byte is nonzero and steps over the pixel
     * otherwise, so mask and raster indices always advance together one entry per column.
     */
    void blitGlyphOpaque(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width, int height, int destSkip, int maskSkip) {
        // the row is written four pixels at a time, then the remainder one by one
        int blocks = -(width >> 2);
        // Width 10 gives blocks = -2 and remainder = -2: two unrolled groups of four, then two
        // single pixels.
        int remainder = -(width & 3);
        // Counters run from a negative count up to zero, so the loop tests only against zero.
        for (int row = -height; row < 0; ++row) {
            int column;
            for (column = blocks; column < 0; ++column) {
                if (mask[maskOffset++] != 0) {
                    pixels[pixelOffset++] = color;
                } else {
                    ++pixelOffset;
                }
                if (mask[maskOffset++] != 0) {
                    pixels[pixelOffset++] = color;
                } else {
                    ++pixelOffset;
                }
                if (mask[maskOffset++] != 0) {
                    pixels[pixelOffset++] = color;
                } else {
                    ++pixelOffset;
                }
                if (mask[maskOffset++] != 0) {
                    pixels[pixelOffset++] = color;
                } else {
                    ++pixelOffset;
                }
            }
            for (column = remainder; column < 0; ++column) {
                if (mask[maskOffset++] != 0) {
                    pixels[pixelOffset++] = color;
                } else {
                    ++pixelOffset;
                }
            }
            // Skips move both indices to the first column of the next row, past any clipped
            // columns.
            pixelOffset += destSkip;
            maskOffset += maskSkip;
        }
    }

    /**
     * Opaque span-limited blit: draws only rows covered by the material's line tables and, within
     * each row, only columns inside that row's span, leaving the rest of the glyph rectangle
     * untouched.
     */
    void blitGlyphShadowed(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width, int height, int destSkip, int maskSkip, int x, int y, int glyphStride, Material material, int maskX, int maskY) {
        SoftwareMaterial rows = (SoftwareMaterial) material;
        int[] rowOffsets = rows.lineOffsets;
        int[] rowLengths = rows.lineWidths;
        int startRow = y;
        // Rows above the material's first line are skipped whole, moving the raster by full
        // strides and the mask by glyphStride, the unclipped mask row width.
        if (maskY > y) {
            startRow = maskY;
            pixelOffset += 1159687807 * target.width * (maskY - y);
            maskOffset += glyphStride * (maskY - y);
        }
        int endRow;
        // The last row drawn is the lower of the glyph's bottom and the material's last line, e.g.
        // maskY 0 with 4 lines stops at row 4 even if the glyph reaches row 10.
        if (maskY + rowOffsets.length < height + y) {
            endRow = maskY + rowOffsets.length;
        } else {
            endRow = height + y;
        }
        int row;
        int spanStart;
        int spanLength;
        for (row = startRow; row < endRow; ++row) {
            // Span start is maskX plus the per-row offset, so the same tables can be placed
            // anywhere on screen.
            spanStart = maskX + rowOffsets[row - maskY];
            spanLength = rowLengths[row - maskY];
            int visible = width;
            // Span starts left of the glyph: its left part is cut off, and if it ends at or before
            // x the row has nothing to draw.
            if (x > spanStart) {
                int skip = x - spanStart;
                if (skip >= spanLength) {
                    // An empty row still advances both indices by a full row so the next row stays
                    // aligned.
                    maskOffset += width + maskSkip;
                    pixelOffset += destSkip + width;
                    continue;
                }
                spanLength -= skip;
            } else {
                // Span starts inside or right of the glyph: skip columns up to it, or the whole
                // row if it starts past the glyph's right edge.
                int skip = spanStart - x;
                if (skip >= width) {
                    maskOffset += maskSkip + width;
                    pixelOffset += width + destSkip;
                    continue;
                }
                maskOffset += skip;
                visible -= skip;
                pixelOffset += skip;
            }
            int tail = 0;
            // Draws the shorter of span and remaining glyph width; e.g. x 10, width 8, span 13 to
            // 16 skips 3, draws 3 and leaves a tail of 2.
            if (visible < spanLength) {
                spanLength = visible;
            } else {
                tail = visible - spanLength;
            }
            for (int i = 0; i < spanLength; ++i) {
                if (mask[maskOffset++] != 0) {
                    pixels[pixelOffset++] = color;
                } else {
                    ++pixelOffset;
                }
            }
            // The tail columns are skipped along with the row skips, returning both indices to the
            // next row start.
            maskOffset += maskSkip + tail;
            pixelOffset += destSkip + tail;
        }
    }

    @Override
    void drawGlyphOutlined(char glyph, int x, int y, int color, boolean flag, Material material, int maskX, int maskY) {
        if (target.pixels != null) {
            // Without a material there are no spans to honour, so the plain rectangular draw is
            // used.
            if (material == null) {
                drawGlyph(glyph, x, y, color, flag);
            } else {
                // Offsetting and clipping match drawGlyph, so the blit receives the same indices
                // and skips.
                x += offsetX[glyph];
                y += offsetY[glyph];
                int glyphWidth = widths[glyph];
                int glyphHeight = heights[glyph];
                int stride = target.width * 1159687807;
                int glyphOffset = 0;
                int pixelOffset = x + y * stride;
                int destSkip = stride - glyphWidth;
                int maskSkip = 0;
                int clipOffset;
                if (y < target.clipTop * 1849744021) {
                    clipOffset = 1849744021 * target.clipTop - y;
                    glyphHeight -= clipOffset;
                    y = 1849744021 * target.clipTop;
                    glyphOffset += clipOffset * glyphWidth;
                    pixelOffset += clipOffset * stride;
                }
                if (y + glyphHeight > target.clipBottom * -248257105) {
                    glyphHeight -= glyphHeight + y - -248257105 * target.clipBottom;
                }
                if (x < -1659616015 * target.clipLeft) {
                    clipOffset = target.clipLeft * -1659616015 - x;
                    glyphWidth -= clipOffset;
                    x = target.clipLeft * -1659616015;
                    glyphOffset += clipOffset;
                    pixelOffset += clipOffset;
                    destSkip += clipOffset;
                    maskSkip += clipOffset;
                }
                if (x + glyphWidth > -153155849 * target.clipRight) {
                    clipOffset = x + glyphWidth - target.clipRight * -153155849;
                    glyphWidth -= clipOffset;
                    destSkip += clipOffset;
                    maskSkip += clipOffset;
                }
                if (glyphWidth > 0 && glyphHeight > 0) {
                    // Only alpha 0xFF writes directly; every other alpha, zero included, goes to
                    // the blending span blit.
                    if ((color & ~0xFFFFFF) == -16777216)
                        blitGlyphShadowedOpaque(masks[glyph], target.pixels, color, glyphOffset, pixelOffset, glyphWidth, glyphHeight, destSkip, maskSkip, x, y, widths[glyph], material, maskX, maskY);
                    else
                        blitGlyphShadowedBlend(masks[glyph], target.pixels, color, glyphOffset, pixelOffset, glyphWidth, glyphHeight, destSkip, maskSkip, x, y, widths[glyph], material, maskX, maskY);
                }
            }
        }
    }

    /**
     * Same row and span walk as blitGlyphShadowed: nonzero mask bytes inside the span get the
     * colour written unchanged.
     */
    void blitGlyphShadowedOpaque(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width, int height, int destSkip, int maskSkip, int x, int y, int glyphStride, Material material, int maskX, int maskY) {
        SoftwareMaterial rows = (SoftwareMaterial) material;
        int[] rowOffsets = rows.lineOffsets;
        int[] rowLengths = rows.lineWidths;
        int startRow = y;
        // Rows before the material's first line move both indices by whole rows, using glyphStride
        // for the mask.
        if (maskY > y) {
            startRow = maskY;
            pixelOffset += 1159687807 * target.width * (maskY - y);
            maskOffset += glyphStride * (maskY - y);
        }
        int endRow;
        // Stops at whichever comes first, the glyph's last row or the material's last line.
        if (maskY + rowOffsets.length < height + y) {
            endRow = maskY + rowOffsets.length;
        } else {
            endRow = height + y;
        }
        for (int row = startRow; row < endRow; ++row) {
            int spanStart = maskX + rowOffsets[row - maskY];
            int spanLength = rowLengths[row - maskY];
            int visible = width;
            // A span ending at or before x leaves the row empty, so both indices jump a full row.
            if (x > spanStart) {
                int skip = x - spanStart;
                if (skip >= spanLength) {
                    maskOffset += width + maskSkip;
                    pixelOffset += destSkip + width;
                    continue;
                }
                spanLength -= skip;
            } else {
                // A span starting at or past the glyph's right edge also leaves the row empty.
                int skip = spanStart - x;
                if (skip >= width) {
                    maskOffset += maskSkip + width;
                    pixelOffset += width + destSkip;
                    continue;
                }
                maskOffset += skip;
                visible -= skip;
                pixelOffset += skip;
            }
            int tail = 0;
            // Draw length is the smaller of span and visible width; any leftover becomes the tail
            // skipped after the loop.
            if (visible < spanLength) {
                spanLength = visible;
            } else {
                tail = visible - spanLength;
            }
            for (int i = 0; i < spanLength; ++i) {
                if (mask[maskOffset++] != 0) {
                    pixels[pixelOffset++] = color;
                } else {
                    ++pixelOffset;
                }
            }
            maskOffset += maskSkip + tail;
            pixelOffset += destSkip + tail;
        }
    }

    /**
     * Blending span-limited blit: same row and span walk as the opaque version, but each covered
     * pixel mixes the colour with the destination by the colour's alpha.
     */
    void blitGlyphShadowedBlend(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width, int height, int destSkip, int maskSkip, int x, int y, int glyphStride, Material material, int maskX, int maskY) {
        SoftwareMaterial rows = (SoftwareMaterial) material;
        int[] rowOffsets = rows.lineOffsets;
        int[] rowLengths = rows.lineWidths;
        // Spans in this variant are compared against x measured from the left clip bound rather
        // than against x itself.
        int relativeX = x - target.clipLeft * -1659616015;
        int startRow = y;
        if (maskY > y) {
            startRow = maskY;
            pixelOffset += (maskY - y) * (1159687807 * target.width);
            maskOffset += glyphStride * (maskY - y);
        }
        int endRow;
        if (rowOffsets.length + maskY < height + y) {
            endRow = rowOffsets.length + maskY;
        } else {
            endRow = height + y;
        }
        // Alpha weights the source and 255 - alpha the destination, so alpha 255 gives almost pure
        // source and alpha 0 leaves the pixel unchanged.
        int alpha = color >>> 24;
        int inverseAlpha = 255 - alpha;
        for (int row = startRow; row < endRow; ++row) {
            int spanStart = maskX + rowOffsets[row - maskY];
            int spanLength = rowLengths[row - maskY];
            int visible = width;
            if (relativeX > spanStart) {
                int skip = relativeX - spanStart;
                if (skip >= spanLength) {
                    maskOffset += maskSkip + width;
                    pixelOffset += width + destSkip;
                    continue;
                }
                spanLength -= skip;
            } else {
                int skip = spanStart - relativeX;
                if (skip >= width) {
                    maskOffset += maskSkip + width;
                    pixelOffset += destSkip + width;
                    continue;
                }
                maskOffset += skip;
                visible -= skip;
                pixelOffset += skip;
            }
            int tail = 0;
            if (visible < spanLength) {
                spanLength = visible;
            } else {
                tail = visible - spanLength;
            }
            // Counts from -spanLength up to zero, drawing exactly spanLength columns.
            for (int i = -spanLength; i < 0; ++i) {
                if (mask[maskOffset++] != 0) {
                    // blend the colour over the destination using the colour's alpha byte
                    int source = ((alpha * (color & 0xFF00FF) & ~0xFF00FF) + ((color & 0xFF00) * alpha & 0xFF0000)) >> 8;
                    // Red and blue share one multiply: masking with ~0xFF00FF keeps the high byte
                    // of each product, and >> 8 moves them back into place; green is done apart.
                    int dest = pixels[pixelOffset];
                    // With alpha 128, colour 0xFF0000 over dest 0x0000FF gives source 0x7F0000
                    // plus dest part 0x7E, so the pixel becomes 0x7F007E.
                    pixels[pixelOffset++] = ((((dest & 0xFF00) * inverseAlpha & 0xFF0000)
                            + ((dest & 0xFF00FF) * inverseAlpha & ~0xFF00FF)) >> 8) + source;
                } else {
                    ++pixelOffset;
                }
            }
            maskOffset += maskSkip + tail;
            pixelOffset += tail + destSkip;
        }
    }

    /**
     * Another opaque span-limited blit with the same row trimming, span intersection and tail
     * handling as blitGlyphShadowedOpaque.
     */
    void blitGlyphShadowedAlt(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width, int height, int destSkip, int maskSkip, int x, int y, int glyphStride, Material material, int maskX, int maskY) {
        SoftwareMaterial rows = (SoftwareMaterial) material;
        int[] rowOffsets = rows.lineOffsets;
        int[] rowLengths = rows.lineWidths;
        int startRow = y;
        // Rows above maskY have no table entry, so drawing starts at maskY and both indices move
        // past the skipped rows.
        if (maskY > y) {
            startRow = maskY;
            pixelOffset += 1159687807 * target.width * (maskY - y);
            maskOffset += glyphStride * (maskY - y);
        }
        int endRow;
        if (maskY + rowOffsets.length < height + y) {
            endRow = maskY + rowOffsets.length;
        } else {
            endRow = height + y;
        }
        int row;
        int spanStart;
        int spanLength;
        for (row = startRow; row < endRow; ++row) {
            spanStart = rowOffsets[row - maskY] + maskX;
            spanLength = rowLengths[row - maskY];
            int visible = width;
            // Span start left of x cuts its left part, and a span entirely left of the glyph skips
            // the row.
            if (x > spanStart) {
                int skip = x - spanStart;
                if (skip >= spanLength) {
                    maskOffset += width + maskSkip;
                    pixelOffset += destSkip + width;
                    continue;
                }
                spanLength -= skip;
            } else {
                int skip = spanStart - x;
                if (skip >= width) {
                    maskOffset += maskSkip + width;
                    pixelOffset += width + destSkip;
                    continue;
                }
                maskOffset += skip;
                visible -= skip;
                pixelOffset += skip;
            }
            int tail = 0;
            // The drawn length is limited to the visible width, and any extra glyph columns are
            // skipped as a tail.
            if (visible < spanLength) {
                spanLength = visible;
            } else {
                tail = visible - spanLength;
            }
            for (int i = 0; i < spanLength; ++i) {
                if (mask[maskOffset++] != 0) {
                    pixels[pixelOffset++] = color;
                } else {
                    ++pixelOffset;
                }
            }
            maskOffset += maskSkip + tail;
            pixelOffset += destSkip + tail;
        }
    }

    /**
     * Uses each IndexedGlyph's pixels array as the mask with no conversion, so any nonzero byte
     * there counts as covered.
     */
    GlyphRendererBytes(SoftwareRenderer raster, Font font, IndexedGlyph[] byteGlyphs, int[] widths, int[] heights) {
        super(raster, font);
        target = raster;
        this.widths = widths;
        this.heights = heights;
        masks = new byte[byteGlyphs.length][];
        offsetY = new int[byteGlyphs.length];
        offsetX = new int[byteGlyphs.length];
        for (int i = 0; i < byteGlyphs.length; i++) {
            // The mask array is stored by reference here, so later changes to byteGlyphs[i].pixels
            // show up in drawing.
            masks[i] = byteGlyphs[i].pixels;
            offsetY[i] = byteGlyphs[i].offsetY;
            offsetX[i] = byteGlyphs[i].offsetX;
        }
    }

    @Override
    void drawGlyphFaded(char glyph, int x, int y, int color, boolean flag, Material material, int maskX, int maskY) {
        if (target.pixels != null) {
            if (material == null) {
                // A null material falls back to the plain rectangle draw, ignoring maskX and
                // maskY.
                drawGlyph(glyph, x, y, color, flag);
            } else {
                // Offsetting and clipping are the same as in drawGlyphOutlined, giving the same
                // indices and skips to the span blit.
                x += offsetX[glyph];
                y += offsetY[glyph];
                int glyphWidth = widths[glyph];
                int glyphHeight = heights[glyph];
                int stride = target.width * 1159687807;
                int glyphOffset = 0;
                int pixelOffset = x + y * stride;
                int destSkip = stride - glyphWidth;
                int maskSkip = 0;
                int clipOffset;
                if (y < target.clipTop * 1849744021) {
                    clipOffset = 1849744021 * target.clipTop - y;
                    glyphHeight -= clipOffset;
                    y = 1849744021 * target.clipTop;
                    glyphOffset += glyphWidth * clipOffset;
                    pixelOffset += stride * clipOffset;
                }
                if (y + glyphHeight > target.clipBottom * -248257105) {
                    glyphHeight -= glyphHeight + y - -248257105 * target.clipBottom;
                }
                if (x < -1659616015 * target.clipLeft) {
                    clipOffset = target.clipLeft * -1659616015 - x;
                    glyphWidth -= clipOffset;
                    x = target.clipLeft * -1659616015;
                    glyphOffset += clipOffset;
                    pixelOffset += clipOffset;
                    destSkip += clipOffset;
                    maskSkip += clipOffset;
                }
                if (x + glyphWidth > -153155849 * target.clipRight) {
                    clipOffset = x + glyphWidth - target.clipRight * -153155849;
                    glyphWidth -= clipOffset;
                    destSkip += clipOffset;
                    maskSkip += clipOffset;
                }
                if (glyphWidth > 0 && glyphHeight > 0) {
                    // Alpha 0xFF uses the direct-write span blit; all other alphas, zero included,
                    // use the blending one.
                    if ((color & ~0xFFFFFF) == -16777216)
                        blitGlyphShadowedOpaque(masks[glyph], target.pixels, color, glyphOffset, pixelOffset, glyphWidth, glyphHeight, destSkip, maskSkip, x, y, widths[glyph], material, maskX, maskY);
                    else
                        blitGlyphShadowedBlend(masks[glyph], target.pixels, color, glyphOffset, pixelOffset, glyphWidth, glyphHeight, destSkip, maskSkip, x, y, widths[glyph], material, maskX, maskY);
                }
            }
        }
    }

    @Override
    void drawGlyphShadow(char glyph, int x, int y, int color, boolean flag) {
        // Same path as drawGlyph: offset, clip, then an opaque or blended rectangle blit, or no
        // drawing at all when the alpha byte is zero.
        if (target.pixels != null) {
            x += offsetX[glyph];
            y += offsetY[glyph];
            int glyphWidth = widths[glyph];
            int glyphHeight = heights[glyph];
            int stride = target.width * 1159687807;
            int glyphOffset = 0;
            int pixelOffset = y * stride + x;
            int destSkip = stride - glyphWidth;
            int maskSkip = 0;
            int clipOffset;
            if (y < 1849744021 * target.clipTop) {
                clipOffset = 1849744021 * target.clipTop - y;
                glyphHeight -= clipOffset;
                y = 1849744021 * target.clipTop;
                glyphOffset += clipOffset * glyphWidth;
                pixelOffset += stride * clipOffset;
            }
            if (y + glyphHeight > target.clipBottom * -248257105) {
                glyphHeight -= y + glyphHeight - -248257105 * target.clipBottom;
            }
            // The left clip grows both row skips because every row now starts and ends clipOffset
            // columns later in mask and raster.
            if (x < target.clipLeft * -1659616015) {
                clipOffset = -1659616015 * target.clipLeft - x;
                glyphWidth -= clipOffset;
                x = target.clipLeft * -1659616015;
                glyphOffset += clipOffset;
                pixelOffset += clipOffset;
                maskSkip += clipOffset;
                destSkip += clipOffset;
            }
            if (x + glyphWidth > target.clipRight * -153155849) {
                clipOffset = x + glyphWidth - -153155849 * target.clipRight;
                glyphWidth -= clipOffset;
                maskSkip += clipOffset;
                destSkip += clipOffset;
            }
            if (glyphWidth > 0 && glyphHeight > 0) {
                if ((color & ~0xFFFFFF) == -16777216)
                    blitGlyphOpaque(masks[glyph], target.pixels, color, glyphOffset, pixelOffset, glyphWidth, glyphHeight, destSkip, maskSkip);
                else if ((color & ~0xFFFFFF) != 0)
                    blitGlyphAlphaBlend(masks[glyph], target.pixels, color, glyphOffset, pixelOffset, glyphWidth, glyphHeight, destSkip, maskSkip);
            }
        }
    }

    /**
     * Rectangular alpha blend over every nonzero mask byte, with the same packed-channel
     * arithmetic as blitGlyphAlphaBlend.
     */
    void blitGlyphAlpha(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width, int height, int destSkip, int maskSkip) {
        int alpha = color >>> 24;
        int inverseAlpha = 255 - alpha;
        for (int row = -height; row < 0; ++row) {
            for (int column = -width; column < 0; ++column) {
                if (mask[maskOffset++] != 0) {
                    // Source channels are scaled by alpha, with red and blue packed in one
                    // multiply and green apart, each keeping its product's high byte.
                    int source = (((color & 0xFF00) * alpha & 0xFF0000) + ((color & 0xFF00FF) * alpha & ~0xFF00FF)) >> 8;
                    int dest = pixels[pixelOffset];
                    pixels[pixelOffset++] = source + ((((dest & 0xFF00FF) * inverseAlpha & ~0xFF00FF)
                            + ((dest & 0xFF00) * inverseAlpha & 0xFF0000)) >> 8);
                } else {
                    ++pixelOffset;
                }
            }
            pixelOffset += destSkip;
            maskOffset += maskSkip;
        }
    }

    @Override
    void drawGlyphMasked(char glyph, int x, int y, int color, boolean flag, Material material, int maskX, int maskY) {
        // Material-limited draw with the same fallback, clipping and alpha choice as
        // drawGlyphOutlined.
        if (target.pixels != null) {
            if (material == null) {
                drawGlyph(glyph, x, y, color, flag);
            } else {
                x += offsetX[glyph];
                y += offsetY[glyph];
                int glyphWidth = widths[glyph];
                int glyphHeight = heights[glyph];
                int stride = target.width * 1159687807;
                int glyphOffset = 0;
                int pixelOffset = x + y * stride;
                int destSkip = stride - glyphWidth;
                int maskSkip = 0;
                int clipOffset;
                if (y < target.clipTop * 1849744021) {
                    clipOffset = 1849744021 * target.clipTop - y;
                    glyphHeight -= clipOffset;
                    y = 1849744021 * target.clipTop;
                    glyphOffset += clipOffset * glyphWidth;
                    pixelOffset += clipOffset * stride;
                }
                if (y + glyphHeight > target.clipBottom * -248257105) {
                    glyphHeight -= glyphHeight + y - -248257105 * target.clipBottom;
                }
                // As elsewhere, a left clip moves both start indices and widens both row skips by
                // the clipped column count.
                if (x < -1659616015 * target.clipLeft) {
                    clipOffset = target.clipLeft * -1659616015 - x;
                    glyphWidth -= clipOffset;
                    x = target.clipLeft * -1659616015;
                    glyphOffset += clipOffset;
                    pixelOffset += clipOffset;
                    destSkip += clipOffset;
                    maskSkip += clipOffset;
                }
                if (x + glyphWidth > -153155849 * target.clipRight) {
                    clipOffset = x + glyphWidth - target.clipRight * -153155849;
                    glyphWidth -= clipOffset;
                    destSkip += clipOffset;
                    maskSkip += clipOffset;
                }
                if (glyphWidth > 0 && glyphHeight > 0) {
                    // Alpha 0xFF writes directly inside spans; other alphas, zero included, blend.
                    if ((color & ~0xFFFFFF) == -16777216)
                        blitGlyphShadowedOpaque(masks[glyph], target.pixels, color, glyphOffset, pixelOffset, glyphWidth, glyphHeight, destSkip, maskSkip, x, y, widths[glyph], material, maskX, maskY);
                    else
                        blitGlyphShadowedBlend(masks[glyph], target.pixels, color, glyphOffset, pixelOffset, glyphWidth, glyphHeight, destSkip, maskSkip, x, y, widths[glyph], material, maskX, maskY);
                }
            }
        }
    }

    @Override
    void drawGlyphBold(char glyph, int x, int y, int color, boolean flag) {
        // Same offset, clip and alpha dispatch as drawGlyph; nothing is drawn for alpha 0.
        if (target.pixels != null) {
            x += offsetX[glyph];
            y += offsetY[glyph];
            int glyphWidth = widths[glyph];
            int glyphHeight = heights[glyph];
            int stride = target.width * 1159687807;
            int glyphOffset = 0;
            int pixelOffset = y * stride + x;
            int destSkip = stride - glyphWidth;
            int maskSkip = 0;
            int clipOffset;
            if (y < 1849744021 * target.clipTop) {
                clipOffset = 1849744021 * target.clipTop - y;
                glyphHeight -= clipOffset;
                y = 1849744021 * target.clipTop;
                glyphOffset += clipOffset * glyphWidth;
                pixelOffset += stride * clipOffset;
            }
            if (y + glyphHeight > target.clipBottom * -248257105) {
                glyphHeight -= y + glyphHeight - -248257105 * target.clipBottom;
            }
            if (x < target.clipLeft * -1659616015) {
                clipOffset = -1659616015 * target.clipLeft - x;
                glyphWidth -= clipOffset;
                x = target.clipLeft * -1659616015;
                glyphOffset += clipOffset;
                pixelOffset += clipOffset;
                maskSkip += clipOffset;
                destSkip += clipOffset;
            }
            if (x + glyphWidth > target.clipRight * -153155849) {
                clipOffset = x + glyphWidth - -153155849 * target.clipRight;
                glyphWidth -= clipOffset;
                maskSkip += clipOffset;
                destSkip += clipOffset;
            }
            if (glyphWidth > 0 && glyphHeight > 0) {
                if ((color & ~0xFFFFFF) == -16777216)
                    blitGlyphOpaque(masks[glyph], target.pixels, color, glyphOffset, pixelOffset, glyphWidth, glyphHeight, destSkip, maskSkip);
                else if ((color & ~0xFFFFFF) != 0)
                    blitGlyphAlphaBlend(masks[glyph], target.pixels, color, glyphOffset, pixelOffset, glyphWidth, glyphHeight, destSkip, maskSkip);
            }
        }
    }

    /**
     * Rectangular blend used by drawGlyph and drawGlyphShadow for nonzero alphas below 0xFF; the
     * destination keeps 255 - alpha of its own weight.
     */
    void blitGlyphAlphaBlend(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width, int height, int destSkip, int maskSkip) {
        int alpha = color >>> 24;
        int inverseAlpha = 255 - alpha;
        for (int row = -height; row < 0; ++row) {
            for (int column = -width; column < 0; ++column) {
                if (mask[maskOffset++] != 0) {
                    // E.g. alpha 128 on colour 0xFF0000 gives 0xFF * 128 = 0x7F80 in the red
                    // product, whose high byte 0x7F ends up as the new red source.
                    int source = (((color & 0xFF00) * alpha & 0xFF0000) + ((color & 0xFF00FF) * alpha & ~0xFF00FF)) >> 8;
                    int dest = pixels[pixelOffset];
                    pixels[pixelOffset++] = source + ((((dest & 0xFF00FF) * inverseAlpha & ~0xFF00FF)
                            + ((dest & 0xFF00) * inverseAlpha & 0xFF0000)) >> 8);
                } else {
                    ++pixelOffset;
                }
            }
            // Row skips realign both indices after the visible columns, including any columns
            // removed by clipping.
            pixelOffset += destSkip;
            maskOffset += maskSkip;
        }
    }

    /**
     * Rectangular blend with the same arithmetic as blitGlyphAlphaBlend; despite the name it
     * scales the colour by its alpha byte.
     */
    void blitGlyphAlphaOpaque(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width, int height, int destSkip, int maskSkip) {
        int alpha = color >>> 24;
        int inverseAlpha = 255 - alpha;
        for (int row = -height; row < 0; ++row) {
            for (int column = -width; column < 0; ++column) {
                if (mask[maskOffset++] != 0) {
                    int source = (((color & 0xFF00) * alpha & 0xFF0000) + ((color & 0xFF00FF) * alpha & ~0xFF00FF)) >> 8;
                    int dest = pixels[pixelOffset];
                    pixels[pixelOffset++] = source + ((((dest & 0xFF00FF) * inverseAlpha & ~0xFF00FF)
                            + ((dest & 0xFF00) * inverseAlpha & 0xFF0000)) >> 8);
                } else {
                    ++pixelOffset;
                }
            }
            pixelOffset += destSkip;
            maskOffset += maskSkip;
        }
    }

    // CRC-32 of data from offset up to (not including) length; seed is not used
    static int crc32(byte[] data, int offset, int length, int seed) {
        // The register starts at all ones, and each byte xors into its low byte before one table
        // step.
        int crc = -1;
        // Iterates up to length as an end index, so offset at or past length reads nothing.
        for (int i = offset; i < length; i++)
            crc = crc >>> 8 ^ PacketBuffer.crcTable[(crc ^ data[i]) & 0xFF];
        // Final inversion: with an empty range the result is -1 ^ 0xFFFFFFFF = 0.
        crc ^= 0xFFFFFFFF;
        return crc;
    }

    /**
     * Moves an entity linearly between two scaled grid points over the cycles between its move
     * start and move end, then resets its step count and applies the face-speed offset.
     */
    static final void interpolateEntity(PathingEntity entity, int dummy) {
        SequencePlayer sequence = entity.animator;
        // Interpolates only on the final move cycle, when the animator lacks the checked sequence,
        // or when the frame check passes; otherwise only the reset below runs.
        if (entity.moveEndCycle * 326817403 == client.cycle || !sequence.hasSequenceC(580305841) || sequence.isFrameReady(1, (byte) 23)) {
            // Duration is the cycle span of the move and must be nonzero, or the divisions below
            // throw ArithmeticException.
            int duration = entity.moveEndCycle * 326817403 - entity.moveStartCycle * 2119338805;
            int elapsed = client.cycle - entity.moveStartCycle * 2119338805;
            // Each end point adds getSize * 256, shifting both the start and the end by the same
            // amount.
            int startX = -1246483968 * entity.targetX + entity.getSize(1390178159) * 256;
            int startY = entity.targetY * 150009344 + entity.getSize(1390178159) * 256;
            int endX = -1517432320 * entity.targetZ + entity.getSize(1390178159) * 256;
            int endY = entity.targetW * 1356994048 + entity.getSize(1390178159) * 256;
            Position position = entity.getWorldTransform().position;
            // Weighted sum of both ends: duration 10, elapsed 4, startX 1000 and endX 2000 give
            // 6000 + 8000 = 14000, which becomes 1400 after division.
            int weightedX = startX * (duration - elapsed) + elapsed * endX;
            int weightedY = startY * (duration - elapsed) + endY * elapsed;
            // The vertical coordinate is kept from the current world transform; only the two
            // horizontal coordinates change.
            entity.setPosition(new Position(weightedX / duration, (int) position.y, weightedY / duration));
        }
        // Reset on every call, whether or not the position was updated.
        entity.stepCount = 0;
        entity.applyOffset(-92791799 * entity.faceSpeed, false, -1403534215);
    }
}
