/**
 * Software triangle rasteriser that writes packed ARGB pixels and a float depth buffer shared with
 * the SoftwareRenderer given to the constructor. Each triangle method finds its top vertex, clips
 * rows against 0 and clipBound, splits the triangle at its middle row and walks two edges row by
 * row. For each row it calls a span method with that row's start offset from textureOffsets. Span
 * methods clamp columns to 0 and clipMaxX, then fill flat, Gouraud-shaded, palette-indexed or
 * perspective-textured pixels, blending through the alpha field. Texture pixels stay cached
 * between calls under activeTextureId and its two siblings.
 */
public class SpanRenderer {
    /**
     * Render target cast from the constructor argument. Its width, height, pixel array and depth
     * array are read once at construction, and wireframe outlines are drawn through its drawLine.
     */
    SoftwareRenderer textureSet;
    /**
     * When set, each of the five span methods pulls its right end in to clipMaxX and its left end
     * up to 0 before drawing. When clear, span ends are used as given, so callers must keep them
     * inside the row or the writes land in neighbouring rows or outside the arrays.
     */
    boolean clipEnabled;
    boolean hasFog;
    boolean interpolate;
    /**
     * Chooses how drawTexturedSpan turns a texel's top byte into coverage: SCALED multiplies it by
     * the interpolated alpha, THRESHOLD makes it all or nothing against alphaThreshold, and any
     * other mode ignores it in favour of the interpolated alpha alone. It is refreshed only when
     * the first texture's cache key changes.
     */
    AlphaMode alphaMode;
    int[] scratch;
    /**
     * Only element 0 is read in this class, by the row and column getters, which split it by
     * textureStep into a row index and a column.
     */
    int[] spanBuffer = new int[4096];
    float startU;
    float startV;
    float startW;
    float stepU;
    float stepV;
    float stepW;
    /**
     * Exclusive right limit for span ends when clipEnabled is set. The constructor starts it at
     * textureStep, the full row width. fillSpan's left-shift mode also compares maxX against
     * clipMaxX - 1.
     */
    int clipMaxX;
    /**
     * Edge length in texels of the cached first texture; it is both the row stride of
     * texture1Pixels and the factor that turns a 0..1 coordinate into a texel index.
     */
    int texture1Width;
    /**
     * Set to texture1Width - 1. A bitwise AND with it wraps a coordinate into the texture, which
     * visits every texel in order only when the width is a power of two; in clamp mode it is the
     * largest legal coordinate.
     */
    int textureMask;
    /**
     * Its verified flag picks, in the palette, shaded and flat spans, between loops that store
     * depth for passing pixels and loops that only test depth.
     */
    CharValidator charValidator;
    /**
     * Amount added to the running row offset after each row, so it must match the spacing of
     * textureOffsets.
     */
    // Distance between two rows in the pixel buffer
    int textureStep;
    // Size of the second texture
    int pixelOffset;
    /**
     * The target's depth array, indexed exactly like texturePixels. A new pixel passes when its
     * depth is strictly smaller than the stored value, so a second draw at equal depth does not
     * overwrite the first.
     */
    float[] depthBuffer;
    /**
     * Colour that drawSpan and drawTexturedSpan mix in by their interpolated fog value. Both
     * texture triangle methods overwrite it at the start of each call, so it does not carry over
     * between triangles.
     */
    int fogColour;
    /**
     * Low 16 bits of the id whose pixels sit in texture1Pixels, or -1. Setting -1 after a failed
     * fetch forces the next triangle to ask the source again instead of matching the id of a
     * texture that was not there.
     */
    int activeTextureId = -1;
    int[] buffer;
    boolean depthWrite = false;
    /**
     * Exclusive upper limit on rows. A triangle whose top is at or past it draws nothing, and
     * lower corners are clamped to it so the loops stop there.
     */
    // Rows at or below this bound are not drawn
    int clipBound;
    float reciprocal;
    /**
     * Selects the loops that handle four pixels per pass in the palette and shaded spans. Those
     * loops advance the colour once per group of four, so neighbouring pixels share a colour in
     * exchange for fewer lookups.
     */
    boolean unrolled = true;
    /**
     * In THRESHOLD mode a texel is drawn only when its alpha byte is strictly greater than this
     * value; only the low byte of the source's threshold is kept.
     */
    int alphaThreshold;
    // Size of the third texture, minus one
    int clipBottom;
    /**
     * Cache key for the second texture, handled like activeTextureId. When it changes, the new
     * width goes to pixelOffset and its mask to baseColor.
     */
    int activeTexture2Id = -1;
    int[] palette;
    float offset;
    // Size of the second texture, minus one
    int baseColor;
    boolean enabled;
    /**
     * Cache key for the third texture. When it changes, the new width goes to texture3Width and
     * its mask to clipBottom.
     */
    int activeTexture3Id = -1;
    int[] lookup;
    /**
     * Edge length of the cached third texture; drawSpan uses it as the row stride and coordinate
     * scale for texture3Pixels.
     */
    int texture3Width;
    /**
     * Zero means opaque writes. Any other value is the weight of the existing pixel out of 256,
     * and the new colour gets 256 - alpha. It must stay within 1..256 so the packed red and blue
     * products fit in 32 bits. A value of 256 leaves the pixel unchanged.
     */
    // 255 minus the alpha of the first vertex colour
    int alpha;
    float bias;
    /**
     * The target's pixel array, shared rather than copied. Each triangle method passes it as the
     * destination of its spans, so drawing writes straight into the render target.
     */
    int[] texturePixels;
    /**
     * Start offset of each scan row, indexed by the integer x of that row.
     */
    // Offset of each screen row in the pixel buffer
    int[] textureOffsets;
    /**
     * When set, the flat, shaded and palette triangle methods draw three outline lines through
     * textureSet and return without filling.
     */
    boolean wireframe = false;
    /**
     * Read only by drawShadedSpan: with a non-zero alpha it switches from weighted blending to a
     * saturating per-channel add.
     */
    boolean additive;
    /**
     * Read by drawShadedSpan: true takes the path that writes colours with no depth test and no
     * depth store; false takes the depth-tested path.
     */
    boolean shaded;
    /**
     * Supplies pixels, size, alpha mode, translucency flag, alpha threshold and average colour for
     * a texture id. A null pixel array sends the textured triangles to their flat-shaded fallback.
     */
    TextureSource textureSource;
    /**
     * Copied from the source's isTranslucent result. When true, drawTexturedSpan wraps coordinates
     * with textureMask; otherwise it clamps them to 0..textureMask.
     */
    boolean wrapTexture;
    boolean blendEnabled = false;
    public RenderState renderState;
    boolean shadingEnabled = false;
    float depthOffset = 0.0F;
    float depthScale = 1.0F;
    /**
     * Pixel arrays and scale factors of the three textures that drawSpan mixes. The arrays change
     * only when the matching cache key changes, while the scales are rewritten on every
     * multi-texture triangle.
     */
    int[] texture1Pixels = null;
    float texture1Scale = 0.0F;
    int textureFlags = 0;
    boolean smoothShading = true;
    int[] texture2Pixels = null;
    float texture2Scale = 0.0F;
    int[] texture3Pixels = null;
    float texture3Scale = 0.0F;

/**
 * Column of the linear pixel offset in spanBuffer[0]. Because textureOffsets holds row *
 * textureStep, the remainder after dividing by textureStep is the column: offset 1925 with
 * textureStep 640 gives 5. A textureStep of 0 throws ArithmeticException.
 */
int getRemainder() {
    return this.spanBuffer[0] % this.textureStep;
}

/**
 * Row of the same offset: 1925 / 640 gives 3, so textureOffsets[3] + 5 rebuilds 1925. Java
 * division truncates toward zero, so a negative offset yields a row rounded toward zero, not down.
 */
int getQuotient() {
    return this.spanBuffer[0] / this.textureStep;
}

final void setDepthWriteEnabled(boolean depthWrite) {
    this.depthWrite = depthWrite;
}

/**
 * Fills one horizontal span with colours looked up from the shared colour table,
 * optionally depth-tested and blended with the existing pixels by {@code alpha}.
 */
final void drawTexturedSpan(boolean depthTest, boolean writeAlpha, int[] pixels, int pos, int colour, int count, int start, int end, float shade, float shadeStep, float depth, float depthStep) {
    // Clamping only narrows the span. Shade and depth are advanced from their column-0 values
    // below using the clamped start, so a left end moved from -5 to 0 still begins with the
    // correct values for column 0.
    if (this.clipEnabled) {
        if (end > this.clipMaxX)
            end = this.clipMaxX;
        if (start < 0)
            start = 0;
    }
    // Inverted, empty or fully clipped spans draw nothing. The do-while loops below depend on this
    // test, because they run their body once before checking the count.
    if (start < end) {
        // pos is set one before the first pixel since each write below pre-increments it. Shade
        // and depth arrive as values at column 0 and move start steps: depth 3, depthStep 0.5 and
        // start 10 give 8 at the first pixel.
        pos += start - 1;
        shade += shadeStep * start;
        depth += depthStep * start;
        // verified chooses between two copies of the loops: this branch stores the depth of pixels
        // that pass, the else branch further down only compares against it.
        if (this.charValidator.verified) {
            if (this.unrolled) {
                // four pixels per iteration share one colour lookup
                count = end - start >> 2;
                // shadeStep is quadrupled so one step per group still moves shade by four pixels'
                // worth. depthStep is left alone because each of the four pixels tests its own
                // depth.
                shadeStep *= 4.0F;
                // With alpha 0 the palette colour is written as is. The index is (int)shade masked
                // to its low 16 bits, so any shade, negative or large, yields an index from 0 to
                // 65535.
                if (this.alpha == 0) {
                    // count is 0 for spans shorter than four pixels; the guard skips the grouped
                    // loop and the remainder loop then draws everything.
                    if (count > 0) {
                        do {
                            colour = ColorPaletteUtil.rgbPalette[(int) shade & 0xffff];
                            shade += shadeStep;
                            pos++;
                            if (!depthTest || depth < this.depthBuffer[pos]) {
                                pixels[pos] = colour;
                                if (depthTest)
                                    this.depthBuffer[pos] = depth;
                            }
                            depth += depthStep;
                            pos++;
                            if (!depthTest || depth < this.depthBuffer[pos]) {
                                pixels[pos] = colour;
                                if (depthTest)
                                    this.depthBuffer[pos] = depth;
                            }
                            depth += depthStep;
                            pos++;
                            if (!depthTest || depth < this.depthBuffer[pos]) {
                                pixels[pos] = colour;
                                if (depthTest)
                                    this.depthBuffer[pos] = depth;
                            }
                            depth += depthStep;
                            pos++;
                            if (!depthTest || depth < this.depthBuffer[pos]) {
                                pixels[pos] = colour;
                                if (depthTest)
                                    this.depthBuffer[pos] = depth;
                            }
                            depth += depthStep;
                        } while (--count > 0);
                    }
                    // The subtraction binds before & 3, giving the 0 to 3 pixels left over: a
                    // 10-pixel span has 2 groups above and 2 pixels here. The leftovers share one
                    // lookup taken at the shade reached after the groups.
                    count = end - start & 3;
                    if (count > 0) {
                        colour = ColorPaletteUtil.rgbPalette[(int) shade & 0xffff];
                        do {
                            pos++;
                            if (!depthTest || depth < this.depthBuffer[pos]) {
                                pixels[pos] = colour;
                                if (depthTest)
                                    this.depthBuffer[pos] = depth;
                            }
                            depth += depthStep;
                        } while (--count > 0);
                    }
                } else {
                    // destWeight scales the pixel already in the buffer and srcWeight the palette
                    // colour. They sum to 256, so alpha 64 keeps a quarter of the old pixel and
                    // three quarters of the new one.
                    int destWeight = this.alpha;
                    int srcWeight = 256 - this.alpha;
                    if (count > 0) {
                        do {
                            colour = ColorPaletteUtil.rgbPalette[(int) shade & 0xffff];
                            shade += shadeStep;
                            // The palette colour is scaled once per group. Red and blue are
                            // multiplied together under 0xff00ff because each product is at most
                            // 255 * 256 and fits in the 16 bits between them; green is scaled
                            // alone. For 0xFF8040 and srcWeight 192 this yields 0xBF6030.
                            colour = (((colour & 0xff00ff) * srcWeight >> 8 & 0xff00ff) + ((colour & 0xff00) * srcWeight >> 8 & 0xff00));
                            pos++;
                            if (!depthTest || depth < this.depthBuffer[pos]) {
                                int dest = pixels[pos];
                                // Each channel's two scaled parts add up to at most 255 because
                                // the weights sum to 256, so the sum never carries into the next
                                // channel. With writeAlpha, srcWeight is ORed into the old top
                                // byte; the sign bits copied by dest >> 24 are pushed out by the
                                // shift left by 24.
                                if (writeAlpha)
                                    pixels[pos] = ((srcWeight | dest >> 24) << 24 | colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                                else
                                    pixels[pos] = (colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                                if (depthTest)
                                    this.depthBuffer[pos] = depth;
                            }
                            depth += depthStep;
                            pos++;
                            if (!depthTest || depth < this.depthBuffer[pos]) {
                                int dest = pixels[pos];
                                if (writeAlpha)
                                    pixels[pos] = ((srcWeight | dest >> 24) << 24 | colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                                else
                                    pixels[pos] = (colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                                if (depthTest)
                                    this.depthBuffer[pos] = depth;
                            }
                            depth += depthStep;
                            pos++;
                            if (!depthTest || depth < this.depthBuffer[pos]) {
                                int dest = pixels[pos];
                                if (writeAlpha)
                                    pixels[pos] = ((srcWeight | dest >> 24) << 24 | colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                                else
                                    pixels[pos] = (colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                                if (depthTest)
                                    this.depthBuffer[pos] = depth;
                            }
                            depth += depthStep;
                            pos++;
                            if (!depthTest || depth < this.depthBuffer[pos]) {
                                int dest = pixels[pos];
                                if (writeAlpha)
                                    pixels[pos] = ((srcWeight | dest >> 24) << 24 | colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                                else
                                    pixels[pos] = (colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                                if (depthTest)
                                    this.depthBuffer[pos] = depth;
                            }
                            depth += depthStep;
                        } while (--count > 0);
                    }
                    count = end - start & 3;
                    if (count > 0) {
                        // The leftover pixels reuse one lookup, scaled once before their loop,
                        // exactly as the grouped pixels share theirs.
                        colour = ColorPaletteUtil.rgbPalette[(int) shade & 0xffff];
                        colour = (((colour & 0xff00ff) * srcWeight >> 8 & 0xff00ff) + ((colour & 0xff00) * srcWeight >> 8 & 0xff00));
                        do {
                            pos++;
                            if (!depthTest || depth < this.depthBuffer[pos]) {
                                int dest = pixels[pos];
                                if (writeAlpha)
                                    pixels[pos] = ((srcWeight | dest >> 24) << 24 | colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                                else
                                    pixels[pos] = (colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                                if (depthTest)
                                    this.depthBuffer[pos] = depth;
                            }
                            depth += depthStep;
                        } while (--count > 0);
                    }
                }
            } else {
                // Without unrolling each pixel gets its own lookup and shade step. count is at
                // least 1 here because start < end was checked.
                count = end - start;
                if (this.alpha == 0) {
                    do {
                        pos++;
                        if (!depthTest || depth < this.depthBuffer[pos]) {
                            pixels[pos] = ColorPaletteUtil.rgbPalette[(int) shade & 0xffff];
                            if (depthTest)
                                this.depthBuffer[pos] = depth;
                        }
                        depth += depthStep;
                        shade += shadeStep;
                    } while (--count > 0);
                } else {
                    // The lookup and scaling happen only for pixels that pass the depth test, but
                    // shade and depth advance for every pixel so later pixels keep their own
                    // values.
                    int destWeight = this.alpha;
                    int srcWeight = 256 - this.alpha;
                    do {
                        pos++;
                        if (!depthTest || depth < this.depthBuffer[pos]) {
                            colour = ColorPaletteUtil.rgbPalette[(int) shade & 0xffff];
                            colour = (((colour & 0xff00ff) * srcWeight >> 8 & 0xff00ff) + ((colour & 0xff00) * srcWeight >> 8 & 0xff00));
                            int dest = pixels[pos];
                            if (writeAlpha)
                                pixels[pos] = ((srcWeight | dest >> 24) << 24 | colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                            else
                                pixels[pos] = (colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                            if (depthTest)
                                this.depthBuffer[pos] = depth;
                        }
                        shade += shadeStep;
                        depth += depthStep;
                    } while (--count > 0);
                }
            }
        } else if (this.unrolled) {
            // same as above, but the depth buffer is only tested, never written
            count = end - start >> 2;
            // This test-only copy follows the branch above step for step, with the same four-pixel
            // grouping and quadrupled shade step.
            shadeStep *= 4.0F;
            if (this.alpha == 0) {
                if (count > 0) {
                    do {
                        colour = ColorPaletteUtil.rgbPalette[(int) shade & 0xffff];
                        shade += shadeStep;
                        pos++;
                        // With no depth store, pixels later in the same triangle compare against
                        // the depth that was in the buffer before this call, not against what this
                        // triangle drew.
                        if (!depthTest || depth < this.depthBuffer[pos])
                            pixels[pos] = colour;
                        depth += depthStep;
                        pos++;
                        if (!depthTest || depth < this.depthBuffer[pos])
                            pixels[pos] = colour;
                        depth += depthStep;
                        pos++;
                        if (!depthTest || depth < this.depthBuffer[pos])
                            pixels[pos] = colour;
                        depth += depthStep;
                        pos++;
                        if (!depthTest || depth < this.depthBuffer[pos])
                            pixels[pos] = colour;
                        depth += depthStep;
                    } while (--count > 0);
                }
                count = end - start & 3;
                if (count > 0) {
                    colour = ColorPaletteUtil.rgbPalette[(int) shade & 0xffff];
                    do {
                        pos++;
                        if (!depthTest || depth < this.depthBuffer[pos])
                            pixels[pos] = colour;
                        depth += depthStep;
                    } while (--count > 0);
                }
            } else {
                // Same weights as the storing branch: the old pixel keeps alpha parts of 256 and
                // the palette colour gets the rest.
                int destWeight = this.alpha;
                int srcWeight = 256 - this.alpha;
                if (count > 0) {
                    do {
                        colour = ColorPaletteUtil.rgbPalette[(int) shade & 0xffff];
                        shade += shadeStep;
                        colour = (((colour & 0xff00ff) * srcWeight >> 8 & 0xff00ff) + ((colour & 0xff00) * srcWeight >> 8 & 0xff00));
                        pos++;
                        if (!depthTest || depth < this.depthBuffer[pos]) {
                            int dest = pixels[pos];
                            if (writeAlpha)
                                pixels[pos] = ((srcWeight | dest >> 24) << 24 | colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                            else
                                pixels[pos] = (colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                        }
                        depth += depthStep;
                        pos++;
                        if (!depthTest || depth < this.depthBuffer[pos]) {
                            int dest = pixels[pos];
                            if (writeAlpha)
                                pixels[pos] = ((srcWeight | dest >> 24) << 24 | colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                            else
                                pixels[pos] = (colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                        }
                        depth += depthStep;
                        pos++;
                        if (!depthTest || depth < this.depthBuffer[pos]) {
                            int dest = pixels[pos];
                            if (writeAlpha)
                                pixels[pos] = ((srcWeight | dest >> 24) << 24 | colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                            else
                                pixels[pos] = (colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                        }
                        depth += depthStep;
                        pos++;
                        if (!depthTest || depth < this.depthBuffer[pos]) {
                            int dest = pixels[pos];
                            if (writeAlpha)
                                pixels[pos] = ((srcWeight | dest >> 24) << 24 | colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                            else
                                pixels[pos] = (colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                        }
                        depth += depthStep;
                    } while (--count > 0);
                }
                count = end - start & 3;
                if (count > 0) {
                    colour = ColorPaletteUtil.rgbPalette[(int) shade & 0xffff];
                    colour = (((colour & 0xff00ff) * srcWeight >> 8 & 0xff00ff) + ((colour & 0xff00) * srcWeight >> 8 & 0xff00));
                    do {
                        pos++;
                        if (!depthTest || depth < this.depthBuffer[pos]) {
                            int dest = pixels[pos];
                            if (writeAlpha)
                                pixels[pos] = ((srcWeight | dest >> 24) << 24 | colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                            else
                                pixels[pos] = (colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                        }
                        depth += depthStep;
                    } while (--count > 0);
                }
            }
        } else {
            // Per-pixel test-only loop; the palette lookup happens only when the pixel passes.
            count = end - start;
            if (this.alpha == 0) {
                do {
                    pos++;
                    if (!depthTest || depth < this.depthBuffer[pos])
                        pixels[pos] = ColorPaletteUtil.rgbPalette[(int) shade & 0xffff];
                    depth += depthStep;
                    shade += shadeStep;
                } while (--count > 0);
            } else {
                int destWeight = this.alpha;
                int srcWeight = 256 - this.alpha;
                do {
                    pos++;
                    if (!depthTest || depth < this.depthBuffer[pos]) {
                        colour = ColorPaletteUtil.rgbPalette[(int) shade & 0xffff];
                        colour = (((colour & 0xff00ff) * srcWeight >> 8 & 0xff00ff) + ((colour & 0xff00) * srcWeight >> 8 & 0xff00));
                        int dest = pixels[pos];
                        if (writeAlpha)
                            pixels[pos] = ((srcWeight | dest >> 24) << 24 | colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                        else
                            pixels[pos] = (colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                    }
                    shade += shadeStep;
                    depth += depthStep;
                } while (--count > 0);
            }
        }
    }
}


	/**
	 * Draws a triangle whose colour and interpolated value are blended between
	 * its three vertices. Falls back to a flat triangle when not shaded, and
	 * draws only the outline when wireframe mode is active.
	 */
	final void drawShadedTriangle(boolean shaded, boolean alphaBlend, boolean depthTest, float x0, float x1, float x2, float y0, float y1, float y2, float d0, float d1,
			float d2, int color0, int color1, int color2) {
		// Parameters named x are rows, the scan axis, and those named y are columns within a row:
		// rows index textureOffsets and columns become span ends. The three slopes give column
		// change per row along edges 0-2, 0-1 and 1-2.
		float slope02;
		float slope01;
		float slope12;
		// Unshaded triangles go to drawTriangle with a false first flag, which fillSpan receives
		// as its write flag, so no colour is written and at most the depth buffer changes.
		if (!shaded) {
			this.drawTriangle(false, alphaBlend, depthTest, x0, x1, x2, y0, y1, y2, d0, d1, d2, 0);
		} else if (this.wireframe) {
			// Wireframe mode draws the three edges in color0 forced fully opaque, passing column
			// before row as drawTriangle does; the last argument of each drawLine call is passed
			// through unchanged.
			this.textureSet.drawLine((int) y0, (int) x0, (int) y1, (int) x1, color0 | 0xFF000000, 628373268);
			this.textureSet.drawLine((int) y1, (int) x1, (int) y2, (int) x2, color0 | 0xFF000000, 140811204);
			this.textureSet.drawLine((int) y2, (int) x2, (int) y0, (int) x0, color0 | 0xFF000000, -296388655);
		} else {
			// Deltas from vertex 0 to vertices 1 and 2 for row, column, depth and each colour
			// channel. Channels stay at their bit positions, red as multiples of 0x10000 and green
			// of 0x100, so after interpolation a mask alone repacks them without shifts.
			float dy01 = y1 - y0;
			float dx01 = x1 - x0;
			float dy02 = y2 - y0;
			float dx02 = x2 - x0;
			float dd01 = d1 - d0;
			float dd02 = d2 - d0;
			float dr01 = (color1 & 0xff0000) - (color0 & 0xff0000);
			float dr02 = (color2 & 0xff0000) - (color0 & 0xff0000);
			float dg01 = (color1 & 0xff00) - (color0 & 0xff00);
			float dg02 = (color2 & 0xff00) - (color0 & 0xff00);
			float db01 = (color1 & 0xff) - (color0 & 0xff);
			float db02 = (color2 & 0xff) - (color0 & 0xff);
			// A flat edge, both ends on one row, gets slope 0 instead of a division by zero; such
			// an edge covers no rows, so the 0 never steers a drawn span.
			if (x2 != x1) {
				slope12 = (y2 - y1) / (x2 - x1);
			} else {
				slope12 = 0.0F;
			}
			if (x1 != x0) {
				slope01 = dy01 / dx01;
			} else {
				slope01 = 0.0F;
			}
			if (x2 != x0) {
				slope02 = dy02 / dx02;
			} else {
				slope02 = 0.0F;
			}
			// det is twice the signed area in (row, column) terms; zero means collinear vertices
			// and nothing is drawn. The 2x2 solve gives per-column steps (ddDx and the colour
			// ones) and per-row steps (ddDy and the rest). With dy01 4, dx01 0, dy02 0, dx02 2,
			// dd01 8 and dd02 6: det 8, ddDx 2, ddDy 3.
			float det = dy01 * dx02 - dy02 * dx01;
			if (det != 0.0F) {
				float ddDx = (dd01 * dx02 - dd02 * dx01) / det;
				float ddDy = (dd02 * dy01 - dd01 * dy02) / det;
				float drDx = (dr01 * dx02 - dr02 * dx01) / det;
				float drDy = (dr02 * dy01 - dr01 * dy02) / det;
				float dgDx = (dg01 * dx02 - dg02 * dx01) / det;
				float dgDy = (dg02 * dy01 - dg01 * dy02) / det;
				float dbDx = (db01 * dx02 - db02 * dx01) / det;
				float dbDy = (db02 * dy01 - db01 * dy02) / det;
				// x is the scan axis: start from the vertex with the smallest x
				if (x0 <= x1 && x0 <= x2) {
					// A top row at or past clipBound leaves nothing to draw; the lower two rows
					// are clamped so the row counts stop at clipBound.
					if (x0 >= this.clipBound) {
						return;
					}
					if (x1 > this.clipBound) {
						x1 = this.clipBound;
					}
					if (x2 > this.clipBound) {
						x2 = this.clipBound;
					}
					// Each value is rebased to column 0 of vertex 0's row plus one column step,
					// because every span adds its rate times its left column. Depth 100, y0 10 and
					// ddDx 2 give 100 - 20 + 2 = 82, so a span starting at column 10 begins at
					// 102.
					d0 = d0 - ddDx * y0 + ddDx;
					float red = (color0 & 0xff0000) - drDx * y0 + drDx;
					float green = (color0 & 0xff00) - dgDx * y0 + dgDx;
					float blue = (color0 & 0xff) - dbDx * y0 + dbDx;
					// x1 < x2 means vertex 1 is the middle row and vertex 2 the bottom. y2, copied
					// from vertex 0's column, walks the long edge 0-2; y0 walks edge 0-1 and y1
					// later walks edge 1-2.
					if (x1 < x2) {
						y2 = y0;
						// A top above row 0 is moved down to row 0: each walker advances by its
						// per-row step times the -x0 rows skipped, so x0 -3 with slope01 2 moves
						// y0 right by 6, and depth and colour advance the same way.
						if (x0 < 0.0F) {
							y2 -= slope02 * x0;
							y0 -= slope01 * x0;
							d0 -= ddDy * x0;
							red -= drDy * x0;
							green -= dgDy * x0;
							blue -= dbDy * x0;
							x0 = 0.0F;
						}
						// If the middle vertex is also above row 0, only edge 1-2 is visible
						// there, so its column is advanced along slope12 to row 0.
						if (x1 < 0.0F) {
							y1 -= slope12 * x1;
							x1 = 0.0F;
						}
						// Decides which edge supplies the left end of each span, since
						// drawShadedSpan draws nothing when left >= right. The long edge is on the
						// left when its slope is below slope01, or, with a flat top (x0 == x1),
						// above slope12.
						if (x0 == x1 || !(slope02 < slope01)) {
							if (x0 == x1 && slope02 > slope12) {
								// Adding 0.5 rounds rows to pixel centres. x1 becomes the upper
								// half's row count, x2 the lower half's, and x0 the row's pixel
								// offset. Rows 2, 5 and 9 give x1 = 3 (rows 2 to 4) and x2 = 9 -
								// 5.5 = 3.5, which runs three rows (5 to 7).
								x0 += 0.5F;
								x1 += 0.5F;
								x2 = (int) (x2 + 0.5F) - x1;
								x1 -= x0;
								x0 = this.textureOffsets[(int) x0];
								// Upper half: each pass draws one row between the long edge and
								// edge 0-1, then steps every walker one row and the offset by
								// textureStep. Subtracting 1 before testing >= 0 runs floor(count)
								// passes, so a count under 1 draws nothing.
								while ((x1 -= 1.0F) >= 0.0F) {
									drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x0, 0, 0, (int) y2, (int) y0, d0, ddDx, red, drDx, green, dgDx, blue, dbDx);
									y2 += slope02;
									y0 += slope01;
									d0 += ddDy;
									red += drDy;
									green += dgDy;
									blue += dbDy;
									x0 += this.textureStep;
								}
								// Lower half: y2 carries on down the long edge while y1 on edge
								// 1-2 replaces y0; depth, colours and the offset continue from
								// where the upper half stopped.
								while ((x2 -= 1.0F) >= 0.0F) {
									drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x0, 0, 0, (int) y2, (int) y1, d0, ddDx, red, drDx, green, dgDx, blue, dbDx);
									y2 += slope02;
									y1 += slope12;
									d0 += ddDy;
									red += drDy;
									green += dgDy;
									blue += dbDy;
									x0 += this.textureStep;
								}
							} else {
								// Long edge on the right: same row counts and steps, with the two
								// span ends passed in the opposite order.
								x0 += 0.5F;
								x1 += 0.5F;
								x2 = (int) (x2 + 0.5F) - x1;
								x1 -= x0;
								x0 = this.textureOffsets[(int) x0];
								while ((x1 -= 1.0F) >= 0.0F) {
									drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x0, 0, 0, (int) y0, (int) y2, d0, ddDx, red, drDx, green, dgDx, blue, dbDx);
									y2 += slope02;
									y0 += slope01;
									d0 += ddDy;
									red += drDy;
									green += dgDy;
									blue += dbDy;
									x0 += this.textureStep;
								}
								while ((x2 -= 1.0F) >= 0.0F) {
									drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x0, 0, 0, (int) y1, (int) y2, d0, ddDx, red, drDx, green, dgDx, blue, dbDx);
									y2 += slope02;
									y1 += slope12;
									d0 += ddDy;
									red += drDy;
									green += dgDy;
									blue += dbDy;
									x0 += this.textureStep;
								}
							}
						} else {
							// Long edge on the left because its slope is below slope01 and the top
							// is not flat.
							x0 += 0.5F;
							x1 += 0.5F;
							x2 = (int) (x2 + 0.5F) - x1;
							x1 -= x0;
							x0 = this.textureOffsets[(int) x0];
							while ((x1 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x0, 0, 0, (int) y2, (int) y0, d0, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y2 += slope02;
								y0 += slope01;
								d0 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x0 += this.textureStep;
							}
							while ((x2 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x0, 0, 0, (int) y2, (int) y1, d0, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y2 += slope02;
								y1 += slope12;
								d0 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x0 += this.textureStep;
							}
						}
					} else {
						// Vertex 2 is the middle row and vertex 1 the bottom. y0 walks the long
						// edge 0-1; y1, copied from vertex 0's column, walks edge 0-2 and y2 later
						// walks edge 2-1.
						y1 = y0;
						if (x0 < 0.0F) {
							y1 -= slope02 * x0;
							y0 -= slope01 * x0;
							d0 -= ddDy * x0;
							red -= drDy * x0;
							green -= dgDy * x0;
							blue -= dbDy * x0;
							x0 = 0.0F;
						}
						// A middle vertex above row 0 has its column advanced along edge 2-1 to
						// row 0.
						if (x2 < 0.0F) {
							y2 -= slope12 * x2;
							x2 = 0.0F;
						}
						// Same left/right choice with vertex 2 in the middle; with a flat top the
						// long edge is compared with edge 2-1 instead.
						if (x0 == x2 || !(slope02 < slope01)) {
							if (x0 == x2 && slope12 > slope01) {
								// Upper half spans x2 rows and lower half x1 rows after the same
								// half-pixel rounding as the other branch.
								x0 += 0.5F;
								x2 += 0.5F;
								x1 = (int) (x1 + 0.5F) - x2;
								x2 -= x0;
								x0 = this.textureOffsets[(int) x0];
								while ((x2 -= 1.0F) >= 0.0F) {
									drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x0, 0, 0, (int) y1, (int) y0, d0, ddDx, red, drDx, green, dgDx, blue, dbDx);
									y1 += slope02;
									y0 += slope01;
									d0 += ddDy;
									red += drDy;
									green += dgDy;
									blue += dbDy;
									x0 += this.textureStep;
								}
								while ((x1 -= 1.0F) >= 0.0F) {
									drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x0, 0, 0, (int) y2, (int) y0, d0, ddDx, red, drDx, green, dgDx, blue, dbDx);
									y2 += slope12;
									y0 += slope01;
									d0 += ddDy;
									red += drDy;
									green += dgDy;
									blue += dbDy;
									x0 += this.textureStep;
								}
							} else {
								x0 += 0.5F;
								x2 += 0.5F;
								x1 = (int) (x1 + 0.5F) - x2;
								x2 -= x0;
								x0 = this.textureOffsets[(int) x0];
								while ((x2 -= 1.0F) >= 0.0F) {
									drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x0, 0, 0, (int) y0, (int) y1, d0, ddDx, red, drDx, green, dgDx, blue, dbDx);
									y1 += slope02;
									y0 += slope01;
									d0 += ddDy;
									red += drDy;
									green += dgDy;
									blue += dbDy;
									x0 += this.textureStep;
								}
								while ((x1 -= 1.0F) >= 0.0F) {
									drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x0, 0, 0, (int) y0, (int) y2, d0, ddDx, red, drDx, green, dgDx, blue, dbDx);
									y2 += slope12;
									y0 += slope01;
									d0 += ddDy;
									red += drDy;
									green += dgDy;
									blue += dbDy;
									x0 += this.textureStep;
								}
							}
						} else {
							x0 += 0.5F;
							x2 += 0.5F;
							x1 = (int) (x1 + 0.5F) - x2;
							x2 -= x0;
							x0 = this.textureOffsets[(int) x0];
							while ((x2 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x0, 0, 0, (int) y1, (int) y0, d0, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y1 += slope02;
								y0 += slope01;
								d0 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x0 += this.textureStep;
							}
							while ((x1 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x0, 0, 0, (int) y2, (int) y0, d0, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y2 += slope12;
								y0 += slope01;
								d0 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x0 += this.textureStep;
							}
						}
					}
				} else if (x1 <= x2) {
					if (x1 >= this.clipBound) {
						return;
					}
					if (x2 > this.clipBound) {
						x2 = this.clipBound;
					}
					if (x0 > this.clipBound) {
						x0 = this.clipBound;
					}
					// Rebased from vertex 1's column to column 0 plus one step, as for vertex 0
					// above.
					d1 = d1 - ddDx * y1 + ddDx;
					float red = (color1 & 0xff0000) - drDx * y1 + drDx;
					float green = (color1 & 0xff00) - dgDx * y1 + dgDx;
					float blue = (color1 & 0xff) - dbDx * y1 + dbDx;
					// Vertex 2 is the middle row and vertex 0 the bottom. y0, copied from vertex
					// 1's column, walks the long edge 1-0; y1 walks edge 1-2 and y2 then edge 2-0.
					if (x2 < x0) {
						y0 = y1;
						if (x1 < 0.0F) {
							y0 -= slope01 * x1;
							y1 -= slope12 * x1;
							d1 -= ddDy * x1;
							red -= drDy * x1;
							green -= dgDy * x1;
							blue -= dbDy * x1;
							x1 = 0.0F;
						}
						// Middle vertex 2 above row 0: its column moves along edge 2-0 to row 0.
						if (x2 < 0.0F) {
							y2 -= slope02 * x2;
							x2 = 0.0F;
						}
						// Long edge on the left when slope01 is below slope12, or with a flat top
						// when slope01 is above slope02.
						if (x1 == x2 || !(slope01 < slope12)) {
							if (x1 == x2 && slope01 > slope02) {
								x1 += 0.5F;
								x2 += 0.5F;
								x0 = (int) (x0 + 0.5F) - x2;
								x2 -= x1;
								x1 = this.textureOffsets[(int) x1];
								while ((x2 -= 1.0F) >= 0.0F) {
									drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x1, 0, 0, (int) y0, (int) y1, d1, ddDx, red, drDx, green, dgDx, blue, dbDx);
									y0 += slope01;
									y1 += slope12;
									d1 += ddDy;
									red += drDy;
									green += dgDy;
									blue += dbDy;
									x1 += this.textureStep;
								}
								while ((x0 -= 1.0F) >= 0.0F) {
									drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x1, 0, 0, (int) y0, (int) y2, d1, ddDx, red, drDx, green, dgDx, blue, dbDx);
									y0 += slope01;
									y2 += slope02;
									d1 += ddDy;
									red += drDy;
									green += dgDy;
									blue += dbDy;
									x1 += this.textureStep;
								}
							} else {
								x1 += 0.5F;
								x2 += 0.5F;
								x0 = (int) (x0 + 0.5F) - x2;
								x2 -= x1;
								x1 = this.textureOffsets[(int) x1];
								while ((x2 -= 1.0F) >= 0.0F) {
									drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x1, 0, 0, (int) y1, (int) y0, d1, ddDx, red, drDx, green, dgDx, blue, dbDx);
									y0 += slope01;
									y1 += slope12;
									d1 += ddDy;
									red += drDy;
									green += dgDy;
									blue += dbDy;
									x1 += this.textureStep;
								}
								while ((x0 -= 1.0F) >= 0.0F) {
									drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x1, 0, 0, (int) y2, (int) y0, d1, ddDx, red, drDx, green, dgDx, blue, dbDx);
									y0 += slope01;
									y2 += slope02;
									d1 += ddDy;
									red += drDy;
									green += dgDy;
									blue += dbDy;
									x1 += this.textureStep;
								}
							}
						} else {
							x1 += 0.5F;
							x2 += 0.5F;
							x0 = (int) (x0 + 0.5F) - x2;
							x2 -= x1;
							x1 = this.textureOffsets[(int) x1];
							while ((x2 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x1, 0, 0, (int) y0, (int) y1, d1, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y0 += slope01;
								y1 += slope12;
								d1 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x1 += this.textureStep;
							}
							while ((x0 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x1, 0, 0, (int) y0, (int) y2, d1, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y0 += slope01;
								y2 += slope02;
								d1 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x1 += this.textureStep;
							}
						}
					} else {
						// Vertex 0 is the middle row and vertex 2 the bottom. y2, copied from
						// vertex 1's column, walks edge 1-0; y1 walks the long edge 1-2 and y0
						// then edge 0-2.
						y2 = y1;
						if (x1 < 0.0F) {
							y2 -= slope01 * x1;
							y1 -= slope12 * x1;
							d1 -= ddDy * x1;
							red -= drDy * x1;
							green -= dgDy * x1;
							blue -= dbDy * x1;
							x1 = 0.0F;
						}
						if (x0 < 0.0F) {
							y0 -= slope02 * x0;
							x0 = 0.0F;
						}
						// Here the side is chosen by comparing slope01 with slope12 alone.
						if (slope01 < slope12) {
							x1 += 0.5F;
							x0 += 0.5F;
							x2 = (int) (x2 + 0.5F) - x0;
							x0 -= x1;
							x1 = this.textureOffsets[(int) x1];
							while ((x0 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x1, 0, 0, (int) y2, (int) y1, d1, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y2 += slope01;
								y1 += slope12;
								d1 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x1 += this.textureStep;
							}
							while ((x2 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x1, 0, 0, (int) y0, (int) y1, d1, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y0 += slope02;
								y1 += slope12;
								d1 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x1 += this.textureStep;
							}
						} else {
							x1 += 0.5F;
							x0 += 0.5F;
							x2 = (int) (x2 + 0.5F) - x0;
							x0 -= x1;
							x1 = this.textureOffsets[(int) x1];
							while ((x0 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x1, 0, 0, (int) y1, (int) y2, d1, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y2 += slope01;
								y1 += slope12;
								d1 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x1 += this.textureStep;
							}
							while ((x2 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x1, 0, 0, (int) y1, (int) y0, d1, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y0 += slope02;
								y1 += slope12;
								d1 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x1 += this.textureStep;
							}
						}
					}
				} else {
					// Vertex 2 is the top row; a start at or past clipBound draws nothing.
					if (x2 >= this.clipBound) {
						return;
					}
					if (x0 > this.clipBound) {
						x0 = this.clipBound;
					}
					if (x1 > this.clipBound) {
						x1 = this.clipBound;
					}
					// Rebased from vertex 2, the remaining top vertex.
					d2 = d2 - ddDx * y2 + ddDx;
					float red = (color2 & 0xff0000) - drDx * y2 + drDx;
					float green = (color2 & 0xff00) - dgDx * y2 + dgDx;
					float blue = (color2 & 0xff) - dbDx * y2 + dbDx;
					// Vertex 0 is the middle row and vertex 1 the bottom. y1, copied from vertex
					// 2's column, walks the long edge 2-1; y2 walks edge 2-0 and y0 then edge 0-1.
					if (x0 < x1) {
						y1 = y2;
						if (x2 < 0.0F) {
							y1 -= slope12 * x2;
							y2 -= slope02 * x2;
							d2 -= ddDy * x2;
							red -= drDy * x2;
							green -= dgDy * x2;
							blue -= dbDy * x2;
							x2 = 0.0F;
						}
						if (x0 < 0.0F) {
							y0 -= slope01 * x0;
							x0 = 0.0F;
						}
						// Side chosen by comparing slope12 with slope02; the same comparison picks
						// the order for the lower half.
						if (slope12 < slope02) {
							x2 += 0.5F;
							x0 += 0.5F;
							x1 = (int) (x1 + 0.5F) - x0;
							x0 -= x2;
							x2 = this.textureOffsets[(int) x2];
							while ((x0 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x2, 0, 0, (int) y1, (int) y2, d2, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y1 += slope12;
								y2 += slope02;
								d2 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x2 += this.textureStep;
							}
							while ((x1 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x2, 0, 0, (int) y1, (int) y0, d2, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y1 += slope12;
								y0 += slope01;
								d2 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x2 += this.textureStep;
							}
						} else {
							x2 += 0.5F;
							x0 += 0.5F;
							x1 = (int) (x1 + 0.5F) - x0;
							x0 -= x2;
							x2 = this.textureOffsets[(int) x2];
							while ((x0 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x2, 0, 0, (int) y2, (int) y1, d2, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y1 += slope12;
								y2 += slope02;
								d2 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x2 += this.textureStep;
							}
							while ((x1 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x2, 0, 0, (int) y0, (int) y1, d2, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y1 += slope12;
								y0 += slope01;
								d2 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x2 += this.textureStep;
							}
						}
					} else {
						// Vertex 1 is the middle row and vertex 0 the bottom. y0, copied from
						// vertex 2's column, walks edge 2-1; y2 walks the long edge 2-0 and y1
						// then edge 1-0.
						y0 = y2;
						if (x2 < 0.0F) {
							y0 -= slope12 * x2;
							y2 -= slope02 * x2;
							d2 -= ddDy * x2;
							red -= drDy * x2;
							green -= dgDy * x2;
							blue -= dbDy * x2;
							x2 = 0.0F;
						}
						if (x1 < 0.0F) {
							y1 -= slope01 * x1;
							x1 = 0.0F;
						}
						// The side again comes from slope12 against slope02, this time with y0 on
						// the short side.
						if (slope12 < slope02) {
							x2 += 0.5F;
							x1 += 0.5F;
							x0 = (int) (x0 + 0.5F) - x1;
							x1 -= x2;
							x2 = this.textureOffsets[(int) x2];
							while ((x1 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x2, 0, 0, (int) y0, (int) y2, d2, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y0 += slope12;
								y2 += slope02;
								d2 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x2 += this.textureStep;
							}
							while ((x0 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x2, 0, 0, (int) y1, (int) y2, d2, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y1 += slope01;
								y2 += slope02;
								d2 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x2 += this.textureStep;
							}
						} else {
							x2 += 0.5F;
							x1 += 0.5F;
							x0 = (int) (x0 + 0.5F) - x1;
							x1 -= x2;
							x2 = this.textureOffsets[(int) x2];
							while ((x1 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x2, 0, 0, (int) y2, (int) y0, d2, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y0 += slope12;
								y2 += slope02;
								d2 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x2 += this.textureStep;
							}
							while ((x0 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x2, 0, 0, (int) y2, (int) y1, d2, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y1 += slope01;
								y2 += slope02;
								d2 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x2 += this.textureStep;
							}
						}
					}
				}
			}
		}
	}

/**
 * Draws Gouraud-shaded horizontal spans into a pixel buffer, with optional
 * alpha or additive blending and per pixel depth testing. Spans are drawn
 * either unrolled four pixels at a time or one pixel at a time.
 */
	// Draws one shaded span from xLeft (inclusive) to xRight (exclusive). The colour
	// channels are interpolated; ooz is the depth value compared with the depth buffer.

	final void drawShadedSpan(
	  boolean depthTest,
	  boolean preserveAlphaChannel,
	  int pixels[],
	  int offset,
	  int xColor1,
	  int skipPixels,
	  int xLeft,
	  int xRight,
	  float ooz,
	  float oozRate,
	  float red,
	  float redRate,
	  float green,
	  float greenRate,
	  float blue,
	  float blueRate)
	{
		// Clamping leaves ooz and the channels untouched because they are advanced from their
		// column-0 values using the clamped xLeft below.
		if (clipEnabled)
		{
			if (xRight > clipMaxX)
				xRight = clipMaxX;
			if (xLeft < 0)
				xLeft = 0;
		}

		int arrayPosition = 0;
		int additiveColor;
		int existingColor;
		int carry;

		// Blending notes:
		// Alpha: the new colour is scaled by (256 - alpha), the old pixel by alpha, and
		// both are added. Red and blue are scaled together, green on its own.
		// Additive: a saturating per channel add; the carry out of each channel is
		// turned into a full 0xff in that channel.

		if (xLeft < xRight)
		{
			// The shaded field, not a parameter, picks the path. xColor1 and skipPixels arrive as
			// scratch values and are overwritten before being read.
			if (shaded)
			{
				// Shaded colour only, no depth buffer.

				arrayPosition = offset + xLeft;
				// Here arrayPosition points at the first pixel and writes post-increment. Channels
				// move xLeft steps from column 0: red 0x100000, redRate 0x10000 and xLeft 3 give
				// 0x130000, which masks to a red byte of 0x13.
				red += (redRate * xLeft);
				green += (greenRate * xLeft);
				blue += (blueRate * xLeft);

				// In the unrolled loops colour advances once per four pixels, so the four share
				// one value.
				if (unrolled)
				{
					// Four pixels share one colour step.
					skipPixels = (xRight - xLeft) >> 2;
					// Rates are quadrupled so one step per group keeps the full gradient across
					// the span.
					redRate *= 4f;
					greenRate *= 4f;
					blueRate *= 4f;

					if (alpha == 0)
					{
						if (skipPixels > 0)
						{
							do
							{
								// (int) of each channel is masked at its own position, dropping
								// the fraction bits below it and any spill above. A channel that
								// overshoots its byte, such as red at 0x1000000, masks to 0.
								xColor1 = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);
								red += redRate;
								green += greenRate;
								blue += blueRate;

								pixels[arrayPosition++] = xColor1;
								pixels[arrayPosition++] = xColor1;
								pixels[arrayPosition++] = xColor1;
								pixels[arrayPosition++] = xColor1;
							}
							while(--skipPixels > 0);
						}

						// The 0 to 3 leftover pixels share the colour reached after the groups.
						skipPixels = (xRight - xLeft) & 3;
						if (skipPixels > 0)
						{
							// Draw the remaining pixels.
							xColor1 = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);

							do
							{
								pixels[arrayPosition++] = xColor1;
							}
							while(--skipPixels > 0);
						}
					}
					else // Alpha is set to something other than zero!
					{
						// sourceAlpha weights the pixel already in the buffer and destinationAlpha
						// the new colour. With alpha 128, an old pixel 0x000080 and a new colour
						// 0x800000 both halve, giving 0x400040.
						if (!additive)
						{
							// Alpha, but not additive.

							int sourceAlpha = alpha;
							// The new colour is scaled once per group, not once per pixel.
							int destinationAlpha = (256 - sourceAlpha);

							if (skipPixels > 0)
							{
								do
								{
									xColor1 = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);
									red += redRate;
									green += greenRate;
									blue += blueRate;

									xColor1 = ((xColor1 & 0xff00ff) * destinationAlpha >> 8 & 0xff00ff) + ((xColor1 & 0xff00) * destinationAlpha >> 8 & 0xff00);

									existingColor = pixels[arrayPosition];
									// Without preserveAlphaChannel the written pixel has a zero
									// top byte, since neither masked term includes it; with it,
									// destinationAlpha is ORed into the old top byte.
									if (preserveAlphaChannel)
										pixels[arrayPosition++] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
									else
										pixels[arrayPosition++] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);

									existingColor = pixels[arrayPosition];
									if (preserveAlphaChannel)
										pixels[arrayPosition++] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
									else
										pixels[arrayPosition++] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);

									existingColor = pixels[arrayPosition];
									if (preserveAlphaChannel)
										pixels[arrayPosition++] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
									else
										pixels[arrayPosition++] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);

									existingColor = pixels[arrayPosition];
									if (preserveAlphaChannel)
										pixels[arrayPosition++] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
									else
										pixels[arrayPosition++] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
								}
								while(--skipPixels > 0);
							}

							skipPixels = (xRight - xLeft) & 3;
							if (skipPixels > 0)
							{
								// Draw the remaining pixels.
								xColor1 = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);
								xColor1 = ((xColor1 & 0xff00ff) * destinationAlpha >> 8 & 0xff00ff) + ((xColor1 & 0xff00) * destinationAlpha >> 8 & 0xff00);

								do
								{
									existingColor = pixels[arrayPosition];
									if (preserveAlphaChannel)
										pixels[arrayPosition++] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
									else
										pixels[arrayPosition++] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
								}
								while(--skipPixels > 0);
							}
						}
						else // Alpha and additive.
						{
							// Saturating add. xColor1 leaves out the 0xFF000000 used elsewhere, so
							// the sum adds nothing to the top byte; the final OR sets that byte
							// fully opaque.
							if (skipPixels > 0)
							{
								do
								{
									xColor1 = ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);
									red += redRate;
									green += greenRate;
									blue += blueRate;

									existingColor = pixels[arrayPosition];
									additiveColor = xColor1 + existingColor;
									// Blue example: new 0xC0 plus old 0x80 is 0x140. The 0x100 bit
									// is the carry, additiveColor - carry leaves 0x40, and carry -
									// (carry >>> 8) is 0xFF, so the OR gives 0xFF. Green's carry
									// bit comes from additiveColor minus the red-blue sum, which
									// holds only green and top bits.
									carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
									carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
									// Red and blue overflow together give carry 0x1000100 and
									// carry - (carry >>> 8) of 0xFF00FF, filling both channels at
									// once.
									pixels[arrayPosition++] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);

									existingColor = pixels[arrayPosition];
									additiveColor = xColor1 + existingColor;
									carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
									carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
									pixels[arrayPosition++] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);

									existingColor = pixels[arrayPosition];
									additiveColor = xColor1 + existingColor;
									carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
									carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
									pixels[arrayPosition++] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);

									existingColor = pixels[arrayPosition];
									additiveColor = xColor1 + existingColor;
									carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
									carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
									pixels[arrayPosition++] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);
								}
								while(--skipPixels > 0);
							}

							skipPixels = (xRight - xLeft) & 3;
							if (skipPixels > 0)
							{
								// Draw the remaining pixels.
								xColor1 = ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);

								do
								{
									existingColor = pixels[arrayPosition];
									additiveColor = xColor1 + existingColor;
									carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
									carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
									pixels[arrayPosition++] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);
								}
								while(--skipPixels > 0);
							}
						}
					}
				}
				else // Not unrolled.
				{
					// Per-pixel variant; skipPixels counts every pixel and is at least 1 after the
					// xLeft < xRight test.
					skipPixels = (xRight - xLeft);

					if (alpha == 0)
					{
						do
						{
							pixels[arrayPosition++] = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);

							red += redRate;
							green += greenRate;
							blue += blueRate;
						}
						while(--skipPixels > 0);
					}
					else
					{
						if (!additive)
						{
							int sourceAlpha = alpha;
							int destinationAlpha = (256 - sourceAlpha);

							do
							{
								xColor1 = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);

								red += redRate;
								green += greenRate;
								blue += blueRate;

								xColor1 = ((xColor1 & 0xff00ff) * destinationAlpha >> 8 & 0xff00ff) + ((xColor1 & 0xff00) * destinationAlpha >> 8 & 0xff00);

								existingColor = pixels[arrayPosition];
								if (preserveAlphaChannel)
									pixels[arrayPosition++] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
								else
									pixels[arrayPosition++] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
							}
							while(--skipPixels > 0);
						}
						else
						{
							// The channels advance after the write, so the first pixel uses the
							// colour at xLeft.
							do
							{
								xColor1 = ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);

								existingColor = pixels[arrayPosition];
								additiveColor = xColor1 + existingColor;
								carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
								carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
								pixels[arrayPosition++] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);

								red += redRate;
								green += greenRate;
								blue += blueRate;
							}
							while(--skipPixels > 0);
						}
					}
				}
			}
			else // Depth-tested span.
			{
				// Start one before the first pixel; each pixel steps the position first.
				arrayPosition = offset + (xLeft - 1);

				// Depth starts at its column-0 value and moves xLeft steps, then one oozRate per
				// pixel, while in the unrolled loops colour steps only once per four pixels.
				ooz += (oozRate * xLeft);
				red += (redRate * xLeft);
				green += (greenRate * xLeft);
				blue += (blueRate * xLeft);

				// charValidator.verified splits the depth path: this branch stores depth for
				// pixels that pass, the else branch at the end only compares.
				if (charValidator.verified)
				{
					// Pixels that pass the depth test also write their depth.
					if (unrolled)
					{
						// Same grouping as the undepth-tested path: four pixels per colour step,
						// leftovers handled after.
						skipPixels = (xRight - xLeft) >> 2;
						redRate *= 4f;
						greenRate *= 4f;
						blueRate *= 4f;

						if (alpha == 0)
						{
							if (skipPixels > 0)
							{
								do
								{
									xColor1 = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);
									red += redRate;
									green += greenRate;
									blue += blueRate;

									arrayPosition++;

									// A pixel is drawn when depth testing is off or ooz is
									// strictly below the stored depth; the inner store is skipped
									// when testing is off, so an untested draw leaves the buffer
									// as it was.
									if (!depthTest || (ooz < depthBuffer[arrayPosition]))
									{
										pixels[arrayPosition] = xColor1;
										if (depthTest)
											depthBuffer[arrayPosition] = ooz;
									}

									ooz += oozRate;

									arrayPosition++;

									if (!depthTest || (ooz < depthBuffer[arrayPosition]))
									{
										pixels[arrayPosition] = xColor1;
										if (depthTest)
											depthBuffer[arrayPosition] = ooz;
									}

									ooz += oozRate;

									arrayPosition++;

									if (!depthTest || (ooz < depthBuffer[arrayPosition]))
									{
										pixels[arrayPosition] = xColor1;
										if (depthTest)
											depthBuffer[arrayPosition] = ooz;
									}

									ooz += oozRate;

									arrayPosition++;

									if (!depthTest || (ooz < depthBuffer[arrayPosition]))
									{
										pixels[arrayPosition] = xColor1;
										if (depthTest)
											depthBuffer[arrayPosition] = ooz;
									}

									ooz += oozRate;
								}
								while(--skipPixels > 0);
							}

							// Leftover pixels use one colour but still step depth per pixel.
							skipPixels = (xRight - xLeft) & 3;
							if (skipPixels > 0)
							{
								// Draw the remaining pixels.
								xColor1 = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);

								do
								{
									arrayPosition++;

									if (!depthTest || (ooz < depthBuffer[arrayPosition]))
									{
										pixels[arrayPosition] = xColor1;
										if (depthTest)
											depthBuffer[arrayPosition] = ooz;
									}

									ooz += oozRate;
								}
								while(--skipPixels > 0);
							}
						}
						else // Complicated. The Alpha factor isn't zero(0).
						{
							// Weighted blending as on the depth-free path, but only pixels in
							// front are blended and their depth stored.
							if (!additive)
							{
								// Alpha, but not additive.

								int sourceAlpha = alpha;
								int destinationAlpha = (256 - sourceAlpha);

								if (skipPixels > 0)
								{
									do
									{
										xColor1 = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);
										red += redRate;
										green += greenRate;
										blue += blueRate;

										// The colour is scaled once per group before the four
										// depth tests, so hidden pixels still cost only the test.
										xColor1 = ((xColor1 & 0xff00ff) * destinationAlpha >> 8 & 0xff00ff) + ((xColor1 & 0xff00) * destinationAlpha >> 8 & 0xff00);

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											if (preserveAlphaChannel)
												pixels[arrayPosition] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
											else
												pixels[arrayPosition] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);

											if (depthTest)
												depthBuffer[arrayPosition] = ooz;
										}

										ooz += oozRate;

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											if (preserveAlphaChannel)
												pixels[arrayPosition] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
											else
												pixels[arrayPosition] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);

											if (depthTest)
												depthBuffer[arrayPosition] = ooz;
										}

										ooz += oozRate;

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											if (preserveAlphaChannel)
												pixels[arrayPosition] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
											else
												pixels[arrayPosition] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);

											if (depthTest)
												depthBuffer[arrayPosition] = ooz;
										}

										ooz += oozRate;

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											if (preserveAlphaChannel)
												pixels[arrayPosition] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
											else
												pixels[arrayPosition] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);

											if (depthTest)
												depthBuffer[arrayPosition] = ooz;
										}

										ooz += oozRate;
									}
									while(--skipPixels > 0);
								}

								skipPixels = (xRight - xLeft) & 3;
								if (skipPixels > 0)
								{
									// Draw the remaining pixels.
									xColor1 = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);
									xColor1 = ((xColor1 & 0xff00ff) * destinationAlpha >> 8 & 0xff00ff) + ((xColor1 & 0xff00) * destinationAlpha >> 8 & 0xff00);

									do
									{
										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											if (preserveAlphaChannel)
												pixels[arrayPosition] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
											else
												pixels[arrayPosition] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);

											if (depthTest)
												depthBuffer[arrayPosition] = ooz;
										}

										ooz += oozRate;
									}
									while(--skipPixels > 0);
								}
							}
							else // Alpha and additive.
							{
								if (skipPixels > 0)
								{
									do
									{
										xColor1 = ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);
										red += redRate;
										green += greenRate;
										blue += blueRate;

										arrayPosition++;

										// Additive pixels store depth too, so later geometry
										// behind them is rejected even though these pixels only
										// brightened what was there.
										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											additiveColor = xColor1 + existingColor;
											carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
											carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
											pixels[arrayPosition] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);

											if (depthTest)
												depthBuffer[arrayPosition] = ooz;
										}

										ooz += oozRate;

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											additiveColor = xColor1 + existingColor;
											carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
											carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
											pixels[arrayPosition] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);

											if (depthTest)
												depthBuffer[arrayPosition] = ooz;
										}

										ooz += oozRate;

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											additiveColor = xColor1 + existingColor;
											carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
											carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
											pixels[arrayPosition] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);

											if (depthTest)
												depthBuffer[arrayPosition] = ooz;
										}

