/**
 * The handler of the session that is reset with the game state. What it holds is not shown by the
 * client, so a reset aborts as an unknown op does.
 */
public class SessionHandler {
	void reset(int dummy) {
		throw new RuntimeException();
	}
}
