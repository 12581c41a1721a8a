/**
 * Holds the camera pitch, the scale saved while the viewport is rescaled, and the login message.
 */
public class Account {
	public static int cameraPitch;
	static short savedZoomPrimary;
	static String loginMessage;
	static String defaultString;
}
