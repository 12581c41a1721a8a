public class SceneState {

	/**
	 * Calling this changes nothing; the logout reset can call it at any time.
	 */
	static void resetScene(byte dummy) {
		// Part of the logout reset; no scene state of its own is kept here.
	}
}
