/*
 * Builds one 16×16 atlas texture holding 256 glyphs and a matching vertex buffer with one quad per
 * glyph, then draws characters from it by whichever path the renderer is in. The constructor sizes
 * a square cell from the largest glyph dimension, packs each glyph's pixels into its cell as
 * either alpha-only white or full ARGB, uploads 256 quads, and records each glyph's x/y offsets.
 * Drawing either blits the glyph's cell through the sprite rasterizer, adding the stored offsets,
 * or, in pipeline mode, flushes pending batches and draws that glyph's four prebuilt vertices
 * under a pixel-to-clip-space transform.
 */
import java.nio.ByteBuffer;

public class AtlasGlyphRenderer extends GlyphRenderer {

    /**
     * Side of one square atlas cell in texels: the largest width or height of any of the 256
     * glyphs.
     */
    int glyphSize;
    Texture texture;
    int textureSize;
    /**
     * Two signed bytes per character, x then y, at indexes ch * 2 and ch * 2 + 1; only the
     * rasterizer path reads them.
     */
    byte[] glyphOffsets;
    NativeToolkit renderer;
    /**
     * Holds 256 quads of four vertices each; the pipeline path picks a glyph by its first vertex
     * index.
     */
    VertexBuffer vertexBuffer;

    @Override
    void drawCharMasked(char ch, int x, int y, int color, boolean flag,
		    Material material, int materialX, int materialY) {
	/* empty */
    }
    
    @Override
    void renderGlyph(char ch, int x, int y, int color, boolean flag) {
	// Characters must be below 256: ch * 2 indexes a 512-byte table and the atlas has only 16
	// rows.
	if (renderer.getRenderMode() != QuadRenderMode.PIPELINE) {
	    x += glyphOffsets[ch * 2];
	    y += glyphOffsets[ch * 2 + 1];
	    // The cell is column ch % 16 and row ch / 16 (integer division before the float divide),
	    // scaled by the texture's max U and V; for 'A' (65) that is column 1, row 4, so U spans
	    // 1/16 to 2/16 of max U and V spans 4/16 to 5/16 of max V.
	    renderer.spriteRasterizer.drawTexture(x, y, x + glyphSize,
					      y + glyphSize, ch % 16 / 16.0F
							     * texture.getMaxU(),
					      ch / 16 / 16.0F
					      * texture.getMaxV(),
					      (ch % 16 + 1) / 16.0F
					      * texture.getMaxU(),
					      ((ch / 16 + 1) / 16.0F
					       * texture.getMaxV()),
					      texture, color);
	} else {
	    // Pending batched geometry is flushed before the shared pipeline state is overwritten for
	    // this single glyph.
	    renderer.flushBatch();
	    renderer.setDrawMode(1);
	    RenderPipeline renderpipeline = renderer.pipeline;
	    renderpipeline.texture = texture;
	    renderpipeline.resize(0, color);
	    float viewW = renderer.getActiveSurface((short) -14482).getWidth();
	    float viewH = renderer.getActiveSurface((short) -17005).getHeight();
	    // This scale and the translation below map pixels to clip space as x * 2 / width - 1; on
	    // an 800-wide surface with no pixel offset, x = 400 lands at 0, the center. Glyph offsets
	    // are not added here because the quad vertices already start at them.
	    renderpipeline.modelView.scale(2.0F / viewW, 2.0F / viewH,
					     1.0F, 1.0F);
	    renderpipeline.modelView.matrix[12]
		= (x + renderer.getPixelOffset()) * 2.0F / viewW - 1.0F;
	    renderpipeline.modelView.matrix[13]
		= (y + renderer.getPixelOffset()) * 2.0F / viewH - 1.0F;
	    renderpipeline.modelView.matrix[14] = -1.0F;
	    // Vertex texture coordinates are already final atlas coordinates, so no extra texture
	    // transform is applied.
	    renderpipeline.texTransform.setIdentity();
	    renderpipeline.vertexBuffer = vertexBuffer;
	    // Each glyph occupies four consecutive vertices in the buffer
	    renderpipeline.priority = ch * 4;
	    renderpipeline.vertexLayout = renderer.vertexLayout;
	    renderpipeline.draw();
	}
    }

