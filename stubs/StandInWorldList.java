import java.util.Arrays;
import java.util.zip.CRC32;

/**
 * Stand-in for the world-list service of the game's servers. It answers the client's request
 * (REQUEST_ALLOWED with the checksum of the list the client holds) with the one world it serves,
 * world 1 on localhost, laid out as RsaKeys.decodeLoginBlock reads it: the world table
 * (ConfigLoader.readTableA) when the client's checksum is not that of this list, then the player
 * count of each world (MapBackedCache.readEntryValues). The checksum is the CRC-32 of the table.
 */
public class StandInWorldList {
	static final int WORLD = 1;
	static final String HOST = "localhost";

	static byte[] reply(int clientChecksum, int players) {
		PacketBuffer table = new PacketBuffer(256);
		table.writeSmart(1, (byte) 0);
		table.writeSmart(0, (byte) 0);
		table.writeCStringNullFirst("", 0);
		table.writeSmart(WORLD, (byte) 0);
		table.writeSmart(WORLD, (byte) 0);
		table.writeSmart(1, (byte) 0);
		table.writeSmart(0, (byte) 0);
		table.writeByte(0, (byte) 0);
		table.writeInt(0, 0);
		table.writeSmart(0, (byte) 0);
		table.writeCStringNullFirst("", 0);
		table.writeCStringNullFirst(HOST, 0);
		int tableSize = table.position * -1980757211;
		CRC32 crc = new CRC32();
		crc.update(table.data, 0, tableSize);
		int checksum = (int) crc.getValue();
		PacketBuffer reply = new PacketBuffer(tableSize + 16);
		reply.writeByte(2, (byte) 0);
		reply.writeByte(checksum == clientChecksum ? 0 : 1, (byte) 0);
		if (checksum != clientChecksum) {
			reply.writeBytes(table.data, 0, tableSize, (byte) 0);
			reply.writeInt(checksum, 0);
		}
		reply.writeSmart(0, (byte) 0);
		reply.writeShort(players, 0);
		return Arrays.copyOf(reply.data, reply.position * -1980757211);
	}
}
