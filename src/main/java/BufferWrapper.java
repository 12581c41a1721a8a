import java.util.Arrays;

public class BufferWrapper {
	/**
	 * Wraps data for long-term storage; ByteDecompressor.toByteArray gives it back. A null array
	 * gives null, and copy stores a copy so later changes to data do not show.
	 */
	static Object wrap(byte[] data, boolean copy, int unused) {
		if (data == null)
			return null;
		if (copy)
			return Arrays.copyOf(data, data.length);
		// Without copy the caller's array itself is kept, so later writes to it show through.
		return data;
	}
}
