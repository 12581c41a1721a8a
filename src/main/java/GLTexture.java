import jaggl.OpenGL;

/**
 * Base of the GL textures: a texture object on one target of the GL toolkit. The texture memory
 * it takes is counted by the toolkit until it is released.
 */
public class GLTexture extends Texture {
	GLToolkit context;
	int target;
	int textureId;
	int byteSize;
	boolean mipmapped;
	/**
	 * Shared one-slot scratch for glGenTextures; the id is copied out at once.
	 */
	static int[] generated = new int[1];

	GLTexture(GLToolkit toolkit, int target, TextureFormat format, TextureFilter filter, int texels, boolean mipmapped) {
		context = toolkit;
		this.target = target;
		this.format = format;
		this.filter = filter;
		this.mipmapped = mipmapped;
		OpenGL.glGenTextures(1, generated, 0);
		textureId = generated[0];
		// A full mipmap chain adds a third to the base level.
		byteSize = texels * (format.weight * -1152771135) * (filter.flags * -822141047);
		// Example: 1024 bytes of base level count as 1365 with mipmaps.
		if (mipmapped)
			byteSize = byteSize * 4 / 3;
		// Counted until release subtracts the same byteSize.
		context.textureMemory += byteSize;
		setFiltering(true);
	}

	/**
	 * The GL type of one component of the given type, as uploaded from client memory.
	 */
	static int getDataType(TextureFilter type) {
		if (type == TextureFilter.BOX)
			return 5126;
		if (type == TextureFilter.SHARP)
			return 5131;
		if (type == TextureFilter.NEAREST)
			return 5123;
		if (type == TextureFilter.MIPMAP)
			return 5125;
		return 5121;
	}

	/**
	 * Linear filtering (through the mipmaps when there are any) or nearest texels.
	 */
	void setFiltering(boolean linear) {
		context.bindTexture(this);
		// Minification uses the mipmaps only when they exist; magnification never does.
		OpenGL.glTexParameteri(target, 10241, linear ? (mipmapped ? 9987 : 9729) : 9728);
		OpenGL.glTexParameteri(target, 10240, linear ? 9729 : 9728);
	}

	/**
	 * With automatic mipmaps on, GL rebuilds the mipmaps whenever the base level changes.
	 */
	void setAutoMipmap(boolean enabled) {
		context.bindTexture(this);
		OpenGL.glTexParameteri(target, 33169, enabled ? 1 : 0);
		if (enabled != mipmapped) {
			// A third is added or a quarter taken off, so the size goes back: 1200 becomes 1600,
			// then 1200 again.
			context.textureMemory += enabled ? byteSize / 3 : -byteSize / 4;
			byteSize = enabled ? byteSize * 4 / 3 : byteSize * 3 / 4;
			mipmapped = enabled;
			setFiltering(true);
		}
	}

	void setAutoMipmapLinear(boolean enabled) {
		setAutoMipmap(enabled);
	}

	void refreshAutoMipmap(boolean enabled) {
		setAutoMipmap(enabled);
	}

	/**
	 * Contents drawn into the texture are final: the mipmaps are built from them.
	 */
	void commit() {
		if (mipmapped) {
			context.bindTexture(this);
			OpenGL.glGenerateMipmapEXT(target);
		}
	}

	/**
	 * Deletes the texture object. Later calls do nothing.
	 */
	void release() {
		// An id of 0 marks the texture released, so release, the three listener calls and finalize
		// delete it at most once.
		if (textureId != 0) {
			context.releaseTexture(textureId, byteSize);
			textureId = 0;
		}
	}

	@Override
	public void releaseAndDetach() {
		release();
	}

	@Override
	public void releaseAndRemove() {
		release();
	}

	@Override
	public void releaseAndDetachCopy() {
		release();
	}

	@Override
	public void finalize() {
		// Frees the GL texture if the owner never released it.
		release();
	}
}
