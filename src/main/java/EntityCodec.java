/**
 * Declares no members, so whatever it does as a ValueCodec comes from the interface.
 */
public class EntityCodec implements ValueCodec
{
}
