/**
 * Sends a targeted action on a player or an npc, as the menu does for its target entries: the
 * selected slot and sub id come first, then the actor's index, and the camera is aimed at the
 * actor's tile.
 */
public class ActorActionHandler {

	static void sendActorAction(PacketType type, int slot, int subId, PathingEntity actor, int index, int dummy) {
		OutgoingPacket packet = PacketFactory.createPacket(type, client.connection.keyProvider, 852043838);
		// The two layouts differ in field order and byte order, and each must match its packet
		// type.
		if (type == PacketType.TARGET_PLAYER) {
			packet.buffer.writeIntMixed(slot, -1989692326);
			// Writes 1 when the CoordinateMath flag is set, else 0.
			packet.buffer.writeByte(CoordinateMath.isFlagSet(-731316279) ? 1 : 0, (byte) -18);
			packet.buffer.writeInt(index, 1983041134);
			// worldId is stored multiplied by its key; here it goes out as a long, but as a
			// little-endian short for npcs.
			packet.buffer.writeLong(WorldConfig.worldId * 2046397249);
			packet.buffer.writeInt(subId, 2083534202);
		} else {
			packet.buffer.writeIntLE(slot, 894393170);
			packet.buffer.writeIntMixed(subId, -1964270682);
			packet.buffer.writeShort(index, 35853068);
			packet.buffer.writeByte(CoordinateMath.isFlagSet(1973643747) ? 1 : 0, (byte) -64);
			packet.buffer.writeShortLE(2046397249 * WorldConfig.worldId, 0);
		}
		client.connection.queuePacket(packet, (byte) 30);
		// The camera aims at the first entry of the actor's path.
		ConstantModeSource.setCameraTarget(actor.pathX[0], actor.pathY[0], -242649895);
	}
}
