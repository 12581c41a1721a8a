/**
 * What the scene asks of a placed loc object: its extent, its model passes and its tick hooks.
 */
public interface Placeable extends SceneLocation {
	/**
	 * Each default method here answers by calling one abstract method below with the same
	 * argument, so an implementor need only supply those; getId, for one, returns getSizeX.
	 */
	default int getId(byte dummy) {
		return getSizeX(dummy);
	}

	default int getType(short dummy) {
		return getTop(dummy);
	}

	/**
	 * getOrientation returns getExtent's value unchanged.
	 */
	default int getOrientation(byte dummy) {
		return getExtent(dummy);
	}

	/**
	 * isDirty is true exactly when isFinishedAt is true for the same argument.
	 */
	default boolean isDirty(short dummy) {
		return isFinishedAt(dummy);
	}

	/**
	 * Refreshing hands the context on to refreshModel without doing anything itself.
	 */
	default void refresh(RenderContext context, int dummy) {
		refreshModel(context, dummy);
	}

	void releaseRender(RenderContext renderContext);

	boolean hasFinished();

	void onTick(int i);

	void discardModel(RenderContext renderContext, int i);

	void refreshModel(RenderContext renderContext, int i);

	int getLength();

	int getWidth4();

	int getDepth();

	int getSpan();

	int getExtent(byte i);

	int getBreadth();

	void flushModel(RenderContext renderContext);

	void onSpawn();

	int getBottom();

	boolean isStatic2();

	void disposeModel(RenderContext renderContext);

	int getTop(short i);

	void rebuildModel(RenderContext renderContext);

	boolean isFinishedAt(short i);

	void clearModel(RenderContext renderContext);

	int getDefaultInvertedOffset();

	int getSizeX(byte i);

	boolean isInteractable(int i);

	int getSizeY();

	void onEnter();

	void onExit();

	void onUnload();
}
