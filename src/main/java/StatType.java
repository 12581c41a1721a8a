/**
 * Which world a stat is read for: on a free world the levels of members-only skills are capped.
 */
public enum StatType {
	MEMBERS, FREE;

	static PacketBuffer pendingBuffer;

	/**
	 * Always throws, which aborts the running script.
	 */
	static final void method7439(ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
