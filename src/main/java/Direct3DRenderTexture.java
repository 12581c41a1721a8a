import jagdx.IDirect3DDevice;
import jagdx.IDirect3DTexture;
import jagdx.IUnknown;

/**
 * A Direct3D texture made as a render target: a framebuffer draws into its top level. It is built
 * again after a lost device.
 */
public class Direct3DRenderTexture extends RenderTexture implements D3DColourTarget {
	/**
	 * The top level of the texture, the surface a framebuffer binds.
	 */
	long surface;

	Direct3DRenderTexture(Direct3DToolkit toolkit, TextureFormat format, TextureFilter type, int width, int height) {
		super(toolkit, format, type, width, height);
		// The surface is a separate reference from the texture and must be released on its own.
		surface = IDirect3DTexture.GetSurfaceLevel(handle, 0);
	}

	public long getSurface() {
		return surface;
	}

	public void releaseSurface() {
		if (surface != 0L) {
			// The surface reference is dropped before the texture it came from.
			IUnknown.Release(surface);
			surface = 0L;
		}
		releaseHandle();
	}

	/**
	 * One level with usage 1, a render target, in the default pool.
	 */
	public void reload() {
		// Does nothing while a texture exists, so repeated calls after a reset build only once.
		if (handle == 0L) {
			handle = IDirect3DDevice.CreateTexture(context.device, width, height, 1, 1,
					Direct3DToolkit.getD3DFormat(format, filter), 0);
			surface = IDirect3DTexture.GetSurfaceLevel(handle, 0);
		}
	}

	/**
	 * The device samples what was drawn as it is; there is nothing to bring up to date.
	 */
	void reset() {
	}
}
