/**
 * Holds name strings for one entry and gathers static client helpers. These cover a session status
 * check, clearing two appearance caches each under its own monitor, and refreshing active emitters
 * in two queues. A script op replaces an index on the int stack with the name length of that
 * entry.
 */
public class ClientStringHolder
{
	public String name;
	public String previousName;
	public String prefix;
	
	public boolean flag;

	ClientStringHolder() {

	}

	/**
	 * A null name reports length 0 rather than throwing.
	 */
	int getLength(byte dummy) {
		return this.name == null ? 0 : this.name.length();
	}

	static boolean isLoggedIn(int index)
	{
		return StatusCheck.test(client.session.status, (byte) 0);
	}

	public static void flushLockedCaches(int index)
	{
		// Each cache is locked on itself while it is cleared, so code that synchronizes on the
		// same cache object sees it either before or after the clear.
		synchronized (SeqAppearance.cacheFull)
		{
			SeqAppearance.cacheFull.clear(247157714);
		}
		synchronized (SeqAppearance.cacheSimple)
		{
			SeqAppearance.cacheSimple.clear(1739183258);
		}
	}

	public static void flushPendingRenders(int index)
	{
		for (SequenceEmitter node = (SequenceEmitter) SequenceEmitter.queueA.first((short) -2406); node != null; node = (SequenceEmitter) SequenceEmitter.queueA.next((byte) -126))
		{
			if (node.active)
				node.refresh(-1084945315);
		}
		for (SequenceEmitter node = (SequenceEmitter) SequenceEmitter.queueB.first((short) 10304); node != null; node = (SequenceEmitter) SequenceEmitter.queueB.next((byte) -93))
		{
			if (node.active)
				node.refresh(-986321494);
		}
	}

	static final void pushCachedNameLength(ScriptState state, int index)
	{
		// The stack size is stored scaled by a constant. Subtracting and then adding the same
		// scaled step pops one int and writes the result back into that same slot.
		int i = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = client.nameEntries[i].getLength((byte) -45);
	}
}
