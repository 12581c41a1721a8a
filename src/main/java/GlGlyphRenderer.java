/*
 * Builds one square texture atlas from 256 glyphs and one recorded display list per glyph, then
 * draws a character by translating to the pen position and replaying that character's list with
 * the atlas bound. The constructor first finds the largest glyph side, then packs every glyph into
 * a 16x16 grid of cells of that size. It stores them either as one alpha byte per pixel or as ARGB
 * ints, and then records a quad per glyph that samples its cell. The draw methods all share the
 * atlas and the toolkit state; the textured variants also bind a material texture on a second
 * unit, with coordinates generated from vertex position. Each draw sets up combine state, draws,
 * then puts the state it changed back.
 */
import jaggl.OpenGL;

public class GlGlyphRenderer extends GlyphRenderer {
	
	/**
	 * Toolkit used both to build the atlas and lists in the constructor and for every state change
	 * made while drawing.
	 */
	GLToolkit context;
	/**
	 * The atlas; square, 16 * longPx pixels per side, with glyph i in column i % 16 and row i /
	 * 16.
	 */
	Texture2D texture;
	/**
	 * Holds lists 0 to 255, recorded in the constructor; draws replay the one whose index is the
	 * character.
	 */
	GlyphList glyphList;
	/**
	 * True when the atlas was built from alpha bytes only, which makes every draw take the same
	 * combine setup as a true flag.
	 */
	boolean alphaTexture;
	
	@Override
	void drawGlyphTextured(char c, int x, int y, int colour, boolean flag, Material mat, int rx, int ry) {
		GLMaterial glMat = (GLMaterial) mat;
		Texture2D matTex = (Texture2D) glMat.texture;
		this.context.prepare2D();
		
		this.context.bindTexture(this.texture);
		// Unit 0 combine setup; the alpha atlas or flag case also changes the RGB source, which is
		// undone at the end of the method.
		if (this.alphaTexture || flag) {
			context.setTextureCombineModes(7681, 8448);
			context.setCombineRgbSource(0, 34168, 768);
		} else {
			this.context.setTextureCombineModes(7681, 7681);
		}
		
		// The material texture goes on the second unit so it is combined with the atlas result
		// from unit 0.
		context.setActiveTextureUnit(1);
		context.bindTexture(matTex);
		
		context.setTextureCombineModes(7681, 8448);
		context.setCombineRgbSource(0, 34168, 768);
		
		// Material coordinates come from vertex position rather than from the list's texcoords,
		// which only address the atlas.
		OpenGL.glTexGeni(8192, 9472, 9216);
		OpenGL.glTexGeni(8193, 9472, 9216);
		
		// Maps pixels to texture space, e.g. maxU 1.0 over a width of 256 gives 1/256 per pixel.
		float uScale = matTex.maxU / matTex.width;
		float vScale = matTex.maxV / matTex.height;
		// The plane gives s = (x - rx) * uScale, so a vertex at x = rx samples the material's left
		// edge; t works the same way with ry.
		OpenGL.glTexGenfv(8192, 9474, new float[] { uScale, 0.0F, 0.0F, -rx * uScale }, 0);
		OpenGL.glTexGenfv(8193, 9474, new float[] { 0.0F, vScale, 0.0F, -ry * vScale }, 0);
		

		// Generation is on only around the list call and turned off right after, so later draws on
		// unit 1 don't inherit it.
		OpenGL.glEnable(3168);
		OpenGL.glEnable(3169);
		// Unpacks ARGB, e.g. 0x80FF0000 gives red 0xFF, green 0, blue 0, alpha 0x80; the byte
		// casts keep only the low 8 bits of each shift.
		OpenGL.glColor4ub((byte) (colour >> 16), (byte) (colour >> 8), (byte) colour, (byte) (colour >> 24));
		// The list's vertices are relative to the pen, so the translate places the glyph; loading
		// identity afterwards replaces the matrix rather than restoring any earlier one.
		OpenGL.glTranslatef(x, y, 0.0F);
		glyphList.callList(c);
		OpenGL.glLoadIdentity();
		OpenGL.glDisable(3168);
		OpenGL.glDisable(3169);
		
		// Unit 1 is reset while still active, and only then unbound, so the reset applies to the
		// second unit before returning to unit 0.
		this.context.setCombineRgbSource(0, 5890, 768);
		
		this.context.setTextureCombineModes(8448, 8448);
		
		this.context.bindTexture(null);
		this.context.setActiveTextureUnit(0);
		

		// Back on unit 0, undoes the source change made at the start, only in the case that made
		// it.
		if (this.alphaTexture || flag) {
			this.context.setCombineRgbSource(0, 5890, 768);
		}
	}
	
