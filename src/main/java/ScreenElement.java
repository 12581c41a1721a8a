/**
 * A loading-screen element as the element factory hands it out. Its implementers answer under
 * names of their own; the names of each shape hand on to one another round a ring, so an
 * implementer overrides one of them (or all) and every name reaches it.
 */
public interface ScreenElement extends BufferGroup {
	/**
	 * update, reset and reloadSurfaceForSize form a ring. If none of them is overridden, a call
	 * recurses until a StackOverflowError.
	 */
	default void update(int dummy) {
		reset(dummy);
	}

	default void reset(int dummy) {
		reloadSurfaceForSize(dummy);
	}

	default void reloadSurfaceForSize(int dummy) {
		update(dummy);
	}

	/**
	 * isReady, canInteract and isPlaying with a byte form a second ring of the same kind.
	 */
	default boolean isReady(byte dummy) {
		return canInteract(dummy);
	}

	default boolean canInteract(byte dummy) {
		return isPlaying(dummy);
	}

	default boolean isPlaying(byte dummy) {
		return isReady(dummy);
	}

	/**
	 * flush, drawPanelOutline and updateLayout form the third ring.
	 */
	default void flush(boolean visible, byte dummy) {
		drawPanelOutline(visible, dummy);
	}

	default void drawPanelOutline(boolean visible, byte dummy) {
		updateLayout(visible, dummy);
	}

	default void updateLayout(boolean visible, byte dummy) {
		flush(visible, dummy);
	}

	/**
	 * This chain runs through isComplete into isReady with a byte, so it ends in the second ring.
	 */
	default boolean canInteractAlt() {
		return canCast();
	}

	default boolean canCast() {
		return canUseOnTarget();
	}

	default boolean canUseOnTarget() {
		return isReady();
	}

	default boolean isReady() {
		return isBuffering();
	}

	default boolean isBuffering() {
		return isComplete();
	}

	default boolean isComplete() {
		return isReady((byte) 0);
	}

	/**
	 * This chain ends in update(0), joining the first ring.
	 */
	default void refreshSprite() {
		refreshSpriteOnHide();
	}

	default void refreshSpriteOnHide() {
		refreshSpriteOnShow();
	}

	default void refreshSpriteOnShow() {
		reloadSurface();
	}

	default void reloadSurface() {
		reloadSurfaceAlt();
	}

	default void reloadSurfaceAlt() {
		reloadSurfaceNow();
	}

	default void reloadSurfaceNow() {
		update(0);
	}

	/**
	 * This chain ends in flush(visible, 0), joining the third ring.
	 */
	default void drawPanelFrame(boolean visible) {
		drawPanelFrameAlt(visible);
	}

	default void drawPanelFrameAlt(boolean visible) {
		scaleToFit(visible);
	}

	default void scaleToFit(boolean visible) {
		refitView(visible);
	}

	default void refitView(boolean visible) {
		flush(visible, (byte) 0);
	}
}
