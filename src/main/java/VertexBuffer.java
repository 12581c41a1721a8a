/**
 * A buffer of vertices on the device: sized by bytes and stride, written from native memory or
 * mapped, and released. The other names are further entry points of the same operations.
 */
public interface VertexBuffer {
	boolean allocate(int size, int stride);

	/**
	 * data is a native memory address, not a Java array.
	 */
	boolean copyData(int offset, int length, long data);

	boolean ensureCapacity(int size, int stride);

	boolean resize(int size, int stride);

	boolean upload(int offset, int length, long data);

	boolean writeData(int offset, int length, long data);

	int getLength();

	int getSize();

	/**
	 * lock, lockRegion and map give a long rather than an array, so writes go through native
	 * memory.
	 */
	long lock(int offset, int length);

	long lockRegion(int offset, int length);

	long map(int offset, int length);

	void destroy();

	void dispose();

	void release();

	void unlock();

	void unmap();
}
