import jagdx.IDirect3DDevice;
import jagdx.IDirect3DTexture;
import jagdx.IUnknown;

/**
 * A Direct3D texture made as a render target: a framebuffer draws into its top level. It is built
 * again after a lost device.
 */
public class Direct3DRenderTexture implements RenderTexture, D3DColourTarget {
	Direct3DToolkit toolkit;
	TextureFormat format;
	TextureFilter type;
	int width;
	int height;
	long texture;
	long handle;

	Direct3DRenderTexture(Direct3DToolkit toolkit, TextureFormat format, TextureFilter type, int width, int height) {
		this.toolkit = toolkit;
		this.format = format;
		this.type = type;
		this.width = width;
		this.height = height;
		reload();
		toolkit.registerResource(this);
	}

	public long getHandle() {
		return handle;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void releaseSurface() {
		if (handle != 0L) {
			IUnknown.Release(handle);
			handle = 0L;
		}
		if (texture != 0L) {
			toolkit.queueRelease(texture);
			texture = 0L;
		}
	}

	/**
	 * One level with usage 1, a render target, in the default pool.
	 */
	public void reload() {
		if (texture == 0L) {
			texture = IDirect3DDevice.CreateTexture(toolkit.device, width, height, 1, 1,
					Direct3DToolkit.getD3DFormat(format, type), 0);
			handle = IDirect3DTexture.GetSurfaceLevel(texture, 0);
		}
	}
}
