/**
 * What the client does when the server refuses the login handshake.
 */
public class LoginErrorHandler {

	/**
	 * A refused handshake ends the attempt: a reconnect can no longer resume the old session, so
	 * the next attempt logs in afresh and gets its full number of retries.
	 */
	static void handleError(int response, int dummy) {
		// response is not looked at; every refusal resets the same three values.
		LoginState.reconnecting = false;
		LoginState.timeoutTicks = 0;
		LoginState.retryCount = 0;
	}
}
