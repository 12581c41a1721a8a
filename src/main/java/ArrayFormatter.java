public class ArrayFormatter {

	// Per body part, the colours that a recolour index replaces.
	static short[][] shortArrayArray;

	/**
	 * The values as a bracketed list after a space, e.g. " [4, 7]".
	 */
	static String format(int[] values, int dummy) {
		// An empty array gives " []", and a null one throws.
		StringBuilder builder = new StringBuilder(" [");
		for (int index = 0; index < values.length; index++) {
			if (index > 0) {
				builder.append(", ");
			}
			builder.append(values[index]);
		}
		return builder.append(']').toString();
	}

	static final void method6111(ScriptState state, byte dummy) {
		// Always aborts the script with a RuntimeException.
		throw new RuntimeException();
	}

	// What entry this makes is not shown anywhere in the program.
	static CacheEntry createEntry(byte dummy) {
		throw new RuntimeException();
	}
}
