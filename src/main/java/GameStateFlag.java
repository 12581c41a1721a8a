/**
 * Defines fifteen static GameStateFlag instances. The constructor discards its integer argument,
 * so the instances differ only by identity, even where they share a value such as 5, 7 or -1.
 * resetGameState returns the client to a fresh session. It tears down an active session when the
 * game state calls for it, closes the lobby connection, and clears players, NPCs, queues and
 * tables. It also releases open interface nodes, resets menus, options and input, re-randomises
 * view offsets, and restores shared buffers and preferences. Its steps write only shared static
 * state, so it must run before anything that expects a clean session reads that state.
 */
public class GameStateFlag {

	public static GameStateFlag stateA;
	public static GameStateFlag stateB;
	public static GameStateFlag stateC = new GameStateFlag(2);
	public static GameStateFlag stateD;
	public static GameStateFlag stateE;
	public static GameStateFlag stateF;
	public static GameStateFlag stateG;
	public static GameStateFlag stateH;
	public static GameStateFlag stateI;
	public static GameStateFlag stateJ;
	public static GameStateFlag stateK;
	public static GameStateFlag stateL;
	public static GameStateFlag stateM = new GameStateFlag(21);
	public static GameStateFlag stateN;
	public static GameStateFlag stateO;
	public static int counter;

	static {
		stateE = new GameStateFlag(5);
		stateN = new GameStateFlag(6);
		stateA = new GameStateFlag(7);
		stateF = new GameStateFlag(5);
		stateG = new GameStateFlag(18);
		stateH = new GameStateFlag(8);
		stateI = new GameStateFlag(7);
		stateJ = new GameStateFlag(7);
		stateK = new GameStateFlag(3);
		stateL = new GameStateFlag(9);
		stateB = new GameStateFlag(-1);
		stateD = new GameStateFlag(10);
		stateO = new GameStateFlag(-1);
	}

	GameStateFlag(int i) {
	}

	static void resetGameState(int i) {
		// The session is torn down only when the scaled gameState equals 4, and this happens
		// before the lobby connection is closed.
		if (client.gameState * 487402729 == 4) {
			SessionTeardown.teardown(32787036);
		}

		client.lobbyConnection.close(1851008017);

		RecentEntryCache.resetGameState((byte) 15);

		EntityDefinition.needsRefresh = true;
		SequenceType.initSharedBuffer(-1902398144);

		for (int j = 0; j < client.hintArrows.length; j++) {
			client.hintArrows[j] = null;
		}

		client.cutsceneActive = false;
		// Each offset takes a random base in a range centred near zero before scaling: X from -50
		// to 49, Y from -55 to 54, Z from -40 to 39, scale from -60 to 59, and tilt from -20 to 9.
		client.offsetX = (-50 + (int) (Math.random() * 100.0D)) * 264887685;
		client.offsetY = (-55 + (int) (Math.random() * 110.0D)) * 1429663603;
		client.offsetZ = (-40 + (int) (Math.random() * 80.0D)) * 135532223;
		client.offsetScale = (-60 + (int) (Math.random() * 120.0D)) * -1280791189;
		client.offsetTilt = (-20 + (int) (Math.random() * 30.0D)) * -451458243;
		// The angle is masked to 14 bits rather than scaled, so a negative base wraps round: -1
		// becomes 16383.
		client.offsetAngle = (-80 + (int) (Math.random() * 160.0D)) & 0x3FFF;

		Vibrato.resetCounters(-1593941745);

		// All 2048 player slots are cleared, and the counts and local player are then reset to
		// match.
		for (int j = 0; j < 2048; j++) {
			client.players[j] = null;
		}
		LocalPlayerHolder.localPlayer = null;
		client.playerCount = 0;
		client.localPlayerCount = 0;
		client.npcTable.clear((byte) 1);

		client.eventQueue.clear((byte) -64);
		client.spotTable.clear((byte) 1);
		client.entityList.clear(-279598121);
		client.effectTable.clear((byte) 1);
		// New event queues are created rather than emptied, so any reference to an old queue no
		// longer affects the client.
		EventNode.primaryQueue = new EventQueue();
		EventNode.secondaryQueue = new EventQueue();
		CameraTarget.pendingCount = 0;
		CameraTargetY.counter = 0;
		ConsoleCommands.cameraHeightAboveGround = 0;
		SmoothedFloat.cameraMoveBaseStep = 0;
		CacheResetD.count = 0;
		SmoothedFloat.tickCount = 0;
		client.tickCounter = 0;
		RemoteValueProvider.lookAtHeightAboveGround = 0;
		TextureLoader.loadedCount = 0;
		ClientCounters.counter = 0;

		// The current root interface's slot is released before rootInterface is overwritten below.
		if (client.rootInterface * -1899467487 != -1) {
			ObjectDefinition.releaseSlot(-1899467487 * client.rootInterface);
		}

		// Each open node is released in turn. If a node has been unlinked, the walk restarts from
		// the first node, so next is never followed from a node that is no longer in the list; the
		// loop ends once the list is empty.
		for (TrackedNode entry = (TrackedNode) client.openNodes.first((byte) -26); entry != null; entry = (TrackedNode) client.openNodes.next(292963226)) {
			if (!entry.isLinked()) {
				entry = (TrackedNode) client.openNodes.first((byte) -48);
				if (entry == null) {
					break;
				}
			}
			ParamMap.release(entry, true, false, -1949566390);
		}

		client.rootInterface = 2142284063;
		// After release, the open-node map is replaced with a new ParamMap(8) rather than reused.
		client.openNodes = new ParamMap(8);

		ContextMenu.resetMenuState();

		client.focusedWidget = null;

		// Eight player option slots are cleared, with priority off and cursor -1.
		for (int j = 0; j < 8; j++) {
			client.playerOptions[j] = null;
			client.playerOptionPriority[j] = false;
			client.playerOptionCursors[j] = -1;
		}

		InputManager.resetState();
		client.needsRedraw = true;

		// All 110 dirty flags are set so that every area is redrawn after the reset.
		for (int j = 0; j < 110; j++) {
			client.dirtyFlags[j] = true;
		}

		for (int j = 0; j < 6; j++) {
			client.effectSlots[j] = new EffectSlot();
		}

		client.session.getHandler((byte) 41).reset(751218239);

		client.resetPending = true;

		// the three definition types share one colour buffer
		short[] colors = new short[256];
		ItemDefinition.retexturePalette = colors;
		NpcDefinition.colorBuffer = colors;
		ObjectDefinition2.colorPalette = colors;
		// The status message is set to the loading text in the current language.
		StatusText.message = OptionText.loadingText.getText(Language.currentLanguage, 788371741);
		// The value of base20 is copied into derived20, so the derived preference starts out equal
		// to its base.
		ClientState.preferences.setValue(ClientState.preferences.derived20, ClientState.preferences.base20.getValue(-1530742480), 1778805846);
		client.pendingActions = 0;
		SessionState.resetCachedState((byte) 0);
		ActiveSession.current = null;
		LoginSettingB.lastUpdate = 0L;
	}

}
