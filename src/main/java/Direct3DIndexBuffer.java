import jagdx.IDirect3DDevice;
import jagdx.IDirect3DIndexBuffer;
import jagdx.IUnknown;

/**
 * A Direct3D index buffer of 16-bit or 32-bit indices (by the byte size of its element format),
 * sized in elements. Dynamic buffers live in the default pool and are written with discard; the
 * size names, map names and write names are further entry points of the same operations.
 */
public class Direct3DIndexBuffer implements IndexBuffer {
	Direct3DToolkit renderer;
	TextureFilter layout;
	boolean dynamic;
	/**
	 * Zero while no native buffer is held.
	 */
	long handle = 0L;
	int size;
	int capacity;

	Direct3DIndexBuffer(Direct3DToolkit renderer, TextureFilter layout, boolean dynamic) {
		this.renderer = renderer;
		this.layout = layout;
		this.dynamic = dynamic;
		renderer.registerResource(this);
	}

	int lockFlags() {
		// Dynamic buffers lock and upload with discard, as the class comment says; static ones
		// pass no flags.
		return dynamic ? 8192 : 0;
	}

	/**
	 * Makes room for count elements. The native buffer only grows.
	 */
	@Override
	public void resizeBuffer(int count) {
		// size is in bytes: the count times the element byte size, so 300 two-byte indices give
		// 600.
		size = count * (layout.flags * -822141047);
		// Shrinking keeps the larger native buffer; only size drops.
		if (size > capacity) {
			int usage = 8;
			int pool = 1;
			if (dynamic) {
				// Dynamic buffers add a usage bit and use pool 0, the default pool.
				usage |= 512;
				pool = 0;
			}
			// Growing makes a new buffer. The old contents are not copied and must be written
			// again.
			if (handle != 0L)
				IUnknown.Release(handle);
			handle = IDirect3DDevice.CreateIndexBuffer(renderer.device, size, usage,
					layout.flags * -822141047 == 4 ? 102 : 101, pool);
			capacity = size;
		}
	}

	@Override
	public void resizeBufferB(int count) {
		resizeBuffer(count);
	}

	@Override
	public void resizeBufferAlt(int count) {
		resizeBuffer(count);
	}

	@Override
	public int getSize() {
		return size;
	}

	@Override
	public int getSizeAlt() {
		return size;
	}

	@Override
	public TextureFilter getLayout() {
		return layout;
	}

	@Override
	public TextureFilter getLayoutA() {
		return layout;
	}

	@Override
	public TextureFilter getLayoutB() {
		return layout;
	}

	@Override
	public TextureFilter getLayoutC() {
		return layout;
	}

	@Override
	public TextureFilter getLayoutD() {
		return layout;
	}

	@Override
	public long mapBufferRange(int offset, int length) {
		return IDirect3DIndexBuffer.Lock(handle, offset, length, lockFlags());
	}

	@Override
	public long mapBufferRangeAlt(int offset, int length) {
		return mapBufferRange(offset, length);
	}

	@Override
	public long mapBufferRangeB(int offset, int length) {
		return mapBufferRange(offset, length);
	}

	@Override
	public void unmapBuffer() {
		IDirect3DIndexBuffer.Unlock(handle);
	}

	@Override
	public void unmapBufferAlt() {
		unmapBuffer();
	}

	@Override
	public boolean writeBufferData(int offset, int cbSize, long pdwData) {
		return D3DResultUtil.succeeded(IDirect3DIndexBuffer.Upload(handle, offset, cbSize, lockFlags(), pdwData));
	}

	@Override
	public boolean writeBufferDataAlt(int offset, int cbSize, long pdwData) {
		return writeBufferData(offset, cbSize, pdwData);
	}

	@Override
	public boolean writeBufferDataB(int offset, int cbSize, long pdwData) {
		return writeBufferData(offset, cbSize, pdwData);
	}

	/**
	 * Releases the native buffer at once and unregisters from the toolkit.
	 */
	@Override
	public void releaseGlBuffer() {
		// Released at once, not queued.
		if (handle != 0L) {
			IUnknown.Release(handle);
			handle = 0L;
		}
		size = 0;
		// Zero capacity makes the next resize build a new native buffer.
		capacity = 0;
		renderer.unregisterResource(this);
	}

	@Override
	public void releaseGlBufferAlt() {
		releaseGlBuffer();
	}

	@Override
	public void releaseGlBufferAltB() {
		releaseGlBuffer();
	}
}
