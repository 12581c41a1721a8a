/**
 * A text input field; scripts read the text typed into the active one.
 */
public class InputField {
	String text;

	String getText(int dummy) {
		// Returns null while no text has been set. The dummy argument is unused.
		return text;
	}
}
