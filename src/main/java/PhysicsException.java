/**
 * A physics world refused a request.
 */
public class PhysicsException extends RuntimeException
{
    /**
     * Unchecked, so createShape and createBody callers need not declare it.
     */
    public PhysicsException(final String message) {
        super(message);
    }
}
