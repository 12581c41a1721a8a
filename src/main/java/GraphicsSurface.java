/**
 * A surface a toolkit draws into, such as the window of a canvas: its size, activation as the
 * current target, presentation and the buffers behind it. The Alt variants are further entry
 * points of the same operations.
 */
public abstract class GraphicsSurface {
	/**
	 * Subclasses must implement every name here. flush reaches only presentAlt.
	 */
	abstract boolean activate();

	abstract boolean activateSurface();

	abstract boolean deactivate();

	abstract boolean deactivateAlt();

	abstract int getHeight();

	abstract int getHeightAlt();

	abstract int getHeightAlt2();

	abstract int getHeightAlt3();

	abstract int getWidth();

	abstract int getWidthAlt();

	abstract int getWidthAlt2();

	abstract int getWidthAlt3();

	abstract int getWidthAlt4();

	abstract int present(int x, int y);

	abstract int presentAlt();

	abstract int presentAlt2(int x, int y);

	abstract int presentAlt3();

	abstract int presentAlt4();

	abstract int presentAlt5();

	abstract int presentAlt6(int x, int y);

	abstract int presentAlt7(int x, int y);

	abstract void onResize(int width, int height);

	abstract void onResizeAlt(int width, int height);

	abstract void onResizeAlt2(int width, int height);

	abstract void releaseBuffers();

	abstract void releaseBuffersAlt();

	abstract void releaseResources();

	/**
	 * Shows what was drawn on this surface at its origin.
	 */
	void flush(int dummy) {
		// The dummy argument is ignored and presentAlt's int result is dropped, so a failed
		// present goes unseen.
		presentAlt();
	}
}
