/**
 * Keeps the logical image size apart from the allocated texture size. maxU and maxV turn the
 * image size into texture coordinates: 1.0 on the default target, the pixel size on the rectangle
 * target, and a fraction of the padded size when padded.
 */
public class Texture2D extends PlanarTexture {
	/**
	 * Logical image size in pixels, which is smaller than the allocated texture when it is padded.
	 */
	int width;
	int height;
	float maxU;
	float maxV;
	/**
	 * True only when maxU and maxV are 1.0; false for rectangle and padded textures.
	 */
	boolean normalizedCoords;
	/**
	 * Set by every padded constructor; the three auto-mipmap overrides then pass false to the
	 * superclass whatever the caller asks for.
	 */
	boolean mipmapsDisabled;

	Texture2D(GLToolkit toolkit, int width, int height, int paddedWidth, int paddedHeight, int[] pixels) {
		// Storage is allocated at the padded size with format A and point filtering; the pixels
		// are uploaded afterwards.
		super(toolkit, 3553, TextureFormat.FORMAT_A, TextureFilter.POINT, paddedWidth, paddedHeight);
		this.width = width;
		this.height = height;
		// The image is written at row offset paddedHeight - height, so it fills the last height
		// rows; for example, height 100 in 128 starts at row 28.
		uploadPixels(0, paddedHeight - height, width, height, pixels, 0, 0, true);
		// Only the image part is addressed. For example, width 100 in paddedWidth 128 gives maxU
		// 0.78125.
		maxV = (float) height / (float) paddedHeight;
		maxU = (float) width / (float) paddedWidth;
		normalizedCoords = false;
		mipmapsDisabled = true;
		setWrapMode(false, false);
	}

	// Without non-power-of-two support, use a rectangle texture or pad to powers of two
	static Texture2D createFromPixels(GLToolkit toolkit, int width, int height, boolean mipmapped,
			int[] pixels, int offset, int scanWidth) {
		// Failing either dimension check is enough to leave the default target; with
		// non-power-of-two support, any size goes straight to 3553.
		if (!toolkit.supportsNonPowerOfTwo && (!CompassDirection.isPowerOfTwo(width, -2066804588)
				|| !CompassDirection.isPowerOfTwo(height, 1054348716))) {
			// The rectangle target keeps the exact size, so no padding is needed and maxU and maxV
			// are set in pixels.
			if (toolkit.supportsRectangleTextures)
				return (new Texture2D(toolkit, 34037, width, height, mipmapped, pixels,
						offset, scanWidth));
			// The padded constructor takes no mipmapped flag and sets mipmapsDisabled, so the
			// caller's mipmapped request does not apply on this path.
			return (new Texture2D
					(toolkit, width, height, (SpritePipeline.nextPowerOfTwo(width, (byte) 0)),
					 (SpritePipeline.nextPowerOfTwo(height, (byte) 0)), pixels));
		}
		return (new Texture2D(toolkit, 3553, width, height, mipmapped, pixels, offset, scanWidth));
	}

	/**
	 * Same three-way choice as createFromPixels, with x and y passed through to the superclass
	 * constructor together with the size.
	 */
	static Texture2D createFromRegion(GLToolkit toolkit, int x, int y, int width, int height) {
		if (!toolkit.supportsNonPowerOfTwo
				&& (!CompassDirection.isPowerOfTwo(width, -1992809413)
					|| !CompassDirection.isPowerOfTwo(height, -1471620590))) {
			if (toolkit.supportsRectangleTextures)
				return new Texture2D(toolkit, 34037, x, y, width, height, true);
			return new Texture2D
					(toolkit, x, y, width, height, (SpritePipeline
									      .nextPowerOfTwo(width, (byte) 0)),
					 (SpritePipeline.nextPowerOfTwo(height, (byte) 0)), true);
		}
		return new Texture2D(toolkit, 3553, x, y, width, height, true);
	}

	/**
	 * Same choice again for a texture with the given format and filter and no data passed; the
	 * padded path receives both the logical and the padded sizes.
	 */
	static Texture2D createBlank(GLToolkit toolkit, TextureFormat format,
			TextureFilter filter, int width, int height) {
		if (!toolkit.supportsNonPowerOfTwo && (!CompassDirection.isPowerOfTwo(width, -981181542)
				|| !CompassDirection.isPowerOfTwo(height, 1183821610))) {
			if (toolkit.supportsRectangleTextures)
				return (new Texture2D(toolkit, 34037, format, filter,
							       width, height));
			return (new Texture2D(toolkit, format, filter, width, height,
						       (SpritePipeline.nextPowerOfTwo(width, (byte) 0)),
						       (SpritePipeline.nextPowerOfTwo(height, (byte) 0))));
		}
		return (new Texture2D(toolkit, 3553, format, filter, width, height));
	}

	Texture2D(GLToolkit toolkit, int target, int width, int height,
			   boolean mipmapped, int[] pixels, int offset, int scanWidth) {
		super(toolkit, target, width, height, mipmapped, pixels, offset, scanWidth, true);
		this.width = width;
		this.height = height;
		// This reads the target set by the superclass: 34037 is the rectangle target, whose
		// coordinates run in pixels, so the limits equal the size; 3553 uses 0 to 1.
		if (this.target == 34037) {
			maxV = (float) height;
			maxU = (float) width;
			normalizedCoords = false;
		} else {
			maxV = maxU = 1.0F;
			normalizedCoords = true;
		}
		mipmapsDisabled = false;
	}

	@Override
	void setAutoMipmapLinear(boolean enabled) {
		// Mipmapping goes on only when both the caller asks and the texture is not padded.
		super.setAutoMipmap(enabled && !mipmapsDisabled);
	}

