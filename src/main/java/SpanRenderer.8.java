/**
 * Draws triangles one row at a time into pixelBuffer. It keeps the last pixel array looked up for
 * each of three texture slots, so a run of triangles sharing textures does only one lookup per
 * slot.
 */
public class SpanRenderer {
    WebcamRegistry textureSource;

    AlphaMode alphaMode;
    int[] pixelBuffer;
    // Offset of each screen row in the pixel buffer
    int[] rowStart;
    /**
     * Size reported by textureSource for the first slot's texture.
     */
    int texture1Width;

    /**
     * Size of the first texture, minus one.
     */
    int textureMask;

    // Distance between two rows in the pixel buffer
    int rowStride;

    // Size of the second texture
    int pixelOffset;

    // Size of the third texture, minus one
    int textureStep;

    int texture3Width;

    // Size of the second texture, minus one
    int baseColor;

    int fogColour;

    // Rows at or below this bound are not drawn
    int clipBound;

    // 255 minus the alpha of the first vertex colour
    int alpha;

    /**
     * Low 16 bits of the first slot's texture id. -1 can never equal a masked id, so it forces the
     * next lookup.
     */
    int activeTextureId;

    int[] activeTexture;

    /**
     * Holds scaleTex0 of whichever vertex ends up topmost.
     */
    float scale0;

    int activeTexture2Id;

    int[] activeTexture2;

    float scale1;

    int activeTexture3Id;

    int[] activeTexture3;

    float scale2;

