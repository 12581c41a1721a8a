/**
 * A depth-stencil buffer of a toolkit: its size, its device handle, and release, either at once
 * (detaching it from the toolkit) or deferred to the next release pass. The other names are
 * further entry points of the same queries and releases.
 */
public interface DepthBuffer extends DepthTarget {
	int getWidth();

	int getHeight();

	/**
	 * Releasing at once also detaches the buffer, so the toolkit no longer holds it afterwards.
	 */
	void releaseAndDetach();

	void releaseAndDetachCopy();

	long getHandle();

	int getSurfaceHeight();

	int getFrameHeight();

	void releaseHandle();

	void releaseAndRemove();

	long getNativeHandle();

	int getSurfaceWidth();

	void releaseStencil();

	int getDepthHeight();

	long getSurfaceHandle();

	void releaseDepth();

	void releaseTarget();

	void releaseBuffer();

	void releaseSurface();

	int getFrameWidth();
}
