/**
 * The second pixel buffer a frame for the stream is read back into.
 */
public class FrameCaptureAux {
	/**
	 * Static, shared by every capture; null until allocated.
	 */
	static int[] frameBufferAlt;
}
