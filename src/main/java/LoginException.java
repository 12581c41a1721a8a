/**
 * A world could not be connected to from a script.
 */
public class LoginException extends Exception {
	public LoginException(String message) {
		super(message);
	}
}
