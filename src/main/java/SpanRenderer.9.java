public class SpanRenderer {
    boolean clipX;
    boolean wrapTexture;
    AlphaMode alphaMode;
    int[] samples;
    int clipMaxX;
    int textureSize;
    int textureMask;
    int textureStep;
    float[] depthBuffer;
    int fogColour;
    int[] texture;
    int alphaThreshold;

    final void drawTexturedSpan(boolean depthTest, boolean writeAlpha, int[] pixels, int[] auxBuffer, int offset,
            int xStart, int xEnd, float depthStart, float depthEnd, float wStart, float wEnd, float uStart,
            float uEnd, float vStart, float vEnd, float fogStart, float fogEnd, float alphaStart, float alphaEnd,
            float redStart, float redEnd, float greenStart, float greenEnd, float blueStart, float blueEnd) {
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
        if (clipX) {
            if (xEnd > clipMaxX) {
                xEnd = clipMaxX;
            }
            // The steps come from the unclipped length, so subtracting step * xStart (xStart is
            // negative) moves each value forward by -xStart pixels. For example, xStart = -3 adds
            // three steps.
            if (xStart < 0) {
                // advance all interpolants to the left screen edge
                depthStart -= depthStep * xStart;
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
        // This also skips zero-length and fully clipped spans, so steps made non-finite by 1/0 are
        // never used. Clipping only shrinks the span, so any span drawn here had a positive
        // unclipped length.
        if (xStart < xEnd) {
            length = xEnd - xStart;
            offset += xStart;
            while (length-- > 0) {
                // Depth, 1/w and the texture coordinates are interpolated linearly across the
                // screen and divided per pixel, which makes them perspective-correct. A smaller
                // depth counts as nearer and passes the test.
                float depth = 1.0F / depthStart;
                float invW = 1.0F / wStart;
                if (!depthTest || depth < depthBuffer[offset]) {
                    // When wrapping, u and v are masked with textureMask; otherwise they are
                    // clamped to 0..textureMask.
                    int u = (int) (uStart * invW * textureSize);
                    if (wrapTexture) {
                        u &= textureMask;
                    } else if (u < 0) {
                        u = 0;
                    } else if (u > textureMask) {
                        u = textureMask;
                    }
                    int v = (int) (vStart * invW * textureSize);
                    if (wrapTexture) {
                        v &= textureMask;
                    } else if (v < 0) {
                        v = 0;
                    } else if (v > textureMask) {
                        v = textureMask;
                    }
                    int texel = texture[v * textureSize + u];
                    int alpha = 255;
                    // SCALED multiplies texel alpha by alphaStart/255. THRESHOLD gives either 0 or
                    // 255. Any other mode uses alphaStart directly.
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
                    if (alpha != 0) {
                        if (alpha != 255) {
                            // Each colour interpolant is a factor where 256 means full. The
                            // product's second byte ends up in the channel: red 256 times texel
                            // red 200 is 51200, which stores 200.
                            int colour = 0xff000000 | (int) (redStart * (texel >> 16 & 0xff)) << 8 & 0xff0000
                                    | (int) (greenStart * (texel >> 8 & 0xff)) & 0xff00
                                    | (int) (blueStart * (texel & 0xff)) >> 8;
                            if (fogStart != 0.0F) {
                                int inverseFog = (int) (255.0F - fogStart);
                                // fogStart is a 0..255 weight. Red/blue and green are multiplied
                                // in separate lanes so they cannot carry into each other, giving
                                // roughly colour*(255-fog)/256 + fogColour*fog/256.
                                int fog = ((fogColour & 0xff00ff) * (int) fogStart & ~0xff00ff
                                        | (fogColour & 0xff00) * (int) fogStart & 0xff0000) >>> 8;
                                colour = (((colour & 0xff00ff) * inverseFog & ~0xff00ff
                                        | (colour & 0xff00) * inverseFog & 0xff0000) >>> 8) + fog;
                            }
                            // blend with the existing pixel
                            int background = pixels[offset];
                            int inverseAlpha = 255 - alpha;
                            // The same two-lane mix is used here, weighting the background by 255
                            // - alpha.
                            colour = ((background & 0xff00ff) * inverseAlpha + (colour & 0xff00ff) * alpha & ~0xff00ff)
                                    + ((background & 0xff00) * inverseAlpha + (colour & 0xff00) * alpha & 0xff0000) >> 8;
                            if (writeAlpha) {
                                // The new alpha is ORed into the pixel's existing top byte instead
                                // of replacing it.
                                pixels[offset] = (alpha | pixels[offset] >> 24) << 24 | colour;
                            } else {
                                pixels[offset] = colour;
                            }
                            if (depthTest) {
                                depthBuffer[offset] = depth;
                            }
                        } else {
                            // The texel is opaque, so the background is not read.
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
                offset++;
                // The interpolants advance even for rejected pixels, so later pixels stay aligned.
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

    int getSampleIndex() {
        // The remainder keeps the sign of samples[0].
        return samples[0] % textureStep;
    }
}
