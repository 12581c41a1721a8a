/**
 * A step of the in-game frame run before the input events are handled.
 */
public class PreTickHandler {

	/**
	 * Does nothing, so calling it before input handling has no effect.
	 */
	static void process(int dummy) {
		// The tree does not show this step of the in-game frame.
	}
}
