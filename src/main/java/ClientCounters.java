/**
 * Counters of the client loop, and the two parts of each camera turning step: a fixed step and a
 * share of the remaining angle in thousandths.
 */
public class ClientCounters {
	static int idleCycles;
	static int counter;
	static int rotationStep;
	/**
	 * In thousandths: 250 turns a quarter of the remaining angle each step, on top of
	 * rotationStep.
	 */
	static int rotationSpeed;

	// Script op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static void method4549(ScriptState state, int dummy) {
		// Each handler below always throws; the dummy argument is ignored.
		throw new RuntimeException();
	}

	static void method4547(ScriptState state, byte dummy) {
		throw new RuntimeException();
	}

	static void method4550(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static void method4548(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static void method4551(ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
