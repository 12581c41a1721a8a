/**
 * A Direct3D surface a framebuffer binds as its depth target: its handle and size, and release and
 * rebuild around a lost device.
 */
public interface D3DDepthTarget extends DepthTarget {
	long getHandle();

	int getWidth();

	int getHeight();

	/**
	 * Call this when the device is lost, and reload once it is back.
	 */
	void releaseSurface();

	void reload();
}
