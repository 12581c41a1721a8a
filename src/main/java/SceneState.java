public class SceneState {

	static void reset(int dummy) {
		// Part of the map view reset; no scene state of its own is kept here.
	}

	static void resetScene(byte dummy) {
		// Part of the logout reset; no scene state of its own is kept here.
	}
}
