/**
 * Holds one link of a singly linked chain: the next node, a key and a level, with counters for
 * ticks, steps and cooldown. It also carries static script handlers that work on a shared
 * ScriptState int stack, and a sleep helper. The handlers change only the int stack: they read
 * from it, push onto it or overwrite its top. The key is used to fetch an entry from an
 * EntryProvider.
 */
public class ChainNode {
	public Projection projection;

	public CacheHolderO lookupEntry(EntryProvider map, int retryCount) {
		// The key is the only input to the lookup; retryCount is not used.
		return map.getEntry(1849223467 * this.key, 1188677084);
	}

	public ChainNode next;
	/**
	 * The argument becomes the new node's level, and this node's key is carried over as the new
	 * key.
	 */
	ChainNode copyWithKey(int key, byte ___) {
		return new ChainNode(1849223467 * this.key, key);
	}

	public int level;
	public int lastTick;
	public int stepCount;
	public int cooldownTicks;
	public int key;

	ChainNode(int key, int level) {
		this.key = key * -547582589;
		this.level = level * 2013181897;
	}

	static final void scriptAddInts(ScriptState state, int dummy) {
		state.intStackSize -= 402182018;
		int a = state.intStack[-40654783 * state.intStackSize];
		int b = state.intStack[1 + state.intStackSize * -40654783];
		// The two values read from the top of the stack are replaced by a single entry holding
		// their sum; int overflow wraps.
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = a + b;
	}

	public static final void queueDelayedTick(long time) {
		// Zero or negative times skip sleeping entirely. A multiple of ten, such as 20, is slept
		// as 19 and then 1; any other time is slept in one call.
		if (time > 0L) {
			if (time % 10L == 0L) {
				TimeUtil.sleep(time - 1L);
				TimeUtil.sleep(1);
			} else
				TimeUtil.sleep(time);
		}

	}

	static void scriptCheckFlag(ScriptState state, short padding) {
		// Overwrites the top int in place, so the stack size does not change: 1 if the looked-up
		// definition is active for the current variables, otherwise 0.
		state.intStack[-40654783 * state.intStackSize - 1] = ((CameraState) PixelFilter.definitionCache
				.lookup(
						state.intStack[-40654783 * state.intStackSize - 1],
						-2092704324)).isActive(WorldScene.varProvider,
				1700000760) ? 1 : 0;
	}

	static final void scriptSendCommand(ScriptState state, int dummy) {
		state.intStackSize -= 402182018;
		int left = state.intStack[state.intStackSize * -40654783];
		int right = state.intStack[1 + -40654783 * state.intStackSize];
		// Both values come off the stack and are queued with message type 9 and an empty string;
		// nothing is pushed back.
		CachedBlockStore.queueInterfaceMessage(9, left, right, "", 1143697628);
	}
}
