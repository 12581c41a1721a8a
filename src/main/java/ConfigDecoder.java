/**
 * A config record that reads itself from its opcode stream.
 */
public interface ConfigDecoder
{
    void readFully(final PacketBuffer p0);
}
