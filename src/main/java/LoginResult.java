/**
 * What a notification record carries besides its texts; the records only keep it. The statics
 * are script ops.
 */
public class LoginResult {
	/**
	 * Sends an appeal for a player name, stamped with the given time, and gives the code the
	 * script pushes. How the appeal is sent is not shown by the client, so it fails the script.
	 */
	static int submitAppeal(long timestamp, String playerName, int dummy) {
		// Always throws, so no code is ever returned.
		throw new RuntimeException();
	}

	/**
	 * Pops one string and pushes its length.
	 */
	static final void stringLength(ScriptState state, int dummy) {
		// The stack sizes are kept multiplied and change only through these constants; the pop
		// comes before the push.
		String value = (String) state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
		// The push writes into the slot just past the old top.
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = value.length();
	}

	// Script op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static void setAccountFlag(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static void exitIfLoggedOut(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	/**
	 * Brings the components under parentId up to date once their interface has loaded.
	 */
	static void updateComponents(ObjectDefinition[] components, int parentId, int dummy) {
		// The tree does not show this step of the frame.
	}
}
