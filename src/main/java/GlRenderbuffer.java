/*
 * Wraps one OpenGL renderbuffer object. Each constructor generates an id, binds it and allocates
 * storage, multisampled when a sample count is given, then records width, height, format and
 * filter and computes byteSize. The attach methods bind that id to whichever framebuffer
 * attachment point the caller passes. Releasing takes two routes: releaseNative hands the id and
 * byteSize back to the owning GLToolkit, while release, release2 and release3 delete the id
 * directly. Each route zeroes renderbufferId, so a later call does nothing.
 */
import jaggl.OpenGL;

public class GlRenderbuffer extends CacheableNode implements FramebufferAttachable {
	TextureFormat format;
	int width;
	int height;
	int renderbufferId;
	int byteSize;
	TextureFilter filter;
	GLToolkit context;
	/**
	 * Shared one-slot buffer that glGenRenderbuffersEXT writes the new id into; the constructors
	 * read it immediately afterwards.
	 */
	static int[] generated = new int[1];

	@Override
	public void attachToFramebuffer(int i) {
		OpenGL.glFramebufferRenderbufferEXT(36160, i, 36161, renderbufferId);
	}

	GlRenderbuffer(GLToolkit renderer, TextureFormat textureformat, TextureFilter textureFilter, int i, int i2, int i3) {
		context = renderer;
		width = i;
		height = i2;
		format = textureformat;
		filter = textureFilter;
		OpenGL.glGenRenderbuffersEXT(1, generated, 0);
		renderbufferId = generated[0];
		OpenGL.glBindRenderbufferEXT(36161, renderbufferId);
		// The second argument is the sample count, and the internal format comes from the format
		// and filter pair.
		OpenGL.glRenderbufferStorageMultisampleEXT(36161, i3, GLToolkit.getInternalFormat(textureformat, textureFilter),
				i, i2);
		// The pixel count times the scaled format weight and filter flags; releaseNative reports
		// this figure back to context.
		byteSize = ((width * height) * (format.weight * -1152771135) * (filter.flags * -822141047));
	}

	void releaseNative() {
		// A zero id marks a buffer that was already released, so finalize after an explicit
		// release does not release it twice.
		if (renderbufferId != 0) {
			context.releaseRenderbuffer(renderbufferId, byteSize);
			renderbufferId = 0;
		}
	}

	@Override
	public void finalize() throws Throwable {
		releaseNative();
		super.finalize();
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getTextureFlags() {
		return width;
	}

	@Override
	public int getTextureRevision() {
		return width;
	}

	@Override
	public int getTextureUsage() {
		return height;
	}

	@Override
	public int getTextureGeneration() {
		return height;
	}

	@Override
	public int getTextureVersion() {
		return height;
	}

	@Override
	public void release() {
		if (renderbufferId != 0) {
			// Uses a fresh array rather than the shared generated buffer.
			int[] is = new int[1];
			is[0] = renderbufferId;
			OpenGL.glDeleteRenderbuffersEXT(1, is, 0);
			renderbufferId = 0;
		}
	}

	@Override
	public void attachDepth(int i) {
		OpenGL.glFramebufferRenderbufferEXT(36160, i, 36161, renderbufferId);
	}

	@Override
	public void attachStencil(int i) {
		OpenGL.glFramebufferRenderbufferEXT(36160, i, 36161, renderbufferId);
	}

	@Override
	public void attachDepthStencil(int i) {
		OpenGL.glFramebufferRenderbufferEXT(36160, i, 36161, renderbufferId);
	}

	@Override
	public void release2() {
		if (renderbufferId != 0) {
			int[] is = new int[1];
			is[0] = renderbufferId;
			OpenGL.glDeleteRenderbuffersEXT(1, is, 0);
			renderbufferId = 0;
		}
	}

	@Override
	public void release3() {
		if (renderbufferId != 0) {
			int[] is = new int[1];
			is[0] = renderbufferId;
			OpenGL.glDeleteRenderbuffersEXT(1, is, 0);
			renderbufferId = 0;
		}
	}

	GlRenderbuffer(GLToolkit renderer, TextureFormat textureformat, TextureFilter textureFilter, int i, int i2) {
		context = renderer;
		width = i;
		height = i2;
		format = textureformat;
		filter = textureFilter;
		OpenGL.glGenRenderbuffersEXT(1, generated, 0);
		renderbufferId = generated[0];
		OpenGL.glBindRenderbufferEXT(36161, renderbufferId);
		OpenGL.glRenderbufferStorageEXT(36161, GLToolkit.getInternalFormat(textureformat, textureFilter), i, i2);
		byteSize = ((width * height) * (format.weight * -1152771135) * (filter.flags * -822141047));
	}

	void releaseNative2() throws Throwable {
		releaseNative();
		super.finalize();
	}

	void releaseNative3() throws Throwable {
		releaseNative();
		super.finalize();
	}
}
