/**
 * The handler of the session that is reset with the game state.
 */
public class SessionHandler {
	// The tree does not show the step.
	void reset(int dummy) {
	}
}
