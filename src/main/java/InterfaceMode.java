/**
 * Defines fifteen fixed interface modes, each with an id reported through Identifiable and a
 * separate sort index, plus ordinal aliases and two static helpers for the script stack and the
 * projection pool.
 */
public class InterfaceMode implements Identifiable {

	static InterfaceMode MODE_3;

	static InterfaceMode MODE_2;

	static InterfaceMode MODE_9;

	static InterfaceMode MODE_4;

	static InterfaceMode MODE_1 = new InterfaceMode(9, 1);

	static InterfaceMode MODE_6;

	int id;

	static InterfaceMode MODE_14;

	static InterfaceMode MODE_7;

	static InterfaceMode MODE_10;

	static InterfaceMode MODE_11;

	static InterfaceMode MODE_12;

	static InterfaceMode MODE_13;

	static InterfaceMode MODE_5;

	static InterfaceMode MODE_15;

	int sortIndex;

	static InterfaceMode MODE_8;

	static String label;

	@Override
	public int getId() {
		// getId and getValue both return the id given to the constructor.
		return 1 * id * -175411261;
	}

	@Override
	public int getValue() {
		return 1 * id * -175411261;
	}

	InterfaceMode(int sortIndex, int id) {
		this.sortIndex = sortIndex * -1732608325;
		this.id = 1 * id * 1008695531;
	}

	static {
		// Static initializers run in textual order, so MODE_1 exists before this block and the
		// aliases below see every mode built. Sort indexes 0 to 14 are each used exactly once.
		MODE_2 = new InterfaceMode(7, 2);
		MODE_3 = new InterfaceMode(1, 3);
		MODE_4 = new InterfaceMode(6, 4);
		MODE_5 = new InterfaceMode(5, 5);
		MODE_6 = new InterfaceMode(11, 6);
		MODE_7 = new InterfaceMode(2, 7);
		MODE_8 = new InterfaceMode(8, 8);
		MODE_9 = new InterfaceMode(14, 9);
		MODE_10 = new InterfaceMode(3, 10);
		MODE_11 = new InterfaceMode(4, 11);
		MODE_12 = new InterfaceMode(0, 12);
		MODE_13 = new InterfaceMode(13, 13);
		MODE_14 = new InterfaceMode(10, 14);
		MODE_15 = new InterfaceMode(12, 15);
	}

	// The modes in the order of their second constructor argument.
	static InterfaceMode FIRST = MODE_1;
	/**
	 * These aliases must stay after the static block, or they would capture null.
	 */
	static InterfaceMode SECOND = MODE_2;
	static InterfaceMode THIRD = MODE_3;
	static InterfaceMode FOURTH = MODE_4;
	static InterfaceMode FIFTH = MODE_5;
	static InterfaceMode SIXTH = MODE_6;
	static InterfaceMode SEVENTH = MODE_7;
	static InterfaceMode EIGHTH = MODE_8;
	static InterfaceMode NINTH = MODE_9;
	static InterfaceMode TENTH = MODE_10;
	static InterfaceMode ELEVENTH = MODE_11;
	static InterfaceMode TWELFTH = MODE_12;
	static InterfaceMode THIRTEENTH = MODE_13;
	static InterfaceMode FOURTEENTH = MODE_14;
	static InterfaceMode FIFTEENTH = MODE_15;

	static String secondaryText;

	static final void popAndApplyValue(ScriptState script, byte b) {
		// Pops the top int, transforms it and pushes the result into the same slot, which leaves
		// the stack size unchanged.
		int temp = script.intStack[(script.intStackSize -= 201091009) * -40654783];
		script.intStack[(script.intStackSize += 201091009) * -40654783 - 1] = ValueTransforms.transform(temp, (byte) 55);
	}

	public static int counter = 0;

	static void releaseEntry(Projection entry, int depth) {
		// Returns the projection to the shared pool for reuse.
		ProjectionPool.pool.release(entry);
	}
}
