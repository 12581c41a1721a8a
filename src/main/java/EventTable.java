/**
 * A place in a scene: an actor triggered on it is put on the tile (x, y) of the plane, taking the
 * given delay to get there. The static lists the update codes.
 */
public class EventTable {
	int plane;
	int x;
	int y;

	EventTable(PacketBuffer buffer) {
		// One byte gives the plane, then two unsigned shorts give the tile, x first.
		this.plane = buffer.readUnsignedByte(-799093582);
		this.x = buffer.readUnsignedShort((byte) -95);
		this.y = buffer.readUnsignedShort((byte) -95);
	}

	void trigger(AnimationInfo info, int delay, int dummy) {
		// placeAt takes x and y before plane, which is not the order they are read in.
		info.placeAt(this.x, this.y, this.plane, delay, 0);
	}

	// In ordinal order.
	static CodeEnum[] getAll(byte dummy) {
		// This builds a new array on each call, so a caller may change it freely.
		return new CodeEnum[] { CodeEnum.code114, CodeEnum.code103, CodeEnum.code117, CodeEnum.code111, CodeEnum.code106, CodeEnum.code100, CodeEnum.code104, CodeEnum.code108, CodeEnum.code116, CodeEnum.code113, CodeEnum.code102, CodeEnum.code107, CodeEnum.code105, CodeEnum.code112, CodeEnum.code101, CodeEnum.code115, CodeEnum.code109, CodeEnum.code110 };
	}

	// Script op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static void method2575(ScriptState state, int dummy) {
		// Always throws; nothing from the script state is used.
		throw new RuntimeException();
	}
}
