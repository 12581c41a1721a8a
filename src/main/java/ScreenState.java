/**
 * Dropped when the session is reset to the login screen; nothing else in the client reads it.
 */
public class ScreenState {
	/**
	 * Being static, it reads null until something assigns it.
	 */
	static Object active;
}
