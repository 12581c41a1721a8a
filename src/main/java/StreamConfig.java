/**
 * The output size of the live stream, stored multiplied by its key.
 */
public class StreamConfig {
	/**
	 * Read it back through the matching key; the raw field is not a pixel width.
	 */
	static int outputWidth;
}
