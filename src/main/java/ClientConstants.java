/**
 * Holds named integer constants as public static final fields, grouped by name prefix, with a
 * private constructor that throws so the class is used only through its static members.
 */
public class ClientConstants {

	public static final int FLAG_NONE = 0;
	/**
	 * Written in binary so that the single set bit can be seen: this is bit 4, value 16, the same
	 * value as MASK_16 and SIZE_16.
	 */
	public static final int FLAG_16 = 0b0000_0000_0000_0000_0000_0000_0001_0000;//16
	/**
	 * Bit 5, value 32, the same as MASK_32. FLAG_16, FLAG_32 and FLAG_64 each set a different bit,
	 * so they can be OR-ed into one int and tested one at a time with &.
	 */
	public static final int FLAG_32 = 0b0000_0000_0000_0000_0000_0000_0010_0000;
	/**
	 * Bit 6, value 64.
	 */
	public static final int FLAG_64 = 0b0000_0000_0000_0000_0000_0000_0100_0000;

	/**
	 * Unlike every other field here, this one has no public modifier, so it is visible only inside
	 * its package. OPTION_1, KIND_1, CODE_1 and several others share its value of 1.
	 */
	static final int STEP_1 = 1;
	public static final int OPTION_1 = 1;
	public static final int OPTION_0 = 0;
	public static final int OPTION_2 = 2;
	public static final int KIND_0 = 0;
	public static final int KIND_1 = 1;
	public static final int KIND_2 = 2;
	public static final int KIND_3 = 3;
	public static final int KIND_4 = 4;
	public static final int KIND_5 = 5;
	public static final int KIND_6 = 6;

	/**
	 * ID_24 and ID_27 hold the same values as TYPE_24 and TYPE_27, and ID_26 holds the same value
	 * as CODE_26. Each is still a separate constant, so changing one leaves the others as they
	 * are.
	 */
	public static final int ID_24 = 24;
	public static final int ID_26 = 26;
	public static final int ID_27 = 27;

	public static final int CODE_1 = 1;
	public static final int CODE_2 = 2;
	public static final int CODE_4 = 4;
	public static final int CODE_7 = 7;
	public static final int CODE_10 = 10;
	public static final int CODE_26 = 26;

	public static final int STAGE_0 = 0;
	public static final int STAGE_1 = 1;
	public static final int STAGE_2 = 2;
	public static final int STAGE_3 = 3;
	/**
	 * These repeat FLAG_16 and FLAG_32 bit for bit, so a mask built from either group tests the
	 * same bits.
	 */
	public static final int MASK_16 = 0b0000_0000_0000_0000_0000_0000_0001_0000;//16
	public static final int MASK_32 = 0b0000_0000_0000_0000_0000_0000_0010_0000;//32

	public static final int SLOT_0 = 0;
	public static final int SLOT_1 = 1;
	public static final int SLOT_2 = 2;
	public static final int SLOT_3 = 3;
	public static final int SLOT_4 = 4;

	public static final int LIMIT_256 = 256;
	public static final int PHASE_0 = 0;
	public static final int PHASE_1 = 1;
	public static final int PHASE_2 = 2;

	public static final int SIDE_1 = 1;
	public static final int SIDE_2 = 2;

	public static final int SIZE_512 = 512;
	public static final int SIZE_16 = 0b0000_0000_0000_0000_0000_0000_0001_0000;//16

	/**
	 * Each of BIT_8192, BIT_1024 and BIT_524288 is a single power of two: 2^13, 2^10 and 2^19.
	 */
	public static final int BIT_8192 = 8192;
	public static final int BIT_1024 = 1024;

	public static final int BIT_524288 = 524288;

	public static final int COUNT_8 = 8;

	public static final int TYPE_7 = 7;
	public static final int TYPE_8 = 8;
	public static final int TYPE_9 = 9;
	public static final int TYPE_14 = 14;
	public static final int TYPE_15 = 15;
	public static final int TYPE_19 = 19;
	public static final int TYPE_20 = 20;
	public static final int TYPE_22 = 22;
	public static final int TYPE_23 = 23;
	public static final int TYPE_24 = 24;
	public static final int TYPE_25 = 25;
	public static final int TYPE_27 = 27;
	public static final int TYPE_28 = 28;
	public static final int TYPE_34 = 34;
	public static final int TYPE_35 = 35;
	public static final int TYPE_36 = 36;
	public static final int TYPE_37 = 37;
	public static final int TYPE_38 = 38;
	public static final int TYPE_60 = 60;

	public static final int ENTRY_137 = 137;
	public static final int ENTRY_145 = 145;
	public static final int ENTRY_147 = 147;
	public static final int ENTRY_154 = 154;
	public static final int ENTRY_161 = 161;
	public static final int ENTRY_168 = 168;
	public static final int ENTRY_174 = 174;
	public static final int ENTRY_181 = 181;
	public static final int ENTRY_206 = 206;
	public static final int ENTRY_207 = 207;
	public static final int ENTRY_208 = 208;

	public static final int LAYER_2 = 2;

	public static final int LAYER_1 = 1;

	public static final int ACTION_1 = 1;
	public static final int ACTION_2 = 2;
	public static final int ACTION_3 = 3;
	public static final int ACTION_4 = 4;
	public static final int ACTION_5 = 5;
	public static final int ACTION_6 = 6;

	/**
	 * ALT_ACTION_4 and ALT_ACTION_5 repeat the values of ACTION_4 and ACTION_5.
	 */
	public static final int ALT_ACTION_4 = 4;

	public static final int ALT_ACTION_5 = 5;

	public static final int PART_1 = 1;

	public static final int PART_2 = 2;

	public static final int GRADE_5 = 5;
	public static final int GRADE_6 = 6;
	public static final int GRADE_7 = 7;

	public static final int ORDER_0 = 0;
	public static final int ORDER_1 = 1;
	public static final int ORDER_2 = 2;

	public static final int VARIANT_2 = 2;

	public static final int TIER_2 = 2;

	public static final int TIER_3 = 3;

	public static final int INDEX_1 = 1;
	public static final int INDEX_2 = 2;
	public static final int INDEX_5 = 5;
	public static final int INDEX_6 = 6;
	public static final int INDEX_9 = 9;

	public static final int FORM_1 = 1;

	public static final int FORM_3 = 3;

	public static final int POSITION_1 = 1;

	public static final int POSITION_3 = 3;

	public static final int RANK_3 = 3;

	public static final int DEPTH_1 = 1;

	public static final int DEPTH_3 = 3;

	public static final int DEPTH_4 = 4;

	/**
	 * The constructor is private and throws Error, so the class cannot be instantiated. That holds
	 * even through reflection, where the Error comes back wrapped in an InvocationTargetException.
	 */
	private ClientConstants() throws Throwable {
		throw new Error();
	}
}
