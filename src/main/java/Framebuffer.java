/**
 * Base of the GL framebuffer objects: colour and depth targets bound together as one render
 * target. The other names are further entry points of the same operations.
 */
public abstract class Framebuffer {
	/**
	 * Each check takes no argument and answers with a boolean; what it tests is left to the
	 * subclass.
	 */
	abstract boolean checkComplete();

	abstract boolean commit();

	abstract boolean flush();

	abstract boolean isComplete();

	abstract boolean isFramebufferComplete();

	abstract boolean testComplete();

	abstract boolean unbind();

	abstract boolean unbindAll();

	abstract boolean verifyComplete();

	/**
	 * The size queries take no argument, so each reports a dimension the subclass already holds.
	 */
	abstract int getBufferHeight();

	abstract int getBufferWidth();

	abstract int getHeight();

	abstract int getRenderHeight();

	abstract int getRenderWidth();

	abstract int getSourceWidth();

	abstract int getStoredHeight();

	abstract int getStoredWidth();

	abstract int getWidth();

	/**
	 * Copies a width by height rectangle from srcX, srcY to dstX, dstY; the two flags choose
	 * whether colour and depth take part.
	 */
	abstract void blitColor(int srcX, int srcY, int width, int height, int dstX, int dstY, boolean color, boolean depth);

	abstract void blitDepth(int srcX, int srcY, int width, int height, int dstX, int dstY, boolean color, boolean depth);

	abstract void blitFramebuffer(int srcX, int srcY, int width, int height, int dstX, int dstY, boolean color, boolean depth);

	abstract void delete();

	abstract void free();

	abstract void release();

	/**
	 * Index i selects the colour slot that colorTarget goes into, so several colour targets can be
	 * attached at once.
	 */
	abstract void setColorAttachment(int i, ColourTarget colorTarget);

	abstract void setColorBinding(int i, ColourTarget colorTarget);

	abstract void setColorPoint(int i, ColourTarget colorTarget);

	abstract void setColorSlot(int i, ColourTarget colorTarget);

	abstract void setColorTarget(int i, ColourTarget colorTarget);

	/**
	 * Depth takes no slot index: there is a single depth target to set.
	 */
	abstract void setDepthAttachment(DepthTarget depthTarget);

	abstract void setDepthBinding(DepthTarget depthTarget);

	abstract void setDepthTarget(DepthTarget depthTarget);
}
