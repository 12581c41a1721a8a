/**
 * The text a chat command of type 98 last set, and its length.
 */
public class TextState {
	/**
	 * The type 98 command sets this together with textLength.
	 */
	static String text;
	static int textLength;
}
