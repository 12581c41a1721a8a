/**
 * Carries a throwable up through the callers, each adding where it passed to the message.
 */
public class WrappedRuntimeException extends RuntimeException {
	Throwable wrapped;
	/**
	 * Neither field is passed to super, so getMessage() and getCause() return null.
	 */
	String message;

	WrappedRuntimeException(Throwable wrapped, String message) {
		this.wrapped = wrapped;
		this.message = message;
	}
}
