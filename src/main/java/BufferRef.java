/**
 * One vertex attribute in a buffer: size components of the GL type at offset bytes into each
 * element, elements being the buffer's stride apart.
 */
public class BufferRef {
	StridedDataBuffer buffer;
	int type;
	int size;
	int offset;

	/**
	 * Stores its arguments as given; none is checked against the buffer's stride.
	 */
	BufferRef(StridedDataBuffer buffer, int type, int size, int offset) {
		this.buffer = buffer;
		this.type = type;
		this.size = size;
		this.offset = offset;
	}
}
