import belrebex.memory.heap.NativeHeapBuffer;

import jaggl.OpenGL;

/**
 * Vertex data kept in a GL buffer object: the native data it was made from is copied in, so the
 * native buffer can be freed. Offsets into it start at 0.
 */
public class GlPersistentBuffer implements StridedDataBuffer {
	GLToolkit context;
	int bufferId;
	int stride;
	int size;
	int usage;
	static int[] generated = new int[1];

	GlPersistentBuffer(GLToolkit context, int stride, NativeHeapBuffer data, int size, boolean dynamic) {
		this.context = context;
		this.stride = stride;
		this.size = size;
		// GL_STREAM_DRAW for dynamic data, GL_STATIC_DRAW otherwise.
		usage = dynamic ? 35040 : 35044;
		OpenGL.glGenBuffersARB(1, generated, 0);
		bufferId = generated[0];
		OpenGL.glBindBufferARB(34962, bufferId);
		// With no data the store is allocated but left unset; its size is charged to the context
		// either way.
		OpenGL.glBufferDataARBa(34962, size, data == null ? 0L : data.getAddress(), usage);
		context.bufferMemory += size;
	}

	@Override
	public int getDataSize() {
		// Gives the stride, not the byte size; getSize has that.
		return stride;
	}

	/**
	 * The buffer object to bind before pointing at the data.
	 */
	@Override
	public int getType() {
		return bufferId;
	}

	@Override
	public void setData(int stride, byte[] data, int length) {
		this.stride = stride;
		OpenGL.glBindBufferARB(34962, bufferId);
		// Only a larger upload reallocates; a smaller one overwrites the start and size keeps the
		// larger value.
		if (length > size) {
			context.bufferMemory += length - size;
			size = length;
			OpenGL.glBufferDataARBub(34962, size, data, 0, usage);
		} else
			OpenGL.glBufferSubDataARBub(34962, 0, length, data, 0);
	}

	@Override
	public void loadData(int stride, byte[] data, int length) {
		setData(stride, data, length);
	}

	@Override
	public long getStartAddress() {
		// Zero, since pointers into a bound buffer object are offsets from its start.
		return 0L;
	}

	@Override
	public long getBaseAddress() {
		return 0L;
	}

	@Override
	public long getPointer() {
		return 0L;
	}

	@Override
	public int getSize() {
		return size;
	}

	@Override
	public int getMode() {
		return usage;
	}

	@Override
	public void finalize() {
		// Zeroing the id makes a repeat call release nothing.
		if (bufferId != 0) {
			context.releaseBuffer(bufferId, size);
			bufferId = 0;
		}
	}
}
