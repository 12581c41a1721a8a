import java.io.IOException;

/**
 * A byte stream to a server: reads that wait for whole ranges, and writes that may be queued.
 */
public abstract class AbstractStream {

	public abstract void close(byte unused);

	/**
	 * Closes the stream; repeat calls do nothing.
	 */
	public abstract void seekTo(int unused);

	/**
	 * True when count bytes can be read without waiting.
	 */
	public abstract boolean available(int count, byte unused) throws IOException;

	/**
	 * The number of bytes that can be read without waiting.
	 */
	public abstract int readIntAt(int unused) throws IOException;

	public abstract void readFully(byte[] buffer, int offset, int length, byte unused) throws IOException;

	public abstract void readBytesWithMode(byte[] buffer, int offset, int length, byte unused) throws IOException;

	public abstract void writeBuffer(byte[] buffer, int offset, int length, int unused) throws IOException;

	/**
	 * Pushes queued output to the socket now.
	 */
	public abstract void setMode(byte unused);

	/**
	 * Null becomes the empty string, so callers can append or measure the result without a null
	 * check.
	 */
	static String toStringOrEmpty(String text, byte unused) {
		return text == null ? "" : text;
	}

	/**
	 * The component a definition hangs from, or null for a top-level one.
	 */
	static ObjectDefinition findLinkedEntry(ComponentArray components, ObjectDefinition definition, byte unused) {
		// ambientValue is stored multiplied by its key. After undoing that, -1 marks a definition
		// with no parent component.
		if (definition == null || 1663661803 * definition.ambientValue == -1) {
			return null;
		}
		return components.getElement(1663661803 * definition.ambientValue, (byte) 33);
	}

	// Script op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static void pushBoundLocation(ScriptState state, byte dummy) {
		throw new RuntimeException();
	}
}
