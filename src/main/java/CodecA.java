/**
 * The huffman archive, and the raw value noise the terrain heights are smoothed from.
 */
public class CodecA {
    static ArchiveCache archiveCache;
    // Reads the typed values that come with an index in the actor attribute blocks.
    static CodecA codec = new CodecA();

    /**
     * The index, as an unsigned short, then a value of the given type.
     */
    PendingMessage decode(PacketBuffer buffer, DataType type, byte dummy) {
        // The index always comes first, whatever the value's type.
        int index = buffer.readUnsignedShort((byte) 3);
        Object value;
        if (type == DataType.INTEGER) {
            value = new Integer(buffer.readInt((byte) -33));
        } else if (type == DataType.LONG) {
            value = new Long(buffer.readLong((byte) 12));
        } else if (type == DataType.STRING) {
            value = buffer.readCString((byte) 126);
        } else {
            // Any other type fails the whole block, since the length of its value cannot be known.
            throw new IllegalStateException();
        }
        return new PendingMessage(index, value);
    }

    // The codec keeps nothing between calls, so there is nothing to drop.
    void resetAll(int dummy) {
    }

    /**
     * A pseudo-random value from 0 to 255 fixed by the grid point.
     */
    static int sample(int x, int y, int dummy) {
        // 57 spreads rows apart, yet (0, 1) and (57, 0) both give n = 57.
        int n = x + y * 57;
        n = n << 13 ^ n;
        // The mask clears the sign bit, so the shift below never pulls in ones.
        int hash = n * (n * n * 15731 + 789221) + 1376312589 & 0x7fffffff;
        // Bits 19 to 26 of the hash give the 0..255 result.
        return hash >> 19 & 0xff;
    }
}
