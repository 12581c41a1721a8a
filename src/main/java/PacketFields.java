public class PacketFields {

	/**
	 * Payload of the option packets sent for a component: the component id, then the two values
	 * given with it.
	 */
	static void writeCoordinates(OutgoingPacket packet, int x, int y, int componentId, byte dummy) {
		// 8 bytes on the wire: the 4-byte component id first, then x and y as 2 bytes each,
		// whatever the order of the parameters.
		packet.buffer.writeInt(componentId, -1);
		packet.buffer.writeShort(x, -1);
		packet.buffer.writeShort(y, -1);
	}
}
