/**
 * The shared part of a group of frame tables: the transform type of each slot, read from one
 * single file that several tables name by id.
 */
public class TerrainBase extends ParamNode {
	int id;
	int[] types;

	TerrainBase(int id, byte[] data) {
		this.id = id * 454293249;
		PacketBuffer stream = new PacketBuffer(data);
		// One byte count, then one unsigned byte per slot, so at most 255 slots with types 0..255.
		int count = stream.readUnsignedByte(-1299576047);
		this.types = new int[count];
		for (int i = 0; i < count; i++) {
			this.types[i] = stream.readUnsignedByte(-1662020215);
		}
	}
}
