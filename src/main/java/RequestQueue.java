import java.util.ArrayList;
import java.util.List;

/**
 * The hit queries of a scene graph with the offset their areas are tested at. The class also
 * holds the world key of the pending login and when the last login request went out.
 */
public class RequestQueue {
	List pending = new ArrayList();
	int activeCount;
	int pendingCount;
	static long currentId;
	static long lastRequestTime;

	// Drops the pooled hit queries.
	static void clearStaticCaches(int dummy) {
		ScriptOps3.clearPool();
	}

	// The walk target was just set: the same step as ConstantModeSource.setCameraTarget.
	static void queueRequest(int dummy) {
		SetSlotEntryOption.queueRequest(dummy);
	}

	/**
	 * Pops a char code and pushes 1 when it is a character the client can show.
	 */
	static final void pushIsValidChar(ScriptState state, int dummy) {
		// The pop subtracts the same step that the push below adds back. The depth ends where it
		// started, and the result overwrites the popped slot.
		int value = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = CharValidator.isPrintableChar((char) value, (short) -4009) ? 1 : 0;
	}

	/**
	 * Pushes the int local whose slot is the instruction's operand: the reader of the locals that
	 * copyStackSlot (op 236) stores and a listener's arguments fill. Which op loads a local the tree
	 * does not name; this one is taken by its name.
	 */
	static final void pushSlotValue(ScriptState state, int dummy) {
		// Pushes without popping. The operand at the program counter picks the local slot, and a
		// slot outside intLocals throws.
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = state.intLocals[state.intOperands[state.programCounter * 1776597551]];
	}

	// Script op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static void executeInterfaceOp(ScriptState state, byte dummy) {
		throw new RuntimeException();
	}

	static void method6280(ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
