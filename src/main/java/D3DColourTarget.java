/**
 * A Direct3D surface a framebuffer binds as its colour target: its handle and size, and release and
 * rebuild around a lost device.
 */
public interface D3DColourTarget extends ColourTarget {
	long getSurface();

	int getWidth();

	int getHeight();

	/**
	 * Call this when the device is lost, and reload once it is back.
	 */
	void releaseSurface();

	void reload();
}
