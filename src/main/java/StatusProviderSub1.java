public class StatusProviderSub1 {

	/**
	 * A value this client has no source for: the script op asking for it aborts as an unknown
	 * opcode does.
	 */
	static int fetchValue(int dummy) {
		// Throws on every call; no value is ever returned.
		throw new RuntimeException();
	}
}
