/**
 * Script VM handlers that pop operands from the ScriptState int stack and push one result, plus
 * helpers that clear a 128-entry cache and set up a pending interface interaction on the client.
 * Each handler that pops lowers intStackSize before reading, then raises it again to push, so
 * reads always come from the slots just released. queueScriptEvent and setActiveInterface write
 * shared client state (the event queue and the pending object fields) instead of the stack.
 */
public class InterfaceHelper {

	/**
	 * LRU cache holding up to 128 entries.
	 */
	static FixedCache cache = new FixedCache(128);

	public static void clearPrimaryCache() {
		cache.clear(582181397);

	}

	public static void clearSecondaryCache() {
		cache.clear(-534726949);

	}

	/**
	 * Throws unconditionally, so the class is used only through its static members.
	 */
	InterfaceHelper() throws Throwable {
		throw new Error();
	}

	/**
	 * Queues a deferred script-driven client event.
	 */
	static final void queueScriptEvent(ObjectDefinition component, ScriptState state, byte unused) {
		// The limit is checked before the null test, so a full queue throws even for a component
		// that has no params.
		if (586029723 * state.queuedEvents >= 10) {
			throw new RuntimeException();
		} else {
			// A component without params queues nothing and pushes nothing.
			if (component.paramArray != null) {
				ScriptRequest event = new ScriptRequest();
				event.targetA = component;
				event.objectArgs = component.paramArray;
				event.flags = -240137027 * state.queuedEvents - 777707641;
				client.eventQueue.add(event, (byte) 3);
			}

		}
	}

	/**
	 * Pushes the larger of two stack integers.
	 */
	static final void pushMax(ScriptState state, byte unused) {
		// Drops two entries in one step (twice the single-push step), then reads them from the new
		// top.
		state.intStackSize -= 402182018;
		int first = state.intStack[-40654783 * state.intStackSize];
		int second = state.intStack[-40654783 * state.intStackSize + 1];
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = first > second ? first : second;

	}

	/**
	 * Pushes the effect counter onto the VM stack.
	 */
	static final void pushCounter(ScriptState state, int unused) {
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = EffectCounter.counter * -1094872399;

	}

	public static final void setActiveInterface(ObjectDefinition component, int x, int y, int unused) {
		// Only one pending object is held at a time; a second call while one is pending does
		// nothing.
		if (client.pendingObject == null && !ContextMenu.layoutActive && component != null && LoadingScreen2.hasPendingActions(component, (byte) -89)) {
			client.pendingObject = component;
			client.pendingObjectDef = ArchiveIndex.resolve(component, (short) 15515);
			client.dragStartX = -1681026881 * x;
			client.pendingY = y * -1048055395;
			Effect.counterReset = 0;
			client.pendingFlag = false;
		}
	}

	/**
	 * Pushes an interface-related field from the active object definition.
	 */
	static final void pushInterfaceField(ScriptState state, int unused) {
		LocationCursor cursor = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
		ObjectDefinition component = cursor.definition;
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = component.ambientValue * 1663661803;

	}

	/**
	 * Pushes whether a node with the given id is present in the table.
	 */
	static final void pushObjectExists(ScriptState state, int unused) {
		int nodeId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		// A missing table pushes 0, the same result as a missing node.
		if (client.sceneNodes != null) {
			ParamNode node = client.sceneNodes.get(nodeId);
			state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = node != null ? 1 : 0;
		} else {
			state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 0;
		}

	}

	/**
	 * Pushes the linked item id when both links are set, else the requested item id.
	 */
	static final void pushValidOffset(ScriptState state, int unused) {
		int itemId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		ItemDefinition definition = (ItemDefinition) CacheHolder.itemDefinitions.get(itemId, 1878202382);
		// If either link is negative, the popped item id is pushed back unchanged.
		if (1564493625 * definition.morphTargetA >= 0 && 1947354631 * definition.morphTargetB >= 0) {
			state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 1947354631 * definition.morphTargetB;
		} else {
			state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = itemId;
		}

	}
}