	@Override
	void drawGlyphTexturedAlt(char c, int x, int y, int colour, boolean flag, Material mat, int rx, int ry) {
		GLMaterial glMat = (GLMaterial) mat;
		Texture2D matTex = (Texture2D) glMat.texture;
		this.context.prepare2D();
		
		this.context.bindTexture(this.texture);
		if (this.alphaTexture || flag) {
			context.setTextureCombineModes(7681, 8448);
			context.setCombineRgbSource(0, 34168, 768);
		} else {
			this.context.setTextureCombineModes(7681, 7681);
		}
		
		context.setActiveTextureUnit(1);
		context.bindTexture(matTex);
		
		context.setTextureCombineModes(7681, 8448);
		context.setCombineRgbSource(0, 34168, 768);
		
		OpenGL.glTexGeni(8192, 9472, 9216);
		OpenGL.glTexGeni(8193, 9472, 9216);
		
		float uScale = matTex.maxU / matTex.width;
		float vScale = matTex.maxV / matTex.height;
		OpenGL.glTexGenfv(8192, 9474, new float[] { uScale, 0.0F, 0.0F, -rx * uScale }, 0);
		OpenGL.glTexGenfv(8193, 9474, new float[] { 0.0F, vScale, 0.0F, -ry * vScale }, 0);
		

		OpenGL.glEnable(3168);
		OpenGL.glEnable(3169);
		OpenGL.glColor4ub((byte) (colour >> 16), (byte) (colour >> 8), (byte) colour, (byte) (colour >> 24));
		OpenGL.glTranslatef(x, y, 0.0F);
		glyphList.callList(c);
		OpenGL.glLoadIdentity();
		OpenGL.glDisable(3168);
		OpenGL.glDisable(3169);
		
		this.context.setCombineRgbSource(0, 5890, 768);
		
		this.context.setTextureCombineModes(8448, 8448);
		
		this.context.bindTexture(null);
		this.context.setActiveTextureUnit(0);
		

		if (this.alphaTexture || flag) {
			this.context.setCombineRgbSource(0, 5890, 768);
		}
	}

	@Override
	void drawGlyph(char c, int x, int y, int colour, boolean flag) {
		this.context.prepare2D();
		
		this.context.bindTexture(this.texture);
		if (this.alphaTexture || flag) {
			context.setTextureCombineModes(7681, 8448);
			context.setCombineRgbSource(0, 34168, 768);
		} else {
			this.context.setTextureCombineModes(7681, 7681);
		}
		
		OpenGL.glColor4ub((byte) (colour >> 16), (byte) (colour >> 8), (byte) colour, (byte) (colour >> 24));
		OpenGL.glTranslatef(x, y, 0.0F);
		glyphList.callList(c);
		OpenGL.glLoadIdentity();
		
		// Reverts the RGB source only when the opening branch changed it.
		if (this.alphaTexture || flag) {
			this.context.setCombineRgbSource(0, 5890, 768);
		}
	}

	@Override
	void drawGlyphPlain(char c, int x, int y, int colour, boolean flag) {
		this.context.prepare2D();
		
		this.context.bindTexture(this.texture);
		if (this.alphaTexture || flag) {
			context.setTextureCombineModes(7681, 8448);
			context.setCombineRgbSource(0, 34168, 768);
		} else {
			this.context.setTextureCombineModes(7681, 7681);
		}
		
		OpenGL.glColor4ub((byte) (colour >> 16), (byte) (colour >> 8), (byte) colour, (byte) (colour >> 24));
		OpenGL.glTranslatef(x, y, 0.0F);
		glyphList.callList(c);
		OpenGL.glLoadIdentity();
		
		if (this.alphaTexture || flag) {
			this.context.setCombineRgbSource(0, 5890, 768);
		}
	}
	
