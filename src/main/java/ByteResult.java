/**
 * The bytes a background fetch produced, handed back through its Future.
 */
public class ByteResult {
	byte[] bytes;

	ByteResult(byte[] bytes) {
		// Keeps the array itself, not a copy; getBytes returns that same reference.
		this.bytes = bytes;
	}

	byte[] getBytes(int unused) {
		return this.bytes;
	}

	// Script op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static void method4713(ScriptState state, byte dummy) {
		// Both handlers always throw RuntimeException.
		throw new RuntimeException();
	}

	static void method4712(ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
