/**
 * Makes the packets the client sends: a pooled packet whose buffer starts with the type's opcode,
 * keyed with the next key of the connection's generator.
 */
public class PacketFactory {
	public static OutgoingPacket createPacket(PacketType type, KeyProvider keyProvider, int dummy) {
		// A pooled packet may carry an old count, so the fields are reset below.
		OutgoingPacket packet = LocDefinition2.acquirePooledBuffer((byte) 8);
		packet.type = type;
		packet.extraCount = 0;
		// Each packet gets a new 5000-byte buffer; the opcode byte goes first and is keyed, so
		// keys are used in the order packets are made.
		KeyedPacket buffer = new KeyedPacket(5000);
		buffer.setKeyProvider(keyProvider, 1418426787);
		buffer.writeKeyedByte(type.opcode, -1426566425);
		packet.buffer = buffer;
		return packet;
	}
}
