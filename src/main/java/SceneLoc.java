/**
 * What the scene asks of a placed loc that spans tiles: its size, its model passes and its state hooks.
 */
public interface SceneLoc extends SceneLocation {
	/**
	 * getId answers with getSizeZ, so an implementer gives its definition id through getSizeZ, and
	 * both names return the same value.
	 */
	default int getId(byte dummy) {
		return getSizeZ(dummy);
	}

	/**
	 * The shape type is read through getSizeY3, and the rotation below through getSizeX4.
	 */
	default int getType(short dummy) {
		return getSizeY3(dummy);
	}

	default int getOrientation(byte dummy) {
		return getSizeX4(dummy);
	}

	/**
	 * isDirty answers with isFlagged, so whether the model must be rebuilt is decided there.
	 */
	default boolean isDirty(short dummy) {
		return isFlagged(dummy);
	}

	/**
	 * A refresh hands its context and value on to renderSide, which does the rebuild.
	 */
	default void refresh(RenderContext context, int dummy) {
		renderSide(context, dummy);
	}

	void render(RenderContext context);

	int getSizeX();

	void renderOverlay(RenderContext context, int unused);

	int getSizeX2();

	int getSizeZ(byte unused);

	void renderBack(RenderContext context);

	void onAnimate(int unused);

	boolean isInteractable(int unused);

	void renderSide(RenderContext context, int unused);

	int getDefaultInvertedOffset();

	int getSizeY();

	int getSizeY2();

	int getSizeX3();

	int getSizeX4(byte unused);

	int getSizeX5();

	void onLoad();

	void onUnload();

	void onMove();

	void onReset();

	boolean isInteractableAlt();

	void renderTop(RenderContext context);

	void renderBottom(RenderContext context);

	int getSizeY3(short unused);

	boolean isFlagged(short unused);

	void renderFront(RenderContext context);

	boolean isFlaggedAlt();

	int getDefaultInvertedOffsetAlt();
}
