/**
 * The index archive, and the connection packets of the moment go out on: the lobby's while the
 * client is in a lobby state, the game's otherwise.
 */
public class ArchiveIndex {
	static ArchiveCache archiveIndex;

	static PacketWriter getPacketWriter(byte dummy) {
		return ModelGroup.isReadyState(client.gameState * 487402729, 1862524427) ? client.lobbyConnection : client.connection;
	}
}
