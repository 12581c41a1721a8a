/**
 * Holds the camera pitch, the scale saved while the viewport is rescaled, and the login message.
 */
public class Account {
	public static int cameraPitch;
	/**
	 * Holds the scale in force before rescaling, so it can be restored afterwards.
	 */
	static short savedZoomPrimary;
	/**
	 * Text for the login screen; a static field, so null until something assigns it.
	 */
	static String loginMessage;
	static String defaultString;

	// Script op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static void method7091(ScriptState state, byte dummy) {
		throw new RuntimeException();
	}

	static void method7090(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static void method7089(ScriptState state, byte dummy) {
		throw new RuntimeException();
	}
}
