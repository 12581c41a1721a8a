/**
 * Handles a lost game connection: the link is closed and, when it was lost in game, the client
 * goes to the reconnecting state and logs in again with the session it has.
 */
public class ConnectionMonitor {

	static void handleConnectionLost(int dummy) {
		// The connection is closed in every state, but only state 8 goes on to log in again.
		client.connection.close(1851008017);
		if (487402729 * client.gameState == 8) {
			// the game login, as opposed to the lobby one
			LoginState.loginMode = 1757264493;
			GameSettingsDefinition.setGameState(15, dummy);
			ObjectNode.applyLoginSettings(true, true, "", "", -1453467413436435849L * LoginState.sessionToken);
		}
	}
}
