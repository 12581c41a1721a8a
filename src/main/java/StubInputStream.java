import java.io.InputStream;

/**
 * A stream that is always at its end, put in place of a detached source.
 */
public class StubInputStream extends InputStream {

	@Override
	public int read() {
		// -1 is end of stream, so readers stop at once and never block.
		return -1;
	}

	@Override
	public int read(byte[] buffer, int offset, int length) {
		return -1;
	}
}