										ooz += oozRate;

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											additiveColor = xColor1 + existingColor;
											carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
											carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
											pixels[arrayPosition] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);

											if (depthTest)
												depthBuffer[arrayPosition] = ooz;
										}

										ooz += oozRate;
									}
									while(--skipPixels > 0);
								}

								skipPixels = (xRight - xLeft) & 3;
								if (skipPixels > 0)
								{
									// Draw the remaining pixels.
									xColor1 = ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);

									do
									{
										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											additiveColor = xColor1 + existingColor;
											carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
											carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
											pixels[arrayPosition] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);

											if (depthTest)
												depthBuffer[arrayPosition] = ooz;
										}

										ooz += oozRate;
									}
									while(--skipPixels > 0);
								}
							}
						}
					}
					else // Not unrolled.
					{
						// Per-pixel depth loop: colour is built only for pixels that pass, but ooz
						// and the channels advance for every pixel.
						skipPixels = (xRight - xLeft);

						if (alpha == 0)
						{
							do
							{
								arrayPosition++;

								if (!depthTest || (ooz < depthBuffer[arrayPosition]))
								{
									pixels[arrayPosition] = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);

									if (depthTest)
										depthBuffer[arrayPosition] = ooz;
								}

								ooz += oozRate;

								red += redRate;
								green += greenRate;
								blue += blueRate;
							}
							while(--skipPixels > 0);
						}
						else // Complicated. The Alpha factor isn't zero(0).
						{
							if (!additive)
							{
								// Alpha, but not additive.

								int sourceAlpha = alpha;
								int destinationAlpha = (256 - alpha);

								do
								{
									arrayPosition++;

									// The blend and depth store happen only inside the passing
									// branch; a hidden pixel keeps both its colour and depth.
									if (!depthTest || (ooz < depthBuffer[arrayPosition]))
									{
										xColor1 = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);
										xColor1 = ((xColor1 & 0xff00ff) * destinationAlpha >> 8 & 0xff00ff) + ((xColor1 & 0xff00) * destinationAlpha >> 8 & 0xff00);

										existingColor = pixels[arrayPosition];
										if (preserveAlphaChannel)
											pixels[arrayPosition] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
										else
											pixels[arrayPosition] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);

										if (depthTest)
											depthBuffer[arrayPosition] = ooz;
									}

									ooz += oozRate;

									red += redRate;
									green += greenRate;
									blue += blueRate;
								}
								while(--skipPixels > 0);
							}
							else
							{
								do
								{
									arrayPosition++;

									if (!depthTest || (ooz < depthBuffer[arrayPosition]))
									{
										xColor1 = ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);

										existingColor = pixels[arrayPosition];
										additiveColor = xColor1 + existingColor;
										carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
										carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
										pixels[arrayPosition] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);

										if (depthTest)
											depthBuffer[arrayPosition] = ooz;
									}

									ooz += oozRate;

									red += redRate;
									green += greenRate;
									blue += blueRate;
								}
								while(--skipPixels > 0);
							}
						}
					}
				}
				else // Depth is tested but not written.
				{
					// Test-only path: the same arithmetic as above with no depthBuffer store.
					if (unrolled)
					{
						skipPixels = (xRight - xLeft) >> 2;
						redRate *= 4f;
						greenRate *= 4f;
						blueRate *= 4f;

						if (alpha == 0)
						{
							if (skipPixels > 0)
							{
								do
								{
									xColor1 = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);
									red += redRate;
									green += greenRate;
									blue += blueRate;

									arrayPosition++;

									// Hidden pixels are skipped, but ooz still advances so the
									// next pixel compares at its own depth.
									if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										pixels[arrayPosition] = xColor1;

									ooz += oozRate;

									arrayPosition++;

									if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										pixels[arrayPosition] = xColor1;

									ooz += oozRate;

									arrayPosition++;

									if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										pixels[arrayPosition] = xColor1;

									ooz += oozRate;

									arrayPosition++;

									if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										pixels[arrayPosition] = xColor1;

									ooz += oozRate;
								}
								while(--skipPixels > 0);
							}

							skipPixels = (xRight - xLeft) & 3;
							if (skipPixels > 0)
							{
								// Draw the remaining pixels.
								xColor1 = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);

								do
								{
									arrayPosition++;

									if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										pixels[arrayPosition] = xColor1;

									ooz += oozRate;
								}
								while(--skipPixels > 0);
							}
						}
						else // Complicated. The Alpha factor isn't zero(0).
						{
							// Weighted blending without depth stores; the weights match the
							// storing branch.
							if (!additive)
							{
								// Alpha, but not additive.

								int sourceAlpha = alpha;
								int destinationAlpha = (256 - sourceAlpha);

								if (skipPixels > 0)
								{
									do
									{
										xColor1 = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);
										red += redRate;
										green += greenRate;
										blue += blueRate;

										xColor1 = ((xColor1 & 0xff00ff) * destinationAlpha >> 8 & 0xff00ff) + ((xColor1 & 0xff00) * destinationAlpha >> 8 & 0xff00);

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											if (preserveAlphaChannel)
												pixels[arrayPosition] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
											else
												pixels[arrayPosition] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
										}

										ooz += oozRate;

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											if (preserveAlphaChannel)
												pixels[arrayPosition] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
											else
												pixels[arrayPosition] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
										}

										ooz += oozRate;

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											if (preserveAlphaChannel)
												pixels[arrayPosition] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
											else
												pixels[arrayPosition] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
										}

										ooz += oozRate;

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											if (preserveAlphaChannel)
												pixels[arrayPosition] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
											else
												pixels[arrayPosition] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
										}

										ooz += oozRate;
									}
									while(--skipPixels > 0);
								}

								skipPixels = (xRight - xLeft) & 3;
								if (skipPixels > 0)
								{
									// Draw the remaining pixels.
									xColor1 = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);
									xColor1 = ((xColor1 & 0xff00ff) * destinationAlpha >> 8 & 0xff00ff) + ((xColor1 & 0xff00) * destinationAlpha >> 8 & 0xff00);

									do
									{
										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											if (preserveAlphaChannel)
												pixels[arrayPosition] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
											else
												pixels[arrayPosition] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
										}

										ooz += oozRate;
									}
									while(--skipPixels > 0);
								}
							}
							else // Alpha and additive.
							{
								// Saturating add for pixels that pass the test, with no depth
								// store.
								if (skipPixels > 0)
								{
									do
									{
										xColor1 = ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);
										red += redRate;
										green += greenRate;
										blue += blueRate;

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											additiveColor = xColor1 + existingColor;
											carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
											carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
											pixels[arrayPosition] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);
										}

										ooz += oozRate;

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											additiveColor = xColor1 + existingColor;
											carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
											carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
											pixels[arrayPosition] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);
										}

										ooz += oozRate;

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											additiveColor = xColor1 + existingColor;
											carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
											carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
											pixels[arrayPosition] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);
										}

										ooz += oozRate;

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											additiveColor = xColor1 + existingColor;
											carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
											carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
											pixels[arrayPosition] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);
										}

										ooz += oozRate;
									}
									while(--skipPixels > 0);
								}

								skipPixels = (xRight - xLeft) & 3;
								if (skipPixels > 0)
								{
									// Draw the remaining pixels.
									xColor1 = ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);

									do
									{
										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											additiveColor = xColor1 + existingColor;
											carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
											carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
											pixels[arrayPosition] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);
										}

										ooz += oozRate;
									}
									while(--skipPixels > 0);
								}
							}
						}
					}
					else // Not unrolled.
					{
						// Per-pixel test-only variant, one colour computation per passing pixel.
						skipPixels = (xRight - xLeft);

						if (alpha == 0)
						{
							do
							{
								arrayPosition++;

								if (!depthTest || (ooz < depthBuffer[arrayPosition]))
									pixels[arrayPosition] = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);

								ooz += oozRate;

								red += redRate;
								green += greenRate;
								blue += blueRate;
							}
							while(--skipPixels > 0);
						}
						else // Complicated. The Alpha factor isn't zero(0).
						{
							if (!additive)
							{
								// Alpha, but not additive.

								int sourceAlpha = alpha;
								int destinationAlpha = (256 - alpha);

								do
								{
									arrayPosition++;

									if (!depthTest || (ooz < depthBuffer[arrayPosition]))
									{
										xColor1 = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);
										xColor1 = ((xColor1 & 0xff00ff) * destinationAlpha >> 8 & 0xff00ff) + ((xColor1 & 0xff00) * destinationAlpha >> 8 & 0xff00);

										existingColor = pixels[arrayPosition];
										if (preserveAlphaChannel)
											pixels[arrayPosition] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
										else
											pixels[arrayPosition] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
									}

									ooz += oozRate;

									red += redRate;
									green += greenRate;
									blue += blueRate;
								}
								while(--skipPixels > 0);
							}
							else
							{
								do
								{
									arrayPosition++;

									// Additive per-pixel test-only loop; channels and depth
									// advance after each pixel whether or not it was drawn.
									if (!depthTest || (ooz < depthBuffer[arrayPosition]))
									{
										xColor1 = ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);

										existingColor = pixels[arrayPosition];
										additiveColor = xColor1 + existingColor;
										carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
										carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
										pixels[arrayPosition] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);
									}

									ooz += oozRate;

									red += redRate;
									green += greenRate;
									blue += blueRate;
								}
								while(--skipPixels > 0);
							}
						}
					}
				}
			}
		}
	}

