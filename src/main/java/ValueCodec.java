/**
 * Marks the object that converts values of one DataType.
 */
public interface ValueCodec
{
}
