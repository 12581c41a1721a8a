/**
 * The pixels of the frame being sent to the stream.
 */
public class FrameCapture {
	/**
	 * Static, shared by every capture; null until allocated.
	 */
	static int[] frameBuffer;
}