/**
 * Fills triangles one scanline at a time into pixels, passing each span's two x ends, a depth
 * value and the depth step per pixel to fillSpan.
 */
	// Rasterises a triangle, or only its outline when wireframe is set, splitting it at the middle vertex
	final void drawTriangle(boolean shaded, boolean blended, boolean dithered, float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int colour) {
		// In this method y parameters are rows and x parameters columns. Wireframe draws the
		// outline in the given colour, column first, and returns before any gradient work.
		if (this.wireframe) {
			this.textureSet.drawLine((int) x0, (int) y0, (int) x1, (int) y1, colour, 1012416159);
			this.textureSet.drawLine((int) x1, (int) y1, (int) x2, (int) y2, colour, 1983339024);
			this.textureSet.drawLine((int) x2, (int) y2, (int) x0, (int) y0, colour, -426927872);
			return;
		}
		// Deltas from vertex 0: dxy01 and dy01 hold column differences to vertices 1 and 2, dx21
		// and dy21 row differences, dzxy01 and dzxy02 depth differences.
		float dxy01 = x1 - x0;
		float dx21 = y1 - y0;
		float dy01 = x2 - x0;
		float dy21 = y2 - y0;
		float dzxy01 = z1 - z0;
		float dzxy02 = z2 - z0;
		// Horizontal step per scanline along each edge
		float edgeSlope01 = 0.0F;
		// A flat edge, both ends on one row, gets 0 rather than a division by zero; such an edge
		// covers no rows. edgeSlope20 is the slope of edge 0-2 read from vertex 2.
		if (y1 != y0)
			edgeSlope01 = (x1 - x0) / (y1 - y0);
		float edgeSlope12 = 0.0F;
		if (y2 != y1)
			edgeSlope12 = (x2 - x1) / (y2 - y1);
		float edgeSlope20 = 0.0F;
		if (y2 != y0)
			edgeSlope20 = (x0 - x2) / (y0 - y2);
		// area is twice the signed area; zero means the three points are collinear, nothing is
		// drawn, and the divisions below are never reached with a zero divisor.
		float area = dxy01 * dy21 - dy01 * dx21;
		if (area == 0.0F)
			return;
		// Depth per column and per row from the same 2x2 solve as drawShadedTriangle. Vertices at
		// (row, column, z) = (0, 0, 0), (0, 4, 8) and (2, 0, 6) give area 8, depthSlopeX 2 and
		// depthSlopeY 3.
		float depthSlopeX = (dzxy01 * dy21 - dzxy02 * dx21) / area;
		float depthSlopeY = (dzxy02 * dxy01 - dzxy01 * dy01) / area;
		// Vertex 0 is the top row, winning ties; the two later branches handle vertex 1 or 2 on
		// top with their roles rotated.
		if (y0 <= y1 && y0 <= y2) {
			if (y0 >= (float) this.clipBound)
				return;
			if (y1 > (float) this.clipBound)
				y1 = (float) this.clipBound;
			if (y2 > (float) this.clipBound)
				y2 = (float) this.clipBound;
			// z0 becomes the depth at column 0 of vertex 0's row plus one column step, matching
			// fillSpan, which adds zStep times its left column.
			z0 = z0 - depthSlopeX * x0 + depthSlopeX;
			// y1 < y2: vertex 1 is the middle row. x2, copied from vertex 0's column, walks the
			// long edge 0-2; x0 walks edge 0-1 and x1 later walks edge 1-2.
			if (y1 < y2) {
				x2 = x0;
				// A top above row 0 is moved to row 0, each walker and the depth advancing by its
				// slope times the -y0 rows skipped.
				if (y0 < 0.0F) {
					x2 -= edgeSlope20 * y0;
					x0 -= edgeSlope01 * y0;
					z0 -= depthSlopeY * y0;
					y0 = 0.0F;
				}
				if (y1 < 0.0F) {
					x1 -= edgeSlope12 * y1;
					y1 = 0.0F;
				}
				// Span order decides visibility, since fillSpan returns when minX >= maxX. The
				// long edge goes first when its slope is below edge 0-1's, or, with a flat top,
				// above edge 1-2's.
				if (y0 != y1 && edgeSlope20 < edgeSlope01 || y0 == y1 && edgeSlope20 > edgeSlope12) {
					// Rows are rounded to pixel centres. Rows 2, 5 and 9 give an offset for row 2,
					// an upper count of 3 (rows 2 to 4) and a lower count of 9 - 5.5 = 3.5, which
					// the loop runs three times.
					y0 += 0.5F;
					y1 += 0.5F;
					y2 = (int) (y2 + 0.5F) - y1;
					y1 -= y0;
					y0 = (float) this.textureOffsets[(int) y0];
					// The count drops by 1 before the test, so 3 gives three passes and anything
					// under 1 gives none.
					do {
						y1 -= 1.0F;
						if (y1 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.texturePixels, (int) y0, colour, 0, (int) x2, (int) x0, z0, depthSlopeX);
						x2 += edgeSlope20;
						x0 += edgeSlope01;
						z0 += depthSlopeY;
						y0 += this.textureStep;
					} while (true);
					// Lower half: x2 stays on the long edge and x1 on edge 1-2 takes over the
					// other end; z0 and the row offset continue from the upper half.
					do {
						y2 -= 1.0F;
						if (y2 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.texturePixels, (int) y0, colour, 0, (int) x2, (int) x1, z0, depthSlopeX);
						x2 += edgeSlope20;
						x1 += edgeSlope12;
						z0 += depthSlopeY;
						y0 += this.textureStep;
					} while (true);
				} else {
					// Long edge on the right: the same passes with the span ends swapped.
					y0 += 0.5F;
					y1 += 0.5F;
					y2 = (int) (y2 + 0.5F) - y1;
					y1 -= y0;
					y0 = (float) this.textureOffsets[(int) y0];
					do {
						y1 -= 1.0F;
						if (y1 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.texturePixels, (int) y0, colour, 0, (int) x0, (int) x2, z0, depthSlopeX);
						x2 += edgeSlope20;
						x0 += edgeSlope01;
						z0 += depthSlopeY;
						y0 += this.textureStep;
					} while (true);
					do {
						y2 -= 1.0F;
						if (y2 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.texturePixels, (int) y0, colour, 0, (int) x1, (int) x2, z0, depthSlopeX);
						x2 += edgeSlope20;
						x1 += edgeSlope12;
						z0 += depthSlopeY;
						y0 += this.textureStep;
					} while (true);
				}
			} else {
				// y2 <= y1: vertex 2 is the middle row. x1, copied from vertex 0's column, walks
				// edge 0-2; x0 walks the long edge 0-1 and x2 later follows edge 2-1.
				x1 = x0;
				if (y0 < 0.0F) {
					x1 -= edgeSlope20 * y0;
					x0 -= edgeSlope01 * y0;
					z0 -= depthSlopeY * y0;
					y0 = 0.0F;
				}
				if (y2 < 0.0F) {
					x2 -= edgeSlope12 * y2;
					y2 = 0.0F;
				}
				// With a flat top the long edge is compared with edge 2-1 rather than edge 0-2.
				if (y0 != y2 && edgeSlope20 < edgeSlope01 || y0 == y2 && edgeSlope12 > edgeSlope01) {
					y0 += 0.5F;
					y2 += 0.5F;
					y1 = (int) (y1 + 0.5F) - y2;
					y2 -= y0;
					y0 = (float) this.textureOffsets[(int) y0];
					do {
						y2 -= 1.0F;
						if (y2 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.texturePixels, (int) y0, colour, 0, (int) x1, (int) x0, z0, depthSlopeX);
						x1 += edgeSlope20;
						x0 += edgeSlope01;
						z0 += depthSlopeY;
						y0 += this.textureStep;
					} while (true);
					do {
						y1 -= 1.0F;
						if (y1 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.texturePixels, (int) y0, colour, 0, (int) x2, (int) x0, z0, depthSlopeX);
						x2 += edgeSlope12;
						x0 += edgeSlope01;
						z0 += depthSlopeY;
						y0 += this.textureStep;
					} while (true);
				} else {
					y0 += 0.5F;
					y2 += 0.5F;
					y1 = (int) (y1 + 0.5F) - y2;
					y2 -= y0;
					y0 = (float) this.textureOffsets[(int) y0];
					do {
						y2 -= 1.0F;
						if (y2 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.texturePixels, (int) y0, colour, 0, (int) x0, (int) x1, z0, depthSlopeX);
						x1 += edgeSlope20;
						x0 += edgeSlope01;
						z0 += depthSlopeY;
						y0 += this.textureStep;
					} while (true);
					do {
						y1 -= 1.0F;
						if (y1 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.texturePixels, (int) y0, colour, 0, (int) x0, (int) x2, z0, depthSlopeX);
						x2 += edgeSlope12;
						x0 += edgeSlope01;
						z0 += depthSlopeY;
						y0 += this.textureStep;
					} while (true);
				}
			}
		} else if (y1 <= y2) {
			// Vertex 1 is the top row; a start at or past clipBound draws nothing, and the other
			// rows are clamped.
			if (y1 >= (float) this.clipBound)
				return;
			if (y2 > (float) this.clipBound)
				y2 = (float) this.clipBound;
			if (y0 > (float) this.clipBound)
				y0 = (float) this.clipBound;
			// Rebased from vertex 1's column, the new top vertex.
			z1 = z1 - depthSlopeX * x1 + depthSlopeX;
			// y2 < y0: vertex 2 is the middle row. x0, copied from vertex 1's column, walks the
			// long edge 1-0; x1 walks edge 1-2 and x2 then edge 2-0.
			if (y2 < y0) {
				x0 = x1;
				if (y1 < 0.0F) {
					x0 -= edgeSlope01 * y1;
					x1 -= edgeSlope12 * y1;
					z1 -= depthSlopeY * y1;
					y1 = 0.0F;
				}
				if (y2 < 0.0F) {
					x2 -= edgeSlope20 * y2;
					y2 = 0.0F;
				}
				// Long edge on the left when edge 0-1's slope is below edge 1-2's, or with a flat
				// top above edge 2-0's.
				if (y1 != y2 && edgeSlope01 < edgeSlope12 || y1 == y2 && edgeSlope01 > edgeSlope20) {
					y1 += 0.5F;
					y2 += 0.5F;
					y0 = (int) (y0 + 0.5F) - y2;
					y2 -= y1;
					y1 = (float) this.textureOffsets[(int) y1];
					do {
						y2 -= 1.0F;
						if (y2 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.texturePixels, (int) y1, colour, 0, (int) x0, (int) x1, z1, depthSlopeX);
						x0 += edgeSlope01;
						x1 += edgeSlope12;
						z1 += depthSlopeY;
						y1 += this.textureStep;
					} while (true);
					do {
						y0 -= 1.0F;
						if (y0 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.texturePixels, (int) y1, colour, 0, (int) x0, (int) x2, z1, depthSlopeX);
						x0 += edgeSlope01;
						x2 += edgeSlope20;
						z1 += depthSlopeY;
						y1 += this.textureStep;
					} while (true);
				} else {
					y1 += 0.5F;
					y2 += 0.5F;
					y0 = (int) (y0 + 0.5F) - y2;
					y2 -= y1;
					y1 = (float) this.textureOffsets[(int) y1];
					do {
						y2 -= 1.0F;
						if (y2 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.texturePixels, (int) y1, colour, 0, (int) x1, (int) x0, z1, depthSlopeX);
						x0 += edgeSlope01;
						x1 += edgeSlope12;
						z1 += depthSlopeY;
						y1 += this.textureStep;
					} while (true);
					do {
						y0 -= 1.0F;
						if (y0 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.texturePixels, (int) y1, colour, 0, (int) x2, (int) x0, z1, depthSlopeX);
						x0 += edgeSlope01;
						x2 += edgeSlope20;
						z1 += depthSlopeY;
						y1 += this.textureStep;
					} while (true);
				}
			} else {
				// Vertex 0 is the middle row. x2, copied from vertex 1's column, walks edge 1-0;
				// x1 walks the long edge 1-2 and x0 then edge 0-2.
				x2 = x1;
				if (y1 < 0.0F) {
					x2 -= edgeSlope01 * y1;
					x1 -= edgeSlope12 * y1;
					z1 -= depthSlopeY * y1;
					y1 = 0.0F;
				}
				if (y0 < 0.0F) {
					x0 -= edgeSlope20 * y0;
					y0 = 0.0F;
				}
				// The side is chosen by comparing the two top edges' slopes alone.
				if (edgeSlope01 < edgeSlope12) {
					y1 += 0.5F;
					y0 += 0.5F;
					y2 = (int) (y2 + 0.5F) - y0;
					y0 -= y1;
					y1 = (float) this.textureOffsets[(int) y1];
					do {
						y0 -= 1.0F;
						if (y0 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.texturePixels, (int) y1, colour, 0, (int) x2, (int) x1, z1, depthSlopeX);
						x2 += edgeSlope01;
						x1 += edgeSlope12;
						z1 += depthSlopeY;
						y1 += this.textureStep;
					} while (true);
					do {
						y2 -= 1.0F;
						if (y2 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.texturePixels, (int) y1, colour, 0, (int) x0, (int) x1, z1, depthSlopeX);
						x0 += edgeSlope20;
						x1 += edgeSlope12;
						z1 += depthSlopeY;
						y1 += this.textureStep;
					} while (true);
				} else {
					y1 += 0.5F;
					y0 += 0.5F;
					y2 = (int) (y2 + 0.5F) - y0;
					y0 -= y1;
					y1 = (float) this.textureOffsets[(int) y1];
					do {
						y0 -= 1.0F;
						if (y0 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.texturePixels, (int) y1, colour, 0, (int) x1, (int) x2, z1, depthSlopeX);
						x2 += edgeSlope01;
						x1 += edgeSlope12;
						z1 += depthSlopeY;
						y1 += this.textureStep;
					} while (true);
					do {
						y2 -= 1.0F;
						if (y2 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.texturePixels, (int) y1, colour, 0, (int) x1, (int) x0, z1, depthSlopeX);
						x0 += edgeSlope20;
						x1 += edgeSlope12;
						z1 += depthSlopeY;
						y1 += this.textureStep;
					} while (true);
				}
			}
		} else if (y2 >= (float) this.clipBound) {
			return;
		} else {
			if (y1 > (float) this.clipBound)
				y1 = (float) this.clipBound;
			if (y0 > (float) this.clipBound)
				y0 = (float) this.clipBound;
			// Rebased from vertex 2, the remaining top vertex.
			z2 = z2 - depthSlopeX * x2 + depthSlopeX;
			// y0 < y1: vertex 0 is the middle row. x1, copied from vertex 2's column, walks the
			// long edge 2-1; x2 walks edge 2-0 and x0 then edge 0-1.
			if (y0 < y1) {
				x1 = x2;
				if (y2 < 0.0F) {
					x1 -= edgeSlope12 * y2;
					x2 -= edgeSlope20 * y2;
					z2 -= depthSlopeY * y2;
					y2 = 0.0F;
				}
				if (y0 < 0.0F) {
					x0 -= edgeSlope01 * y0;
					y0 = 0.0F;
				}
				// Side chosen by comparing edge 2-1's slope with edge 2-0's.
				if (edgeSlope12 < edgeSlope20) {
					y2 += 0.5F;
					y0 += 0.5F;
					y1 = (int) (y1 + 0.5F) - y0;
					y0 -= y2;
					y2 = (float) this.textureOffsets[(int) y2];
					do {
						y0 -= 1.0F;
						if (y0 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.texturePixels, (int) y2, colour, 0, (int) x1, (int) x2, z2, depthSlopeX);
						x1 += edgeSlope12;
						x2 += edgeSlope20;
						z2 += depthSlopeY;
						y2 += this.textureStep;
					} while (true);
					do {
						y1 -= 1.0F;
						if (y1 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.texturePixels, (int) y2, colour, 0, (int) x1, (int) x0, z2, depthSlopeX);
						x1 += edgeSlope12;
						x0 += edgeSlope01;
						z2 += depthSlopeY;
						y2 += this.textureStep;
					} while (true);
				} else {
					y2 += 0.5F;
					y0 += 0.5F;
					y1 = (int) (y1 + 0.5F) - y0;
					y0 -= y2;
					y2 = (float) this.textureOffsets[(int) y2];
					do {
						y0 -= 1.0F;
						if (y0 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.texturePixels, (int) y2, colour, 0, (int) x2, (int) x1, z2, depthSlopeX);
						x1 += edgeSlope12;
						x2 += edgeSlope20;
						z2 += depthSlopeY;
						y2 += this.textureStep;
					} while (true);
					do {
						y1 -= 1.0F;
						if (y1 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.texturePixels, (int) y2, colour, 0, (int) x0, (int) x1, z2, depthSlopeX);
						x1 += edgeSlope12;
						x0 += edgeSlope01;
						z2 += depthSlopeY;
						y2 += this.textureStep;
					} while (true);
				}
			} else {
				// Vertex 1 is the middle row. x0, copied from vertex 2's column, walks edge 2-1;
				// x2 walks the long edge 2-0 and x1 then edge 1-0.
				x0 = x2;
				if (y2 < 0.0F) {
					x0 -= edgeSlope12 * y2;
					x2 -= edgeSlope20 * y2;
					z2 -= depthSlopeY * y2;
					y2 = 0.0F;
				}
				if (y1 < 0.0F) {
					x1 -= edgeSlope01 * y1;
					y1 = 0.0F;
				}
				// The same slope comparison picks the span order for both halves.
				if (edgeSlope12 < edgeSlope20) {
					y2 += 0.5F;
					y1 += 0.5F;
					y0 = (int) (y0 + 0.5F) - y1;
					y1 -= y2;
					y2 = (float) this.textureOffsets[(int) y2];
					do {
						y1 -= 1.0F;
						if (y1 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.texturePixels, (int) y2, colour, 0, (int) x0, (int) x2, z2, depthSlopeX);
						x0 += edgeSlope12;
						x2 += edgeSlope20;
						z2 += depthSlopeY;
						y2 += this.textureStep;
					} while (true);
					do {
						y0 -= 1.0F;
						if (y0 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.texturePixels, (int) y2, colour, 0, (int) x1, (int) x2, z2, depthSlopeX);
						x1 += edgeSlope01;
						x2 += edgeSlope20;
						z2 += depthSlopeY;
						y2 += this.textureStep;
					} while (true);
				} else {
					y2 += 0.5F;
					y1 += 0.5F;
					y0 = (int) (y0 + 0.5F) - y1;
					y1 -= y2;
					y2 = (float) this.textureOffsets[(int) y2];
					do {
						y1 -= 1.0F;
						if (y1 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.texturePixels, (int) y2, colour, 0, (int) x2, (int) x0, z2, depthSlopeX);
						x0 += edgeSlope12;
						x2 += edgeSlope20;
						z2 += depthSlopeY;
						y2 += this.textureStep;
					} while (true);
					do {
						y0 -= 1.0F;
						if (y0 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.texturePixels, (int) y2, colour, 0, (int) x2, (int) x1, z2, depthSlopeX);
						x1 += edgeSlope01;
						x2 += edgeSlope20;
						z2 += depthSlopeY;
						y2 += this.textureStep;
					} while (true);
				}
			}
		}
	}


	// Fills one horizontal span, four pixels per loop pass, with optional depth test and alpha blending.
	// An alpha of 254 shifts the span's pixels one step to the left instead of filling it.
	final void fillSpan(boolean write, boolean depthTest, boolean keepAlpha, int[] pixels, int offset, int color, int length, int minX, int maxX, float z, float zStep) {
		// Clamping the left end needs no depth correction because z is advanced from column 0
		// using the clamped minX.
		if (clipEnabled) {
			if (maxX > clipMaxX) {
				maxX = clipMaxX;
			}
			if (minX < 0) {
				minX = 0;
			}
		}
		// Inverted, empty and fully clipped spans return; past here at least one pixel remains.
		if (minX >= maxX) {
			return;
		} else {
			// offset points one before minX since each pixel pre-increments it. length is the
			// number of four-pixel groups; the while (--length >= 0) loops run zero times for 0,
			// so no guard is needed. A 10-pixel span gives 2 groups and 2 leftovers.
			offset += minX - 1;
			length = maxX - minX >> 2;
			z += zStep * minX;
			// With verified, passing pixels store depth even when write is false, so a call with
			// write false lays down depth without colour.
			if (charValidator.verified) {
				// alpha 0 is an opaque fill with color used as given.
				if (alpha == 0) {
					while (--length >= 0) {
						offset++;
						if (!depthTest || z < depthBuffer[offset]) {
							if (write) {
								pixels[offset] = color;
							}
							if (depthTest) {
								depthBuffer[offset] = z;
							}
						}
						z += zStep;
						offset++;
						if (!depthTest || z < depthBuffer[offset]) {
							if (write) {
								pixels[offset] = color;
							}
							if (depthTest) {
								depthBuffer[offset] = z;
							}
						}
						z += zStep;
						offset++;
						if (!depthTest || z < depthBuffer[offset]) {
							if (write) {
								pixels[offset] = color;
							}
							if (depthTest) {
								depthBuffer[offset] = z;
							}
						}
						z += zStep;
						offset++;
						if (!depthTest || z < depthBuffer[offset]) {
							if (write) {
								pixels[offset] = color;
							}
							if (depthTest) {
								depthBuffer[offset] = z;
							}
						}
						z += zStep;
					}
					length = maxX - minX & 3;
					while (--length >= 0) {
						offset++;
						if (!depthTest || z < depthBuffer[offset]) {
							if (write) {
								pixels[offset] = color;
							}
							if (depthTest) {
								depthBuffer[offset] = z;
							}
						}
						z += zStep;
					}
				} else if (alpha != 254) {
					int alpha2 = alpha;
					int alpha3 = 256 - alpha;
					// Red and blue are scaled together under 0xff00ff and green alone, as in the
					// other span methods; each product fits below the next channel.
					color = ((color & 0xff00ff) * alpha3 >> 8 & 0xff00ff) + ((color & 0xff00) * alpha3 >> 8 & 0xff00);
					while (--length >= 0) {
						offset++;
						if (!depthTest || z < depthBuffer[offset]) {
							if (write) {
								int color3 = pixels[offset];
								if (!keepAlpha) {
									pixels[offset] = color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
								} else {
									// keepAlpha ORs alpha3 into the old top byte; without it the
									// top byte ends up 0, since neither masked term includes it.
									pixels[offset] = (color3 >> 24 | alpha3) << 24 | color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
								}
							}
							if (depthTest) {
								depthBuffer[offset] = z;
							}
						}
						z += zStep;
						offset++;
						if (!depthTest || z < depthBuffer[offset]) {
							if (write) {
								int color3 = pixels[offset];
								if (!keepAlpha) {
									pixels[offset] = color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
								} else {
									pixels[offset] = (color3 >> 24 | alpha3) << 24 | color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
								}
							}
							if (depthTest) {
								depthBuffer[offset] = z;
							}
						}
						z += zStep;
						offset++;
						if (!depthTest || z < depthBuffer[offset]) {
							if (write) {
								int color3 = pixels[offset];
								if (!keepAlpha) {
									pixels[offset] = color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
								} else {
									pixels[offset] = (color3 >> 24 | alpha3) << 24 | color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
								}
							}
							if (depthTest) {
								depthBuffer[offset] = z;
							}
						}
						z += zStep;
						offset++;
						if (!depthTest || z < depthBuffer[offset]) {
							if (write) {
								int color3 = pixels[offset];
								if (!keepAlpha) {
									pixels[offset] = color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
								} else {
									pixels[offset] = (color3 >> 24 | alpha3) << 24 | color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
								}
							}
							if (depthTest) {
								depthBuffer[offset] = z;
							}
						}
						z += zStep;
					}
					length = maxX - minX & 3;
					while (--length >= 0) {
						offset++;
						if (!depthTest || z < depthBuffer[offset]) {
							if (write) {
								int color3 = pixels[offset];
								if (!keepAlpha) {
									pixels[offset] = color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
								} else {
									pixels[offset] = (color3 >> 24 | alpha3) << 24 | color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
								}
							}
							if (depthTest) {
								depthBuffer[offset] = z;
							}
						}
						z += zStep;
					}
				} else if (minX != 0 && maxX <= clipMaxX - 1) {
					while (--length >= 0) {
						offset++;
						if ((!depthTest || z < depthBuffer[offset]) && write) {
							pixels[offset - 1] = pixels[offset];
						}
						z += zStep;
						offset++;
						if ((!depthTest || z < depthBuffer[offset]) && write) {
							pixels[offset - 1] = pixels[offset];
						}
						z += zStep;
						offset++;
						if ((!depthTest || z < depthBuffer[offset]) && write) {
							pixels[offset - 1] = pixels[offset];
						}
						z += zStep;
						offset++;
						if ((!depthTest || z < depthBuffer[offset]) && write) {
							pixels[offset - 1] = pixels[offset];
						}
						z += zStep;
					}
					length = maxX - minX & 3;
					while (--length >= 0) {
						offset++;
						if ((!depthTest || z < depthBuffer[offset]) && write) {
							pixels[offset - 1] = pixels[offset];
						}
						z += zStep;
					}
				}
			} else if (write) {
				// Opaque fill, depth tested but not stored.
				if (alpha == 0) {
					while (--length >= 0) {
						offset++;
						if (!depthTest || z < depthBuffer[offset]) {
							pixels[offset] = color;
						}
						z += zStep;
						offset++;
						if (!depthTest || z < depthBuffer[offset]) {
							pixels[offset] = color;
						}
						z += zStep;
						offset++;
						if (!depthTest || z < depthBuffer[offset]) {
							pixels[offset] = color;
						}
						z += zStep;
						offset++;
						if (!depthTest || z < depthBuffer[offset]) {
							pixels[offset] = color;
						}
						z += zStep;
					}
					length = maxX - minX & 3;
					while (--length >= 0) {
						offset++;
						if (!depthTest || z < depthBuffer[offset]) {
							pixels[offset] = color;
						}
						z += zStep;
					}
				} else if (alpha != 254) {
					int alpha2 = alpha;
					int alpha3 = 256 - alpha;
					color = ((color & 0xff00ff) * alpha3 >> 8 & 0xff00ff) + ((color & 0xff00) * alpha3 >> 8 & 0xff00);
					while (--length >= 0) {
						offset++;
						if (!depthTest || z < depthBuffer[offset]) {
							int color3 = pixels[offset];
							if (!keepAlpha) {
								pixels[offset] = color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
							} else {
								pixels[offset] = (color3 >> 24 | alpha3) << 24 | color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
							}
						}
						z += zStep;
						offset++;
						if (!depthTest || z < depthBuffer[offset]) {
							int color3 = pixels[offset];
							if (!keepAlpha) {
								pixels[offset] = color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
							} else {
								pixels[offset] = (color3 >> 24 | alpha3) << 24 | color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
							}
						}
						z += zStep;
						offset++;
						if (!depthTest || z < depthBuffer[offset]) {
							int color3 = pixels[offset];
							if (!keepAlpha) {
								pixels[offset] = color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
							} else {
								pixels[offset] = (color3 >> 24 | alpha3) << 24 | color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
							}
						}
						z += zStep;
						offset++;
						if (!depthTest || z < depthBuffer[offset]) {
							int color3 = pixels[offset];
							if (!keepAlpha) {
								pixels[offset] = color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
							} else {
								pixels[offset] = (color3 >> 24 | alpha3) << 24 | color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
							}
						}
						z += zStep;
					}
					length = maxX - minX & 3;
					while (--length >= 0) {
						offset++;
						if (!depthTest || z < depthBuffer[offset]) {
							int color3 = pixels[offset];
							if (!keepAlpha) {
								pixels[offset] = color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
							} else {
								pixels[offset] = (color3 >> 24 | alpha3) << 24 | color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
							}
						}
						z += zStep;
					}
				} else if (minX != 0 && maxX <= clipMaxX - 1) {
					while (--length >= 0) {
						offset++;
						if (!depthTest || z < depthBuffer[offset]) {
							pixels[offset - 1] = pixels[offset];
						}
						z += zStep;
						offset++;
						if (!depthTest || z < depthBuffer[offset]) {
							pixels[offset - 1] = pixels[offset];
						}
						z += zStep;
						offset++;
						if (!depthTest || z < depthBuffer[offset]) {
							pixels[offset - 1] = pixels[offset];
						}
						z += zStep;
						offset++;
						if (!depthTest || z < depthBuffer[offset]) {
							pixels[offset - 1] = pixels[offset];
						}
						z += zStep;
					}
					length = maxX - minX & 3;
					while (--length >= 0) {
						offset++;
						if (!depthTest || z < depthBuffer[offset]) {
							pixels[offset - 1] = pixels[offset];
						}
						z += zStep;
					}
				}
			}
		}
	}

	/**
	 * Perspective-textured Gouraud triangle. y parameters are rows, x columns. Vertex a becomes
	 * the top row, texture coordinates are divided by their Tz and z and Tz are inverted, so
	 * linear interpolation in screen space stays perspective-correct. The triangle is split at its
	 * middle row and each row goes to the 25-argument drawTexturedSpan. red, green and blue are
	 * one scalar per vertex a, b and c, passed to the span as its fog value.
	 */
	final void drawTexturedTriangle(boolean inverse, boolean inversex, boolean inversey, float ay, float by,
			float cy, float ax, float bx, float cx, float az, float bz, float cz, float aTz, float bTz, float cTz,
			float aTx, float bTx, float cTx, float aTy, float bTy, float cTy, int ac, int bc, int cc, int alpha,
			float red, float green, float blue, int textureID) {
		// Untextured calls go to drawTriangle with a false first flag, which fillSpan takes as its
		// write flag.
		if (!inverse)
			drawTriangle(false, inversex, inversey, ay, by, cy, ax, bx, cx, az, bz, cz, 0);
		else {
			// Only the low 16 bits of textureID key the cache and the pixel fetch; the full id
			// goes to the size, alpha-mode and other queries.
			int textureIndex = textureID & 0xffff;
			if (textureIndex != activeTextureId) {
				texture1Pixels = textureSource.getPixels(textureIndex);
				if (texture1Pixels == null) {
					// Texture not available: fall back to a flat shaded triangle in the texture's average colour
					activeTextureId = -1;
					// For the shaded fallback the field alpha is taken from vertex a's alpha byte:
					// 255 gives 0, an opaque draw in drawShadedSpan.
					this.alpha = 255 - (ac >> 24 & 0xff);
					alphaThreshold = 0;
					// Average colour of the texture, mapped through WebcamRegistry.mapColor and
					// then the palette to get an RGB value.
					int rgb = textureSource.getAverageColor(textureID);
					rgb = WebcamRegistry.mapColor(rgb, (byte)71);
					rgb = ColorPaletteUtil.rgbPalette[rgb & 0xffff];
					// Each channel becomes ac's channel times the average's channel over 256,
					// placed by shifts and masks: 128 and 200 give 25600, and (25600 << 8) &
					// 0xff0000 leaves 100 in red. Green keeps the product's second byte in place;
					// blue shifts it down.
					rgb = 0xff000000
							| (((ac >> 16 & 0xff) * (rgb >> 16 & 0xff) << 8) & 0xff0000)
							| (((ac >> 8 & 0xff) * (rgb >> 8 & 0xff)) & 0xff00)
							| (((ac & 0xff) * (rgb & 0xff)) >> 8);
					// The bare name alpha here is the int parameter, which shadows the field;
					// ColorShader.blend receives it together with each vertex's scalar.
					drawShadedTriangle(true, inversex, inversey, ay, by, cy, ax, bx, cx, az, bz, cz,
							ColorShader.blend(rgb, alpha, red, -831318591),
							ColorShader.blend(rgb, alpha, green, -1472703355),
							ColorShader.blend(rgb, alpha, blue, 1158876943));
					return;
				}
				// The cached width, mask, alpha mode, wrap flag and threshold are refreshed only
				// on a key change, so later calls with the same low 16 bits reuse them.
				activeTextureId = textureIndex;
				texture1Width = textureSource.getSize(textureID);
				textureMask = texture1Width - 1;
				alphaMode = textureSource.getAlphaMode(textureID);
				wrapTexture = textureSource.isTranslucent(textureID);
				alphaThreshold = textureSource.getAlphaThreshold(textureID) & 0xff;
			}
			// fogColour takes the alpha parameter; the span mixes it in by the interpolated
			// per-vertex scalar.
			fogColour = alpha;
			// Make vertex a the topmost one
			if (!(ay <= by) || !(ay <= cy)) {
				// Every per-vertex value swaps together, including the red, green or blue scalar
				// and the packed colour, so each stays with its vertex. Afterwards ay is the
				// smallest row, while b and c stay in either order.
				if (by <= cy) {
					float swapF = ax;
					ax = bx;
					bx = swapF;
					swapF = ay;
					ay = by;
					by = swapF;
					swapF = az;
					az = bz;
					bz = swapF;
					swapF = aTx;
					aTx = bTx;
					bTx = swapF;
					swapF = aTy;
					aTy = bTy;
					bTy = swapF;
					swapF = aTz;
					aTz = bTz;
					bTz = swapF;
					swapF = red;
					red = green;
					green = swapF;
					int swapC = ac;
					ac = bc;
					bc = swapC;
				} else {
					float swapF = ax;
					ax = cx;
					cx = swapF;
					swapF = ay;
					ay = cy;
					cy = swapF;
					swapF = az;
					az = cz;
					cz = swapF;
					swapF = aTx;
					aTx = cTx;
					cTx = swapF;
					swapF = aTy;
					aTy = cTy;
					cTy = swapF;
					swapF = aTz;
					aTz = cTz;
					cTz = swapF;
					swapF = red;
					red = blue;
					blue = swapF;
					int swapC = ac;
					ac = cc;
					cc = swapC;
				}
			}
			// Tx and Ty become Tx/Tz and Ty/Tz before Tz is inverted, since the division needs the
			// original Tz. The span multiplies back per pixel: Tx 8 with Tz 4 is stored as 2 and
			// 0.25, and 2 times 1/0.25 restores 8.
			aTx /= aTz;
			bTx /= bTz;
			cTx /= cTz;
			aTy /= aTz;
			bTy /= bTz;
			cTy /= cTz;
			// z is inverted too, so the span's 1/depthStart recovers it with perspective-correct
			// depth.
			az = 1.0F / az;
			bz = 1.0F / bz;
			cz = 1.0F / cz;
			aTz = 1.0F / aTz;
			bTz = 1.0F / bTz;
			cTz = 1.0F / cTz;
			// Bytes of each vertex colour as floats: top byte (alpha), then red, green and blue,
			// each interpolated separately.
			float aAlpha = (ac >> 24 & 0xff);
			float bAlpha = (bc >> 24 & 0xff);
			float cAlpha = (cc >> 24 & 0xff);
			float aR = (ac >> 16 & 0xff);
			float bR = (bc >> 16 & 0xff);
			float cR = (cc >> 16 & 0xff);
			float aG = (ac >> 8 & 0xff);
			float bG = (bc >> 8 & 0xff);
			float cG = (cc >> 8 & 0xff);
			float aB = (ac & 0xff);
			float bB = (bc & 0xff);
			float cB = (cc & 0xff);
			// Per-scanline gradients along edge a -> b
			float x_ay_ex = 0.0F;
			// Each gradient is the value at b minus the value at a over the row difference; a flat
			// edge leaves them 0.
			float aTx_ay_ex = 0.0F;
			float bTx_ay_ex = 0.0F;
			float aTz_ay_ex = 0.0F;
			float aTy_ay_ex = 0.0F;
			float red_ay_ex = 0.0F;
			float alpha_ay_ex = 0.0F;
			float r_alpha_by_ey = 0.0F;
			float g_alpha_by_ey = 0.0F;
			float b_alpha_by_ey = 0.0F;
			// The division runs only for a non-flat edge, so a flat edge cannot divide by zero.
			if (by != ay) {
				float div = by - ay;
				x_ay_ex = (bx - ax) / div;
				aTx_ay_ex = (bz - az) / div;
				bTx_ay_ex = (bTz - aTz) / div;
				aTz_ay_ex = (bTx - aTx) / div;
				aTy_ay_ex = (bTy - aTy) / div;
				red_ay_ex = (green - red) / div;
				alpha_ay_ex = (bAlpha - aAlpha) / div;
				r_alpha_by_ey = (bR - aR) / div;
				g_alpha_by_ey = (bG - aG) / div;
				b_alpha_by_ey = (bB - aB) / div;
			}
			// Per-scanline gradients along edge b -> c
			float x_by_ey = 0.0F;
			float aTx_by_ey = 0.0F;
			float bTx_by_ey = 0.0F;
			float aTz_by_ey = 0.0F;
			float aTy_by_ey = 0.0F;
			float red_by_ey = 0.0F;
			float alpha_by_ey = 0.0F;
			float r_alpha_ay_ex = 0.0F;
			float g_alpha_ay_ex = 0.0F;
			float b_alpha_ay_ex = 0.0F;
			// Edge b-c gradients, again skipped for a flat edge.
			if (cy != by) {
				float div = cy - by;
				x_by_ey = (cx - bx) / div;
				aTx_by_ey = (cz - bz) / div;
				bTx_by_ey = (cTz - bTz) / div;
				aTz_by_ey = (cTx - bTx) / div;
				aTy_by_ey = (cTy - bTy) / div;
				red_by_ey = (blue - green) / div;
				alpha_by_ey = (cAlpha - bAlpha) / div;
				r_alpha_ay_ex = (cR - bR) / div;
				g_alpha_ay_ex = (cG - bG) / div;
				b_alpha_ay_ex = (cB - bB) / div;
			}
			// Per-scanline gradients along edge c -> a
			float ay_cy_x = 0.0F;
			float aTx_cy_x = 0.0F;
			float bTx_cy_x = 0.0F;
			float aTz_cy_x = 0.0F;
			float aTy_cy_x = 0.0F;
			float red_cy_x = 0.0F;
			float alpha_cy_x = 0.0F;
			float r_bc_alpha = 0.0F;
			float g_bc_alpha = 0.0F;
			float b_bc_alpha = 0.0F;
			// Edge c-a gradients, measured from c to a so adding them moves down the edge from a.
			if (ay != cy) {
				float div = ay - cy;
				ay_cy_x = (ax - cx) / div;
				aTx_cy_x = (az - cz) / div;
				bTx_cy_x = (aTz - cTz) / div;
				aTz_cy_x = (aTx - cTx) / div;
				aTy_cy_x = (aTy - cTy) / div;
				red_cy_x = (red - blue) / div;
				alpha_cy_x = (aAlpha - cAlpha) / div;
				r_bc_alpha = (aR - cR) / div;
				g_bc_alpha = (aG - cG) / div;
				b_bc_alpha = (aB - cB) / div;
			}
			// Nothing is drawn when the top row is at or past clipBound; b and c are clamped so
			// the row counts stop there.
			if (!(ay >= clipBound)) {
				if (by > clipBound)
					by = clipBound;
				if (cy > clipBound)
					cy = clipBound;
				// by < cy: b is the middle row. The c values are reset to a's and walk the long
				// edge a-c, a's values walk edge a-b, and b's values later walk edge b-c.
				if (by < cy) {
					cx = ax;
					cz = az;
					cTz = aTz;
					cTx = aTx;
					cTy = aTy;
					blue = red;
					cAlpha = aAlpha;
					cR = aR;
					cG = aG;
					cB = aB;
					// Clip the top of the triangle against the first scanline
					if (ay < 0.0F) {
						// Each walker moves by its gradient times the -ay rows skipped: ay -2 with
						// x_ay_ex 1.5 moves ax right by 3.
						ax -= x_ay_ex * ay;
						cx -= ay_cy_x * ay;
						az -= aTx_ay_ex * ay;
						cz -= aTx_cy_x * ay;
						aTz -= bTx_ay_ex * ay;
						cTz -= bTx_cy_x * ay;
						aTx -= aTz_ay_ex * ay;
						cTx -= aTz_cy_x * ay;
						aTy -= aTy_ay_ex * ay;
						cTy -= aTy_cy_x * ay;
						red -= red_ay_ex * ay;
						blue -= red_cy_x * ay;
						aAlpha -= alpha_ay_ex * ay;
						cAlpha -= alpha_cy_x * ay;
						aR -= r_alpha_by_ey * ay;
						cR -= r_bc_alpha * ay;
						aG -= g_alpha_by_ey * ay;
						cG -= g_bc_alpha * ay;
						aB -= b_alpha_by_ey * ay;
						cB -= b_bc_alpha * ay;
						ay = 0.0F;
					}
					// If b is above row 0 too, only edge b-c is visible there, so b's values
					// advance along the b-c gradients.
					if (by < 0.0F) {
						bx -= x_by_ey * by;
						bz -= aTx_by_ey * by;
						bTz -= bTx_by_ey * by;
						bTx -= aTz_by_ey * by;
						bTy -= aTy_by_ey * by;
						green -= red_by_ey * by;
						bAlpha -= alpha_by_ey * by;
						bR -= r_alpha_ay_ex * by;
						bG -= g_alpha_ay_ex * by;
						bB -= b_alpha_ay_ex * by;
						by = 0.0F;
					}
					// Left/right choice by slope, comparing against edge b-c when the top is flat;
					// the span needs xStart < xEnd, so the other order would draw nothing.
					if (ay != by && ay_cy_x < x_ay_ex || ay == by && ay_cy_x > x_by_ey) {
						ay += 0.5F;
						by += 0.5F;
						// Rows are rounded at pixel centres: by becomes the upper row count and cy
						// the lower one, as in drawShadedTriangle, and ay becomes the first row's
						// pixel offset.
						cy = (int) (cy + 0.5F) - by;
						by -= ay;
						ay = textureOffsets[(int) ay];
						// Upper part: spans from the long edge (c values) to edge a-b, with every
						// interpolant stepping one row per pass.
						while (--by >= 0.0F) {
							drawTexturedSpan(inversex, inversey, texturePixels, texture1Pixels, (int) ay, (int) cx, (int) ax,
									cz, az, cTz, aTz, cTx, aTx, cTy, aTy, blue, red, cAlpha, aAlpha, cR, aR, cG, aG,
									cB, aB);
							ax += x_ay_ex;
							cx += ay_cy_x;
							az += aTx_ay_ex;
							cz += aTx_cy_x;
							aTz += bTx_ay_ex;
							cTz += bTx_cy_x;
							aTx += aTz_ay_ex;
							cTx += aTz_cy_x;
							aTy += aTy_ay_ex;
							cTy += aTy_cy_x;
							red += red_ay_ex;
							blue += red_cy_x;
							aAlpha += alpha_ay_ex;
							cAlpha += alpha_cy_x;
							aR += r_alpha_by_ey;
							cR += r_bc_alpha;
							aG += g_alpha_by_ey;
							cG += g_bc_alpha;
							aB += b_alpha_by_ey;
							cB += b_bc_alpha;
							ay += textureStep;
						}
						// Lower part: b's values take over from a's on the right while c continues
						// down the long edge.
						while (--cy >= 0.0F) {
							drawTexturedSpan(inversex, inversey, texturePixels, texture1Pixels, (int) ay, (int) cx, (int) bx,
									cz, bz, cTz, bTz, cTx, bTx, cTy, bTy, blue, green, cAlpha, bAlpha, cR, bR, cG, bG,
									cB, bB);
							bx += x_by_ey;
							cx += ay_cy_x;
							bz += aTx_by_ey;
							cz += aTx_cy_x;
							bTz += bTx_by_ey;
							cTz += bTx_cy_x;
							bTx += aTz_by_ey;
							cTx += aTz_cy_x;
							bTy += aTy_by_ey;
							cTy += aTy_cy_x;
							green += red_by_ey;
							blue += red_cy_x;
							bAlpha += alpha_by_ey;
							cAlpha += alpha_cy_x;
							bR += r_alpha_ay_ex;
							cR += r_bc_alpha;
							bG += g_alpha_ay_ex;
							cG += g_bc_alpha;
							bB += b_alpha_ay_ex;
							cB += b_bc_alpha;
							ay += textureStep;
						}
						return;
					}
					// Long edge on the right: the same walk with the span ends and their
					// interpolants in the opposite order.
					ay += 0.5F;
					by += 0.5F;
					cy = (int) (cy + 0.5F) - by;
					by -= ay;
					ay = textureOffsets[(int) ay];
					while (--by >= 0.0F) {
						drawTexturedSpan(inversex, inversey, texturePixels, texture1Pixels, (int) ay, (int) ax, (int) cx,
								az, cz, aTz, cTz, aTx, cTx, aTy, cTy, red, blue, aAlpha, cAlpha, aR, cR, aG, cG,
								aB, cB);
						ax += x_ay_ex;
						cx += ay_cy_x;
						az += aTx_ay_ex;
						cz += aTx_cy_x;
						aTz += bTx_ay_ex;
						cTz += bTx_cy_x;
						aTx += aTz_ay_ex;
						cTx += aTz_cy_x;
						aTy += aTy_ay_ex;
						cTy += aTy_cy_x;
						red += red_ay_ex;
						blue += red_cy_x;
						aAlpha += alpha_ay_ex;
						cAlpha += alpha_cy_x;
						aR += r_alpha_by_ey;
						cR += r_bc_alpha;
						aG += g_alpha_by_ey;
						cG += g_bc_alpha;
						aB += b_alpha_by_ey;
						cB += b_bc_alpha;
						ay += textureStep;
					}
					while (--cy >= 0.0F) {
						drawTexturedSpan(inversex, inversey, texturePixels, texture1Pixels, (int) ay, (int) bx, (int) cx,
								bz, cz, bTz, cTz, bTx, cTx, bTy, cTy, green, blue, bAlpha, cAlpha, bR, cR, bG, cG,
								bB, cB);
						bx += x_by_ey;
						cx += ay_cy_x;
						bz += aTx_by_ey;
						cz += aTx_cy_x;
						bTz += bTx_by_ey;
						cTz += bTx_cy_x;
						bTx += aTz_by_ey;
						cTx += aTz_cy_x;
						bTy += aTy_by_ey;
						cTy += aTy_cy_x;
						green += red_by_ey;
						blue += red_cy_x;
						bAlpha += alpha_by_ey;
						cAlpha += alpha_cy_x;
						bR += r_alpha_ay_ex;
						cR += r_bc_alpha;
						bG += g_alpha_ay_ex;
						cG += g_bc_alpha;
						bB += b_alpha_ay_ex;
						cB += b_bc_alpha;
						ay += textureStep;
					}
					return;
				}
				// cy <= by: c is the middle row. a's values walk the long edge a-b, b's values are
				// reset to a's and walk edge a-c, and c's values later walk edge c-b.
				bx = ax;
				bz = az;
				bTz = aTz;
				bTx = aTx;
				bTy = aTy;
				green = red;
				bAlpha = aAlpha;
				bR = aR;
				bG = aG;
				bB = aB;
				// Clip the top of the triangle against the first scanline
				if (ay < 0.0F) {
					ax -= x_ay_ex * ay;
					bx -= ay_cy_x * ay;
					az -= aTx_ay_ex * ay;
					bz -= aTx_cy_x * ay;
					aTz -= bTx_ay_ex * ay;
					bTz -= bTx_cy_x * ay;
					aTx -= aTz_ay_ex * ay;
					bTx -= aTz_cy_x * ay;
					aTy -= aTy_ay_ex * ay;
					bTy -= aTy_cy_x * ay;
					red -= red_ay_ex * ay;
					green -= red_cy_x * ay;
					aAlpha -= alpha_ay_ex * ay;
					bAlpha -= alpha_cy_x * ay;
					aR -= r_alpha_by_ey * ay;
					bR -= r_bc_alpha * ay;
					aG -= g_alpha_by_ey * ay;
					bG -= g_bc_alpha * ay;
					aB -= b_alpha_by_ey * ay;
					bB -= b_bc_alpha * ay;
					ay = 0.0F;
				}
				// A middle vertex c above row 0 is advanced along the b-c gradients.
				if (cy < 0.0F) {
					cx -= x_by_ey * cy;
					cz -= aTx_by_ey * cy;
					cTz -= bTx_by_ey * cy;
					cTx -= aTz_by_ey * cy;
					cTy -= aTy_by_ey * cy;
					blue -= red_by_ey * cy;
					cAlpha -= alpha_by_ey * cy;
					cR -= r_alpha_ay_ex * cy;
					cG -= g_alpha_ay_ex * cy;
					cB -= b_alpha_ay_ex * cy;
					cy = 0.0F;
				}
				// With a flat top (ay == cy) the b-c slope decides the side.
				if (ay != cy && ay_cy_x < x_ay_ex || ay == cy && x_by_ey > x_ay_ex) {
					ay += 0.5F;
					cy += 0.5F;
					by = (int) (by + 0.5F) - cy;
					cy -= ay;
					ay = textureOffsets[(int) ay];
					while (--cy >= 0.0F) {
						drawTexturedSpan(inversex, inversey, texturePixels, texture1Pixels, (int) ay, (int) bx, (int) ax,
								bz, az, bTz, aTz, bTx, aTx, bTy, aTy, green, red, bAlpha, aAlpha, bR, aR, bG, aG,
								bB, aB);
						ax += x_ay_ex;
						bx += ay_cy_x;
						az += aTx_ay_ex;
						bz += aTx_cy_x;
						aTz += bTx_ay_ex;
						bTz += bTx_cy_x;
						aTx += aTz_ay_ex;
						bTx += aTz_cy_x;
						aTy += aTy_ay_ex;
						bTy += aTy_cy_x;
						red += red_ay_ex;
						green += red_cy_x;
						aAlpha += alpha_ay_ex;
						bAlpha += alpha_cy_x;
						aR += r_alpha_by_ey;
						bR += r_bc_alpha;
						aG += g_alpha_by_ey;
						bG += g_bc_alpha;
						aB += b_alpha_by_ey;
						bB += b_bc_alpha;
						ay += textureStep;
					}
					// Lower part: c's values walk edge c-b against the long edge.
					while (--by >= 0.0F) {
						drawTexturedSpan(inversex, inversey, texturePixels, texture1Pixels, (int) ay, (int) cx, (int) ax,
								cz, az, cTz, aTz, cTx, aTx, cTy, aTy, blue, red, cAlpha, aAlpha, cR, aR, cG, aG,
								cB, aB);
						cx += x_by_ey;
						ax += x_ay_ex;
						cz += aTx_by_ey;
						az += aTx_ay_ex;
						cTz += bTx_by_ey;
						aTz += bTx_ay_ex;
						cTx += aTz_by_ey;
						aTx += aTz_ay_ex;
						cTy += aTy_by_ey;
						aTy += aTy_ay_ex;
						blue += red_by_ey;
						red += red_ay_ex;
						cAlpha += alpha_by_ey;
						aAlpha += alpha_ay_ex;
						cR += r_alpha_ay_ex;
						aR += r_alpha_by_ey;
						cG += g_alpha_ay_ex;
						aG += g_alpha_by_ey;
						cB += b_alpha_ay_ex;
						aB += b_alpha_by_ey;
						ay += textureStep;
					}
					return;
				}
				// Long edge on the right in this arrangement.
				ay += 0.5F;
				cy += 0.5F;
				by = (int) (by + 0.5F) - cy;
				cy -= ay;
				ay = textureOffsets[(int) ay];
				while (--cy >= 0.0F) {
					drawTexturedSpan(inversex, inversey, texturePixels, texture1Pixels, (int) ay, (int) ax, (int) bx,
							az, bz, aTz, bTz, aTx, bTx, aTy, bTy, red, green, aAlpha, bAlpha, aR, bR, aG, bG,
							aB, bB);
					bx += ay_cy_x;
					ax += x_ay_ex;
					bz += aTx_cy_x;
					az += aTx_ay_ex;
					bTz += bTx_cy_x;
					aTz += bTx_ay_ex;
					bTx += aTz_cy_x;
					aTx += aTz_ay_ex;
					bTy += aTy_cy_x;
					aTy += aTy_ay_ex;
					green += red_cy_x;
					red += red_ay_ex;
					bAlpha += alpha_cy_x;
					aAlpha += alpha_ay_ex;
					bR += r_bc_alpha;
					aR += r_alpha_by_ey;
					bG += g_bc_alpha;
					aG += g_alpha_by_ey;
					bB += b_bc_alpha;
					aB += b_alpha_by_ey;
					ay += textureStep;
				}
				// Lower part with the span ends swapped.
				while (--by >= 0.0F) {
					drawTexturedSpan(inversex, inversey, texturePixels, texture1Pixels, (int) ay, (int) ax, (int) cx,
							az, cz, aTz, cTz, aTx, cTx, aTy, cTy, red, blue, aAlpha, cAlpha, aR, cR, aG, cG,
							aB, cB);
					ax += x_ay_ex;
					cx += x_by_ey;
					az += aTx_ay_ex;
					cz += aTx_by_ey;
					aTz += bTx_ay_ex;
					cTz += bTx_by_ey;
					aTx += aTz_ay_ex;
					cTx += aTz_by_ey;
					aTy += aTy_ay_ex;
					cTy += aTy_by_ey;
					red += red_ay_ex;
					blue += red_by_ey;
					aAlpha += alpha_ay_ex;
					cAlpha += alpha_by_ey;
					aR += r_alpha_by_ey;
					cR += r_alpha_ay_ex;
					aG += g_alpha_by_ey;
					cG += g_alpha_ay_ex;
					aB += b_alpha_by_ey;
					cB += b_alpha_ay_ex;
					ay += textureStep;
				}
			}
		}
	}

   // Draws one horizontal span, mixing three textures by weight, tinting, fogging and optionally depth testing.
   final void drawSpan(boolean depthTest, boolean writeAlpha, int[] pixels, int offset, int startX, int endX, float depthStart, float depthEnd, float wStart, float wEnd, float uStart, float uEnd, float vStart, float vEnd, float fogStart, float fogEnd, float alphaStart, float alphaEnd, float redStart, float redEnd, float greenStart, float greenEnd, float blueStart, float blueEnd, float weight1Start, float weight1End, float weight2Start, float weight2End) {
      // Steps are per pixel over the unclipped span, so later clipping adjusts the starts without
      // changing the slopes. When endX equals startX the reciprocal is infinite, but the startX <
      // endX test then skips all drawing.
      int length = endX - startX;
      float invLength = 1.0F / (float)length;
      float depthStep = (depthEnd - depthStart) * invLength;
      float wStep = (wEnd - wStart) * invLength;
      float uStep = (uEnd - uStart) * invLength;
      float vStep = (vEnd - vStart) * invLength;
      float fogStep = (fogEnd - fogStart) * invLength;
      float alphaStep = (alphaEnd - alphaStart) * invLength;
      float redStep = (redEnd - redStart) * invLength;
      float greenStep = (greenEnd - greenStart) * invLength;
      float blueStep = (blueEnd - blueStart) * invLength;
      float weight1Step = (weight1End - weight1Start) * invLength;
      float weight2Step = (weight2End - weight2Start) * invLength;
      // Only the right end needs clamping, since nothing past it is read.
      if (this.clipEnabled) {
         if (endX > this.clipMaxX) {
            endX = this.clipMaxX;
         }

         // A negative startX advances every interpolant by -startX pixels before moving to 0:
         // startX -4 with uStep 0.5 adds 2 to uStart.
         if (startX < 0) {
            depthStart -= depthStep * (float)startX;
            wStart -= wStep * (float)startX;
            uStart -= uStep * (float)startX;
            vStart -= vStep * (float)startX;
            fogStart -= fogStep * (float)startX;
            alphaStart -= alphaStep * (float)startX;
            redStart -= redStep * (float)startX;
            greenStart -= greenStep * (float)startX;
            blueStart -= blueStep * (float)startX;
            weight1Start -= weight1Step * (float)startX;
            weight2Start -= weight2Step * (float)startX;
            startX = 0;
         }
      }

      if (startX < endX) {
         length = endX - startX;

         // offset moves to the first pixel; each pass handles one pixel and steps the interpolants
         // whether or not it was drawn.
         for(offset += startX; length-- > 0; ++offset) {
            // depthStart and wStart hold reciprocals, so depth and invW recover the true values,
            // making u and v perspective-correct. The test keeps strictly nearer pixels.
            float depth = 1.0F / depthStart;
            float invW = 1.0F / wStart;
            if (!depthTest || depth < this.depthBuffer[offset]) {
               float u = uStart * invW;
               float v = vStart * invW;
               // The same u and v are scaled by each texture's width and scale factor and wrapped
               // by its mask; row times width plus column then indexes its pixel array.
               int texX = (int)(u * (float)this.texture1Width * this.texture1Scale) & this.textureMask;
               int texY = (int)(v * (float)this.texture1Width * this.texture1Scale) & this.textureMask;
               int color1 = this.texture1Pixels[texY * this.texture1Width + texX];
               texX = (int)(u * (float)this.pixelOffset * this.texture2Scale) & this.baseColor;
               texY = (int)(v * (float)this.pixelOffset * this.texture2Scale) & this.baseColor;
               int color2 = this.texture2Pixels[texY * this.pixelOffset + texX];
               texX = (int)(u * (float)this.texture3Width * this.texture3Scale) & this.clipBottom;
               texY = (int)(v * (float)this.texture3Width * this.texture3Scale) & this.clipBottom;
               int color3 = this.texture3Pixels[texY * this.texture3Width + texX];
               // weight3 is what the first two leave. The triangle passes weights that are 1 at
               // one vertex each, so the three sum to 1 and texture k dominates near vertex k.
               float weight3 = 1.0F - (weight1Start + weight2Start);
               // Each texel is scaled per channel by its weight and truncated. With non-negative
               // weights summing to 1 each channel total stays within 255, so the three ints can
               // be summed without carries between channels; the overflowing top bytes are not
               // read afterwards.
               color1 = -16777216 | (int)(weight1Start * (float)(color1 >> 16 & 255)) << 16 | (int)(weight1Start * (float)(color1 >> 8 & 255)) << 8 | (int)(weight1Start * (float)(color1 & 255));
               color2 = -16777216 | (int)(weight2Start * (float)(color2 >> 16 & 255)) << 16 | (int)(weight2Start * (float)(color2 >> 8 & 255)) << 8 | (int)(weight2Start * (float)(color2 & 255));
               color3 = -16777216 | (int)(weight3 * (float)(color3 >> 16 & 255)) << 16 | (int)(weight3 * (float)(color3 >> 8 & 255)) << 8 | (int)(weight3 * (float)(color3 & 255));
               int sum = 0;
               sum += color1;
               sum += color2;
               sum += color3;
               // Tint: each summed channel is multiplied by its interpolated channel and placed so
               // only the product's high byte survives, i.e. channel times tint over 256: 200 and
               // 128 give 100.
               int color = -16777216 | (int)(redStart * (float)(sum >> 16 & 255)) << 8 & 16711680 | (int)(greenStart * (float)(sum >> 8 & 255)) & '\uff00' | (int)(blueStart * (float)(sum & 255)) >> 8;
               // Fog weights fogColour by fogStart and the colour by 255 - fogStart, using the
               // packed red-blue and green multiplies and one unsigned shift right by 8; zero fog
               // skips the work.
               if (fogStart != 0.0F) {
                  int inverseFog = (int)(255.0F - fogStart);
                  int fogPart = ((this.fogColour & 16711935) * (int)fogStart & -16711936 | (this.fogColour & '\uff00') * (int)fogStart & 16711680) >>> 8;
                  int blended = (color & 16711935) * inverseFog & -16711936 | (color & '\uff00') * inverseFog & 16711680;
                  blended >>>= 8;
                  color = blended + fogPart;
               }

               // writeAlpha combines the interpolated alpha with the old top byte before the
               // colour is ORed in.
               if (writeAlpha) {
                  pixels[offset] = ((int)alphaStart | pixels[offset] >> 24) << 24 | color;
               } else {
                  pixels[offset] = color;
               }

               // Depth is stored whenever testing is on, independent of charValidator.
               if (depthTest) {
                  this.depthBuffer[offset] = depth;
               }
            }

            // Interpolants step after every pixel, drawn or not, so the next pixel uses its own
            // values.
            depthStart += depthStep;
            wStart += wStep;
            uStart += uStep;
            vStart += vStep;
            fogStart += fogStep;
            alphaStart += alphaStep;
            redStart += redStep;
            greenStart += greenStep;
            blueStart += blueStep;
            weight1Start += weight1Step;
            weight2Start += weight2Step;
         }
      }

   }
   /**
    * Row of spanBuffer[0], the same quotient as getQuotient.
    */
   int getRow() {
      return this.spanBuffer[0] / this.textureStep;
   }

   /**
    * Column of spanBuffer[0], the same remainder as getRemainder.
    */
   int getColumn() {
      return this.spanBuffer[0] % this.textureStep;
   }

   /**
    * Shares the target's pixel and depth arrays by reference, so drawing here writes straight into
    * the target. textureStep and clipBound are computed from the target's width and height fields,
    * and textureOffsets gets clipBound + 1 entries.
    */
   SpanRenderer(RenderContext target, CharValidator validator) {
      // The cast throws ClassCastException if target is not a SoftwareRenderer.
      this.textureSet = (SoftwareRenderer) target;
      this.charValidator = validator;
      this.textureStep = this.textureSet.width * 1159687807;
      this.texturePixels = this.textureSet.pixels;
      this.depthBuffer = this.textureSet.depthBuffer;
      this.renderState = RenderState.defaultState;
      // Until the toolkit narrows them, the clip limits and row offsets cover the whole surface.
      this.clipMaxX = this.textureStep;
      this.clipBound = this.textureSet.height * 1411233567;
      // The extra entry lets an index equal to clipBound resolve: a top row such as clipBound -
      // 0.3 becomes clipBound after the 0.5 bias and the (int) cast.
      this.textureOffsets = new int[this.clipBound + 1];
      for (int row = 0; row <= this.clipBound; ++row) {
         // Row r starts at r * textureStep: with textureStep 640, row 3 starts at 1920.
         this.textureOffsets[row] = row * this.textureStep;
      }
   }

   /**
    * Column of spanBuffer[0], same value as getRemainder.
    */
   int getColumnIndex() {
      return this.spanBuffer[0] % this.textureStep;
   }

   /**
    * Row of spanBuffer[0], same value as getQuotient.
    */
   int getRowIndex() {
      return this.spanBuffer[0] / this.textureStep;
   }

   /**
    * Column of spanBuffer[0] by remainder, as in getRemainder.
    */
   int getColumnOffset() {
      return this.spanBuffer[0] % this.textureStep;
   }

   /**
    * Column of spanBuffer[0] by remainder, as in getRemainder.
    */
   int getColumnRemainder() {
      return this.spanBuffer[0] % this.textureStep;
   }

    /**
     * Mixes three textures across a triangle with perspective correction, per-vertex colour and
     * fog. y parameters are rows, x columns. The top vertex is moved first, taking its texture id,
     * scale and colour along; each texture is loaded or reused; z and the divisor u are inverted;
     * three edges are interpolated and each row goes to drawSpan. A missing texture falls back to
     * a flat-shaded drawShadedTriangle.
     */
    final void drawTexturedTriangle(boolean gouraud, boolean repeatH, boolean repeatV, float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, float u0, float u1, float u2, float v0, float v1, float v2, float s0, float s1, float s2, int rgb0, int rgb1, int rgb2, int fogColor, float globalScale, float scale0, float scale1, int texId0, float scaleTex0, int texId1, float scaleTex1, int texId2, float scaleTex2) {
        // Without gouraud the triangle reaches drawTriangle with a false first flag, so fillSpan
        // writes no colour.
        if (!gouraud) {
            this.drawTriangle(false, repeatH, repeatV, y0, y1, y2, x0, x1, x2, z0, z1, z2, 0);
            return;
        }
        // fogColour is what drawSpan mixes toward by each vertex's fog value (globalScale, scale0
        // and scale1 after sorting).
        this.fogColour = fogColor;

        // Move the topmost vertex to the first place
        if (!(y0 <= y1) || !(y0 <= y2)) {
            // Vertex 0 swaps with whichever of the other two has the smaller row; every per-vertex
            // value, including rgb, texture id and texture scale, swaps with it, while vertices 1
            // and 2 stay in either order.
            if (y1 <= y2) {
                float tmp = x0;
                x0 = x1;
                x1 = tmp;
                tmp = y0;
                y0 = y1;
                y1 = tmp;
                tmp = z0;
                z0 = z1;
                z1 = tmp;
                tmp = v0;
                v0 = v1;
                v1 = tmp;
                tmp = s0;
                s0 = s1;
                s1 = tmp;
                tmp = u0;
                u0 = u1;
                u1 = tmp;
                tmp = globalScale;
                globalScale = scale0;
                scale0 = tmp;
                tmp = scaleTex0;
                scaleTex0 = scaleTex1;
                scaleTex1 = tmp;
                int tmpInt = rgb0;
                rgb0 = rgb1;
                rgb1 = tmpInt;
                tmpInt = texId0;
                texId0 = texId1;
                texId1 = tmpInt;
            } else {
                float tmp = x0;
                x0 = x2;
                x2 = tmp;
                tmp = y0;
                y0 = y2;
                y2 = tmp;
                tmp = z0;
                z0 = z2;
                z2 = tmp;
                tmp = v0;
                v0 = v2;
                v2 = tmp;
                tmp = s0;
                s0 = s2;
                s2 = tmp;
                tmp = u0;
                u0 = u2;
                u2 = tmp;
                tmp = globalScale;
                globalScale = scale1;
                scale1 = tmp;
                tmp = scaleTex0;
                scaleTex0 = scaleTex2;
                scaleTex2 = tmp;
                int tmpInt = rgb0;
                rgb0 = rgb2;
                rgb2 = tmpInt;
                tmpInt = texId0;
                texId0 = texId2;
                texId2 = tmpInt;
            }
        }

        // The low 16 bits of each id key the three caches; the full ids still go to getSize,
        // getAlphaMode and getAverageColor.
        int textureId = texId0 & '\uffff';
        int texture2Id = texId1 & '\uffff';
        int texture3Id = texId2 & '\uffff';

        // Texture 1 is refetched only when its key changes, with its width, mask and alpha mode.
        if (textureId != this.activeTextureId) {
            this.texture1Pixels = this.textureSource.getPixels(textureId);
            // On a missing texture the key resets to -1 and the triangle is drawn flat-shaded from
            // the texture's average colour tinted by rgb0, with the alpha field taken from rgb0's
            // top byte for drawShadedSpan.
            if (this.texture1Pixels == null) {
                this.activeTextureId = -1;

                this.alpha = 255 - (rgb0 >> 24 & 0xFF);

                int texIdx = ColorPaletteUtil.rgbPalette[WebcamRegistry.mapColor(this.textureSource.getAverageColor(texId0), (byte) 30) & '\uffff'];
                // Tint: each channel is rgb0's channel times the palette colour's channel over
                // 256, so 255 and 100 give 99.
                int texR = (((rgb0 >> 16) & 0xFF) * (texIdx >> 16 & 0xFF)) >> 8;
                int texG = (((rgb0 >> 8) & 0xFF) * (texIdx >> 8 & 0xFF)) >> 8;
                int texB = ((rgb0 & 0xFF) * (texIdx & 0xFF)) >> 8;
                int adjust = -16777216 | (texR << 16) & 16711680 | (texG << 8) & '\uff00' | texB;

                this.drawShadedTriangle(true, repeatH, repeatV, y0, y1, y2, x0, x1, x2, z0, z1, z2, ColorShader.blend(adjust, fogColor, globalScale, -973785468), ColorShader.blend(adjust, fogColor, scale0, 232654624), ColorShader.blend(adjust, fogColor, scale1, -940835838));
                return;
            }

            this.activeTextureId = textureId;
            this.texture1Width = this.textureSource.getSize(texId0);
            this.textureMask = this.texture1Width - 1;
            this.alphaMode = this.textureSource.getAlphaMode(texId0);
        }

        // Scales are set on every call, unlike the cached widths, so drawSpan uses this triangle's
        // values.
        this.texture1Scale = scaleTex0;
        // Texture 2 follows the same fetch, fallback and cache steps with its own key.
        if (texture2Id != this.activeTexture2Id) {
            this.texture2Pixels = this.textureSource.getPixels(texture2Id);
            if (this.texture2Pixels == null) {
                this.activeTexture2Id = -1;

                this.alpha = 255 - (rgb0 >> 24 & 0xFF);

                int texIdx = ColorPaletteUtil.rgbPalette[WebcamRegistry.mapColor(this.textureSource.getAverageColor(texId1), (byte) 110) & '\uffff'];
                int texR = (((rgb0 >> 16) & 0xFF) * (texIdx >> 16 & 0xFF)) >> 8;
                int texG = (((rgb0 >> 8) & 0xFF) * (texIdx >> 8 & 0xFF)) >> 8;
                int texB = ((rgb0 & 0xFF) * (texIdx & 0xFF)) >> 8;
                int adjust = -16777216 | (texR << 16) & 16711680 | (texG << 8) & '\uff00' | texB;

                this.drawShadedTriangle(true, repeatH, repeatV, y0, y1, y2, x0, x1, x2, z0, z1, z2, ColorShader.blend(adjust, fogColor, globalScale, -1047491800), ColorShader.blend(adjust, fogColor, scale0, 1075552761), ColorShader.blend(adjust, fogColor, scale1, 706476431));
                return;
            }

            this.activeTexture2Id = texture2Id;
            // The second texture's width and mask are kept for drawSpan's sampling.
            this.pixelOffset = this.textureSource.getSize(texId1);
            this.baseColor = this.pixelOffset - 1;
        }

        this.texture2Scale = scaleTex1;
        // Texture 3 follows the same steps; a fetch failure here also draws the fallback triangle.
        if (texture3Id != this.activeTexture3Id) {
            this.texture3Pixels = this.textureSource.getPixels(texture3Id);
            // Fallback for a missing third texture, using texId2's average colour.
            if (this.texture3Pixels == null) {
                this.activeTexture3Id = -1;

                this.alpha = 255 - (rgb0 >> 24 & 0xFF);
                int texIdx = ColorPaletteUtil.rgbPalette[WebcamRegistry.mapColor(this.textureSource.getAverageColor(texId2), (byte) 89) & '\uffff'];

                int full = -16777216;
                int texR = (((rgb0 >> 16) & 0xFF) * (texIdx >> 16 & 0xFF)) >> 8;
                int texG = (((rgb0 >> 8) & 0xFF) * (texIdx >> 8 & 0xFF)) >> 8;
                int texB = ((rgb0 & 0xFF) * (texIdx & 0xFF)) >> 8;
                int shaded = full | (texR << 16) & 16711680 | (texG << 8) & '\uff00' | texB;

                this.drawShadedTriangle(true, repeatH, repeatV, (int) y0, (int) y1, (int) y2, (int) x0, (int) x1, (int) x2, (int) z0, (int) z1, (int) z2, ColorShader.blend(shaded, fogColor, globalScale, 1173597316), ColorShader.blend(shaded, fogColor, scale0, 1618080833), ColorShader.blend(shaded, fogColor, scale1, 1340092531));
                return;
            }

            this.activeTexture3Id = texture3Id;
            this.texture3Width = this.textureSource.getSize(texId2);
            this.clipBottom = this.texture3Width - 1;
        }

        this.texture3Scale = scaleTex2;
        // v and s are divided by u before u is inverted, since the division needs the original u;
        // drawSpan multiplies back by 1/(1/u) per pixel, and z is inverted the same way.
        v0 /= u0;
        v1 /= u1;
        v2 /= u2;
        s0 /= u0;
        s1 /= u1;
        s2 /= u2;
        z0 = 1.0F / z0;
        z1 = 1.0F / z1;
        z2 = 1.0F / z2;
        u0 = 1.0F / u0;
        u1 = 1.0F / u1;
        u2 = 1.0F / u2;
        // cr is each colour's top byte and cg, cb and cl the next three; drawSpan receives them as
        // alpha, red, green and blue.
        float cr1 = (float) (rgb0 >> 24 & 255);
        float cr2 = (float) (rgb1 >> 24 & 255);
        float cr3 = (float) (rgb2 >> 24 & 255);
        float cg1 = (float) (rgb0 >> 16 & 255);
        float cg2 = (float) (rgb1 >> 16 & 255);
        float cg3 = (float) (rgb2 >> 16 & 255);
        float cb1 = (float) (rgb0 >> 8 & 255);
        float cb2 = (float) (rgb1 >> 8 & 255);
        float cb3 = (float) (rgb2 >> 8 & 255);
        float cl1 = (float) (rgb0 & 255);
        float cl2 = (float) (rgb1 & 255);
        float cl3 = (float) (rgb2 & 255);
        // ch and cv are the weights of textures 1 and 2: 1 at vertices 0 and 1 respectively and 0
        // elsewhere; drawSpan derives texture 3's weight as the remainder.
        float ch1 = 1.0F;
        float ch2 = 0.0F;
        float ch3 = 0.0F;
        float cv1 = 0.0F;
        float cv2 = 1.0F;
        float cv3 = 0.0F;

        // Gradients along the edge from the first to the second vertex
        float dxyu1 = 0.0F;
        // All twelve gradients of edge 0-1 stay 0 when the edge is flat.
        float dxyu2 = 0.0F;
        float dxyu3 = 0.0F;
        float dxyv1 = 0.0F;
        float dxyv2 = 0.0F;
        float dxyv3 = 0.0F;
        float dxyz1 = 0.0F;
        float dxyz2 = 0.0F;
        float dxyz3 = 0.0F;
        float dxys1 = 0.0F;
        float dxys2 = 0.0F;
        float dxys3 = 0.0F;
        // Each gradient divides one interpolant's change by the row difference of the edge.
        if (y1 != y0) {
            float dy = y1 - y0;
            dxyu1 = (x1 - x0) / dy;
            dxyu2 = (z1 - z0) / dy;
            dxyu3 = (u1 - u0) / dy;
            dxyv1 = (v1 - v0) / dy;
            dxyv2 = (s1 - s0) / dy;
            dxyv3 = (scale0 - globalScale) / dy;
            dxyz1 = (cr2 - cr1) / dy;
            dxyz2 = (cg2 - cg1) / dy;
            dxyz3 = (cb2 - cb1) / dy;
            dxys1 = (cl2 - cl1) / dy;
            dxys2 = (ch2 - ch1) / dy;
            dxys3 = (cv2 - cv1) / dy;
        }

        // Gradients along the edge from the second to the third vertex
        float dyu1 = 0.0F;
        float dyu2 = 0.0F;
        float dyu3 = 0.0F;
        float dyv1 = 0.0F;
        float dyv2 = 0.0F;
        float dyv3 = 0.0F;
        float dyz1 = 0.0F;
        float dyz2 = 0.0F;
        float dyz3 = 0.0F;
        float dys1 = 0.0F;
        float dys2 = 0.0F;
        float dys3 = 0.0F;
        // Edge 1-2 gradients, left at 0 for a flat edge.
        if (y2 != y1) {
            float dy = y2 - y1;
            dyu1 = (x2 - x1) / dy;
            dyu2 = (z2 - z1) / dy;
            dyu3 = (u2 - u1) / dy;
            dyv1 = (v2 - v1) / dy;
            dyv2 = (s2 - s1) / dy;
            dyv3 = (scale1 - scale0) / dy;
            dyz1 = (cr3 - cr2) / dy;
            dyz2 = (cg3 - cg2) / dy;
            dyz3 = (cb3 - cb2) / dy;
            dys1 = (cl3 - cl2) / dy;
            dys2 = (ch3 - ch2) / dy;
            dys3 = (cv3 - cv2) / dy;
        }

        // Gradients along the edge from the third to the first vertex
        float aluy1 = 0.0F;
        float aluy2 = 0.0F;
        float aluy3 = 0.0F;
        float aluy4 = 0.0F;
        float aluy5 = 0.0F;
        float aluy6 = 0.0F;
        float alu1 = 0.0F;
        float alu2 = 0.0F;
        float alu3 = 0.0F;
        float alu4 = 0.0F;
        float alu5 = 0.0F;
        float alu6 = 0.0F;
        // Edge 2-0 gradients, measured from vertex 2 toward vertex 0.
        if (y0 != y2) {
            float dy = y0 - y2;
            aluy1 = (x0 - x2) / dy;
            aluy2 = (z0 - z2) / dy;
            aluy3 = (u0 - u2) / dy;
            aluy4 = (v0 - v2) / dy;
            aluy5 = (s0 - s2) / dy;
            aluy6 = (globalScale - scale1) / dy;
            alu1 = (cr1 - cr3) / dy;
            alu2 = (cg1 - cg3) / dy;
            alu3 = (cb1 - cb3) / dy;
            alu4 = (cl1 - cl3) / dy;
            alu5 = (ch1 - ch3) / dy;
            alu6 = (cv1 - cv3) / dy;
        }

        // A top row at or past clipBound draws nothing; the lower rows are clamped to clipBound.
        if (!(y0 >= this.clipBound)) {
            if (y1 > this.clipBound) {
                y1 = this.clipBound;
            }

            if (y2 > this.clipBound) {
                y2 = this.clipBound;
            }

            // y1 < y2: vertex 1 is the middle row, so edge 0-2 is long; vertex 0's values walk
            // edge 0-1 and vertex 1's later take over for edge 1-2.
            if (y1 < y2) {
                // The third vertex values now walk the long edge
                x2 = x0;
                z2 = z0;
                u2 = u0;
                v2 = v0;
                s2 = s0;
                scale1 = globalScale;
                cr3 = cr1;
                cg3 = cg1;
                cb3 = cb1;
                cl3 = cl1;
                ch3 = ch1;
                cv3 = cv1;
                // A top above row 0 is moved to row 0: the long-edge set moves by the 2-0
                // gradients and vertex 0's set by the 0-1 ones, each times the -y0 rows skipped.
                if (y0 < 0.0F) {
                    x0 -= dxyu1 * y0;
                    x2 -= aluy1 * y0;
                    z0 -= dxyu2 * y0;
                    z2 -= aluy2 * y0;
                    u0 -= dxyu3 * y0;
                    u2 -= aluy3 * y0;
                    v0 -= dxyv1 * y0;
                    v2 -= aluy4 * y0;
                    s0 -= dxyv2 * y0;
                    s2 -= aluy5 * y0;
                    globalScale -= dxyv3 * y0;
                    scale1 -= aluy6 * y0;
                    cr1 -= dxyz1 * y0;
                    cr3 -= alu1 * y0;
                    cg1 -= dxyz2 * y0;
                    cg3 -= alu2 * y0;
                    cb1 -= dxyz3 * y0;
                    cb3 -= alu3 * y0;
                    cl1 -= dxys1 * y0;
                    cl3 -= alu4 * y0;
                    ch1 -= dxys2 * y0;
                    ch3 -= alu5 * y0;
                    cv1 -= dxys3 * y0;
                    cv3 -= alu6 * y0;
                    y0 = 0.0F;
                }

                // The middle vertex above row 0 has its values advanced along edge 1-2.
                if (y1 < 0.0F) {
                    x1 -= dyu1 * y1;
                    z1 -= dyu2 * y1;
                    u1 -= dyu3 * y1;
                    v1 -= dyv1 * y1;
                    s1 -= dyv2 * y1;
                    scale0 -= dyv3 * y1;
                    cr2 -= dyz1 * y1;
                    cg2 -= dyz2 * y1;
                    cb2 -= dyz3 * y1;
                    cl2 -= dys1 * y1;
                    ch2 -= dys2 * y1;
                    cv2 -= dys3 * y1;
                    y1 = 0.0F;
                }

                // Long edge on the left when its slope is below edge 0-1's, or with a flat top
                // above edge 1-2's; drawSpan draws only when startX < endX.
                if (y0 != y1 && aluy1 < dxyu1 || y0 == y1 && aluy1 > dyu1) {
                    y0 += 0.5F;
                    y1 += 0.5F;
                    // Row counts as in the other triangles: rows 2, 5 and 9 give three upper and
                    // three lower passes starting at textureOffsets[2].
                    y2 = (int) (y2 + 0.5F) - y1;
                    y1 -= y0;
                    y0 = this.textureOffsets[(int) y0];
                    // Upper part: spans from the long edge to edge 0-1, with all twelve
                    // interpolant pairs stepping one row per pass.
                    while ((y1 -= 1.0F) >= 0.0F) {
                        this.drawSpan(repeatH, repeatV, this.texturePixels, (int) y0, (int) x2, (int) x0,
                                z2, z0, u2, u0, v2, v0, s2, s0, scale1, globalScale,
                                cr3, cr1, cg3, cg1, cb3, cb1, cl3, cl1, ch3, ch1,
                                cv3, cv1);
                        x0 += dxyu1;
                        x2 += aluy1;
                        z0 += dxyu2;
                        z2 += aluy2;
                        u0 += dxyu3;
                        u2 += aluy3;
                        v0 += dxyv1;
                        v2 += aluy4;
                        s0 += dxyv2;
                        s2 += aluy5;
                        globalScale += dxyv3;
                        scale1 += aluy6;
                        cr1 += dxyz1;
                        cr3 += alu1;
                        cg1 += dxyz2;
                        cg3 += alu2;
                        cb1 += dxyz3;
                        cb3 += alu3;
                        cl1 += dxys1;
                        cl3 += alu4;
                        ch1 += dxys2;
                        ch3 += alu5;
                        cv1 += dxys3;
                        cv3 += alu6;
                        y0 += (float) this.textureStep;
                    }
                    // Lower part: vertex 1's values replace vertex 0's on the short side.
                    while ((y2 -= 1.0F) >= 0.0F) {
                        this.drawSpan(repeatH, repeatV, this.texturePixels, (int) y0, (int) x2, (int) x1,
                                z2, z1, u2, u1, v2, v1, s2, s1, scale1, scale0,
                                cr3, cr2, cg3, cg2, cb3, cb2, cl3, cl2, ch3, ch2,
                                cv3, cv2);
                        x1 += dyu1;
                        x2 += aluy1;
                        z1 += dyu2;
                        z2 += aluy2;
                        u1 += dyu3;
                        u2 += aluy3;
                        v1 += dyv1;
                        v2 += aluy4;
                        s1 += dyv2;
                        s2 += aluy5;
                        scale0 += dyv3;
                        scale1 += aluy6;
                        cr2 += dyz1;
                        cr3 += alu1;
                        cg2 += dyz2;
                        cg3 += alu2;
                        cb2 += dyz3;
                        cb3 += alu3;
                        cl2 += dys1;
                        cl3 += alu4;
                        ch2 += dys2;
                        ch3 += alu5;
                        cv2 += dys3;
                        cv3 += alu6;
                        y0 += (float) this.textureStep;
                    }
                    return;
                }
                // Long edge on the right: the same passes with the ends swapped.
                y0 += 0.5F;
                y1 += 0.5F;
                y2 = (int) (y2 + 0.5F) - y1;
                y1 -= y0;
                y0 = this.textureOffsets[(int) y0];
                while ((y1 -= 1.0F) >= 0.0F) {
                    this.drawSpan(repeatH, repeatV, this.texturePixels, (int) y0, (int) x0, (int) x2, z0,
                            z2, u0, u2, v0, v2, s0, s2, globalScale, scale1, cr1, cr3,
                            cg1, cg3, cb1, cb3, cl1, cl3, ch1, ch3, cv1, cv3);
                    x0 += dxyu1;
                    x2 += aluy1;
                    z0 += dxyu2;
                    z2 += aluy2;
                    u0 += dxyu3;
                    u2 += aluy3;
                    v0 += dxyv1;
                    v2 += aluy4;
                    s0 += dxyv2;
                    s2 += aluy5;
                    globalScale += dxyv3;
                    scale1 += aluy6;
                    cr1 += dxyz1;
                    cr3 += alu1;
                    cg1 += dxyz2;
                    cg3 += alu2;
                    cb1 += dxyz3;
                    cb3 += alu3;
                    cl1 += dxys1;
                    cl3 += alu4;
                    ch1 += dxys2;
                    ch3 += alu5;
                    cv1 += dxys3;
                    cv3 += alu6;
                    y0 += (float) this.textureStep;
                }
                while ((y2 -= 1.0F) >= 0.0F) {
                    this.drawSpan(repeatH, repeatV, this.texturePixels, (int) y0, (int) x1, (int) x2, z1,
                            z2, u1, u2, v1, v2, s1, s2, scale0, scale1, cr2, cr3,
                            cg2, cg3, cb2, cb3, cl2, cl3, ch2, ch3, cv2, cv3);
                    x1 += dyu1;
                    x2 += aluy1;
                    z1 += dyu2;
                    z2 += aluy2;
                    u1 += dyu3;
                    u2 += aluy3;
                    v1 += dyv1;
                    v2 += aluy4;
                    s1 += dyv2;
                    s2 += aluy5;
                    scale0 += dyv3;
                    scale1 += aluy6;
                    cr2 += dyz1;
                    cr3 += alu1;
                    cg2 += dyz2;
                    cg3 += alu2;
                    cb2 += dyz3;
                    cb3 += alu3;
                    cl2 += dys1;
                    cl3 += alu4;
                    ch2 += dys2;
                    ch3 += alu5;
                    cv2 += dys3;
                    cv3 += alu6;
                    y0 += (float) this.textureStep;
                }
                return;
            }
            // The second vertex values now walk the edge from the first vertex
            x1 = x0;
            z1 = z0;
            u1 = u0;
            v1 = v0;
            s1 = s0;
            scale0 = globalScale;
            cr2 = cr1;
            cg2 = cg1;
            cb2 = cb1;
            cl2 = cl1;
            ch2 = ch1;
            cv2 = cv1;
            // Vertex 2 is the middle row here; vertex 0's values walk the long edge 0-1 and vertex
            // 1's copy walks edge 0-2, both moved to row 0 when the top is above it.
            if (y0 < 0.0F) {
                x0 -= dxyu1 * y0;
                x1 -= aluy1 * y0;
                z0 -= dxyu2 * y0;
                z1 -= aluy2 * y0;
                u0 -= dxyu3 * y0;
                u1 -= aluy3 * y0;
                v0 -= dxyv1 * y0;
                v1 -= aluy4 * y0;
                s0 -= dxyv2 * y0;
                s1 -= aluy5 * y0;
                globalScale -= dxyv3 * y0;
                scale0 -= aluy6 * y0;
                cr1 -= dxyz1 * y0;
                cr2 -= alu1 * y0;
                cg1 -= dxyz2 * y0;
                cg2 -= alu2 * y0;
                cb1 -= dxyz3 * y0;
                cb2 -= alu3 * y0;
                cl1 -= dxys1 * y0;
                cl2 -= alu4 * y0;
                ch1 -= dxys2 * y0;
                ch2 -= alu5 * y0;
                cv1 -= dxys3 * y0;
                cv2 -= alu6 * y0;
                y0 = 0.0F;
            }
            // A middle vertex above row 0 has its values advanced along the 1-2 gradients.
            if (y2 < 0.0F) {
                x2 -= dyu1 * y2;
                z2 -= dyu2 * y2;
                u2 -= dyu3 * y2;
                v2 -= dyv1 * y2;
                s2 -= dyv2 * y2;
                scale1 -= dyv3 * y2;
                cr3 -= dyz1 * y2;
                cg3 -= dyz2 * y2;
                cb3 -= dyz3 * y2;
                cl3 -= dys1 * y2;
                ch3 -= dys2 * y2;
                cv3 -= dys3 * y2;
                y2 = 0.0F;
            }
            // With a flat top the long edge is compared with edge 2-1.
            if (y0 != y2 && aluy1 < dxyu1 || y0 == y2 && dyu1 > dxyu1) {
                y0 += 0.5F;
                y2 += 0.5F;
                y1 = (int) (y1 + 0.5F) - y2;
                y2 -= y0;
                y0 = this.textureOffsets[(int) y0];
                while ((y2 -= 1.0F) >= 0.0F) {
                    this.drawSpan(repeatH, repeatV, this.texturePixels, (int) y0, (int) x1, (int) x0, z1,
                            z0, u1, u0, v1, v0, s1, s0, scale0, globalScale, cr2, cr1,
                            cg2, cg1, cb2, cb1, cl2, cl1, ch2, ch1, cv2, cv1);
                    x0 += dxyu1;
                    x1 += aluy1;
                    z0 += dxyu2;
                    z1 += aluy2;
                    u0 += dxyu3;
                    u1 += aluy3;
                    v0 += dxyv1;
                    v1 += aluy4;
                    s0 += dxyv2;
                    s1 += aluy5;
                    globalScale += dxyv3;
                    scale0 += aluy6;
                    cr1 += dxyz1;
                    cr2 += alu1;
                    cg1 += dxyz2;
                    cg2 += alu2;
                    cb1 += dxyz3;
                    cb2 += alu3;
                    cl1 += dxys1;
                    cl2 += alu4;
                    ch1 += dxys2;
                    ch2 += alu5;
                    cv1 += dxys3;
                    cv2 += alu6;
                    y0 += (float) this.textureStep;
                }
                // Lower part: vertex 2's values walk edge 2-1 against the long edge.
                while ((y1 -= 1.0F) >= 0.0F) {
                    this.drawSpan(repeatH, repeatV, this.texturePixels, (int) y0, (int) x2, (int) x0, z2,
                            z0, u2, u0, v2, v0, s2, s0, scale1, globalScale, cr3, cr1,
                            cg3, cg1, cb3, cb1, cl3, cl1, ch3, ch1, cv3, cv1);
                    x2 += dyu1;
                    x0 += dxyu1;
                    z2 += dyu2;
                    z0 += dxyu2;
                    u2 += dyu3;
                    u0 += dxyu3;
                    v2 += dyv1;
                    v0 += dxyv1;
                    s2 += dyv2;
                    s0 += dxyv2;
                    scale1 += dyv3;
                    globalScale += dxyv3;
                    cr3 += dyz1;
                    cr1 += dxyz1;
                    cg3 += dyz2;
                    cg1 += dxyz2;
                    cb3 += dyz3;
                    cb1 += dxyz3;
                    cl3 += dys1;
                    cl1 += dxys1;
                    ch3 += dys2;
                    ch1 += dxys2;
                    cv3 += dys3;
                    cv1 += dxys3;
                    y0 += (float) this.textureStep;
                }
                return;
            }
            // Long edge on the right in this arrangement.
            y0 += 0.5F;
            y2 += 0.5F;
            y1 = (int) (y1 + 0.5F) - y2;
            y2 -= y0;
            y0 = this.textureOffsets[(int) y0];
            while ((y2 -= 1.0F) >= 0.0F) {
                this.drawSpan(repeatH, repeatV, this.texturePixels, (int) y0, (int) x0, (int) x1, z0,
                        z1, u0, u1, v0, v1, s0, s1, globalScale, scale0, cr1, cr2,
                        cg1, cg2, cb1, cb2, cl1, cl2, ch1, ch2, cv1, cv2);
                x1 += aluy1;
                x0 += dxyu1;
                z1 += aluy2;
                z0 += dxyu2;
                u1 += aluy3;
                u0 += dxyu3;
                v1 += aluy4;
                v0 += dxyv1;
                s1 += aluy5;
                s0 += dxyv2;
                scale0 += aluy6;
                globalScale += dxyv3;
                cr2 += alu1;
                cr1 += dxyz1;
                cg2 += alu2;
                cg1 += dxyz2;
                cb2 += alu3;
                cb1 += dxyz3;
                cl2 += alu4;
                cl1 += dxys1;
                ch2 += alu5;
                ch1 += dxys2;
                cv2 += alu6;
                cv1 += dxys3;
                y0 += (float) this.textureStep;
            }
            // Lower part with the span ends swapped.
            while ((y1 -= 1.0F) >= 0.0F) {
                this.drawSpan(repeatH, repeatV, this.texturePixels, (int) y0, (int) x0, (int) x2, z0,
                        z2, u0, u2, v0, v2, s0, s2, globalScale, scale1, cr1, cr3,
                        cg1, cg3, cb1, cb3, cl1, cl3, ch1, ch3, cv1, cv3);
                x0 += dxyu1;
                x2 += dyu1;
                z0 += dxyu2;
                z2 += dyu2;
                u0 += dxyu3;
                u2 += dyu3;
                v0 += dxyv1;
                v2 += dyv1;
                s0 += dxyv2;
                s2 += dyv2;
                globalScale += dxyv3;
                scale1 += dyv3;
                cr1 += dxyz1;
                cr3 += dyz1;
                cg1 += dxyz2;
                cg3 += dyz2;
                cb1 += dxyz3;
                cb3 += dyz3;
                cl1 += dxys1;
                cl3 += dys1;
                ch1 += dxys2;
                ch3 += dys2;
                cv1 += dxys3;
                cv3 += dys3;
                y0 += (float) this.textureStep;
            }
            return;
        }
    }


    /**
     * Draws one perspective-correct textured span from xStart inclusive to xEnd exclusive. Per
     * pixel it recovers depth and w from reciprocals, samples texture1Pixels with wrapping or
     * clamping per wrapTexture, takes coverage from alphaMode, tints by the colour interpolants,
     * mixes fogColour by the fog value and then blends or overwrites. Pixels with zero coverage
     * are left alone and store no depth.
     */
    final void drawTexturedSpan(boolean depthTest, boolean writeAlpha, int[] pixels, int[] auxBuffer, int offset,
            int xStart, int xEnd, float depthStart, float depthEnd, float wStart, float wEnd, float uStart,
            float uEnd, float vStart, float vEnd, float fogStart, float fogEnd, float alphaStart, float alphaEnd,
            float redStart, float redEnd, float greenStart, float greenEnd, float blueStart, float blueEnd) {
        // Steps use the unclipped length, so clipping the left end can shift the starts without
        // touching the slopes.
        int length = xEnd - xStart;
        float invLength = 1.0F / length;
        float depthStep = (depthEnd - depthStart) * invLength;
        float wStep = (wEnd - wStart) * invLength;
        float uStep = (uEnd - uStart) * invLength;
        float vStep = (vEnd - vStart) * invLength;
        float fogStep = (fogEnd - fogStart) * invLength;
        float alphaStep = (alphaEnd - alphaStart) * invLength;
        float redStep = (redEnd - redStart) * invLength;
        float greenStep = (greenEnd - greenStart) * invLength;
        float blueStep = (blueEnd - blueStart) * invLength;
        // Only the right end is clamped directly; a negative left end moves the interpolants
        // before becoming 0.
        if (clipEnabled) {
            if (xEnd > clipMaxX) {
                xEnd = clipMaxX;
            }
            if (xStart < 0) {
                // advance all interpolants to the left screen edge
                depthStart -= depthStep * xStart;
                // The remaining interpolants advance by the same -xStart pixels as depth.
                wStart -= wStep * xStart;
                uStart -= uStep * xStart;
                vStart -= vStep * xStart;
                fogStart -= fogStep * xStart;
                alphaStart -= alphaStep * xStart;
                redStart -= redStep * xStart;
                greenStart -= greenStep * xStart;
                blueStart -= blueStep * xStart;
                xStart = 0;
            }
        }
        // offset moves to the first pixel; the loop visits each pixel and steps interpolants
        // whether or not it was drawn.
        if (xStart < xEnd) {
            length = xEnd - xStart;
            offset += xStart;
            while (length-- > 0) {
                // depthStart holds 1/z, so depth is z again; invW restores the w that the triangle
                // divided out, making u and v the actual texture coordinates. A pixel is kept when
                // its depth is strictly below the stored one.
                float depth = 1.0F / depthStart;
                float invW = 1.0F / wStart;
                if (!depthTest || depth < depthBuffer[offset]) {
                    // Texel column: wrapped by the mask or clamped to 0..textureMask. With width
                    // 64, u 1.1 gives 70, which wraps to 6 or clamps to 63.
                    int u = (int) (uStart * invW * texture1Width);
                    if (wrapTexture) {
                        u &= textureMask;
                    } else if (u < 0) {
                        u = 0;
                    } else if (u > textureMask) {
                        u = textureMask;
                    }
                    // The row coordinate uses the same scale and the same wrap or clamp rule as
                    // the column.
                    int v = (int) (vStart * invW * texture1Width);
                    if (wrapTexture) {
                        v &= textureMask;
                    } else if (v < 0) {
                        v = 0;
                    } else if (v > textureMask) {
                        v = textureMask;
                    }
                    // Texels are stored row by row, texture1Width entries per row.
                    int texel = texture1Pixels[v * texture1Width + u];
                    // Coverage: SCALED gives texel alpha times alphaStart over 255, so 128 and 255
                    // give 128; THRESHOLD gives 255 only above alphaThreshold, else 0; other modes
                    // use alphaStart alone.
                    int alpha = 255;
                    if (alphaMode == AlphaMode.SCALED) {
                        alpha = (int) ((texel >> 24 & 0xff) * alphaStart / 255.0F);
                    } else if (alphaMode == AlphaMode.THRESHOLD) {
                        if ((texel >> 24 & 0xff) > alphaThreshold) {
                            alpha = 255;
                        } else {
                            alpha = 0;
                        }
                    } else {
                        alpha = (int) alphaStart;
                    }
                    // Zero coverage skips the pixel entirely, including the depth store, so
                    // geometry drawn later behind a cut-out texel still shows.
                    if (alpha != 0) {
                        if (alpha != 255) {
                            // Tint as in drawSpan: each texel channel times its interpolated
                            // channel over 256, so red 200 with redStart 255 gives 199.
                            int colour = 0xff000000 | (int) (redStart * (texel >> 16 & 0xff)) << 8 & 0xff0000
                                    | (int) (greenStart * (texel >> 8 & 0xff)) & 0xff00
                                    | (int) (blueStart * (texel & 0xff)) >> 8;
                            // Fog weights fogColour by fogStart and the colour by 255 - fogStart
                            // with packed multiplies; fogStart 0 leaves the colour alone.
                            if (fogStart != 0.0F) {
                                int inverseFog = (int) (255.0F - fogStart);
                                int fog = ((fogColour & 0xff00ff) * (int) fogStart & ~0xff00ff
                                        | (fogColour & 0xff00) * (int) fogStart & 0xff0000) >>> 8;
                                colour = (((colour & 0xff00ff) * inverseFog & ~0xff00ff
                                        | (colour & 0xff00) * inverseFog & 0xff0000) >>> 8) + fog;
                            }
                            // blend with the existing pixel
                            int background = pixels[offset];
                            // Blend weights are alpha and 255 - alpha, summed before the shift
                            // right by 8, so alpha 128 over black turns red 200 into 100.
                            int inverseAlpha = 255 - alpha;
                            colour = ((background & 0xff00ff) * inverseAlpha + (colour & 0xff00ff) * alpha & ~0xff00ff)
                                    + ((background & 0xff00) * inverseAlpha + (colour & 0xff00) * alpha & 0xff0000) >> 8;
                            // writeAlpha ORs the coverage into the old top byte.
                            if (writeAlpha) {
                                pixels[offset] = (alpha | pixels[offset] >> 24) << 24 | colour;
                            } else {
                                pixels[offset] = colour;
                            }
                            if (depthTest) {
                                depthBuffer[offset] = depth;
                            }
                        } else {
                            // Full coverage: the tinted, fogged colour replaces the pixel, and
                            // writeAlpha writes 255 as its top byte.
                            int colour = 0xff000000 | (int) (redStart * (texel >> 16 & 0xff)) << 8 & 0xff0000
                                    | (int) (greenStart * (texel >> 8 & 0xff)) & 0xff00
                                    | (int) (blueStart * (texel & 0xff)) >> 8;
                            if (fogStart != 0.0F) {
                                int inverseFog = (int) (255.0F - fogStart);
                                int fog = ((fogColour & 0xff00ff) * (int) fogStart & ~0xff00ff
                                        | (fogColour & 0xff00) * (int) fogStart & 0xff0000) >>> 8;
                                colour = (((colour & 0xff00ff) * inverseFog & ~0xff00ff
                                        | (colour & 0xff00) * inverseFog & 0xff0000) >>> 8) + fog;
                            }
                            // The top byte written here is 255, the full coverage reached in this
                            // branch.
                            if (writeAlpha) {
                                pixels[offset] = alpha << 24 | colour;
                            } else {
                                pixels[offset] = colour;
                            }
                            if (depthTest) {
                                depthBuffer[offset] = depth;
                            }
                        }
                    }
                }
                // Interpolants step after each pixel, drawn or not.
                offset++;
                depthStart += depthStep;
                wStart += wStep;
                uStart += uStep;
                vStart += vStep;
                fogStart += fogStep;
                alphaStart += alphaStep;
                redStart += redStep;
                greenStart += greenStep;
                blueStart += blueStep;
            }
            return;
        }
    }

    /**
     * Column of spanBuffer[0], the same value as getRemainder.
     */
    int getSampleIndex() {
        // The remainder keeps the sign of spanBuffer[0].
        return spanBuffer[0] % textureStep;
    }

	/**
	 * Rasterizes a triangle scanline by scanline, sorting the three corners by x and
	 * splitting the triangle into an upper and a lower half. In wireframe mode only the
	 * outline is drawn.
	 */
	final void drawTriangle(boolean textured, boolean flagA, boolean flagB, float xA, float xB, float xC, float yA, float yB, float yC, float vA, float vB, float vC, float tA,
			float tB, float tC) {

		// Untextured calls go to the 13-argument drawTriangle with a false first flag, which
		// fillSpan takes as its write flag. Here x parameters are rows and y columns; t is a
		// palette index and v the depth, as the span calls below show.
		if (!textured) {

			drawTriangle(false, flagA, flagB, xA, xB, xC, yA, yB, yC, vA, vB, vC, 0);

		} else {

			if (wireframe) {

				// Wireframe outlines use the palette colour at vertex A's index, masked to 16
				// bits, passing column before row.
				textureSet.drawLine((int) yA, (int) xA, (int) yB, (int) xB, ColorPaletteUtil.rgbPalette[(int) tA & 65535], 172020728);
				textureSet.drawLine((int) yB, (int) xB, (int) yC, (int) xC, ColorPaletteUtil.rgbPalette[(int) tA & 65535], -41596177);
				textureSet.drawLine((int) yC, (int) xC, (int) yA, (int) xA, ColorPaletteUtil.rgbPalette[(int) tA & 65535], 1569398404);

			} else {

				// Deltas from A: dx_yA and dx2_yA are column differences to B and C, dx_xA and
				// dx2_xA row differences, dy_xA and dy2_xA palette-index differences, dy_yA and
				// dy2_yA depth differences.
				float dx_yA = yB - yA;
				float dx_xA = xB - xA;
				float dx2_yA = yC - yA;
				float dx2_xA = xC - xA;

				float dy_xA = tB - tA;
				float dy2_xA = tC - tA;

				float dy_yA = vB - vA;
				float dy2_yA = vC - vA;

				// Column change per row along edges B-C, A-B and A-C; a flat edge gets 0 instead
				// of a division by zero.
				float dyBC;
				if (xC != xB)
					dyBC = (yC - yB) / (xC - xB);
				else
					dyBC = 0.0F;

				float dyAB;
				if (xB != xA)
					dyAB = dx_yA / dx_xA;
				else
					dyAB = 0.0F;

				float dyAC;
				if (xC != xA)
					dyAC = dx2_yA / dx2_xA;
				else
					dyAC = 0.0F;

				// a zero determinant means a degenerate triangle, which draws nothing
				float det = dx_yA * dx2_xA - dx2_yA * dx_xA;
				if (det != 0.0F) {

					// Dx and Dxx are per-column steps of the palette index and the depth, Dy and
					// Dyy their per-row steps, from the same 2x2 solve as drawShadedTriangle.
					float Dx = (dy_xA * dx2_xA - dy2_xA * dx_xA) / det;
					float Dy = (dy2_xA * dx_yA - dy_xA * dx2_yA) / det;
					float Dxx = (dy_yA * dx2_xA - dy2_yA * dx_xA) / det;
					float Dyy = (dy2_yA * dx_yA - dy_yA * dx2_yA) / det;

					// A is the top row, winning ties; the later branches handle B or C on top.
					if (xA <= xB && xA <= xC) {

						if (xA >= clipBound)
							return;
						if (xB > clipBound)
							xB = clipBound;
						if (xC > clipBound)
							xC = clipBound;
						// Rebased to column 0 plus one step: tA 50, yA 10 and Dx 0.5 give 50 - 5 +
						// 0.5 = 45.5, and the span adds 0.5 per column from there; vA is rebased
						// the same way.
						tA = tA - Dx * yA + Dx;
						vA = vA - Dxx * yA + Dxx;
						// xB < xC: B is the middle row. yC, copied from A's column, walks the long
						// edge A-C; yA walks A-B and yB then B-C.
						if (xB < xC) {

							yC = yA;

							// A top above row 0 is moved to row 0, every walker advancing by its
							// slope times the -xA rows skipped.
							if (xA < 0.0F) {
								yC -= dyAC * xA;
								yA -= dyAB * xA;
								tA -= Dy * xA;
								vA -= Dyy * xA;
								xA = 0.0F;
							}

							if (xB < 0.0F) {
								yB -= dyBC * xB;
								xB = 0.0F;
							}

							// Long edge on the left when its slope is below A-B's, or with a flat
							// top above B-C's; the span draws nothing when start >= end.
							if (xA != xB && dyAC < dyAB || xA == xB && dyAC > dyBC) {
								xA += 0.5F;
								xB += 0.5F;
								// Row counts: rows 2, 5 and 9 give xB 3 and xC 3.5, three passes
								// in each half starting at textureOffsets[2].
								xC = (int) (xC + 0.5F) - xB;
								xB -= xA;
								xA = textureOffsets[(int) xA];
								while ((xB -= 1.0F) >= 0.0F) {
									// Each row passes the palette index as the span's shade and v
									// as its depth, both with per-column steps.
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xA, 0, 0, (int) yC, (int) yA, tA, Dx, vA, Dxx);
									yC += dyAC;
									yA += dyAB;
									tA += Dy;
									vA += Dyy;
									xA += textureStep;
								}
								// Lower half: yB on edge B-C replaces yA as the short side.
								while ((xC -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xA, 0, 0, (int) yC, (int) yB, tA, Dx, vA, Dxx);
									yC += dyAC;
									yB += dyBC;
									tA += Dy;
									vA += Dyy;
									xA += textureStep;
								}

							} else {
								// Long edge on the right: the same passes with the ends swapped.
								xA += 0.5F;
								xB += 0.5F;
								xC = (int) (xC + 0.5F) - xB;
								xB -= xA;
								xA = textureOffsets[(int) xA];
								while ((xB -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xA, 0, 0, (int) yA, (int) yC, tA, Dx, vA, Dxx);
									yC += dyAC;
									yA += dyAB;
									tA += Dy;
									vA += Dyy;
									xA += textureStep;
								}
								while ((xC -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xA, 0, 0, (int) yB, (int) yC, tA, Dx, vA, Dxx);
									yC += dyAC;
									yB += dyBC;
									tA += Dy;
									vA += Dyy;
									xA += textureStep;
								}
							}

						} else {

							// xC <= xB: C is the middle row. yB, copied from A's column, walks
							// A-C; yA walks the long edge A-B and yC then C-B.
							yB = yA;

							if (xA < 0.0F) {
								yB -= dyAC * xA;
								yA -= dyAB * xA;
								tA -= Dy * xA;
								vA -= Dyy * xA;
								xA = 0.0F;
							}

							if (xC < 0.0F) {
								yC -= dyBC * xC;
								xC = 0.0F;
							}

							// With a flat top the long edge is compared with edge B-C.
							if (xA != xC && dyAC < dyAB || xA == xC && dyBC > dyAB) {
								xA += 0.5F;
								xC += 0.5F;
								xB = (int) (xB + 0.5F) - xC;
								xC -= xA;
								xA = textureOffsets[(int) xA];
								while ((xC -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xA, 0, 0, (int) yB, (int) yA, tA, Dx, vA, Dxx);
									yB += dyAC;
									yA += dyAB;
									tA += Dy;
									vA += Dyy;
									xA += textureStep;
								}
								while ((xB -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xA, 0, 0, (int) yC, (int) yA, tA, Dx, vA, Dxx);
									yC += dyBC;
									yA += dyAB;
									tA += Dy;
									vA += Dyy;
									xA += textureStep;
								}

							} else {
								xA += 0.5F;
								xC += 0.5F;
								xB = (int) (xB + 0.5F) - xC;
								xC -= xA;
								xA = textureOffsets[(int) xA];
								while ((xC -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xA, 0, 0, (int) yA, (int) yB, tA, Dx, vA, Dxx);
									yB += dyAC;
									yA += dyAB;
									tA += Dy;
									vA += Dyy;
									xA += textureStep;
								}
								while ((xB -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xA, 0, 0, (int) yA, (int) yC, tA, Dx, vA, Dxx);
									yC += dyBC;
									yA += dyAB;
									tA += Dy;
									vA += Dyy;
									xA += textureStep;
								}
							}

						}

					} else if (xB <= xC) {

						// B is the top row; a start at or past clipBound draws nothing.
						if (xB >= clipBound)
							return;
						if (xC > clipBound)
							xC = clipBound;
						if (xA > clipBound)
							xA = clipBound;
						// Rebased from B's column, the new top vertex.
						tB = tB - Dx * yB + Dx;
						vB = vB - Dxx * yB + Dxx;
						// xC < xA: C is the middle row. yA, copied from B's column, walks the long
						// edge B-A; yB walks B-C and yC then C-A.
						if (xC < xA) {

							yA = yB;

							if (xB < 0.0F) {
								yA -= dyAB * xB;
								yB -= dyBC * xB;
								tB -= Dy * xB;
								vB -= Dyy * xB;
								xB = 0.0F;
							}

							if (xC < 0.0F) {
								yC -= dyAC * xC;
								xC = 0.0F;
							}

							// Long edge on the left when A-B's slope is below B-C's, or with a
							// flat top above A-C's.
							if (xB != xC && dyAB < dyBC || xB == xC && dyAB > dyAC) {
								xB += 0.5F;
								xC += 0.5F;
								xA = (int) (xA + 0.5F) - xC;
								xC -= xB;
								xB = textureOffsets[(int) xB];
								while ((xC -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xB, 0, 0, (int) yA, (int) yB, tB, Dx, vB, Dxx);
									yA += dyAB;
									yB += dyBC;
									tB += Dy;
									vB += Dyy;
									xB += textureStep;
								}
								while ((xA -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xB, 0, 0, (int) yA, (int) yC, tB, Dx, vB, Dxx);
									yA += dyAB;
									yC += dyAC;
									tB += Dy;
									vB += Dyy;
									xB += textureStep;
								}

							} else {
								xB += 0.5F;
								xC += 0.5F;
								xA = (int) (xA + 0.5F) - xC;
								xC -= xB;
								xB = textureOffsets[(int) xB];
								while ((xC -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xB, 0, 0, (int) yB, (int) yA, tB, Dx, vB, Dxx);
									yA += dyAB;
									yB += dyBC;
									tB += Dy;
									vB += Dyy;
									xB += textureStep;
								}
								while ((xA -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xB, 0, 0, (int) yC, (int) yA, tB, Dx, vB, Dxx);
									yA += dyAB;
									yC += dyAC;
									tB += Dy;
									vB += Dyy;
									xB += textureStep;
								}
							}

						} else {

							// A is the middle row. yC, copied from B's column, walks B-A; yB walks
							// the long edge B-C and yA then A-C; the side is chosen by slope
							// alone.
							yC = yB;

							if (xB < 0.0F) {
								yC -= dyAB * xB;
								yB -= dyBC * xB;
								tB -= Dy * xB;
								vB -= Dyy * xB;
								xB = 0.0F;
							}

							if (xA < 0.0F) {
								yA -= dyAC * xA;
								xA = 0.0F;
							}

							// Short edge B-A on the left when its slope is below the long edge's.
							if (dyAB < dyBC) {
								xB += 0.5F;
								xA += 0.5F;
								xC = (int) (xC + 0.5F) - xA;
								xA -= xB;
								xB = textureOffsets[(int) xB];
								while ((xA -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xB, 0, 0, (int) yC, (int) yB, tB, Dx, vB, Dxx);
									yC += dyAB;
									yB += dyBC;
									tB += Dy;
									vB += Dyy;
									xB += textureStep;
								}
								while ((xC -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xB, 0, 0, (int) yA, (int) yB, tB, Dx, vB, Dxx);
									yA += dyAC;
									yB += dyBC;
									tB += Dy;
									vB += Dyy;
									xB += textureStep;
								}

							} else {
								xB += 0.5F;
								xA += 0.5F;
								xC = (int) (xC + 0.5F) - xA;
								xA -= xB;
								xB = textureOffsets[(int) xB];
								while ((xA -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xB, 0, 0, (int) yB, (int) yC, tB, Dx, vB, Dxx);
									yC += dyAB;
									yB += dyBC;
									tB += Dy;
									vB += Dyy;
									xB += textureStep;
								}
								while ((xC -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xB, 0, 0, (int) yB, (int) yA, tB, Dx, vB, Dxx);
									yA += dyAC;
									yB += dyBC;
									tB += Dy;
									vB += Dyy;
									xB += textureStep;
								}
							}

						}

					} else {

						// C is the top row and must start above clipBound to draw anything.
						if (xC >= clipBound)
							return;
						if (xA > clipBound)
							xA = clipBound;
						if (xB > clipBound)
							xB = clipBound;
						// Rebased from C's column, the remaining top vertex.
						tC = tC - Dx * yC + Dx;
						vC = vC - Dxx * yC + Dxx;
						// xA < xB: A is the middle row. yB, copied from C's column, walks the long
						// edge C-B; yC walks C-A and yA then A-B.
						if (xA < xB) {

							yB = yC;

							if (xC < 0.0F) {
								yB -= dyBC * xC;
								yC -= dyAC * xC;
								tC -= Dy * xC;
								vC -= Dyy * xC;
								xC = 0.0F;
							}

							if (xA < 0.0F) {
								yA -= dyAB * xA;
								xA = 0.0F;
							}

							// The long edge is on the left when B-C's slope is below A-C's.
							if (dyBC < dyAC) {
								xC += 0.5F;
								xA += 0.5F;
								xB = (int) (xB + 0.5F) - xA;
								xA -= xC;
								xC = textureOffsets[(int) xC];
								while ((xA -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xC, 0, 0, (int) yB, (int) yC, tC, Dx, vC, Dxx);
									yB += dyBC;
									yC += dyAC;
									tC += Dy;
									vC += Dyy;
									xC += textureStep;
								}
								while ((xB -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xC, 0, 0, (int) yB, (int) yA, tC, Dx, vC, Dxx);
									yB += dyBC;
									yA += dyAB;
									tC += Dy;
									vC += Dyy;
									xC += textureStep;
								}

							} else {
								xC += 0.5F;
								xA += 0.5F;
								xB = (int) (xB + 0.5F) - xA;
								xA -= xC;
								xC = textureOffsets[(int) xC];
								while ((xA -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xC, 0, 0, (int) yC, (int) yB, tC, Dx, vC, Dxx);
									yB += dyBC;
									yC += dyAC;
									tC += Dy;
									vC += Dyy;
									xC += textureStep;
								}
								while ((xB -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xC, 0, 0, (int) yA, (int) yB, tC, Dx, vC, Dxx);
									yB += dyBC;
									yA += dyAB;
									tC += Dy;
									vC += Dyy;
									xC += textureStep;
								}
							}

						} else {

							// B is the middle row. yA, copied from C's column, walks C-B; yC walks
							// the long edge C-A and yB then B-A.
							yA = yC;

							if (xC < 0.0F) {
								yA -= dyBC * xC;
								yC -= dyAC * xC;
								tC -= Dy * xC;
								vC -= Dyy * xC;
								xC = 0.0F;
							}

							if (xB < 0.0F) {
								yB -= dyAB * xB;
								xB = 0.0F;
							}

							// The short edge is on the left when B-C's slope is below A-C's.
							if (dyBC < dyAC) {
								xC += 0.5F;
								xB += 0.5F;
								xA = (int) (xA + 0.5F) - xB;
								xB -= xC;
								xC = textureOffsets[(int) xC];
								while ((xB -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xC, 0, 0, (int) yA, (int) yC, tC, Dx, vC, Dxx);
									yA += dyBC;
									yC += dyAC;
									tC += Dy;
									vC += Dyy;
									xC += textureStep;
								}
								while ((xA -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xC, 0, 0, (int) yB, (int) yC, tC, Dx, vC, Dxx);
									yB += dyAB;
									yC += dyAC;
									tC += Dy;
									vC += Dyy;
									xC += textureStep;
								}

							} else {
								xC += 0.5F;
								xB += 0.5F;
								xA = (int) (xA + 0.5F) - xB;
								xB -= xC;
								xC = textureOffsets[(int) xC];
								while ((xB -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xC, 0, 0, (int) yC, (int) yA, tC, Dx, vC, Dxx);
									yA += dyBC;
									yC += dyAC;
									tC += Dy;
									vC += Dyy;
									xC += textureStep;
								}
								while ((xA -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xC, 0, 0, (int) yC, (int) yB, tC, Dx, vC, Dxx);
									yB += dyAB;
									yC += dyAC;
									tC += Dy;
									vC += Dyy;
									xC += textureStep;
								}
							}

						}

					}

				}
			}
		}
	}
}
