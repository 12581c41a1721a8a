/**
 * Something held by the Direct3D device that must be dropped when the device is lost and built
 * again once it has been reset.
 */
public interface DeviceResource {
	void ensureBuffers();

	void ensureBuffersAlt();

	void ensureBuffersAlt2();

	/**
	 * Runs on device loss. A later ensure call must be able to build the buffers again.
	 */
	void releaseBuffers();

	boolean activate();
}
