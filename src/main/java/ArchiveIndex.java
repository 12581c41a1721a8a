/**
 * The index archive, and the connection packets of the moment go out on: the lobby's while the
 * client is in a lobby state, the game's otherwise.
 */
public class ArchiveIndex {
	static ArchiveCache archiveIndex;

	static PacketWriter getPacketWriter(byte dummy) {
		return ModelGroup.isReadyState(client.gameState * 487402729, 1862524427) ? client.lobbyConnection : client.connection;
	}

	// The value a script op looks an id up to; its code is not part of this program, so reaching
	// it fails.
	static int lookup(int id, boolean alternate, byte dummy) {
		throw new RuntimeException();
	}
}
