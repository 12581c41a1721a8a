/*
 * Lets a Texture2D be bound to a framebuffer through the EXT framebuffer call: each attach method
 * passes its int argument, the texture's target and id, and the stored attachmentPoint as the last
 * argument. Size getters read the texture on every call, and the release methods do nothing.
 */
import jaggl.OpenGL;

public class TextureAttachment implements FramebufferAttachable {
	Texture2D texture;
	int attachmentPoint;

	@Override
	public void release() {
	}

	@Override
	public int getWidth() {
		return texture.width;
	}

	@Override
	public int getHeight() {
		return texture.height;
	}

	// 36160 is GL_FRAMEBUFFER_EXT
	@Override
	public void attachToFramebuffer(int i) {
		// target and textureId are read when this runs, so later changes to the Texture2D are
		// picked up.
		OpenGL.glFramebufferTexture2DEXT(36160, i,
				texture.target,
				texture.textureId, attachmentPoint);
	}

	@Override
	public void release2() {
	}

	@Override
	public int getTextureUsage() {
		return texture.height;
	}

	@Override
	public int getTextureGeneration() {
		return texture.height;
	}

	/**
	 * Keeps a reference to the texture rather than a copy, so the size getters follow it.
	 */
	TextureAttachment(Texture2D texture, int attachmentPoint) {
		this.attachmentPoint = attachmentPoint;
		this.texture = texture;
	}

	@Override
	public int getTextureVersion() {
		return texture.height;
	}

	@Override
	public int getTextureFlags() {
		return texture.width;
	}

	@Override
	public int getTextureRevision() {
		return texture.width;
	}

	/**
	 * The texture is not deleted here, so freeing it is left to whoever holds the Texture2D.
	 */
	@Override
	public void release3() {
	}

	@Override
	public void attachDepth(int i) {
		// The depth, stencil and combined methods make the same call; only the int argument
		// differs.
		OpenGL.glFramebufferTexture2DEXT(36160, i,
				texture.target,
				texture.textureId, attachmentPoint);
	}

	@Override
	public void attachStencil(int i) {
		OpenGL.glFramebufferTexture2DEXT(36160, i,
				texture.target,
				texture.textureId, attachmentPoint);
	}

	@Override
	public void attachDepthStencil(int i) {
		OpenGL.glFramebufferTexture2DEXT(36160, i,
				texture.target,
				texture.textureId, attachmentPoint);
	}
}
