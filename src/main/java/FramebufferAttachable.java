/**
 * Something that can be attached to a GL framebuffer: a texture level or a renderbuffer. The other
 * names are further entry points of the same queries: the attach calls attach it at the given
 * attachment point of the bound framebuffer, the release calls free what it holds.
 */
public interface FramebufferAttachable extends ColourTarget, DepthTarget {
	/**
	 * attachment is the point on whichever framebuffer is bound at the call.
	 */
	void attachToFramebuffer(int attachment);

	void attachDepth(int attachment);

	void attachStencil(int attachment);

	void attachDepthStencil(int attachment);

	int getWidth();

	int getTextureFlags();

	int getTextureRevision();

	int getHeight();

	int getTextureUsage();

	int getTextureGeneration();

	int getTextureVersion();

	/**
	 * The three release names free the same resources; keep them equivalent.
	 */
	void release();

	void release2();

	void release3();
}
