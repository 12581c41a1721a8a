import jaggl.OpenGL;

/**
 * A GL texture holding one flat image, on the 2D target (3553) or the rectangle target (34037).
 * Images are given top row first; flipped uploads turn them over into GL's bottom-up rows.
 */
public class PlanarTexture extends GLTexture {
	int allocatedWidth;
	int allocatedHeight;

	PlanarTexture(GLToolkit toolkit, int target, TextureFormat format, TextureFilter filter, int width, int height) {
		// The size given to GLTexture is the texel count, e.g. 256 by 128 gives 32768.
		super(toolkit, target, format, filter, width * height, false);
		allocatedWidth = width;
		allocatedHeight = height;
		context.bindTexture(this);
		// Storage only: a null data pointer leaves the texels undefined until an upload writes
		// them.
		OpenGL.glTexImage2Dub(target, 0, GLToolkit.getInternalFormat(format, filter), width, height, 0,
				GLToolkit.getPixelFormat(format), getDataType(filter), null, 0);
	}

	PlanarTexture(GLToolkit toolkit, int target, int width, int height, boolean mipmapped, int[] pixels, int offset,
			int scanWidth, boolean flip) {
		super(toolkit, target, TextureFormat.FORMAT_A, TextureFilter.POINT, width * height, false);
		allocatedWidth = width;
		allocatedHeight = height;
		setAutoMipmap(mipmapped);
		context.bindTexture(this);
		// RGBA8 storage fed as BGRA with 8_8_8_8_REV packing, so each int is read as 0xAARRGGBB
		// whatever the byte order.
		OpenGL.glTexImage2Di(target, 0, 32856, width, height, 0, 32993, 33639,
				rows(pixels, offset, scanWidth, width, height, flip), 0);
	}

	PlanarTexture(GLToolkit toolkit, int target, TextureFormat format, TextureFilter filter, int width, int height,
			boolean mipmapped, byte[] data, TextureFormat dataFormat, boolean flip) {
		super(toolkit, target, format, filter, width * height, false);
		allocatedWidth = width;
		allocatedHeight = height;
		setAutoMipmap(mipmapped);
		context.bindTexture(this);
		int bytes = dataFormat.weight * -1152771135;
		// Rows of width * bytes need not be a multiple of 4, so unpack alignment is 1 for the
		// upload and goes back to GL's default of 4 after.
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glTexImage2Dub(target, 0, GLToolkit.getInternalFormat(format, filter), width, height, 0,
				GLToolkit.getPixelFormat(dataFormat), 5121, rows(data, 0, width * bytes, width * bytes, height, flip), 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	/**
	 * Copies the region of the current target at x, y into a new texture.
	 */
	PlanarTexture(GLToolkit toolkit, int target, int x, int y, int width, int height) {
		super(toolkit, target, TextureFormat.FORMAT_A, TextureFilter.POINT, width * height, false);
		allocatedWidth = width;
		allocatedHeight = height;
		context.bindTexture(this);
		// Reads the current read buffer, whose rows count from the bottom.
		OpenGL.glCopyTexImage2D(target, 0, 32856, x, y, width, height, 0);
	}

	/**
	 * The rows of a width by height image read from offset with the given scan width (0 for
	 * width), in GL order when flip is set.
	 */
	static int[] rows(int[] pixels, int offset, int scanWidth, int width, int height, boolean flip) {
		// A scan width of 0 means packed rows. With flip, source rows 0, 1, 2 of a 3-row image
		// land in rows 2, 1, 0.
		if (scanWidth == 0)
			scanWidth = width;
		int[] result = new int[width * height];
		for (int row = 0; row < height; row++)
			System.arraycopy(pixels, offset + row * scanWidth, result, (flip ? height - 1 - row : row) * width, width);
		return result;
	}

	static byte[] rows(byte[] data, int offset, int scanBytes, int rowBytes, int height, boolean flip) {
		// Null stays null, so the byte constructor can allocate storage without texels.
		if (data == null)
			return null;
		if (scanBytes == 0)
			scanBytes = rowBytes;
		byte[] result = new byte[rowBytes * height];
		for (int row = 0; row < height; row++)
			System.arraycopy(data, offset + row * scanBytes, result, (flip ? height - 1 - row : row) * rowBytes, rowBytes);
		return result;
	}

	/**
	 * Writes ARGB pixels over the width by height area at x, y (GL rows).
	 */
	void uploadPixels(int x, int y, int width, int height, int[] pixels, int offset, int scanWidth, boolean flip) {
		context.bindTexture(this);
		OpenGL.glTexSubImage2Di(target, 0, x, y, width, height, 32993, 33639,
				rows(pixels, offset, scanWidth, width, height, flip), 0);
	}

	void uploadBytes(int x, int y, int width, int height, byte[] data, TextureFormat format, int offset, int scanWidth,
			boolean flip) {
		int bytes = format.weight * -1152771135;
		context.bindTexture(this);
		// Alignment 1 for rows of any byte length, restored to 4 afterwards.
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glTexSubImage2Dub(target, 0, x, y, width, height, GLToolkit.getPixelFormat(format), 5121,
				rows(data, offset, scanWidth * bytes, width * bytes, height, flip), 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	/**
	 * Colour pixels from offset with a separate alpha per pixel, as one ARGB upload.
	 */
	void uploadPixelsBlend(int x, int y, int width, int height, int[] colour, int[] alpha, int offset) {
		int[] pixels = new int[width * height];
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = colour[offset + i] & 0xffffff | alpha[i] << 24;
		uploadPixels(x, y, width, height, pixels, 0, width, true);
	}

	/**
	 * Copies the width by height region of the current target at srcX, srcY (top-down) into the
	 * texture at x, y, with no blending.
	 */
	void drawRegionNoBlend(int x, int y, int width, int height, int srcX, int srcY) {
		GraphicsSurface surface = context.getActiveSurface((short) 0);
		// With no active surface the texture's own height stands in for the target's.
		int targetHeight = surface != null ? surface.getHeight() : allocatedHeight;
		context.bindTexture(this);
		// Both y values are top-down and converted to GL's bottom-up rows, e.g. allocatedHeight
		// 256, y 10 and height 20 give 226.
		OpenGL.glCopyTexSubImage2D(target, 0, x, allocatedHeight - y - height, srcX, targetHeight - srcY - height, width,
				height);
	}

	/**
	 * Repeating or clamped texture coordinates; the rectangle target only clamps.
	 */
	void setWrapMode(boolean repeatS, boolean repeatT) {
		context.bindTexture(this);
		// 10497 is repeat and 33071 clamp to edge; a rectangle texture always clamps.
		OpenGL.glTexParameteri(target, 10242, repeatS && target != 34037 ? 10497 : 33071);
		OpenGL.glTexParameteri(target, 10243, repeatT && target != 34037 ? 10497 : 33071);
	}

	void setClamped(boolean clamped) {
		// Clamped on both axes or repeating on both; there is no mixed form here.
		setWrapMode(!clamped, !clamped);
	}
}