    @Override
    void drawChar(char ch, int x, int y, int color, boolean flag) {
	// Same two paths as renderGlyph; the rasterizer path again needs ch below 256 for the offset
	// table and atlas rows.
	if (renderer.getRenderMode() != QuadRenderMode.PIPELINE) {
	    x += glyphOffsets[ch * 2];
	    y += glyphOffsets[ch * 2 + 1];
	    renderer.spriteRasterizer.drawTexture(x, y, x + glyphSize,
					      y + glyphSize, ch % 16 / 16.0F
							     * texture.getMaxU(),
					      ch / 16 / 16.0F
					      * texture.getMaxV(),
					      (ch % 16 + 1) / 16.0F
					      * texture.getMaxU(),
					      ((ch / 16 + 1) / 16.0F
					       * texture.getMaxV()),
					      texture, color);
	} else {
	    // Flushing first keeps earlier batched geometry from being drawn with this glyph's texture
	    // and transform.
	    renderer.flushBatch();
	    renderer.setDrawMode(1);
	    RenderPipeline renderpipeline = renderer.pipeline;
	    renderpipeline.texture = texture;
	    renderpipeline.resize(0, color);
	    float viewW = renderer.getActiveSurface((short) -16367).getWidth();
	    float viewH = renderer.getActiveSurface((short) -32183).getHeight();
	    renderpipeline.modelView.scale(2.0F / viewW, 2.0F / viewH,
					     1.0F, 1.0F);
	    renderpipeline.modelView.matrix[12]
		= (x + renderer.getPixelOffset()) * 2.0F / viewW - 1.0F;
	    renderpipeline.modelView.matrix[13]
		= (y + renderer.getPixelOffset()) * 2.0F / viewH - 1.0F;
	    renderpipeline.modelView.matrix[14] = -1.0F;
	    renderpipeline.texTransform.setIdentity();
	    renderpipeline.vertexBuffer = vertexBuffer;
	    renderpipeline.priority = ch * 4;
	    renderpipeline.vertexLayout = renderer.vertexLayout;
	    renderpipeline.draw();
	}
    }

    @Override
    void drawGlyphMasked(char ch, int x, int y, int color, boolean flag,
		    Material material, int materialX, int materialY) {
	/* empty */
    }
    
    @Override
    void drawGlyph(char ch, int x, int y, int color, boolean flag) {
	// Same two paths as renderGlyph, with the same limit of ch below 256.
	if (renderer.getRenderMode() != QuadRenderMode.PIPELINE) {
	    x += glyphOffsets[ch * 2];
	    y += glyphOffsets[ch * 2 + 1];
	    renderer.spriteRasterizer.drawTexture(x, y, x + glyphSize,
					      y + glyphSize, ch % 16 / 16.0F
							     * texture.getMaxU(),
					      ch / 16 / 16.0F
					      * texture.getMaxV(),
					      (ch % 16 + 1) / 16.0F
					      * texture.getMaxU(),
					      ((ch / 16 + 1) / 16.0F
					       * texture.getMaxV()),
					      texture, color);
	} else {
	    renderer.flushBatch();
	    renderer.setDrawMode(1);
	    RenderPipeline renderpipeline = renderer.pipeline;
	    renderpipeline.texture = texture;
	    renderpipeline.resize(0, color);
	    float viewW = renderer.getActiveSurface((short) -21481).getWidth();
	    float viewH = renderer.getActiveSurface((short) -12083).getHeight();
	    renderpipeline.modelView.scale(2.0F / viewW, 2.0F / viewH,
					     1.0F, 1.0F);
	    renderpipeline.modelView.matrix[12]
		= (x + renderer.getPixelOffset()) * 2.0F / viewW - 1.0F;
	    renderpipeline.modelView.matrix[13]
		= (y + renderer.getPixelOffset()) * 2.0F / viewH - 1.0F;
	    renderpipeline.modelView.matrix[14] = -1.0F;
	    renderpipeline.texTransform.setIdentity();
	    renderpipeline.vertexBuffer = vertexBuffer;
	    renderpipeline.priority = ch * 4;
	    renderpipeline.vertexLayout = renderer.vertexLayout;
	    renderpipeline.draw();
	}
    }
    
    @Override
    void renderGlyphMasked(char ch, int x, int y, int color, boolean flag,
		    Material material, int materialX, int materialY) {
	/* empty */
    }
    
