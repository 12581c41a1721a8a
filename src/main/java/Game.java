/**
 * The registry a script reads one engine value from. Its values are not shown by the client, so a
 * lookup fails the script.
 */
public class Game {
	static final Game valueRegistry = new Game();

	Game lookup(int dummy) {
		// Every lookup throws, so a script that reads a value always fails.
		throw new RuntimeException();
	}

	/**
	 * Throws like lookup; no value is ever returned.
	 */
	int getValue() {
		throw new RuntimeException();
	}
}
