/*
 * Exposes one image of a CubeMapTexture, picked by a stored target and mip level, as a colour or
 * depth framebuffer attachment. Every size, revision or usage getter returns texture.size. Each
 * attach method binds that same image to whichever attachment point the caller passes.
 */
import jaggl.OpenGL;

public class FramebufferAttachment implements FramebufferAttachable, ColourTarget, DepthTarget {

	int textureTarget;
	int mipLevel;
	CubeMapTexture texture;


	@Override
	public int getTextureFlags() {
		return texture.size;
	}

	FramebufferAttachment(CubeMapTexture texture, int textureTarget, int mipLevel) {
		super();
		this.mipLevel = mipLevel;
		this.texture = texture;
		this.textureTarget = textureTarget;
	}

	@Override
	public int getWidth() {
		return this.texture.size;
	}

	@Override
	public int getHeight() {
		return this.texture.size;
	}

	/**
	 * Does nothing, so the wrapped texture is not freed here and stays with whoever owns the
	 * CubeMapTexture.
	 */
	@Override
	public void release() {
	}

	@Override
	public int getTextureRevision() {
		return this.texture.size;
	}

	@Override
	public void attachToFramebuffer(int attachment) {
		// 36160 is the OpenGL framebuffer target, so the image goes into the framebuffer currently
		// bound there. texture.textureId is read at call time.
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, this.textureTarget,
				this.texture.textureId, this.mipLevel);
	}

	@Override
	public int getTextureUsage() {
		return this.texture.size;
	}

	@Override
	public void release2() {
	}

	@Override
	public void release3() {
	}

	@Override
	public int getTextureGeneration() {
		return this.texture.size;
	}

	@Override
	public int getTextureVersion() {
		return this.texture.size;
	}

	@Override
	public void attachDepth(int attachment) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, this.textureTarget,
				this.texture.textureId, this.mipLevel);
	}

	@Override
	public void attachStencil(int attachment) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, this.textureTarget,
				this.texture.textureId, this.mipLevel);
	}

	@Override
	public void attachDepthStencil(int attachment) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, this.textureTarget,
				this.texture.textureId, this.mipLevel);
	}
}
