import jaggl.OpenGL;

public class TextureAttachment implements FramebufferAttachment {
	GlTexture2D texture;
	int attachmentPoint;

	@Override
	public void reset() {
	}

	@Override
	public int getTextureWidth() {
		return texture.width;
	}

	@Override
	public int getTextureHeight() {
		return texture.height;
	}

	// 36160 is GL_FRAMEBUFFER_EXT
	@Override
	public void attachToFramebuffer(int i) {
		// In this GL call the argument i is the attachment, and the attachmentPoint field is
		// passed in the mipmap level slot.
		OpenGL.glFramebufferTexture2DEXT(36160, i,
				texture.target,
				texture.textureId, attachmentPoint);
	}

	@Override
	public void flush() {
	}

	@Override
	public int getHeightA() {
		return texture.height;
	}

	@Override
	public int getHeightB() {
		return texture.height;
	}

	TextureAttachment(GlTexture2D texture, int attachmentPoint) {
		this.attachmentPoint = attachmentPoint;
		this.texture = texture;
	}

	@Override
	public int getHeightC() {
		return texture.height;
	}

	@Override
	public int getTextureWidthB() {
		return texture.width;
	}

	@Override
	public int getTextureWidthC() {
		return texture.width;
	}

	/**
	 * The texture is not deleted here, so freeing it is left to whoever holds the GlTexture2D.
	 */
	@Override
	public void dispose() {
	}

	@Override
	public void attachToFramebufferB(int i) {
		OpenGL.glFramebufferTexture2DEXT(36160, i,
				texture.target,
				texture.textureId, attachmentPoint);
	}

	@Override
	public void attachToFramebufferC(int i) {
		OpenGL.glFramebufferTexture2DEXT(36160, i,
				texture.target,
				texture.textureId, attachmentPoint);
	}

	@Override
	public void attachToFramebufferD(int i) {
		OpenGL.glFramebufferTexture2DEXT(36160, i,
				texture.target,
				texture.textureId, attachmentPoint);
	}
}
