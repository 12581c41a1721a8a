public class ServerLinker {

	/**
	 * Opens the page the login server named, in a new window when asked, as the step before it
	 * does with its own text.
	 */
	static void connectWithName(String url, boolean newWindow, boolean members, byte dummy) {
		// The url, the window flag and members pass through unchanged, and members goes after the
		// call name.
		ClientState.beginLogin(url, newWindow, JsCallType.CALL_3.buildCallName((byte) 8), members, -1885428020);
	}
}