	@Override
	void drawGlyphTexturedPlain(char c, int x, int y, int colour, boolean flag, Material mat, int rx, int ry) {
		GLMaterial glMat = (GLMaterial) mat;
		Texture2D matTex = (Texture2D) glMat.texture;
		this.context.prepare2D();
		
		this.context.bindTexture(this.texture);
		if (this.alphaTexture || flag) {
			context.setTextureCombineModes(7681, 8448);
			context.setCombineRgbSource(0, 34168, 768);
		} else {
			this.context.setTextureCombineModes(7681, 7681);
		}
		
		context.setActiveTextureUnit(1);
		context.bindTexture(matTex);
		
		context.setTextureCombineModes(7681, 8448);
		context.setCombineRgbSource(0, 34168, 768);
		
		OpenGL.glTexGeni(8192, 9472, 9216);
		OpenGL.glTexGeni(8193, 9472, 9216);
		
		float uScale = matTex.maxU / matTex.width;
		float vScale = matTex.maxV / matTex.height;
		OpenGL.glTexGenfv(8192, 9474, new float[] { uScale, 0.0F, 0.0F, -rx * uScale }, 0);
		OpenGL.glTexGenfv(8193, 9474, new float[] { 0.0F, vScale, 0.0F, -ry * vScale }, 0);
		

		OpenGL.glEnable(3168);
		OpenGL.glEnable(3169);
		OpenGL.glColor4ub((byte) (colour >> 16), (byte) (colour >> 8), (byte) colour, (byte) (colour >> 24));
		OpenGL.glTranslatef(x, y, 0.0F);
		glyphList.callList(c);
		OpenGL.glLoadIdentity();
		OpenGL.glDisable(3168);
		OpenGL.glDisable(3169);
		
		this.context.setCombineRgbSource(0, 5890, 768);
		
		this.context.setTextureCombineModes(8448, 8448);
		
		this.context.bindTexture(null);
		this.context.setActiveTextureUnit(0);
		

		if (this.alphaTexture || flag) {
			this.context.setCombineRgbSource(0, 5890, 768);
		}
	}

	@Override
	void drawGlyphAlpha(char c, int x, int y, int colour, boolean flag) {
		this.context.prepare2D();
		
		this.context.bindTexture(this.texture);
		if (this.alphaTexture || flag) {
			context.setTextureCombineModes(7681, 8448);
			context.setCombineRgbSource(0, 34168, 768);
		} else {
			this.context.setTextureCombineModes(7681, 7681);
		}
		
		OpenGL.glColor4ub((byte) (colour >> 16), (byte) (colour >> 8), (byte) colour, (byte) (colour >> 24));
		OpenGL.glTranslatef(x, y, 0.0F);
		glyphList.callList(c);
		OpenGL.glLoadIdentity();
		
		if (this.alphaTexture || flag) {
			this.context.setCombineRgbSource(0, 5890, 768);
		}
	}

