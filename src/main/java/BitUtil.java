/**
 * Bit counting, and a component op that is not part of this program.
 */
public class BitUtil {
	/**
	 * The number of bits value needs: 0 for 0, 11 for 1600.
	 */
	static int bitLength(int value, short dummy) {
		// A negative value gives 32, since its sign bit is set.
		return 32 - Integer.numberOfLeadingZeros(value);
	}

	// Script op handler whose code is not part of this program; reaching it aborts the script, as
	// an unknown op does.
	static void openChild(ObjectDefinition widget, ComponentArray componentArray, ScriptState state, int dummy) {
		// Always throws RuntimeException.
		throw new RuntimeException();
	}
}
