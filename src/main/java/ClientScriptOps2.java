public class ClientScriptOps2 {

	boolean active;

	int startX;

	int startY;

	ChatVisibility visibility = ChatVisibility.defaultValue;

	int progress;


	ClientScriptOps2() {
	}

	/**
	 * Pushes the current slot index to the VM stack.
	 */
	static final void pushSlotIndex(ScriptState state, short unused) {
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1622829445 * state.activeTable.count;
	}

	/**
	 * Pushes an entry attribute or value from the tracked entry table.
	 */
	static final void pushEntryValue(ScriptState state, byte unused) {
		// The index is not range-checked, so an out-of-range value throws
		// ArrayIndexOutOfBoundsException.
		int index = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 360817713 * client.trackedEntries[index].id;

	}

	/**
	 * Executes widget-owned script dispatch operations for a widget packed id.
	 */
	static final void executeWidgetScript(ScriptState state, int unused) {
		int packedId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		ObjectDefinition widget = DefinitionLoader.getWidget(packedId, (short) -10488);
		// The high 16 bits of the packed id select the component array, e.g. 0x00050003 selects
		// array 5.
		ComponentArray components = TextEffect.componentArrays[packedId >> 16];
		WidgetScriptOps.run(widget, components, state, -117775714);

	}

	/**
	 * Pushes whether the tracked node id matches the stored owner id.
	 */
	static final void pushObjectMatch(ScriptState state, int unused) {
		// Pops a node id and an owner id. It pushes 1 only if the node exists and its owner
		// matches, and 0 otherwise.
		state.intStackSize -= 402182018;
		int nodeId = state.intStack[state.intStackSize * -40654783];
		int ownerId = state.intStack[1 + state.intStackSize * -40654783];
		TrackedNode node = (TrackedNode) client.sceneNodes.get(nodeId);
		if (node != null && ownerId == 1960427217 * node.ownerId) {
			state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 1;
		} else {
			state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 0;
		}

	}
}