	/**
	 * Reads the first 256 entries of glyphs, so the array must hold at least 256 non-null glyphs;
	 * alpha picks a one-byte-per-pixel atlas over an ARGB one.
	 */
	GlGlyphRenderer(GLToolkit ctx, Font font, Glyph[] glyphs, boolean alpha) {
		super(ctx, font);
        this.context = ctx;
        // Largest width or height over all glyphs, so every glyph fits a square cell; e.g. a
        // widest glyph of 12 and a tallest of 10 give 12.
        int longPx = 0;
        for (int i = 0; i < 256; i++) {
            final Glyph glyph = glyphs[i];
            final int height = glyph.getHeight();
            if (height > longPx) {
                longPx = height;
            }
            final int width = glyph.getWidth();
            if (width > longPx) {
                longPx = width;
            }
        }
        // All 256 glyphs are packed into a 16x16 grid of square cells
        final int width = longPx * 16;
        // Alpha atlas: each pixel holds coverage only, and colour comes entirely from the draw
        // call.
        if (alpha) {
            final byte[] alphaPixels = new byte[width * width];
            for (int glyphIndex = 0; glyphIndex < 256; glyphIndex++) {
                final Glyph glyph = glyphs[glyphIndex];
                final int glyphHeight = glyph.getHeight();
                final int glyphWidth = glyph.getWidth();
                // Cell origin, e.g. with longPx 12 and width 192, glyph 17 starts at column 12 and
                // row 12, offset 12 * 192 + 12 = 2316.
                int cellX = glyphIndex % 16 * longPx;
                final int cellY = glyphIndex / 16 * longPx;
                int offset = cellY * width + cellX;
                int src = 0;
                if (glyph.isIndexed()) {
                    final IndexedGlyph glyph_Cache = (IndexedGlyph) glyphs[glyphIndex];
                    if (glyph_Cache.hasAlpha()) {
                        final byte[] glyphData = glyph_Cache.alphaPixels;
                        for (int row = 0; row < glyphHeight; row++) {
                            for (int col = 0; col < glyphWidth; col++) {
                                alphaPixels[offset++] = glyphData[src++];
                            }
                            // Skips the rest of the atlas row so the next glyph row starts under
                            // the first; this stays inside the cell because glyphWidth never
                            // exceeds longPx.
                            offset += width - glyphWidth;
                        }
                    } else {
                        final byte[] glyphData = glyph_Cache.pixels;
                        for (int row = 0; row < glyphHeight; row++) {
                            for (int col = 0; col < glyphWidth; col++) {
                                // Without an alpha plane, palette index 0 becomes fully
                                // transparent and any other index fully opaque.
                                alphaPixels[offset++] = ((glyphData[src++] == 0) ? ((byte) 0) : ((byte) -1));
                            }
                            offset += width - glyphWidth;
                        }
                    }
                } else {
                    final RgbGlyph glyph_AWT = (RgbGlyph) glyphs[glyphIndex];
                    final int[] rgb = glyph_AWT.getPixels(false);
                    if (glyph_AWT.hasAlpha()) {
                        for (int row = 0; row < glyphHeight; row++) {
                            for (int col = 0; col < glyphWidth; col++) {
                                // Keeps only the top byte of each ARGB pixel as coverage.
                                alphaPixels[offset++] = (byte) (rgb[src++] >> 24 & 0xFF);
                            }
                            offset += width - glyphWidth;
                        }
                    } else {
                        for (int row = 0; row < glyphHeight; row++) {
                            for (int col = 0; col < glyphWidth; col++) {
                                final int colour = rgb[src++];
                                // Weighted grey 3:4:1 over 8, e.g. white gives (765 + 1020 + 255)
                                // >> 3 = 255 and pure red gives 765 >> 3 = 95.
                                final byte grey = (byte) (((colour >> 16 & 0xFF) * 3 + (colour >> 8 & 0xFF) * 4 + (colour & 0xFF)) >> 3);
                                alphaPixels[offset++] = grey;
                            }
                            offset += width - glyphWidth;
                        }
                    }
                }
            }
            // The texture is square, width by width, point sampled.
            this.texture = Texture2D.createFromBytes(ctx, TextureFormat.FORMAT_B, TextureFilter.POINT, width, width, false, alphaPixels, TextureFormat.FORMAT_B);
            this.alphaTexture = true;
        } else {
            // ARGB atlas; pixels not written stay 0, which is fully transparent.
            final int[] argbPixels = new int[width * width];
            for (int glyphIndex = 0; glyphIndex < 256; glyphIndex++) {
                final Glyph glyph = glyphs[glyphIndex];
                final int glyphHeight = glyph.getHeight();
                final int glyphWidth = glyph.getWidth();
                int cellX = glyphIndex % 16 * longPx;
                final int cellY = glyphIndex / 16 * longPx;
                int offset = cellY * width + cellX;
                int src = 0;
                if (glyph.isIndexed()) {
                    final IndexedGlyph glyph_Cache = (IndexedGlyph) glyphs[glyphIndex];
                    final int[] glyphData = glyph_Cache.palette;
                    final byte[] alphaData = glyph_Cache.alphaPixels;
                    final byte[] rgbaData = glyph_Cache.pixels;
                    if (alphaData != null) {
                        for (int row = 0; row < glyphHeight; row++) {
                            for (int col = 0; col < glyphWidth; col++) {
                                // Alpha plane byte in the top 8 bits over the palette colour; the
                                // index is masked so bytes above 127 still index 128 to 255.
                                argbPixels[offset++] = alphaData[src] << 24 | glyphData[rgbaData[src] & 0xFF];
                                src++;
                            }
                            offset += width - glyphWidth;
                        }
                    } else {
                        for (int row = 0; row < glyphHeight; row++) {
                            for (int col = 0; col < glyphWidth; col++) {
                                final int index;
                                // Index 0 is left untouched, so it stays transparent from the
                                // array's default.
                                if ((index = rgbaData[src++]) != 0) {
                                    argbPixels[offset++] = 0xFF000000 | glyphData[index & 0xFF];
                                } else {
                                    offset++;
                                }
                            }
                            offset += width - glyphWidth;
                        }
                    }
                } else {
                    final RgbGlyph glyph_AWT = (RgbGlyph) glyphs[glyphIndex];
                    final int[] glyphData = glyph_AWT.getPixels(false);
                    if (glyph_AWT.hasAlpha()) {
                        for (int row = 0; row < glyphHeight; row++) {
                            for (int col = 0; col < glyphWidth; col++) {
                                argbPixels[offset++] = glyphData[src++];
                            }
                            offset += width - glyphWidth;
                        }
                    } else {
                        for (int row = 0; row < glyphHeight; row++) {
                            for (int col = 0; col < glyphWidth; col++) {
                                // Pure black is stored with alpha 0, so it is transparent; any
                                // other colour gets alpha 0xFF.
                                argbPixels[offset++] = ((glyphData[src] & 0xFFFFFF) == 0x0) ? (glyphData[src++] & 0xFFFFFF) : (-16777216 | (glyphData[src++] & 0xFFFFFF));
                            }
                            offset += width - glyphWidth;
                        }
                    }
                }
            }
            this.texture = Texture2D.createFromPixels(ctx, width, width, false, argbPixels, 0, 0);
            this.alphaTexture = false;
        }
        // Turns filtering off for the atlas so glyph edges are sampled as-is.
        this.texture.setFiltering(false);
        this.glyphList = new GlyphList(ctx, 256);
        // Same pixel-to-texture scale as in the draw methods, here applied to the atlas so cell
        // corners map to texcoords.
        final float uScale = this.texture.maxU / this.texture.width;
        final float vScale = this.texture.maxV / this.texture.height;
        // Record one display list per glyph, drawing a quad over its atlas cell
        for (int glyphIndex = 0; glyphIndex < 256; glyphIndex++) {
            final Glyph glyph = glyphs[glyphIndex];
            final int glyphHeight = glyph.getHeight();
            final int glyphWidth = glyph.getWidth();
            final int offsetY = glyph.getOffsetY();
            final int offsetX = glyph.getOffsetX();
            // Cell corners in pixels; adding the glyph's own size gives the far corner, so a small
            // glyph samples only its used part of the cell.
            float left = glyphIndex % 16 * longPx;
            float top = glyphIndex / 16 * longPx;
            final float u0 = left * uScale;
            final float v0 = top * vScale;
            left += glyphWidth;
            top += glyphHeight;
            final float u1 = left * uScale;
            final float v1 = top * vScale;
            this.glyphList.beginList(glyphIndex);
            OpenGL.glBegin(7);
            // V is taken as maxV minus the value, so the cell's top row maps to the top vertex.
            OpenGL.glTexCoord2f(u0, this.texture.maxV - v0);
            // Quad corners are offset by the glyph's own offsets, so each glyph's placement
            // relative to the pen is baked into its list.
            OpenGL.glVertex2i(offsetX, offsetY);
            OpenGL.glTexCoord2f(u0, this.texture.maxV - v1);
            OpenGL.glVertex2i(offsetX, offsetY + glyphHeight);
            OpenGL.glTexCoord2f(u1, this.texture.maxV - v1);
            OpenGL.glVertex2i(offsetX + glyphWidth, offsetY + glyphHeight);
            OpenGL.glTexCoord2f(u1, this.texture.maxV - v0);
            OpenGL.glVertex2i(offsetX + glyphWidth, offsetY);
            OpenGL.glEnd();
            this.glyphList.finishList();
        }
	}

}
