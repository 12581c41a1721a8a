/**
 * Implements ValueCodec and declares no members of its own.
 */
public class BufferCodec implements ValueCodec
{
}