    /**
     * Fills a triangle, interpolating depth, u, v, s, the scale values, four 8-bit colour channels
     * and two weights between the vertices. The argument order for each vertex is y, x, z, u, v,
     * s, rgb, scale, texId, scaleTex. The locals globalScale, scale0 and scale1 are one value per
     * vertex and hide the fields of the same name. u must not be zero, because it divides v and s.
     */
    final void drawTexturedTriangle(boolean gouraud, boolean repeatH, boolean repeatV, float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, float u0, float u1, float u2, float v0, float v1, float v2, float s0, float s1, float s2, int rgb0, int rgb1, int rgb2, int fogColor, float globalScale, float scale0, float scale1, int texId0, float scaleTex0, int texId1, float scaleTex1, int texId2, float scaleTex2) {
        if (!gouraud) {
            // Without gouraud, only the positions are used. fogColour is not updated on this path.
            this.drawTriangle(false, repeatH, repeatV, y0, y1, y2, x0, x1, x2, z0, z1, z2, 0);
            return;
        }
        this.fogColour = fogColor;

        // Move the topmost vertex to the first place
        if (!(y0 <= y1) || !(y0 <= y2)) {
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

        // Only the low 16 bits select and cache the texture. getSize, getAlphaMode and
        // getAverageColor receive the unmasked id.
        int textureId = texId0 & '\uffff';
        int texture2Id = texId1 & '\uffff';
        int texture3Id = texId2 & '\uffff';

        // Slots are checked in order. A missing texture returns early, so the later slots are not
        // looked up and their scale fields are not set.
        if (textureId != this.activeTextureId) {
            this.activeTexture = this.textureSource.getPixels(textureId);
            if (this.activeTexture == null) {
                // Clears the cache so the next call tries the lookup again.
                this.activeTextureId = -1;

                // alpha is written only on these fallback paths.
                this.alpha = 255 - (rgb0 >> 24 & 0xFF);

                // With no pixels, the triangle is drawn flat-shaded from the texture's average
                // colour, scaled by the RGB of the top vertex.
                int texIdx = ColorPaletteUtil.hslToRgb[ColorUtil.adjustHsl(this.textureSource.getAverageColor(texId0), (byte) 30) & '\uffff'];
                // Each channel is multiplied, then shifted down by 8. For example, 200 * 128 >> 8
                // = 100. The result never exceeds 254.
                int texR = (((rgb0 >> 16) & 0xFF) * (texIdx >> 16 & 0xFF)) >> 8;
                int texG = (((rgb0 >> 8) & 0xFF) * (texIdx >> 8 & 0xFF)) >> 8;
                int texB = ((rgb0 & 0xFF) * (texIdx & 0xFF)) >> 8;
                // Alpha is forced to 0xFF; rgb0's own alpha goes only into the alpha field.
                int adjust = -16777216 | (texR << 16) & 16711680 | (texG << 8) & '\uff00' | texB;

                // Fog is applied once per vertex, using that vertex's scale value.
                this.drawShadedTriangle(true, repeatH, repeatV, y0, y1, y2, x0, x1, x2, z0, z1, z2, ColorShader.applyFog(adjust, fogColor, globalScale, -973785468), ColorShader.applyFog(adjust, fogColor, scale0, 232654624), ColorShader.applyFog(adjust, fogColor, scale1, -940835838));
                return;
            }

            this.activeTextureId = textureId;
            this.texture1Width = this.textureSource.getSize(texId0);
            this.textureMask = this.texture1Width - 1;
            this.alphaMode = this.textureSource.getAlphaMode(texId0);
        }

        // The field is set on every call, even when the texture is still cached.
        this.scale0 = scaleTex0;
        if (texture2Id != this.activeTexture2Id) {
            this.activeTexture2 = this.textureSource.getPixels(texture2Id);
            if (this.activeTexture2 == null) {
                this.activeTexture2Id = -1;

                this.alpha = 255 - (rgb0 >> 24 & 0xFF);

                int texIdx = ColorPaletteUtil.hslToRgb[ColorUtil.adjustHsl(this.textureSource.getAverageColor(texId1), (byte) 110) & '\uffff'];
                int texR = (((rgb0 >> 16) & 0xFF) * (texIdx >> 16 & 0xFF)) >> 8;
                int texG = (((rgb0 >> 8) & 0xFF) * (texIdx >> 8 & 0xFF)) >> 8;
                int texB = ((rgb0 & 0xFF) * (texIdx & 0xFF)) >> 8;
                int adjust = -16777216 | (texR << 16) & 16711680 | (texG << 8) & '\uff00' | texB;

                this.drawShadedTriangle(true, repeatH, repeatV, y0, y1, y2, x0, x1, x2, z0, z1, z2, ColorShader.applyFog(adjust, fogColor, globalScale, -1047491800), ColorShader.applyFog(adjust, fogColor, scale0, 1075552761), ColorShader.applyFog(adjust, fogColor, scale1, 706476431));
                return;
            }

            this.activeTexture2Id = texture2Id;
            this.pixelOffset = this.textureSource.getSize(texId1);
            this.baseColor = this.pixelOffset - 1;
        }

        this.scale1 = scaleTex1;
        if (texture3Id != this.activeTexture3Id) {
            this.activeTexture3 = this.textureSource.getPixels(texture3Id);
            if (this.activeTexture3 == null) {
                this.activeTexture3Id = -1;

                this.alpha = 255 - (rgb0 >> 24 & 0xFF);
                int texIdx = ColorPaletteUtil.hslToRgb[ColorUtil.adjustHsl(this.textureSource.getAverageColor(texId2), (byte) 89) & '\uffff'];

                int full = -16777216;
                int texR = (((rgb0 >> 16) & 0xFF) * (texIdx >> 16 & 0xFF)) >> 8;
                int texG = (((rgb0 >> 8) & 0xFF) * (texIdx >> 8 & 0xFF)) >> 8;
                int texB = ((rgb0 & 0xFF) * (texIdx & 0xFF)) >> 8;
                int shaded = full | (texR << 16) & 16711680 | (texG << 8) & '\uff00' | texB;

                // Coordinates are converted to int here, which truncates toward zero.
                this.drawShadedTriangle(true, repeatH, repeatV, (int) y0, (int) y1, (int) y2, (int) x0, (int) x1, (int) x2, (int) z0, (int) z1, (int) z2, ColorShader.applyFog(shaded, fogColor, globalScale, 1173597316), ColorShader.applyFog(shaded, fogColor, scale0, 1618080833), ColorShader.applyFog(shaded, fogColor, scale1, 1340092531));
                return;
            }

            this.activeTexture3Id = texture3Id;
            this.texture3Width = this.textureSource.getSize(texId2);
            this.textureStep = this.texture3Width - 1;
        }

        this.scale2 = scaleTex2;
        // v and s must be divided by the original u before u is inverted. After that, v/u, s/u and
        // 1/u all change linearly across the screen. For example, u=4 and v=8 give v=2 and u=0.25.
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
        // Each vertex colour is split into four 8-bit channels: bits 24-31, 16-23, 8-15 and 0-7.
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
        // The weights are (1,0), (0,1) and (0,0) at the three vertex positions after reordering.
        // At any pixel, the weight of the third vertex is 1 minus the other two.
        float ch1 = 1.0F;
        float ch2 = 0.0F;
        float ch3 = 0.0F;
        float cv1 = 0.0F;
        float cv2 = 1.0F;
        float cv3 = 0.0F;

        // Gradients along the edge from the first to the second vertex
        float dxyu1 = 0.0F;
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
        // A horizontal edge keeps zero gradients, which avoids dividing by zero.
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

        // If the top vertex is at or below clipBound, the method draws nothing. Otherwise the
        // lower vertices are clamped to clipBound.
        if (!(y0 >= this.clipBound)) {
            if (y1 > this.clipBound) {
                y1 = this.clipBound;
            }

            if (y2 > this.clipBound) {
                y2 = this.clipBound;
            }

            // Vertex 1 is the middle vertex. The top part runs from y0 to y1, and the bottom part
            // from y1 to y2.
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
                // A top above row 0 advances both edges by -y0 rows to start at row 0. For
                // example, y0=-3 with an edge gradient of 2 moves x by 6.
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

                // The middle vertex is moved down the edge to vertex 2 instead, since its upper
                // edge is already behind.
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

                // Both edges leave the top vertex, so the one with the smaller x gradient lies to
                // the left. With a flat top, the two edges meet at vertex 2 below, so the larger
                // gradient is on the left. The left edge's values go first in each drawSpan pair.
                if (y0 != y1 && aluy1 < dxyu1 || y0 == y1 && aluy1 > dyu1) {
                    // Adding 0.5 before truncation rounds the row to nearest. For example, y0=0
                    // and y1=3 become 0.5 and 3.5, which draws rows 0, 1 and 2 in the first loop.
                    y0 += 0.5F;
                    y1 += 0.5F;
                    // The bottom part's row count is measured from the middle vertex's rounded
                    // position.
                    y2 = (int) (y2 + 0.5F) - y1;
                    y1 -= y0;
                    // From here on, y0 is a buffer offset, not a row. It is stored in a float,
                    // which is exact only up to 16777216. Clipping keeps the index at 0 or more.
                    y0 = this.rowStart[(int) y0];
                    // Each row draws one span, then steps both edges by their per-row gradients.
                    while ((y1 -= 1.0F) >= 0.0F) {
                        this.drawSpan(repeatH, repeatV, this.pixelBuffer, (int) y0, (int) x2, (int) x0,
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
                        y0 += (float) this.rowStride;
                    }
                    // The short edge now continues along the edge from the second to the third
                    // vertex, starting from where the first loop stopped.
                    while ((y2 -= 1.0F) >= 0.0F) {
                        this.drawSpan(repeatH, repeatV, this.pixelBuffer, (int) y0, (int) x2, (int) x1,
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
                        y0 += (float) this.rowStride;
                    }
                    return;
                }
                // The long edge is on the right here, so the first vertex's values come first.
                y0 += 0.5F;
                y1 += 0.5F;
                y2 = (int) (y2 + 0.5F) - y1;
                y1 -= y0;
                y0 = this.rowStart[(int) y0];
                while ((y1 -= 1.0F) >= 0.0F) {
                    this.drawSpan(repeatH, repeatV, this.pixelBuffer, (int) y0, (int) x0, (int) x2, z0,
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
                    y0 += (float) this.rowStride;
                }
                while ((y2 -= 1.0F) >= 0.0F) {
                    this.drawSpan(repeatH, repeatV, this.pixelBuffer, (int) y0, (int) x1, (int) x2, z1,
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
                    y0 += (float) this.rowStride;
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
            // Here vertex 2 is the middle vertex and vertex 1 is the bottom. The upper part runs
            // from y0 to y2.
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
            // The middle vertex is advanced down the edge toward vertex 1, which is the edge from
            // the second to the third vertex walked backwards. The gradients were computed with
            // the same sign, so they still apply.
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
            // With a flat top, vertex 2 sits beside the top vertex. The edge with the larger
            // gradient then converges from the left.
            if (y0 != y2 && aluy1 < dxyu1 || y0 == y2 && dyu1 > dxyu1) {
                y0 += 0.5F;
                y2 += 0.5F;
                // The bottom part's row count is measured from vertex 2, the middle vertex.
                y1 = (int) (y1 + 0.5F) - y2;
                y2 -= y0;
                y0 = this.rowStart[(int) y0];
                while ((y2 -= 1.0F) >= 0.0F) {
                    this.drawSpan(repeatH, repeatV, this.pixelBuffer, (int) y0, (int) x1, (int) x0, z1,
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
                    y0 += (float) this.rowStride;
                }
                // After the middle row, the edge that started at vertex 2 carries on toward vertex
                // 1.
                while ((y1 -= 1.0F) >= 0.0F) {
                    this.drawSpan(repeatH, repeatV, this.pixelBuffer, (int) y0, (int) x2, (int) x0, z2,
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
                    y0 += (float) this.rowStride;
                }
                return;
            }
            y0 += 0.5F;
            y2 += 0.5F;
            y1 = (int) (y1 + 0.5F) - y2;
            y2 -= y0;
            y0 = this.rowStart[(int) y0];
            // The long edge, held in the second vertex's values, is on the right here, so the
            // first vertex's edge comes first.
            while ((y2 -= 1.0F) >= 0.0F) {
                this.drawSpan(repeatH, repeatV, this.pixelBuffer, (int) y0, (int) x0, (int) x1, z0,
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
                y0 += (float) this.rowStride;
            }
            // The right side switches to the edge from vertex 2 down to vertex 1, while the left
            // side continues along the first edge.
            while ((y1 -= 1.0F) >= 0.0F) {
                this.drawSpan(repeatH, repeatV, this.pixelBuffer, (int) y0, (int) x0, (int) x2, z0,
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
                y0 += (float) this.rowStride;
            }
            return;
        }
    }

}
