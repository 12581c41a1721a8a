/**
 * Reads one map area from its file in group 0 of the map-area archive. The file holds, in order:
 * the archive group name of the area's map data, the name and the label (strings), the packed
 * origin tile (plane << 28 | x << 14 | y, an int), the background colour (an int, -1 for none),
 * the type byte (255 reads as 0), the clash and active flags (a byte each, 1 for set), the size
 * byte, then a count byte and that many sections. A section is its world plane (byte), the world
 * x and y of its corner and its map rectangle min x, min y, max x and max y (unsigned shorts).
 */
public class SceneEntityLoader {
	static MapArea createStream(ArchiveCache archive, int fileId, int dummy) {
		PacketBuffer buffer = new PacketBuffer(archive.readFile(0, fileId, 0));
		String groupName = buffer.readCString((byte) 91);
		String name = buffer.readCString((byte) 91);
		String label = buffer.readCString((byte) 91);
		int tile = buffer.readInt((byte) -18);
		int colour = buffer.readInt((byte) -18);
		// The type is read unsigned, so it is 0 to 255.
		int type = buffer.readUnsignedByte(-942243800);
		boolean clash = buffer.readUnsignedByte(-942243800) == 1;
		boolean active = buffer.readUnsignedByte(-942243800) == 1;
		int size = buffer.readUnsignedByte(-942243800);
		// The area is built before its group name, active flag and sections are set.
		MapArea area = new MapArea(fileId, name, label, size, colour, clash, type, tile);
		area.groupName = groupName;
		area.active = active;
		// At most 255 sections; a count of 0 leaves the area with none.
		int count = buffer.readUnsignedByte(-942243800);
		for (int i = 0; i < count; i++) {
			// The constructor takes the plane, then the corner's world x and y, in file order.
			MapRegion section = new MapRegion(buffer.readUnsignedByte(-942243800), buffer.readUnsignedShort((byte) -55), buffer.readUnsignedShort((byte) -55));
			// The four rectangle values are stored multiplied by each field's key, in the order
			// min x, min y, max x, max y.
			section.minX = buffer.readUnsignedShort((byte) -55) * 632525699;
			section.minY = buffer.readUnsignedShort((byte) -55) * 1011499029;
			section.maxX = buffer.readUnsignedShort((byte) -55) * 115763751;
			section.maxY = buffer.readUnsignedShort((byte) -55) * 504387549;
			area.entries.add(section, (byte) 3);
		}
		// Runs once, after every section is added, so the bounds cover them all.
		area.recalculateBounds();
		return area;
	}
}
