/**
 * The end of a refused login attempt, and script ops whose behaviour this program does not show.
 */
public class ParticleEmitter {

	/**
	 * Called once a login attempt has ended without success: the next attempt starts a fresh
	 * handshake with its full number of retries.
	 */
	static void showRecoveryMessage(int dummy) {
		LoginState.timeoutTicks = 0;
		LoginState.retryCount = 0;
	}

	// Reaching one of these aborts the script, as an unknown op does.
	static final void clearPendingState(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static Object getDefaultEntry(int dummy) {
		throw new RuntimeException();
	}
}
