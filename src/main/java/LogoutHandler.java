/**
 * The viewport whose interfaces the frame's hover update looks at.
 */
public class LogoutHandler {
	/**
	 * Typed as Object, so each reader has to cast it.
	 */
	static Object activeViewport;
}
