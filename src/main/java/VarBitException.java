/**
 * A value that does not fit the bits of its var bit.
 */
public class VarBitException extends Exception {
	VarBitException(String varbit, int value, int maxValue) {
		// The message is the varbit, the value and the maximum, separated by single spaces.
		super(varbit + " " + value + " " + maxValue);
	}
}
