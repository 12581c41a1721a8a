/**
 * Definition decoded from a PacketBuffer as an opcode stream that ends at 0. Opcode 2 reads an
 * unsigned short into width. Opcode 4 reads an unsigned byte count, then that many pairs of
 * unsigned shorts into keys and values. Any other opcode reads nothing further. Both decode and
 * decodeAll run the same loop, and the lifecycle hooks do nothing. width and count are stored
 * scaled by constant multipliers, and the arrays are sized by count times another constant.
 */
public class PairListDefinition extends CacheableNode implements Definition, DefinitionHooks {
	public int width;
	public int[] keys;
	public int[] values;
	public int count = 0;
	public static int instanceCount;

	@Override
	public void decodeAll(PacketBuffer buffer, int i) {
		// reads opcodes until the terminating 0
		for (;;) {
			int opcode = (buffer.readUnsignedByte(-710865459));
			if (opcode == 0)
				break;
			decodeOpcode(buffer, opcode, -1849356871);
		}
	}

	PairListDefinition() {
		width = 0;
	}

	void decodeOpcode(PacketBuffer buffer, int i, int unused) {
		if (i == 2)
			width = (buffer.readUnsignedShort((byte) -119) * 2118517513);
		else if (i == 4) {
			count = ((buffer.readUnsignedByte(-1050996527)) * 759178881);

			keys = new int[(count * 1038752129)];
			values = new int[(count * 1038752129)];

			for (int index = 0; index < count * 1038752129; index++) {
				keys[index] = (buffer.readUnsignedShort((byte) -122));
				values[index] = (buffer.readUnsignedShort((byte) -104));
			}

		}
	}

	@Override
	public void prepare(short i) {
	}

	@Override
	public void configure(int i, byte b) {
	}

	@Override
	public void attach(int i) {
	}

	@Override
	public void onLoaded() {
	}

	@Override
	public void finish() {
	}

	@Override
	public void setup(int i) {
	}

	@Override
	public void decode(PacketBuffer buffer) {
		// reads opcodes until the terminating 0
		for (;;) {
			int i = (buffer.readUnsignedByte(-1872154520));
			if (i == 0)
				break;
			decodeOpcode(buffer, i, 680946482);
		}
	}
}
