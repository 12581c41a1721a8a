import jaggl.OpenGL;

public class FramebufferAttachment implements FramebufferAttachable, ColourTarget, DepthTarget {

	int textureTarget;
	int mipLevel;
	AttachableTexture texture;


	@Override
	public int getTextureFlags() {
		// Every texture getter returns texture.size, whatever the getter name.
		return texture.size;
	}

	FramebufferAttachment(AttachableTexture texture, int textureTarget, int mipLevel) {
		super();
		this.mipLevel = mipLevel;
		this.texture = texture;
		this.textureTarget = textureTarget;
	}

	@Override
	public int getTextureKey() {
		return this.texture.size;
	}

	@Override
	public int getTextureSlot() {
		return this.texture.size;
	}

	@Override
	public void onBind() {
	}

	@Override
	public int getTextureRevision() {
		return this.texture.size;
	}

	@Override
	public void attachColor(int attachment) {
		// 36160 is GL_FRAMEBUFFER. It attaches the given level of the texture to the named
		// attachment point of the bound framebuffer.
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, this.textureTarget,
				this.texture.textureId, this.mipLevel);
	}

	@Override
	public int getTextureUsage() {
		return this.texture.size;
	}

	@Override
	public void onUnbind() {
	}

	@Override
	public void onRelease() {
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
