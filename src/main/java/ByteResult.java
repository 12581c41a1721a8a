/**
 * The bytes a background fetch produced, handed back through its Future.
 */
public class ByteResult {
	byte[] bytes;

	ByteResult(byte[] bytes) {
		this.bytes = bytes;
	}

	byte[] getBytes(int unused) {
		return this.bytes;
	}
}
