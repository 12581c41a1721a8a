/**
 * Which of the two CodecC instances is in use; scripts read its id.
 */
public class CodecChoice {
	/**
	 * Starts at CodecC.first, whose id is 0.
	 */
	CodecC current = CodecC.first;

	CodecC getEntry(int dummy) {
		return this.current;
	}
}
