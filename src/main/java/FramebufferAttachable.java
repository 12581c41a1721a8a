/**
 * Something that can be attached to a GL framebuffer: a texture level or a renderbuffer. The other
 * names are further entry points of the same queries.
 */
public interface FramebufferAttachable {
	int getTextureFlags();

	int getTextureKey();

	int getTextureSlot();

	void onBind();

	int getTextureRevision();

	void attachColor(int attachment);

	int getTextureUsage();

	void onUnbind();

	void onRelease();

	int getTextureGeneration();

	int getTextureVersion();

	void attachDepth(int attachment);

	void attachStencil(int attachment);

	void attachDepthStencil(int attachment);
}
