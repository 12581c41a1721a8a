/**
 * The teardown run when the game state is reset from state 4. Its steps are not shown by the
 * client, so it fails.
 */
public class SessionTeardown {
	static void teardown(int dummy) {
		// This always throws, so a reset from state 4 aborts here.
		throw new RuntimeException();
	}
}
