/**
 * Sends a targeted action on a ground item, as the menu does for its target entries: the item's
 * tile and id with the selected slot and sub id, and the camera is aimed at the tile.
 */
public class ObjectActionHandler {

	static void sendObjectAction(PacketType type, int slot, int subId, TileObjectFinder finder, GroundItemEntity pile, byte dummy) {
		MapRegion base = client.sceneLoader.getMapRegion((byte) 27);
		int x = -494362861 * finder.region.baseX;
		int y = 1139830351 * finder.region.baseY;
		OutgoingPacket packet = PacketFactory.createPacket(type, client.connection.keyProvider, 852043838);
		// The write order fixes the packet layout, so reordering changes what is sent in each
		// position.
		packet.buffer.writeIntMixed(x, -294833798);
		packet.buffer.writeLong(WorldConfig.worldId * 2046397249, (byte) -97);
		packet.buffer.writeIntMixed(668904401 * finder.typeId, -115872814);
		packet.buffer.writeInt(subId, 215283385);
		packet.buffer.writeIntMixed(slot, -1822509681);
		packet.buffer.writeInt(y, -891626222);
		packet.buffer.writeBoolean(CoordinateMath.isFlagSet(-1055909752) ? 1 : 0, 991277971);
		client.connection.queuePacket(packet, (byte) 16);
		// The camera target is relative to the loaded map's base, while the packet carries
		// absolute tile coordinates.
		ConstantModeSource.setCameraTarget(x - -494362861 * base.baseX, y - 1139830351 * base.baseY, -898702020);
	}
}
