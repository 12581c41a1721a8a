/**
 * The stream's state (0 while not streaming) and output height, and the stream updated each frame
 * while one runs; its update code is not part of this program.
 */
public class StreamState {
	static int state;
	static int outputHeight;
	static StreamState stream;

	void update(int dummy) {
		// UnsupportedOperationException is a RuntimeException, so handlers catching
		// RuntimeException also catch this.
		throw new UnsupportedOperationException();
	}
}
