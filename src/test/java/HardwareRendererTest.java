/*
 * Tests the hardware toolkits: how a texture format and filter map to Direct3D 9 format codes,
 * which pairs have no device format, a small frame drawn through toolkit 1, and the Direct3D
 * toolkit's state for cube texture uploads, texture transforms and texture sizes. The Direct3D
 * tests each build their own toolkit through direct3DToolkit, with caps giving two simultaneous
 * textures, and finish its initialization before use. Toolkit 1 needs its native library loaded
 * before createRenderer is asked for it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Canvas;
import java.util.Arrays;

import org.junit.Test;

import jagdx.D3DCAPS;
import jagdx.D3DDISPLAYMODE;
import jagdx.D3DPRESENT_PARAMETERS;

public class HardwareRendererTest {

	@Test
	public void textureFormatsMapToTheirDirect3DFormats() {
		// Direct3D 9 codes: 21 A8R8G8B8, 22 X8R8G8B8, 28 A8, 50 L8, 51 A8L8, 77 D24X8,
		// 113 A16B16G16R16F, 116 A32B32G32R32F.
		assertEquals(21, Direct3DToolkit.getD3DFormat(TextureFormat.FORMAT_A, TextureFilter.POINT));
		assertEquals(22, Direct3DToolkit.getD3DFormat(TextureFormat.FORMAT_J, TextureFilter.POINT));
		assertEquals(28, Direct3DToolkit.getD3DFormat(TextureFormat.FORMAT_B, TextureFilter.POINT));
		assertEquals(28, Direct3DToolkit.getD3DFormat(TextureFormat.FORMAT_H, TextureFilter.POINT));
		assertEquals(50, Direct3DToolkit.getD3DFormat(TextureFormat.FORMAT_I, TextureFilter.POINT));
		assertEquals(51, Direct3DToolkit.getD3DFormat(TextureFormat.FORMAT_D, TextureFilter.POINT));
		assertEquals(51, Direct3DToolkit.getD3DFormat(TextureFormat.FORMAT_G, TextureFilter.POINT));
		assertEquals(77, Direct3DToolkit.getD3DFormat(TextureFormat.FORMAT_E, TextureFilter.POINT));
		// For format A the filter picks the channel type: POINT gives 8-bit channels (21), SHARP
		// half floats (113), BOX full floats (116).
		assertEquals(113, Direct3DToolkit.getD3DFormat(TextureFormat.FORMAT_A, TextureFilter.SHARP));
		assertEquals(116, Direct3DToolkit.getD3DFormat(TextureFormat.FORMAT_A, TextureFilter.BOX));
	}

	@Test
	public void formatsWithoutADeviceFormatAreRefused() {
		// Depth surfaces: 80 D16 for short depth, 77 D24X8 for int depth.
		assertEquals(80, Direct3DToolkit.getDepthFormat(TextureFilter.NEAREST));
		assertEquals(77, Direct3DToolkit.getDepthFormat(TextureFilter.MIPMAP));
		// POINT has no depth surface, unlike NEAREST and MIPMAP.
		assertRefused(() -> Direct3DToolkit.getDepthFormat(TextureFilter.POINT));
		// Format J has no float variant under BOX; format A has none under MIPMAP, and format C
		// none under POINT.
		assertRefused(() -> Direct3DToolkit.getD3DFormat(TextureFormat.FORMAT_J, TextureFilter.BOX));
		assertRefused(() -> Direct3DToolkit.getD3DFormat(TextureFormat.FORMAT_A, TextureFilter.MIPMAP));
		assertRefused(() -> Direct3DToolkit.getD3DFormat(TextureFormat.FORMAT_C, TextureFilter.POINT));
	}

	@Test
	public void toolkitOneIsTheGlToolkitAndAFrameRunsOnIt() throws Exception {
		// The library is loaded first so that createRenderer(1) can make the GL toolkit.
		LibraryHost.getInstance((byte) 0).loadLibrary("belrebex", 0);
		Canvas canvas = new Canvas();
		canvas.setSize(16, 16);
		RenderContext toolkit = RendererFactory.createRenderer(1, canvas, (EntryTable) null, null, null, null, null, null,
				0, 0);
		assertTrue(toolkit instanceof GLToolkit);
		// A power-of-two sprite's pixels are read as given: from offset 0, rows of 4.
		Sprite sprite = toolkit.createSprite(new int[16], 0, 4, 4, 4, true);
		Glyph[] glyphs = new Glyph[256];
		Arrays.fill(glyphs, new RgbGlyph(1, 1, new int[1]));
		GlyphRenderer text = toolkit.createGlyphRenderer(new Font(new byte[258]), glyphs, true);
		// The frame clears, fills a rectangle, draws the sprite and the text, then flushes the
		// surface; the test passes if none of these throws and the sprite still reports width 4.
		toolkit.clear(1, 0);
		toolkit.fillRect(0, 0, 8, 8, 0xff00ff00, 1);
		sprite.draw(2, 2);
		text.drawString("A", 1, 3, 0xffffffff, -1, 0);
		toolkit.getSurface((byte) 0).flush(0);
		assertEquals(4, sprite.getWidth());
	}

	@Test
	public void aCubeTextureLargerThanTheTransferBufferIsWrittenIntoTheEnlargedBuffer() {
		Direct3DToolkit toolkit = direct3DToolkit();
		// One 16 x 16 face of ints takes 1024 bytes, more than the 64 asked for here, so the cube
		// texture has to enlarge the buffer.
		toolkit.ensureTransferBuffer(64);
		int[][] faces = new int[6][16 * 16];
		// Only the last int of the sixth face is marked, so finding it at byte 255 * 4 shows the
		// enlarged buffer holds the last face written.
		faces[5][255] = 0x12345678;
		new CubeTexture(toolkit, 16, false, faces);
		// The last face uploaded is the one left in the buffer whose address went to the upload.
		assertEquals(0x12345678, toolkit.transferBuffer.getInt(255 * 4));
	}

	@Test
	public void theDefaultTextureTransformIsSentAsTwoCoordinates() {
		Direct3DToolkit toolkit = direct3DToolkit();
		toolkit.setRank(Rank.DEFAULT);
		// Texture stage state 24 (transform flags): 2 is two coordinates, 0 is no transform.
		assertEquals(2, toolkit.stageTransformIndex[0]);
		toolkit.setRank(Rank.NONE);
		assertEquals(0, toolkit.stageTransformIndex[0]);
	}

	@Test
	public void aTexturesWidthAliasGivesItsWidth() {
		// An 8 x 4 texture, built from 32 pixels.
		Direct3DTexture texture = new Direct3DTexture(direct3DToolkit(), 8, 4, false, new int[32], 0, 8);
		assertEquals(8, texture.getWidthAlt());
		assertEquals(4, texture.getHeightAlt());
	}

	/** The Direct3D toolkit on the stand-in binding, which has no device: two texture units. */
	private static Direct3DToolkit direct3DToolkit() {
		D3DCAPS caps = new D3DCAPS();
		caps.MaxSimultaneousTextures = 2;
		Direct3DToolkit toolkit = new Direct3DToolkit(0, 1, 0L, 0L, new D3DDISPLAYMODE(),
				new D3DPRESENT_PARAMETERS(new Canvas()), caps, null, null, null, null, null, null, 0);
		// Each test gets a toolkit whose initialization has already finished.
		toolkit.finishInitialization();
		return toolkit;
	}

	/**
	 * Passes only when the call throws IllegalArgumentException; fail() raises an AssertionError,
	 * which is not caught, and any other exception also ends the test.
	 */
	private static void assertRefused(Runnable call) {
		try {
			call.run();
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
