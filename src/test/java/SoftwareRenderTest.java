/*
 * Tests the software toolkit's pixel output: glyph text, alpha-blended sprites and a flat
 * triangle, each cut at a clip rectangle, plus an offscreen context making environment textures.
 * Each drawing test builds a 20 x 10 toolkit, which the assertions expect to be opaque black after
 * its clear, and reads pixels row by row through pixel().
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Canvas;

import org.junit.Test;

public class SoftwareRenderTest {

	private static final int BLACK = 0xff000000;

	/** The software toolkit, made as the renderer benchmark makes it: mode 0 on a bare canvas. */
	private static CanvasRenderContext toolkit(int width, int height) {
		Canvas canvas = new Canvas();
		canvas.setSize(width, height);
		CanvasRenderContext context = (CanvasRenderContext) RendererFactory.createRenderer(0, canvas, (EntryTable) null,
				null, null, null, null, null, 0, 0);
		context.clear(1, 0);
		return context;
	}

	private static int pixel(CanvasRenderContext context, int x, int y) {
		// The row stride is fixed at 20, so this only fits the 20-wide toolkits these tests make.
		return context.pixels[y * 20 + x];
	}

	@Test
	public void textIsDrawnIntoThePixelsAndCutAtTheClip() {
		CanvasRenderContext context = toolkit(20, 10);
		// Font metrics: 256 advances, then ascent and descent. 'A' is 4 wide, its glyph 3 by 2
		// with its middle column empty.
		byte[] metrics = new byte[258];
		metrics['A'] = 4;
		metrics[256] = 2;
		Glyph[] glyphs = new Glyph[256];
		for (int i = 0; i < glyphs.length; i++) {
			glyphs[i] = new RgbGlyph(0, 0, new int[0]);
		}
		int white = 0xffffffff;
		glyphs['A'] = new RgbGlyph(3, 2, new int[] {white, 0, white, white, 0, white});
		GlyphRenderer text = context.createGlyphRenderer(new Font(metrics), glyphs, true);

		context.setClip(0, 0, 6, 10);
		// Drawn at (1, 3), the first 'A' covers x 1 to 3 and y 3 to 4: its empty middle column
		// leaves x 2 black, and y 5 lies below the 2-high glyph.
		text.drawString("AA", 1, 3, 0xff00ff00, -1, 0);

		assertEquals(0xff00ff00, pixel(context, 1, 3));
		assertEquals(0xff00ff00, pixel(context, 3, 4));
		assertEquals(BLACK, pixel(context, 2, 3));
		assertEquals(BLACK, pixel(context, 1, 5));
		// The second 'A' starts at x 5: its first column is inside the clip, its last is not.
		assertEquals(0xff00ff00, pixel(context, 5, 4));
		assertEquals(BLACK, pixel(context, 7, 4));
	}

	@Test
	public void spritePixelsAreSkippedBlendedOrCutByTheirAlphaAndTheClip() {
		CanvasRenderContext context = toolkit(20, 10);
		int blue = 0xff0000ff;
		context.clear(1, blue);
		// Three pixels: opaque green is drawn, alpha 0 is skipped and leaves the blue, alpha 0x80
		// is blended.
		Sprite sprite = context.createSprite(new RgbGlyph(3, 1, new int[] {0xff00ff00, 0x00ffffff, 0x80ff0000}), true);
		context.setClip(0, 0, 20, 10);
		sprite.draw(2, 2);
		assertEquals(0xff00ff00, pixel(context, 2, 2));
		assertEquals(blue, pixel(context, 3, 2));
		// Alpha 128 of red over blue: each channel 255 * 128 / 256.
		assertEquals(0xff7f007f, pixel(context, 4, 2));

		// Clipping at x 4 keeps the first pixel and cuts the third, which leaves the blue showing.
		context.setClip(0, 0, 4, 10);
		sprite.draw(2, 5);
		assertEquals(0xff00ff00, pixel(context, 2, 5));
		assertEquals(blue, pixel(context, 4, 5));
	}

	@Test
	public void flatTriangleIsFilledByTheSpanRendererInsideTheClip() {
		CanvasRenderContext context = toolkit(20, 10);
		context.setClip(0, 0, 10, 10);
		// Vertices (0, 0), (16, 0) and (0, 8): (8, 7) lies past the long edge (8/16 + 7/8 > 1),
		// while (12, 1) lies inside it (12/16 + 1/8 < 1) but is beyond the clip at x 10.
		context.drawTriangle(0, 0, 1.0F, 16, 0, 1.0F, 0, 8, 1.0F, 0xffff0000, 0xffff0000, 0xffff0000, 0);
		assertEquals(0xffff0000, pixel(context, 2, 2));
		assertEquals(BLACK, pixel(context, 8, 7));
		assertEquals(BLACK, pixel(context, 12, 1));
	}

	@Test
	public void anOffscreenContextMakesEnvironmentTexturesWithoutATextureSource() {
		// An 8 x 8 offscreen context, made with no texture source.
		RenderContext context = IdTableDecoder.createRenderer(new Canvas(), null, null, null, null, null, 8, 8, 0);
		assertNotNull(context.createEnvironmentTexture(1));
	}
}
