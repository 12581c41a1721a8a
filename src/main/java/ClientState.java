import java.net.URL;

/**
 * The life-cycle states of the applet. The class also holds the shared preferences.
 */
public enum ClientState {
	INITIAL,
	LOADING,
	RUNNING,
	DEFAULT;

	/**
	 * While set, the mixer leaves the tracks of this kind as they are instead of advancing them.
	 */
	boolean active;

	public static Preferences preferences;
	static int loginAttemptCount;
	public static ClientMode mode;

	/**
	 * Opens the page the login server named, in the window given by target when a new window is
	 * asked for.
	 */
	static void beginLogin(String url, boolean newWindow, String target, boolean members, int dummy) {
		try {
			// Any failure, such as a malformed URL or no applet or context, is caught and dropped,
			// so the page just does not open. Without newWindow the page replaces the client's own
			// frame through "_self".
			AppletHolder.hostApplet.getAppletContext().showDocument(new URL(url), newWindow ? target : "_self");
		} catch (Exception exception) {
		}
	}

	static ScriptOpcode[] getAllOpcodeTypes(int dummy) {
		return ScriptOpcode.values();
	}

	/**
	 * Builds the components of one interface group, or returns null while the group is not ready.
	 * Each component keeps its full id, the group in the high 16 bits.
	 */
	static ComponentArray loadInterface(int id, int[] keys, ComponentArray existing, boolean interactive, int dummy) {
		// Null tells the caller to try again later; no partial array is returned.
		if (!WidgetTreeManager.archiveM.isEntryReady(id, 1990870917)) {
			return null;
		}
		int count = WidgetTreeManager.archiveM.getFileCountSafe(id);
		// The caller's array is reused unless too short; a shorter one is replaced, so all its
		// parts load again.
		ObjectDefinition[] elements = existing == null ? new ObjectDefinition[count] : existing.elements;
		if (elements.length < count) {
			elements = new ObjectDefinition[count];
		}
		for (int file = 0; file < count; file++) {
			// Only empty slots are decoded, so a later call fills what an earlier one could not.
			if (elements[file] == null) {
				byte[] data = WidgetTreeManager.archiveM.readFileData(id, file, keys, (byte) 1);
				// A file whose data is not ready stays null in the array.
				if (data != null) {
					ObjectDefinition element = new ObjectDefinition();
					// Group 3, file 5 gives (3 << 16) + 5 = 196613, stored multiplied.
					element.ambientSeed = 778388437 * (file + (id << 16));
					element.decode(new PacketBuffer(data), 1520366593);
					elements[file] = element;
				}
			}
		}
		return new ComponentArray(interactive, elements);
	}
}
