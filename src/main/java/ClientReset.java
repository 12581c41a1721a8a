/**
 * Resets made when a connection to the server starts or is given up.
 */
public class ClientReset {

	/**
	 * The login succeeded: the attempt and wait counters of the login flow start from zero again,
	 * so a later login gets all its retries.
	 */
	static void resetAll(int dummy) {
		// Both are cleared together; leaving either set would cut the next login's retries.
		LoginFlow.loginAttempts = 0;
		LoginFlow.loginRetryTicks = 0;
	}

	// Reached only from a script op whose code is not part of this program; it aborts the
	// script, as an unknown op does.
	static void resetClientState(int dummy) {
		throw new RuntimeException();
	}
}