    AtlasGlyphRenderer(NativeToolkit hardwareRenderer, Font font, Glyph[] ascii,
		  boolean flag) {
	super(hardwareRenderer, font);
	glyphOffsets = new byte[512];
	renderer = hardwareRenderer;
	glyphSize = 0;
	// Needs at least 256 entries in ascii; only the first 256 are read, and a null entry would
	// throw.
	for (int i = 0; i < 256; i++) {
	    Glyph glyph = ascii[i];
	    if (glyph.getWidth() > glyphSize)
		glyphSize = glyph.getWidth();
	    if (glyph.getHeight() > glyphSize)
		glyphSize = glyph.getHeight();
	}
	// All 256 glyphs are packed into a 16x16 grid of equally sized cells
	textureSize = glyphSize * 16;
	// With flag set, the atlas stores only coverage: each texel becomes white with the glyph's
	// alpha, so the draw color alone gives the hue.
	if (flag) {
	    byte[] glyph_pixels
		= new byte[textureSize * textureSize];
	    for (int i = 0; i < 256; i++) {
		Glyph glyph = ascii[i];
		int width = glyph.getWidth();
		int height = glyph.getHeight();
		// Cell origin in the atlas; for i = 17 and a 10-texel cell, x = 10, y = 10 and index = 10
		// * 160 + 10 = 1610.
		int x = i % 16 * glyphSize;
		int y = i / 16 * glyphSize;
		int index = y * textureSize + x;
		int pixelOffset = 0;
		if (glyph.isIndexed()) {
		    IndexedGlyph indexed = (IndexedGlyph) ascii[i];
		    // Without alpha data, any nonzero palette index becomes full coverage and index 0
		    // becomes transparent.
		    if (!indexed.hasAlpha()) {
			byte[] pixels = indexed.pixels;
			for (int row = 0; row < width; row++) {
			    for (int column = 0; column < height; column++)
				glyph_pixels[index++] = ((pixels[pixelOffset++]
							  == 0) ? (byte) 0
								: (byte) -1);
			    // Each row written is height texels long, so skipping textureSize - height moves
			    // to the same column of the next atlas row; width such rows are written.
			    index += textureSize - height;
			}
		    } else {
			byte[] alpha = indexed.alphaPixels;
			for (int row = 0; row < width; row++) {
			    for (int column = 0; column < height; column++)
				glyph_pixels[index++] = alpha[pixelOffset++];
			    index += textureSize - height;
			}
		    }
		} else {
		    RgbGlyph argb = (RgbGlyph) ascii[i];
		    int[] pixels = argb.getPixels(false);
		    if (!argb.hasAlpha()) {
			for (int row = 0; row < width; row++) {
			    for (int column = 0; column < height; column++) {
				// Pure green, 0x00FF00, gives 255 * 4 >> 3 = 127; white gives 255, stored as byte
				// -1.
				int rgb = pixels[pixelOffset++];
				// Approximate luminance: (3R + 4G + B) / 8
				byte b = (byte) (((rgb >> 16 & 0xff) * 3
						  + (rgb >> 8 & 0xff) * 4
						  + (rgb & 0xff))
						 >> 3);
				glyph_pixels[index++] = b;
			    }
			    index += textureSize - height;
			}
		    } else {
			for (int row = 0; row < width; row++) {
			    for (int column = 0; column < height; column++)
				glyph_pixels[index++]
				    = (byte) (pixels[pixelOffset++] >> 24
					      & 0xff);
			    index += textureSize - height;
			}
		    }
		}
	    }
	    int[] argb_pixels = new int[glyph_pixels.length];
	    for (int i = 0; i < glyph_pixels.length; i++)
		argb_pixels[i] = glyph_pixels[i] << 24 | 0xffffff;
	    texture = (renderer.createTexture
		       (textureSize, textureSize, false, argb_pixels));
	} else {
	    // The array starts zero-filled, so any texel left unwritten is transparent black.
	    int[] argb_pixels = new int[textureSize * textureSize];
	    for (int i = 0; i < 256; i++) {
		Glyph glyph = ascii[i];
		int width = glyph.getWidth();
		int height = glyph.getHeight();
		int x = i % 16 * glyphSize;
		int y = i / 16 * glyphSize;
		int index = y * textureSize + x;
		int pixelOffset = 0;
		if (glyph.isIndexed()) {
		    IndexedGlyph indexed = (IndexedGlyph) ascii[i];
		    int[] palette = indexed.palette;
		    byte[] alpha = indexed.alphaPixels;
		    byte[] pixels = indexed.pixels;
		    // Each texel joins the glyph's alpha byte in the top bits with the palette color; the
		    // & 0xff turns signed index bytes such as -56 into 200 before the lookup.
		    if (alpha != null) {
			for (int row = 0; row < width; row++) {
			    for (int column = 0; column < height; column++)
				argb_pixels[index++]
				    = (alpha[pixelOffset] << 24
				       | palette[(pixels[pixelOffset++]
						  & 0xff)]);
			    index += textureSize - height;
			}
		    } else {
			for (int row = 0; row < width; row++) {
			    for (int column = 0; column < height; column++) {
				int paletteIndex;
				// Palette index 0 is skipped, leaving the zero texel transparent; other indexes
				// become opaque palette colors.
				if ((paletteIndex = pixels[pixelOffset++]) != 0)
				    argb_pixels[index++]
					= (0xff000000
					   | palette[paletteIndex & 0xff]);
				else
				    index++;
			    }
			    index += textureSize - height;
			}
		    }
		} else {
		    RgbGlyph argb = (RgbGlyph) ascii[i];
		    int[] pixels = argb.getPixels(false);
		    if (!argb.hasAlpha()) {
			for (int row = 0; row < width; row++) {
			    for (int column = 0; column < height; column++) {
				// Without alpha, pure black is the transparent key: rgb 0 gets alpha 0 and any
				// other color is fully opaque.
				int rgb = pixels[pixelOffset] & 0xffffff;
				argb_pixels[index++]
				    = ((rgb == 0 ? 0 : 255) << 24
				       | rgb);
				pixelOffset++;
			    }
			    index += textureSize - height;
			}
		    } else {
			for (int row = 0; row < width; row++) {
			    for (int column = 0; column < height; column++)
				argb_pixels[index++]
				    = pixels[pixelOffset++];
			    index += textureSize - height;
			}
		    }
		}
	    }
	    texture = (renderer.createTexture
		       (textureSize, textureSize, false, argb_pixels));
	}
	texture.setRenderState(RenderState.TEXT);
	vertexBuffer = renderer.createVertexBuffer(false);
	// 256 glyphs × 4 vertices × 20 bytes (five floats: x, y, z, u, v) = 20480 bytes, exactly what
	// the loop below writes.
	vertexBuffer.allocate(20480, 20);
	ByteBuffer byte_buffer = hardwareRenderer.scratchBuffer;
	// Clearing resets the shared scratch buffer's position to 0, so position() afterwards is the
	// byte count to upload.
	byte_buffer.clear();
	// Per-texel factors: a texel position times these gives the texture coordinate the texture
	// itself maps for the full atlas size.
	float u_factor = texture.mapU(textureSize) / textureSize;
	float v_factor = texture.mapV(textureSize) / textureSize;
	// One quad (four vertices of position + texture coordinates) per glyph
	for (int i = 0; i < 256; i++) {
	    Glyph glyph = ascii[i];
	    int width = glyph.getWidth();
	    int height = glyph.getHeight();
	    int offsetY = glyph.getOffsetY();
	    int offsetX = glyph.getOffsetX();
	    float x = (float) (i % 16 * glyphSize);
	    float y = (float) (i / 16 * glyphSize);
	    float u = x * u_factor;
	    float v = y * v_factor;
	    float u2 = (x + (float) height) * u_factor;
	    float v2 = (y + (float) width) * v_factor;
	    // The four vertices go around the glyph rectangle from its offset corner; width is added
	    // to y and height to x, matching how the pixel rows were packed.
	    byte_buffer.putFloat((float) offsetX);
	    byte_buffer.putFloat((float) offsetY);
	    byte_buffer.putFloat(0.0F);
	    byte_buffer.putFloat(u);
	    byte_buffer.putFloat(v);
	    byte_buffer.putFloat((float) offsetX);
	    byte_buffer.putFloat((float) offsetY + (float) width);
	    byte_buffer.putFloat(0.0F);
	    byte_buffer.putFloat(u);
	    byte_buffer.putFloat(v2);
	    byte_buffer.putFloat((float) offsetX + (float) height);
	    byte_buffer.putFloat((float) offsetY + (float) width);
	    byte_buffer.putFloat(0.0F);
	    byte_buffer.putFloat(u2);
	    byte_buffer.putFloat(v2);
	    byte_buffer.putFloat((float) offsetX + (float) height);
	    byte_buffer.putFloat((float) offsetY);
	    byte_buffer.putFloat(0.0F);
	    byte_buffer.putFloat(u2);
	    byte_buffer.putFloat(v);
	}
	vertexBuffer.upload(0, byte_buffer.position(),
			      hardwareRenderer.baseAddress);
	for (int i = 0; i < 256; i++) {
	    Glyph glyph = ascii[i];
	    // The cast to byte wraps offsets outside -128 to 127; 200, for example, becomes -56.
	    glyphOffsets[i * 2] = (byte) glyph.getOffsetX();
	    glyphOffsets[i * 2 + 1] = (byte) glyph.getOffsetY();
	}
    }
    
}
