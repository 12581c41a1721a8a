/**
 * Tells the server the window mode and the size of the canvas, as the login block does.
 */
public class ViewRefresher {

	static void refresh(PacketWriter writer, int dummy) {
		OutgoingPacket packet = PacketFactory.createPacket(PacketType.WINDOW_STATUS, writer.keyProvider, 852043838);
		// Written in this order: the window mode byte, then two shorts for the canvas size.
		packet.buffer.writeByte(ComponentFactory.getWindowMode(-763497040), (byte) 19);
		packet.buffer.writeShort(ComponentMode.defaultX * 1881245841, 397686260);
		packet.buffer.writeShort(-1922042493 * CameraConstants.cameraModeA, 1897186291);
		writer.queuePacket(packet, (byte) 71);
	}
}
