import jagdx.IDirect3DDevice;
import jagdx.IDirect3DSurface;
import jagdx.IDirect3DTexture;
import jagdx.IUnknown;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

/**
 * Base of the Direct3D 2D textures: one texture of the device addressed with coordinates from 0
 * to 1, its size, and whether it repeats along each axis. Pixels go to and from the device through
 * the toolkit's transfer buffer, four bytes a pixel for int data.
 */
public abstract class Texture2DBase extends Texture {
	int width;
	int height;
	boolean repeatX;
	boolean repeatY;
	/**
	 * The usage the texture was made with; bit 0 marks a render target, whose pixels can be read
	 * back.
	 */
	int usage;

	Texture2DBase(Direct3DToolkit context, TextureFormat format, TextureFilter filter, int width, int height, int usage, int pool) {
		super(context, format, filter, false, width * height);
		this.width = width;
		this.height = height;
		this.usage = usage;
		// One level only; the caller chooses usage and pool.
		this.handle = IDirect3DDevice.CreateTexture(context.device, width, height, 1, usage,
				Direct3DToolkit.getD3DFormat(format, filter), pool);
	}

	/**
	 * An ARGB texture filled from int pixels. A mipmapped one has its lower levels made by the
	 * device.
	 */
	Texture2DBase(Direct3DToolkit context, int width, int height, boolean mipmap, int[] pixels, int offset, int stride) {
		super(context, TextureFormat.FORMAT_A, TextureFilter.POINT, false, width * height);
		this.width = width;
		this.height = height;
		// 1024 is the usage that has the device make the lower levels, and 0 levels asks for the
		// whole chain.
		this.usage = mipmap ? 1024 : 0;
		this.handle = IDirect3DDevice.CreateTexture(context.device, width, height, mipmap ? 0 : 1, this.usage,
				Direct3DToolkit.getD3DFormat(this.format, this.filter), 1);
		// Only the top level is filled; the device derives the rest.
		uploadPixels(0, 0, width, height, pixels, offset, stride);
	}

	Texture2DBase(Direct3DToolkit context, TextureFormat format, int width, int height, boolean mipmap, byte[] data, int offset, int stride) {
		super(context, format, TextureFilter.POINT, false, width * height);
		this.width = width;
		this.height = height;
		this.usage = mipmap ? 1024 : 0;
		this.handle = IDirect3DDevice.CreateTexture(context.device, width, height, mipmap ? 0 : 1, this.usage,
				Direct3DToolkit.getD3DFormat(format, this.filter), 1);
		// Bytes are copied as they are, in the given format, with no conversion.
		uploadRegionDirect(0, 0, width, height, data, format, offset, stride);
	}

