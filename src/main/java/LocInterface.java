/**
 * What the scene asks of a static model loc: its identity, shape, animation steps and pending model passes.
 */
public interface LocInterface extends SceneLocation {
	boolean hasAnimation(short flags);

	/**
	 * Forwards to getDefinitionId with the same byte, so an implementer defines the id only once.
	 */
	default int getId(byte dummy) {
		return getDefinitionId(dummy);
	}

	/**
	 * Returns the value of getShape, not getRotation or the no-argument getOrientation; those are
	 * separate members each implementer answers on its own.
	 */
	default int getOrientation(byte dummy) {
		return getShape(dummy);
	}

	/**
	 * True exactly when hasAnimation is true for the same flags.
	 */
	default boolean isDirty(short dummy) {
		return hasAnimation(dummy);
	}

	/**
	 * Runs applyPendingModel with the same context and int; none of the other pending-model passes
	 * is called from here.
	 */
	default void refresh(RenderContext context, int dummy) {
		applyPendingModel(context, dummy);
	}

	boolean isAnimated();

	boolean isVisible(int optionB);

	int getType(short flags);

	int getOrientation();

	void applyPendingModel(RenderContext ctx, int optionB);

	void applyPendingModelSide(RenderContext ctx, int optionB);

	int getLocId();

	int getSubType();

	int getCategory();

	int getRotation();

	int getShapeIndex();

	void resetAnimation(int optionB);

	int getLayer();

	void applyPendingModelBack(RenderContext ctx);

	void stepAnimation();

	void advanceAnimation();

	void restartAnimation();

	boolean isInteractive();

	void applyPendingModelTop(RenderContext ctx);

	void applyPendingModelBottom(RenderContext ctx);

	void applyPendingModelLeft(RenderContext ctx);

	int getShape(byte flags);

	int getDefinitionId(byte flags);

	void applyPendingModelFront(RenderContext ctx);

	void resetModelState();
}
