/**
 * A step of the in-game frame run before the input events are handled. Its work is not part of
 * this program, so reaching it aborts the frame, as an unknown step does.
 */
public class PreTickHandler {

	static void process(int dummy) {
		throw new RuntimeException();
	}
}