	/**
	 * A texture of float components, rows of stride floats from offset.
	 */
	Texture2DBase(Direct3DToolkit context, TextureFormat format, int width, int height, boolean mipmap, float[] data, int offset, int stride) {
		super(context, format, TextureFilter.POINT, false, width * height);
		this.width = width;
		this.height = height;
		this.usage = mipmap ? 1024 : 0;
		this.handle = IDirect3DDevice.CreateTexture(context.device, width, height, mipmap ? 0 : 1, this.usage,
				Direct3DToolkit.getD3DFormat(format, this.filter), 1);
		// weight is stored multiplied by its key, and the product is floats per pixel: 64 wide at
		// weight 4 gives 256 floats, 1024 bytes a row.
		int rowFloats = width * (format.weight * -1152771135);
		// A stride of zero means the rows lie back to back in data.
		if (stride == 0) {
			stride = rowFloats;
		}
		// Four bytes a float.
		context.ensureTransferBuffer(rowFloats * height * 4);
		ByteBuffer buffer = context.transferBuffer;
		// clear puts the position at 0, so the float view starts at the front of the buffer.
		buffer.clear();
		java.nio.FloatBuffer floats = buffer.asFloatBuffer();
		for (int row = 0; row < height; row++) {
			floats.put(data, offset + row * stride, rowFloats);
		}
		// The pitch is the packed row in bytes, not the stride of the source.
		IDirect3DTexture.Upload(handle, 0, 0, 0, width, height, rowFloats * 4, 0, context.transferBufferAddress);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * The coordinate across that the pixel x gives, and below the one the pixel y gives.
	 */
	public float mapU(float x) {
		return getScaledH(x);
	}

	public float mapV(float y) {
		return getScaledI(y);
	}

	public float getMaxU() {
		return getAverageB();
	}

	public float getMaxV() {
		return getAverageC();
	}

	/**
	 * Wrapping needs power-of-two sides unless the device takes any size.
	 */
	public boolean isTileable() {
		return context.supportsNonPowerOfTwo
				|| CompassDirection.isPowerOfTwo(width, 1392615147) && CompassDirection.isPowerOfTwo(height, -471920316);
	}

	public void setRepeat(boolean repeatX, boolean repeatY) {
		// Only the fields change here; nothing is sent to the device.
		setFlags(repeatX, repeatY);
	}

	public void putPixels(int x, int y, int width, int height, int[] pixels, int offset, int scanline) {
		uploadPixels(x, y, width, height, pixels, offset, scanline);
	}

	public void uploadPalettedPixels(int x, int y, int width, int height, int[] indices, int[] palette, int offset) {
		blitIndexed(x, y, width, height, indices, palette, offset);
	}

	public void getRawPixels(int x, int y, int width, int height, int[] pixels, int offset) {
		// The rows come back packed, with a stride equal to the width.
		readPixelsE(x, y, width, height, pixels, offset, width);
	}

	public void drawRegion(int x, int y, int width, int height, int srcX, int srcY) {
		// Both Get calls add a reference, so both surfaces are released below.
		long target = IDirect3DDevice.GetRenderTarget(context.device, 0);
		long surface = IDirect3DTexture.GetSurfaceLevel(handle, 0);
		// Same size on both sides, so nothing is stretched.
		IDirect3DDevice.StretchRect(context.device, target, srcX, srcY, width, height, surface, x, y, width, height, 0);
		IUnknown.Release(surface);
		IUnknown.Release(target);
	}

	public float getScaledH(float x) {
		// 32 on a 128 wide texture gives 0.25.
		return x / width;
	}

	public float getScaledI(float y) {
		return y / height;
	}

	/**
	 * The coordinates of the far edges, across and down: the whole texture is in use.
	 */
	public float getAverageB() {
		return 1.0F;
	}

	public float getAverageC() {
		return 1.0F;
	}

	public void setFlags(boolean repeatX, boolean repeatY) {
		this.repeatX = repeatX;
		this.repeatY = repeatY;
	}

	public boolean isReady() {
		// A zero handle means there is no device texture.
		return handle != 0L;
	}

	public boolean isReadable() {
		return (usage & 0x1) != 0;
	}

	public void flush() {
		releaseHandleNow();
	}

	public void prepareBinding(RenderState state) {
		onDraw(state);
	}

	public void enqueueUpdateAlt() {
		context.bindTexture(this);
	}

	/**
	 * Rows of stride bytes from offset, in the texture's own format, go into the rectangle.
	 */
	public void uploadRegionDirect(int x, int y, int width, int height, byte[] data, TextureFormat format, int offset, int stride) {
		int rowBytes = width * (format.weight * -1152771135);
		if (stride == 0) {
			stride = rowBytes;
		}
		// Rows are packed in the buffer, so it must hold rowBytes times height.
		context.ensureTransferBuffer(rowBytes * height);
		ByteBuffer buffer = context.transferBuffer;
		buffer.clear();
		for (int row = 0; row < height; row++) {
			// Reading past the end of data throws IndexOutOfBoundsException.
			buffer.put(data, offset + row * stride, rowBytes);
		}
		IDirect3DTexture.Upload(handle, 0, x, y, width, height, rowBytes, 0, context.transferBufferAddress);
	}

	/**
	 * Rows of stride ARGB pixels from offset go into the rectangle.
	 */
	void uploadPixels(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
		// A stride of zero means packed rows of width pixels.
		if (stride == 0) {
			stride = width;
		}
		// Four bytes a pixel.
		context.ensureTransferBuffer(width * height * 4);
		ByteBuffer buffer = context.transferBuffer;
		buffer.clear();
		// The int view starts at position 0, which clear set just above.
		IntBuffer ints = buffer.asIntBuffer();
		for (int row = 0; row < height; row++) {
			ints.put(pixels, offset + row * stride, width);
		}
		// The pitch is width * 4, because the rows are packed in the buffer.
		IDirect3DTexture.Upload(handle, 0, x, y, width, height, width * 4, 0, context.transferBufferAddress);
	}

	/**
	 * Each pixel is an index into palette, which holds the ARGB colours.
	 */
	public void blitIndexed(int x, int y, int width, int height, int[] pixels, int[] palette, int offset) {
		// Indices are read as packed rows from offset, with no stride. A 16 by 16 area makes a
		// fresh 256-int array on every call, and an index outside palette throws.
		int[] colours = new int[width * height];
		for (int i = 0; i < colours.length; i++) {
			colours[i] = palette[pixels[offset + i]];
		}
		// colours is packed, so its stride is width.
		uploadPixels(x, y, width, height, colours, 0, width);
	}

	// the same copy from the render target as drawRegion
	public void fillRect(int x, int y, int width, int height, int srcX, int srcY) {
		drawRegion(x, y, width, height, srcX, srcY);
	}

	/**
	 * Reads the rectangle of the top level into rows of stride pixels from offset.
	 */
	public void readPixelsE(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
		if (stride == 0) {
			stride = width;
		}
		// Only the top level is read.
		long surface = IDirect3DTexture.GetSurfaceLevel(handle, 0);
		context.ensureTransferBuffer(width * height * 4);
		// The buffer is filled with packed rows of width * 4 bytes.
		IDirect3DSurface.Download(surface, x, y, width, height, width * 4, 16, context.transferBufferAddress);
		// Released once the copy is done, dropping the reference GetSurfaceLevel added.
		IUnknown.Release(surface);
		// Rewinds so the int view reads from the start of the downloaded data.
		context.transferBuffer.clear();
		IntBuffer ints = context.transferBuffer.asIntBuffer();
		for (int row = 0; row < height; row++) {
			// Rows land stride pixels apart in pixels.
			ints.get(pixels, offset + row * stride, width);
		}
	}
}
