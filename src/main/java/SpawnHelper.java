/**
 * One block of sound data queued for the output stream. cutStart and cutEnd are byte offsets into
 * the block where writing starts and stops; -1 means the block's own start or end. Both are
 * stored scaled: readers multiply by 621894051 and -747472597.
 */
public class SpawnHelper {
	SoundTrack owner;
	PacketBuffer buffer;
	boolean streamed;
	int cutStart = 992435701;
	int cutEnd = 1866039933;

	SpawnHelper(SoundTrack owner, PacketBuffer buffer, boolean streamed) {
		this.owner = owner;
		this.buffer = buffer;
		this.streamed = streamed;
	}

	/**
	 * Gives the block's bytes back to the buffer pool; the block is not used again.
	 */
	void release(byte dummy) {
		if (this.buffer != null) {
			this.buffer.release();
			// Null after release, so a second call does nothing.
			this.buffer = null;
		}
	}

	static void logMessage(String message, byte dummy) {
		System.out.println("Error: " + message);
	}

	/**
	 * Links node into the list just before target, taking it out of any list it was in first.
	 */
	static void insertBefore(LinkNode node, LinkNode target, int dummy) {
		// Unlinks first, or node's old neighbours would still point at it.
		if (node.next != null) {
			node.unlink();
		}
		node.next = target;
		// target must be in a list; otherwise target.prev is null and the next line throws.
		node.prev = target.prev;
		// node's own links are set before the neighbours are pointed at it.
		node.prev.next = node;
		node.next.prev = node;
	}

	/**
	 * These four always throw, which aborts the running script.
	 */
	static final void method5668(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static final void method5670(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static final void method5671(ScriptState state, short dummy) {
		throw new RuntimeException();
	}

	static final void method5674(ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
