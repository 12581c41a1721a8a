public class BrowserLauncher {
	/**
	 * Asks the page to open url through its JavaScript function; false when the call fails.
	 */
	static boolean open(String url, int mode, String function, byte dummy) {
		try {
			JavaScriptBridge.callJavaScript(DefinitionCopyMode.applet, function, new Object[] {url, mode}, 0);
			return true;
		} catch (Throwable t) {
			return false;
		}
	}
}
