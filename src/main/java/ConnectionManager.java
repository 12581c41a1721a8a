public class ConnectionManager {

	/**
	 * The game connection while it has a socket, otherwise the lobby connection.
	 */
	static PacketWriter getPacketWriter(byte dummy) {
		if (client.connection.getSocket((byte) 0) != null) {
			return client.connection;
		}
		return client.lobbyConnection;
	}
}
