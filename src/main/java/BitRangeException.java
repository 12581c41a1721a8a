/**
 * A value does not fit the bits of a varbit.
 */
public class BitRangeException extends Exception {
	BitRangeException(String varbit, int value, int maxValue) {
		super(varbit + " " + value + " " + maxValue);
	}
}
