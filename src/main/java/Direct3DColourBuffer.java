import jagdx.IDirect3DDevice;

/**
 * A Direct3D render-target surface used as a colour buffer. It is built again after a lost device.
 */
public class Direct3DColourBuffer implements ColourBuffer, D3DColourTarget {
	Direct3DToolkit toolkit;
	TextureFormat format;
	TextureFilter type;
	int width;
	int height;
	int samples;
	long handle;

	Direct3DColourBuffer(Direct3DToolkit toolkit, TextureFormat format, TextureFilter type, int width, int height,
			int samples) {
		this.toolkit = toolkit;
		this.format = format;
		this.type = type;
		this.width = width;
		this.height = height;
		this.samples = samples;
		// reload only builds while the handle is zero, so this creates the surface once before
		// registering.
		reload();
		toolkit.registerResource(this);
	}

	public long getSurface() {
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
			// The release is queued on the toolkit rather than done now. Zero lets reload build
			// the surface again.
			toolkit.queueRelease(handle);
			handle = 0L;
		}
	}

	/**
	 * Releases the surface and forgets the buffer.
	 */
	public void release() {
		releaseSurface();
		toolkit.unregisterResource(this);
	}

	public void reload() {
		if (handle == 0L)
			handle = IDirect3DDevice.CreateRenderTarget(toolkit.device, width, height,
					Direct3DToolkit.getD3DFormat(format, type), samples, 0, false);
	}
}
