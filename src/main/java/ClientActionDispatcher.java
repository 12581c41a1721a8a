public class ClientActionDispatcher {

	/**
	 * An action this client has no handler for: the script op handing it over aborts as an unknown
	 * opcode does.
	 */
	static void pushIntValue(int value, byte dummy) {
		// Always throws, so value is never pushed onto any stack.
		throw new RuntimeException();
	}
}
