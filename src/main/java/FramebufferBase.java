/**
 * Base of the Direct3D framebuffers: colour and depth targets bound together as one render
 * target of a toolkit. The other names are further entry points of the same operations.
 */
public abstract class FramebufferBase {
	NativeToolkit toolkit;

	FramebufferBase(NativeToolkit toolkit) {
		// The toolkit is fixed for this framebuffer's lifetime; activate flushes it.
		this.toolkit = toolkit;
	}

	/**
	 * Work queued for the previous target is drawn before this one takes over.
	 */
	boolean activate() {
		// Flushing first keeps queued draws on the target they were issued for.
		toolkit.flushRendering();
		return true;
	}

	/**
	 * The size is fixed by the first target attached; the toolkit reads it again when this
	 * framebuffer is activated, so nothing is kept here.
	 */
	void onResize() {
	}

	/**
	 * Detaches the depth target and the first colour target; the targets belong to whoever made
	 * them.
	 */
	void release() {
		// Depth goes first. Only colour target 0 is cleared; targets at higher indices stay
		// attached.
		setDepthTarget(null);
		setColourTarget(0, null);
	}

	abstract boolean activateTargets();

	abstract boolean deactivate();

	abstract boolean deactivateTargets();

	abstract boolean hasFirstColourTarget();

	abstract boolean hasTargetZero();

	abstract boolean hasTargetZeroBound();

	abstract boolean isFirstTargetSet();

	abstract boolean isTargetZeroSet();

	abstract int getBoundWidth();

	abstract int getClipWidth();

	abstract int getDisplayHeight();

	abstract int getHeight();

	abstract int getSurfaceHeight();

	abstract int getTextureWidth();

	abstract int getViewHeight();

	abstract int getViewWidth();

	abstract int getWidth();

	abstract void assignColourTarget(int targetIndex, ColourTarget target);

	abstract void assignDepthTarget(DepthTarget target);

	abstract void attachColourTarget(int targetIndex, ColourTarget target);

	abstract void attachDepthTarget(DepthTarget target);

	abstract void bindColourSlot(int targetIndex, ColourTarget target);

	abstract void bindColourTarget(int targetIndex, ColourTarget target);

	abstract void loadAllTargets();

	abstract void reloadAllTargets();

	abstract void reloadTargets();

	abstract void setColourTarget(int targetIndex, ColourTarget target);

	abstract void setDepthTarget(DepthTarget target);

	/**
	 * Unlike Framebuffer's blits, the destination corner comes before the size in these stretches.
	 */
	abstract void stretchColourTarget(int srcX, int srcY, int dstX, int dstY, int width, int height, boolean skip, boolean includeAlpha);

	abstract void stretchFirstTarget(int srcX, int srcY, int dstX, int dstY, int width, int height, boolean skip, boolean includeAlpha);

	abstract void stretchSecondTarget(int srcX, int srcY, int dstX, int dstY, int width, int height, boolean skip, boolean includeAlpha);
}
