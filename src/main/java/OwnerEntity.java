/**
 * Has no fields or methods, so an instance holds no state and adds no behaviour of its own.
 */
public class OwnerEntity
{
}
