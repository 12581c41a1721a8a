import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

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
		assertEquals(113, Direct3DToolkit.getD3DFormat(TextureFormat.FORMAT_A, TextureFilter.SHARP));
		assertEquals(116, Direct3DToolkit.getD3DFormat(TextureFormat.FORMAT_A, TextureFilter.BOX));
	}

	@Test
	public void formatsWithoutADeviceFormatAreRefused() {
		// Depth surfaces: 80 D16 for short depth, 77 D24X8 for int depth.
		assertEquals(80, Direct3DToolkit.getDepthFormat(TextureFilter.NEAREST));
		assertEquals(77, Direct3DToolkit.getDepthFormat(TextureFilter.MIPMAP));
		assertRefused(() -> Direct3DToolkit.getDepthFormat(TextureFilter.POINT));
		assertRefused(() -> Direct3DToolkit.getD3DFormat(TextureFormat.FORMAT_J, TextureFilter.BOX));
		assertRefused(() -> Direct3DToolkit.getD3DFormat(TextureFormat.FORMAT_A, TextureFilter.MIPMAP));
		assertRefused(() -> Direct3DToolkit.getD3DFormat(TextureFormat.FORMAT_C, TextureFilter.POINT));
	}

	private static void assertRefused(Runnable call) {
		try {
			call.run();
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
