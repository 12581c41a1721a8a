import belrebex.memory.heap.NativeHeapBuffer;

/**
 * The value codec of the integer data type. The class also holds the native block whose size the
 * debug overlay reports, and the check for bytes that have a character in code page 1252.
 */
public class AudioHolder implements ValueCodec {
	static NativeHeapBuffer offheapTracker;

	/**
	 * Printable ASCII and 160 to 255 always decode; of 128 to 159 only the positions code page
	 * 1252 assigns do. Control bytes do not.
	 */
	static boolean isDecodableByte(byte value, int dummy) {
		// The mask turns the signed byte into 0 to 255, e.g. -1 becomes 255.
		int code = value & 0xff;
		if (code >= 32 && code <= 126) {
			return true;
		}
		if (code >= 160) {
			return true;
		}
		if (code >= 128 && code <= 159) {
			// These five positions have no character in code page 1252.
			return code != 129 && code != 141 && code != 143 && code != 144 && code != 157;
		}
		return false;
	}
}
