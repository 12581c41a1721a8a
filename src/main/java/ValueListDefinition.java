/**
 * A list of ints decoded from an opcode stream, read by index from scripts. Opcode 1 holds an
 * unsigned-short count and that many ints; a list without it keeps values null.
 */
public class ValueListDefinition implements Definition {
	public int[] values;

	ValueListDefinition() {
	}

	@Override
	public void decodeAll(PacketBuffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte(-1451354141);
			if (opcode == 0)
				break;
			// A repeated opcode 1 replaces the earlier list, and a count of 0 gives an empty array
			// rather than null.
			if (opcode == 1) {
				int count = buffer.readUnsignedShort((byte) -119);
				values = new int[count];
				for (int i = 0; i < count; i++)
					values[i] = buffer.readInt((byte) -91);
			}
		}
	}
}
