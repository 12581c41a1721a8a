import java.io.OutputStream;

/**
 * Accepts and drops every byte written to it.
 */
public class DiscardOutputStream extends OutputStream {

	@Override
	public void write(int value) {
	}

	/**
	 * Overriding the array form skips the per-byte loop OutputStream would run.
	 */
	@Override
	public void write(byte[] buffer, int offset, int length) {
	}
}
