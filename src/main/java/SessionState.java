/**
 * Holds one session's link list and particle queue, plus two static helpers. One reads an id off a
 * script's int stack and writes back a value from that id's definition. The other walks the
 * context-menu groups, caches and empties some of them, then resets all menu counters and
 * collections.
 */
public class SessionState {
	public LinkList linkList;
	/**
	 * The live particles, in the order they are drawn.
	 */
	public LinkQueue particleList = new LinkQueue();

	public SessionState() {
		this.linkList = new LinkList();
	}

	public static final int MASK_13_BITS = 8191;

	static int pendingCount = 0;

	// pops an id and pushes a value from its definition
	static final void pushCachedDefinitionId(ScriptState state, short dummy) {
		int id = ((state.intStack[(state.intStackSize -= 201091009) * -40654783]));
		ObjectDefinition definition = DefinitionLoader.getWidget(id, (short) -11739);
		(state.intStack[-40654783 * (state.intStackSize += 201091009) - 1]) = 657148863 * definition.boundsA;
	}

	public static void resetCachedState(byte dummy) {
		EntryGroup n = ((EntryGroup) ContextMenu.subMenuEntries.getFirst(-260013722));
		while (n != null) {
			// Only groups whose decoded tick count is above one are cached; the key comes from the
			// entry just before the queue's sentinel.
			if (1 < n.remainingTicks * 1904579651) {
				n.remainingTicks = 0;
				ContextMenu.subMenuCache.put(n, -9154569291359923285L * ((QueuedEntry) n.queue.sentinel.previous).cacheKey);
				n.queue.clear(35040);
			}

			n = ((EntryGroup) ContextMenu.subMenuEntries.nextNode(-1566779750));
		}

		ContextMenu.subMenuCount = 0;
		ContextMenu.entryCount = 0;
		ContextMenu.entries.clear((byte) -64);
		ContextMenu.paramCache.clear((byte) 1);
		// Cleared only after the loop above, because that loop walks this same list.
		ContextMenu.subMenuEntries.clear(35040);
		ContextMenu.layoutActive = false;
	}
}
