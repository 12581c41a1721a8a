/**
 * A config record that reads itself from its opcode stream.
 */
public interface ConfigDecoder
{
    void readFully(final PacketBuffer p0);

    default void decode(final PacketBuffer p0, final int p1) {
        // The int is ignored, so both calls read the stream the same way.
        this.readFully(p0);
    }
}
