/**
 * A cache key whose level, stat and int lookups all read the handler's objectType. ObjectType.NONE
 * yields -1, and any other type is resolved with a different argument for each lookup. The file
 * also holds static helpers for resetting interfaces and the cursor each frame, looking up setting
 * flags and storing login credentials.
 */
final class ObjectTypeCodeKey extends CacheKey {
	@Override
	Object getLevelValue(UpdateHandler handler) {
		if (ObjectType.NONE == handler.objectType)
			return -1;
		return handler.objectType.resolve((short) 30777);
	}

	ObjectTypeCodeKey(BitField bitfield, int size, boolean isArray, boolean isBit) {
		super(bitfield, size, isArray, isBit);
	}

	@Override
	Object getStatValue(UpdateHandler handler) {
		if (ObjectType.NONE == handler.objectType)
			return -1;
		return handler.objectType.resolve((short) 4751);
	}

	@Override
	Object getIntValue(UpdateHandler handler, int hash) {
		if (ObjectType.NONE == handler.objectType)
			return -1;
		return handler.objectType.resolve((short) 13845);
	}

	static final void resetClientState(int i) {
		LayoutBase.applyLayout(client.renderer, client.cycle);
		if (-1 != -1899467487 * client.rootInterface)
			BitConfigFactory.ensureLoaded(client.rootInterface * -1899467487, (byte) -89);
		// Copies each selection flag into prevSelected and clears it, so the last selection stays
		// readable after the reset.
		for (int index = 0; index < client.rectCount * -1881551401; index++) {
			client.prevSelected[index] = client.selected[index];
			client.selected[index] = false;
		}
		client.lastCycle = client.cycle * 1943645395;
		if (-1 != client.rootInterface * -1899467487) {
			client.rectCount = 0;
			Orientation.resetScene(222044686);
		}
		client.renderer.flush();
		AnimationFrame.drawQueuedSprites(client.renderer, -1760086146);
		// The cursor falls back from the picked cursor to defaultCursor and then to cursorId, each
		// scaled, using the first that is not -1.
		int cursor = ComponentFactory.pickCursor(172747414);
		if (-1 == cursor)
			cursor = 343772343 * client.defaultCursor;
		if (cursor == -1)
			cursor = -1648030229 * client.cursorId;
		HuffmanCodec.updateCustomCursor(cursor, 1332267500);
		client.pendingActions = 0;
	}

	/**
	 * Returns the flag of the first of settings A, B and C whose id matches, as 1 or 0; returns -1
	 * when none matches.
	 */
	public static int getSettingFlag(int id, int unused) {
		if (-1590351841 * ToggleSettings.settingIdA == id)
			return ToggleSettings.settingValueA ? 1 : 0;
		if (ToggleSettings.settingIdB * 108999971 == id)
			return ToggleSettings.settingValueB ? 1 : 0;
		if (920675401 * ToggleSettings.settingIdC == id)
			return ToggleSettings.settingValueC ? 1 : 0;
		return -1;
	}

	static final void runPlaceholder(ScriptState state, int unused) {
		ClientReset.resetClientState(-990490170);
	}

	public static void setLoginCredentials(String username, String password, String token, boolean bool, int i) {
		// A username over 320 characters, or input that is not ready, leaves the login state
		// untouched.
		if (username.length() <= 320 && InputConfig.isReadyForInput((byte) 6)) {
			LoadingScreen2.resetLoginState(-2055344006);
			LoginState.loginUsername = username;
			LoginState.loginPassword = password;
			LoginState.accountId = token;
			LoginState.rememberLogin = bool;
			GameSettingsDefinition.setGameState(2, -2137376367);
		}
	}
}