	Texture2D(GLToolkit toolkit, int target, TextureFormat format, TextureFilter filter,
			   int width, int height, boolean mipmapped, byte[] data, TextureFormat dataFormat) {
		// Delegates with flip set to true.
		this(toolkit, target, format, filter, width, height, mipmapped, data, dataFormat, true);
	}

	/**
	 * flip turns top-down data over into GL's bottom-up rows.
	 */
	Texture2D(GLToolkit toolkit, int target, TextureFormat format, TextureFilter filter,
			   int width, int height, boolean mipmapped, byte[] data, TextureFormat dataFormat, boolean flip) {
		super(toolkit, target, format, filter, width, height, mipmapped, data, dataFormat, flip);
		this.width = width;
		this.height = height;
		if (this.target == 34037) {
			maxV = (float) height;
			maxU = (float) width;
			normalizedCoords = false;
		} else {
			maxV = maxU = 1.0F;
			normalizedCoords = true;
		}
		mipmapsDisabled = false;
	}

	Texture2D(GLToolkit toolkit, int target, int x, int y, int width, int height,
			   boolean fromRegion) {
		super(toolkit, target, x, y, width, height);
		this.width = width;
		this.height = height;
		if (this.target == 34037) {
			maxV = (float) height;
			maxU = (float) width;
			normalizedCoords = false;
		} else {
			maxV = maxU = 1.0F;
			normalizedCoords = true;
		}
		mipmapsDisabled = false;
	}

	Texture2D(GLToolkit toolkit, TextureFormat format, TextureFilter filter,
			   int width, int height, int paddedWidth, int paddedHeight) {
		super(toolkit, 3553, format, filter, paddedWidth, paddedHeight);
		this.width = width;
		this.height = height;
		maxV = (float) height / (float) paddedHeight;
		maxU = (float) width / (float) paddedWidth;
		normalizedCoords = false;
		mipmapsDisabled = true;
		setWrapMode(false, false);
	}

	Texture2D(GLToolkit toolkit, int target, TextureFormat format, TextureFilter filter,
			   int width, int height) {
		super(toolkit, target, format, filter, width, height);
		this.width = width;
		this.height = height;
		if (this.target == 34037) {
			maxV = (float) height;
			maxU = (float) width;
			normalizedCoords = false;
		} else {
			maxV = maxU = 1.0F;
			normalizedCoords = true;
		}
		mipmapsDisabled = false;
	}

	Texture2D(GLToolkit toolkit, TextureFormat format, TextureFilter filter,
			   int width, int height, int paddedWidth, int paddedHeight, byte[] data, TextureFormat dataFormat) {
		super(toolkit, 3553, format, filter, paddedWidth, paddedHeight);
		this.width = width;
		this.height = height;
		// As with pixels, the bytes fill the last height rows of the padded storage, and the
		// coordinate limits are then scaled down to the image part.
		uploadBytes(0, paddedHeight - height, width, height, data, dataFormat, 0, 0, true);
		maxV = (float) height / (float) paddedHeight;
		maxU = (float) width / (float) paddedWidth;
		normalizedCoords = false;
		mipmapsDisabled = true;
		setWrapMode(false, false);
	}

	Texture2D(GLToolkit toolkit, int x, int y, int width, int height,
			   int paddedWidth, int paddedHeight, boolean fromRegion) {
		super(toolkit, 3553, x, y, paddedWidth, paddedHeight);
		this.width = width;
		this.height = height;
		maxV = (float) height / (float) paddedHeight;
		maxU = (float) width / (float) paddedWidth;
		normalizedCoords = false;
		mipmapsDisabled = true;
		setWrapMode(false, false);
	}

	@Override
	void setAutoMipmap(boolean enabled) {
		super.setAutoMipmap(enabled && !mipmapsDisabled);
	}

	static Texture2D createFromBytes
	    (GLToolkit toolkit, TextureFormat format, TextureFilter filter, int width, int height,
	     boolean mipmapped, byte[] data, TextureFormat dataFormat) {
		if (!toolkit.supportsNonPowerOfTwo && (!CompassDirection.isPowerOfTwo(width, 1205617464)
				|| !CompassDirection.isPowerOfTwo(height, 223390165))) {
			if (toolkit.supportsRectangleTextures)
				return (new Texture2D(toolkit, 34037, format, filter,
							       width, height, mipmapped, data, dataFormat));
			return (new Texture2D(toolkit, format, filter, width, height,
						       (SpritePipeline.nextPowerOfTwo(width, (byte) 0)),
						       (SpritePipeline.nextPowerOfTwo(height, (byte) 0)),
						       data, dataFormat));
		}
		return (new Texture2D
			(toolkit, 3553, format, filter, width, height, mipmapped, data, dataFormat));
	}

	@Override
	void refreshAutoMipmap(boolean enabled) {
		super.setAutoMipmap(enabled && !mipmapsDisabled);
	}

	/**
	 * Level level of this texture as a colour target of a framebuffer.
	 */
	ColourTarget getColorSurface(int level) {
		return new FramebufferTextureAttachment(this, level);
	}

	DepthTarget getDepthSurface(int level) {
		// Wraps the same texture and level as a DepthTarget.
		return new TextureAttachment(this, level);
	}

	@Override
	float mapU(float x) {
		// Converts a pixel x into a texture coordinate. With width 100 padded to 128, x 50 gives
		// 50 * 0.78125 / 100 = 0.390625; on the rectangle target maxU equals width, so x comes
		// back unchanged.
		return x * maxU / width;
	}

	@Override
	float mapV(float y) {
		// Same scaling for y; with height 100 in 128, y 100 gives 0.78125, the top of the image
		// part.
		return y * maxV / height;
	}
}
