/**
 * Keeps the current lobby stage in one static field, null until assigned.
 */
public class LobbyState {
	static LobbyStage lobbyStage;
}
