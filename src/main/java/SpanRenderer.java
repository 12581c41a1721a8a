/**
 * Writes horizontal spans of packed int colours into a pixel array, with an optional float depth
 * buffer and blending. The caller sets the fields before drawing.
 */
public class SpanRenderer {
    SoftwareToolkit texture;
    boolean clipEnabled;
    boolean hasFog;
    boolean interpolate;
    AlphaMode alphaMode;
    int[] scratch;
    int[] divisionState;
    float startU;
    float startV;
    float startW;
    float stepU;
    float stepV;
    float stepW;
    int clipMaxX;
    int texture1Width;
    int textureMask;
    CharValidator charValidator;
    int textureStep;
    int pixelOffset;
    float[] depthValues;
    int fogColour;
    int activeTextureId;
    int[] buffer;
    boolean depthWrite = false;
    int clipBound;
    float reciprocal;
    boolean unrolled = true;
    int alphaThreshold;
    int clipBottom;
    int activeTexture2Id;
    int[] palette;
    float offset;
    int baseColor;
    boolean enabled;
    int activeTexture3Id;
    int[] lookup;
    int texture3Width;
    int alpha;
    float bias;

/**
 * Remainder of divisionState[0] by textureStep. textureStep 0 throws ArithmeticException. Java's %
 * takes the sign of the dividend, so 10 and 4 give 2, while -10 and 4 give -2.
 */
int getRemainder() {
    return this.divisionState[0] % this.textureStep;
}

/**
 * Quotient of divisionState[0] by textureStep, rounded toward zero. 10 and 4 give 2, while -10 and
 * 4 give -2. textureStep 0 throws ArithmeticException.
 */
int getQuotient() {
    return this.divisionState[0] / this.textureStep;
}

final void setDepthWriteEnabled(boolean depthWrite) {
    this.depthWrite = depthWrite;
}

/**
 * Fills one horizontal span with colours looked up from the shared colour table,
 * optionally depth-tested and blended with the existing pixels by {@code alpha}.
 */
final void drawTexturedSpan(boolean depthTest, boolean writeAlpha, int[] pixels, int pos, int colour, int count, int start, int end, float shade, float shadeStep, float depth, float depthStep) {
    // The span is clamped to 0..clipMaxX only when clipping is on. Otherwise the caller must keep
    // start and end inside the row.
    if (this.clipEnabled) {
        if (end > this.clipMaxX)
            end = this.clipMaxX;
        if (start < 0)
            start = 0;
    }
    // An empty or inverted span, including one emptied by clipping, draws nothing. This check is
    // also what lets the unguarded do-while loops below run at least once without overrunning.
    if (start < end) {
        // pos is placed one before the first pixel because every write increments it first. Shade
        // and depth are advanced by the clipped amount, so clipping the start does not shift the
        // gradient. The pixels touched are pos + start through pos + end - 1 of the original pos.
        // pixels, and depthValues when tested, must cover that range.
        pos += start - 1;
        shade += shadeStep * start;
        depth += depthStep * start;
        // This branch also stores the depth of each drawn pixel when depthTest is set.
        if (this.charValidator.verified) {
            if (this.unrolled) {
                // four pixels per iteration share one colour lookup
                count = end - start >> 2;
                // Shade now moves once per group of four, while depth still steps per pixel.
                // Example: a 10-pixel span makes 2 groups of 4. Its last 2 pixels share one lookup
                // at the shade reached after the groups.
                shadeStep *= 4.0F;
                if (this.alpha == 0) {
                    // count is 0 for spans shorter than four pixels, so the grouped loop is
                    // guarded. The remainder loop is guarded the same way because its count may
                    // also be 0.
                    if (count > 0) {
                        do {
                            // The integer part of shade, masked to 16 bits, is the table index.
                            // Values below 0 or above 65535 wrap around rather than go out of
                            // range.
                            colour = ColourTable.colours[(int) shade & 0xffff];
                            shade += shadeStep;
                            pos++;
                            // A smaller depth is nearer. A pixel is drawn only when strictly
                            // nearer than the stored value, so equal depth loses. When depthTest
                            // is false, the short-circuit means depthValues is neither read nor
                            // written.
                            if (!depthTest || depth < this.depthValues[pos]) {
                                pixels[pos] = colour;
                                if (depthTest)
                                    this.depthValues[pos] = depth;
                            }
                            depth += depthStep;
                            pos++;
                            if (!depthTest || depth < this.depthValues[pos]) {
                                pixels[pos] = colour;
                                if (depthTest)
                                    this.depthValues[pos] = depth;
                            }
                            depth += depthStep;
                            pos++;
                            if (!depthTest || depth < this.depthValues[pos]) {
                                pixels[pos] = colour;
                                if (depthTest)
                                    this.depthValues[pos] = depth;
                            }
                            depth += depthStep;
                            pos++;
                            if (!depthTest || depth < this.depthValues[pos]) {
                                pixels[pos] = colour;
                                if (depthTest)
                                    this.depthValues[pos] = depth;
                            }
                            depth += depthStep;
                        } while (--count > 0);
                    }
                    count = end - start & 3;
                    if (count > 0) {
                        colour = ColourTable.colours[(int) shade & 0xffff];
                        do {
                            pos++;
                            if (!depthTest || depth < this.depthValues[pos]) {
                                pixels[pos] = colour;
                                if (depthTest)
                                    this.depthValues[pos] = depth;
                            }
                            depth += depthStep;
                        } while (--count > 0);
                    }
                } else {
                    // alpha is the share kept of the existing pixel, and the two weights always
                    // add up to 256. Alpha 0 takes the opaque path above. The arithmetic assumes
                    // alpha lies in 1..255.
                    int destWeight = this.alpha;
                    int srcWeight = 256 - this.alpha;
                    if (count > 0) {
                        do {
                            colour = ColourTable.colours[(int) shade & 0xffff];
                            shade += shadeStep;
                            // Scales the source by srcWeight. Red and blue are scaled together
                            // under 0xff00ff and green alone under 0xff00. Each product is shifted
                            // down by 8 (divided by 256) and masked again. The mask drops fraction
                            // bits that fall into the channel below. It also drops the sign bits
                            // that appear when the red product passes 2^31. Example: alpha 64
                            // gives srcWeight 192, and a red of 200 becomes 200 * 192 >> 8 = 150.
                            colour = (((colour & 0xff00ff) * srcWeight >> 8 & 0xff00ff) + ((colour & 0xff00) * srcWeight >> 8 & 0xff00));
                            pos++;
                            if (!depthTest || depth < this.depthValues[pos]) {
                                int dest = pixels[pos];
                                // The blended colour's channels are each at most 255, so the sum
                                // never carries into the next channel. Both terms are rounded down
                                // and srcWeight plus destWeight is 256. Continuing the example: an
                                // existing red of 100 at destWeight 64 gives 25, and 150 + 25 =
                                // 175. With writeAlpha, the top byte becomes srcWeight ORed with
                                // the pixel's old top byte. The sign bits that dest >> 24 drags in
                                // are shifted out again by << 24. The blended colour has a zero
                                // top byte, and + binds before |, so the OR only sets that byte.
                                if (writeAlpha)
                                    pixels[pos] = ((srcWeight | dest >> 24) << 24 | colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                                else
                                    pixels[pos] = (colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                                if (depthTest)
                                    this.depthValues[pos] = depth;
                            }
                            depth += depthStep;
                            pos++;
                            if (!depthTest || depth < this.depthValues[pos]) {
                                int dest = pixels[pos];
                                if (writeAlpha)
                                    pixels[pos] = ((srcWeight | dest >> 24) << 24 | colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                                else
                                    pixels[pos] = (colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                                if (depthTest)
                                    this.depthValues[pos] = depth;
                            }
                            depth += depthStep;
                            pos++;
                            if (!depthTest || depth < this.depthValues[pos]) {
                                int dest = pixels[pos];
                                if (writeAlpha)
                                    pixels[pos] = ((srcWeight | dest >> 24) << 24 | colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                                else
                                    pixels[pos] = (colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                                if (depthTest)
                                    this.depthValues[pos] = depth;
                            }
                            depth += depthStep;
                            pos++;
                            if (!depthTest || depth < this.depthValues[pos]) {
                                int dest = pixels[pos];
                                if (writeAlpha)
                                    pixels[pos] = ((srcWeight | dest >> 24) << 24 | colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                                else
                                    pixels[pos] = (colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                                if (depthTest)
                                    this.depthValues[pos] = depth;
                            }
                            depth += depthStep;
                        } while (--count > 0);
                    }
                    count = end - start & 3;
                    if (count > 0) {
                        colour = ColourTable.colours[(int) shade & 0xffff];
                        colour = (((colour & 0xff00ff) * srcWeight >> 8 & 0xff00ff) + ((colour & 0xff00) * srcWeight >> 8 & 0xff00));
                        do {
                            pos++;
                            if (!depthTest || depth < this.depthValues[pos]) {
                                int dest = pixels[pos];
                                if (writeAlpha)
                                    pixels[pos] = ((srcWeight | dest >> 24) << 24 | colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                                else
                                    pixels[pos] = (colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                                if (depthTest)
                                    this.depthValues[pos] = depth;
                            }
                            depth += depthStep;
                        } while (--count > 0);
                    }
                }
            } else {
                // Each pixel does its own colour lookup. The do-while relies on start < end so
                // that count is at least 1.
                count = end - start;
                if (this.alpha == 0) {
                    do {
                        pos++;
                        if (!depthTest || depth < this.depthValues[pos]) {
                            pixels[pos] = ColourTable.colours[(int) shade & 0xffff];
                            if (depthTest)
                                this.depthValues[pos] = depth;
                        }
                        depth += depthStep;
                        shade += shadeStep;
                    } while (--count > 0);
                } else {
                    int destWeight = this.alpha;
                    int srcWeight = 256 - this.alpha;
                    do {
                        pos++;
                        // The colour is looked up and blended only for pixels that pass the test.
                        // Shade still advances for every pixel, so later pixels get the right
                        // colour.
                        if (!depthTest || depth < this.depthValues[pos]) {
                            colour = ColourTable.colours[(int) shade & 0xffff];
                            colour = (((colour & 0xff00ff) * srcWeight >> 8 & 0xff00ff) + ((colour & 0xff00) * srcWeight >> 8 & 0xff00));
                            int dest = pixels[pos];
                            if (writeAlpha)
                                pixels[pos] = ((srcWeight | dest >> 24) << 24 | colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                            else
                                pixels[pos] = (colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                            if (depthTest)
                                this.depthValues[pos] = depth;
                        }
                        shade += shadeStep;
                        depth += depthStep;
                    } while (--count > 0);
                }
            }
        } else if (this.unrolled) {
            // same as above, but the depth buffer is only tested, never written
            count = end - start >> 2;
            shadeStep *= 4.0F;
            if (this.alpha == 0) {
                if (count > 0) {
                    do {
                        colour = ColourTable.colours[(int) shade & 0xffff];
                        shade += shadeStep;
                        pos++;
                        if (!depthTest || depth < this.depthValues[pos])
                            pixels[pos] = colour;
                        depth += depthStep;
                        pos++;
                        if (!depthTest || depth < this.depthValues[pos])
                            pixels[pos] = colour;
                        depth += depthStep;
                        pos++;
                        if (!depthTest || depth < this.depthValues[pos])
                            pixels[pos] = colour;
                        depth += depthStep;
                        pos++;
                        if (!depthTest || depth < this.depthValues[pos])
                            pixels[pos] = colour;
                        depth += depthStep;
                    } while (--count > 0);
                }
                count = end - start & 3;
                if (count > 0) {
                    colour = ColourTable.colours[(int) shade & 0xffff];
                    do {
                        pos++;
                        if (!depthTest || depth < this.depthValues[pos])
                            pixels[pos] = colour;
                        depth += depthStep;
                    } while (--count > 0);
                }
            } else {
                int destWeight = this.alpha;
                int srcWeight = 256 - this.alpha;
                if (count > 0) {
                    do {
                        colour = ColourTable.colours[(int) shade & 0xffff];
                        shade += shadeStep;
                        colour = (((colour & 0xff00ff) * srcWeight >> 8 & 0xff00ff) + ((colour & 0xff00) * srcWeight >> 8 & 0xff00));
                        pos++;
                        if (!depthTest || depth < this.depthValues[pos]) {
                            int dest = pixels[pos];
                            if (writeAlpha)
                                pixels[pos] = ((srcWeight | dest >> 24) << 24 | colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                            else
                                pixels[pos] = (colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                        }
                        depth += depthStep;
                        pos++;
                        if (!depthTest || depth < this.depthValues[pos]) {
                            int dest = pixels[pos];
                            if (writeAlpha)
                                pixels[pos] = ((srcWeight | dest >> 24) << 24 | colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                            else
                                pixels[pos] = (colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                        }
                        depth += depthStep;
                        pos++;
                        if (!depthTest || depth < this.depthValues[pos]) {
                            int dest = pixels[pos];
                            if (writeAlpha)
                                pixels[pos] = ((srcWeight | dest >> 24) << 24 | colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                            else
                                pixels[pos] = (colour + ((dest & 0xff00ff) * destWeight >> 8 & 0xff00ff) + ((dest & 0xff00) * destWeight >> 8 & 0xff00));
                        }
                        depth += depthStep;
                        pos++;
                        if (!depthTest || depth < this.depthValues[pos]) {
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
                    colour = ColourTable.colours[(int) shade & 0xffff];
                    colour = (((colour & 0xff00ff) * srcWeight >> 8 & 0xff00ff) + ((colour & 0xff00) * srcWeight >> 8 & 0xff00));
                    do {
                        pos++;
                        if (!depthTest || depth < this.depthValues[pos]) {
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
            count = end - start;
            if (this.alpha == 0) {
                do {
                    pos++;
                    if (!depthTest || depth < this.depthValues[pos])
                        pixels[pos] = ColourTable.colours[(int) shade & 0xffff];
                    depth += depthStep;
                    shade += shadeStep;
                } while (--count > 0);
            } else {
                int destWeight = this.alpha;
                int srcWeight = 256 - this.alpha;
                do {
                    pos++;
                    if (!depthTest || depth < this.depthValues[pos]) {
                        colour = ColourTable.colours[(int) shade & 0xffff];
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

}
