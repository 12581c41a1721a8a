/**
 * A full-screen effect run over the drawn scene in one or more passes. The renderer that owns it
 * keeps its effects in order of getOrder; an effect is used only once it is loaded (isSupported)
 * or loads on demand (isFallbackSupported), and skipped while isDisabled. Each pass draws into the
 * target from the source texture; finishPass undoes what preparePass bound. The B and C names
 * are further entry points of the same operations.
 */
public abstract class PostEffect extends ParamNode {
	/**
	 * Set once by the constructor; every pass draws through this renderer.
	 */
	NativeToolkit renderer;
	/**
	 * Set while the effect is queued with a renderer.
	 */
	boolean active;

	PostEffect(NativeToolkit renderer) {
		this.renderer = renderer;
	}

	abstract boolean isSupported();

	abstract boolean isReady();

	abstract boolean isLoaded();

	abstract boolean isFallbackSupported();

	abstract boolean load();

	abstract boolean reload();

	abstract boolean isHardwareReady();

	abstract boolean isHardwareReadyB();

	abstract boolean isHardwareReadyC();

	abstract boolean isDisabled();

	abstract boolean isDisabledB();

	abstract boolean isDisabledC();

	/**
	 * The precision the colour targets need: 0 bytes, 1 half floats, 2 floats.
	 */
	abstract int getRequiredFilter();

	abstract int getFilterLevel();

	abstract int getFilterLevelB();

	abstract int getPassCount();

	abstract int getPassCountB();

	abstract int getPassCountC();

	abstract int getOrder();

	abstract int getOrderB();

	abstract int getOrderC();

	/**
	 * Each call must be followed by finishPass for the same pass before the next pass is prepared.
	 */
	abstract void preparePass(int pass, FramebufferBase target, Texture source, DepthBuffer depth, Texture scene,
			boolean last);

	abstract void preparePassB(int pass, FramebufferBase target, Texture source, DepthBuffer depth, Texture scene,
			boolean last);

	abstract void preparePassC(int pass, FramebufferBase target, Texture source, DepthBuffer depth, Texture scene,
			boolean last);

	abstract void finishPass(int pass);

	abstract void finishPassB(int pass);

	abstract void finishPassC(int pass);

	abstract void resize(int width, int height);

	abstract void resizeB(int width, int height);

	abstract void resizeC(int width, int height);

	abstract void reset();

	abstract void dispose();

	/**
	 * Whether a pass reads the depth of the scene; the effects here read only its colour.
	 */
	boolean needsDepth() {
		// False for every effect that does not override it.
		return false;
	}

	/**
	 * A pass as the GL toolkit's SpriteBatcher runs it: the effect binds its program over source
	 * (and depth), and the batcher draws the width by height quad. The effects here draw their own
	 * passes through a LayerRenderer (preparePass) and have no such form.
	 */
	void renderPass(int pass, Texture2D source, Texture2D depth, int height, int width) {
		// Always throws, so the batcher may run only effects that override this.
		throw new RuntimeException();
	}

	/**
	 * The component type of the colour targets for getRequiredFilter.
	 */
	TextureFilter getFilter() {
		int level = getRequiredFilter();
		// 2 or more gives BOX, 1 gives SHARP, and 0 or any negative value gives POINT.
		return level >= 2 ? TextureFilter.BOX : level == 1 ? TextureFilter.SHARP : TextureFilter.POINT;
	}
}
