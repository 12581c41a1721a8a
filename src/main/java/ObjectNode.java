/**
 * Wraps one Object reference. The static applyLoginSettings copies the login flags, credentials
 * and scaled session id into LoginState. If login is not remembered and the username or password
 * is empty, it updates the login value to 3, shows a recovery message and returns false. Otherwise
 * it resets the counters, picks the main or lobby connection by login mode, and returns true.
 */
public class ObjectNode extends ParamNode {
	public Object value;

	public ObjectNode(final Object object) {
		this.value = object;
	}

	static boolean applyLoginSettings(final boolean reconnecting, final boolean rememberLogin, final String username,
			final String password, final long sessionId) {
		LoginState.reconnecting = reconnecting;
		if (!rememberLogin) {
			LoginState.worldId = -1688789735;
		}
		LoginState.rememberLogin = rememberLogin;
		LoginState.username = username;
		LoginState.password = password;
		LoginState.sessionToken = 8385976692925892423L * sessionId;
		if (!LoginState.rememberLogin && (LoginState.username.equals("") || LoginState.password.equals(""))) {
			BoundedValueToggle.updateLoginValue(3, -2094170142);
			ParticleEmitter.showRecoveryMessage(-697953996);
			return false;
		}
		if (174 != LoginState.loginMode * 956873397) {
			LoginState.attemptCount = 0;
			LoginState.payloadSizeA = -6645881;
			LoginState.payloadSizeB = 1787585335;
		}
		ClientViewport.mover.useSecondPort = false;
		BoundedValueToggle.updateLoginValue(-3, -2094170142);
		LoginState.packetWriter = LoginState.loginMode * 956873397 == 273 ? client.connection : client.lobbyConnection;
		LoginState.state = 784215683;
		LoginState.tickCounter = 0;
		LoginState.errorCounter = 0;
		return true;
	}
}
