/**
 * The layout of a basic cell in a stream is not part of this program, so decoding one fails.
 */
public class CellDecoder {
    static Cell decodeCell(PacketBuffer buffer, int dummy) {
        // Every call throws, and nothing is read from the buffer.
        throw new RuntimeException();
    }
}
