import java.nio.ByteBuffer;

public class BufferSlicer {
	/**
	 * Copies length bytes from offset out of wrapped data, a byte[] or a ByteBuffer. Any other
	 * type throws IllegalArgumentException.
	 */
	static byte[] slice(Object data, int offset, int length, byte unused) {
		// Allocated before the type check, so a negative length throws NegativeArraySizeException
		// first.
		byte[] slice = new byte[length];
		if (data instanceof byte[]) {
			System.arraycopy((byte[]) data, offset, slice, 0, length);
		} else if (data instanceof ByteBuffer) {
			ByteBuffer buffer = (ByteBuffer) data;
			// Moves the ByteBuffer's position; after the read it sits at offset + length and is
			// not restored.
			buffer.position(offset);
			buffer.get(slice, 0, length);
		} else {
			throw new IllegalArgumentException();
		}
		return slice;
	}
}
