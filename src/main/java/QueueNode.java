/**
 * Pairs a value with a sort key that is stored multiplied by a constant. branchIfEqual lowers
 * intStackSize and compares two adjacent stack entries; when they are equal, it adds the current
 * operand to programCounter. sendNotify pops an int into the base20 preference, flushes output and
 * clears pendingSave.
 */
public final class QueueNode {
	int sortKey;
	Object value;

	QueueNode(Object object, int key) {
		value = object;
		sortKey = key * -14416521;
	}

	static final void branchIfEqual(ScriptState scriptState, int i) {
		scriptState.intStackSize -= 402182018;
		if (scriptState.intStack[scriptState.intStackSize * -40654783] == scriptState.intStack[-40654783 * scriptState.intStackSize + 1])
			scriptState.programCounter += scriptState.intOperands[scriptState.programCounter * 1776597551] * -1554985777;
	}

	static final void sendNotify(ScriptState scriptState, int i) {
		ClientState.preferences.setValue(ClientState.preferences.base20, scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783], -663310820);
		DataType.flushOutput(-660032892);
		client.pendingSave = false;
	}

}
