/*
 * Decodes one config entry from an opcode stream into strings, ints, int and string arrays, a
 * param map and a list of var requirements, then answers lookups and tests against that data.
 * decode reads opcodes until 0, handing each to decodeOpcode, which fills one field per opcode;
 * opcode 16 builds the four parallel requirement arrays and opcode 249 the params. The resolve
 * methods read params with a fallback, and the many match names each lead either to requirementMet
 * for one index or to allRequirementsMet for the whole list. A mouse state factory, a minute
 * conversion and a value mapping sit beside them as statics.
 */
import java.awt.Component;

/**
 * A camera state definition: the values scripts read by id, and a list of var requirements that
 * the match methods test. Requirement i holds when the current value of its var or varbit lies in
 * [minValues[i], maxValues[i]]; the one-argument tests need every requirement to hold.
 */
public class CameraState implements ConfigType {
	public static MouseState mouse;
	public static int yaw;
	static int level;
	static BoundedValue tracker;

	int id;
	CacheSource source;
	String name;
	String stringValue;
	/**
	 * Opcodes 3 to 5 store the read int times a fixed factor, a different one per field, so
	 * readers must apply the matching inverse.
	 */
	int intValue;
	int intValueB;
	int intValueC;
	boolean flag;
	int[] intArray;
	int[] intArrayB;
	int[] intArrayC;
	int[][] intArrayArray;
	String[] stringArray;
	String[] stringArrayB;
	int[] values;
	int[][] entries;
	String[] stringValues;
	/**
	 * varIds, varIsBit, minValues and maxValues are parallel arrays of one length, filled together
	 * by opcode 16.
	 */
	int[] varIds;
	boolean[] varIsBit;
	int[] minValues;
	int[] maxValues;
	ParamMap params;

	CameraState(int id, CacheSource source) {
		this.id = id;
		this.source = source;
	}

	public void decode(PacketBuffer buffer, int dummy) {
		// Opcode 0 ends the entry; an opcode decodeOpcode does not list reads nothing, so the
		// stream must hold only listed opcodes.
		for (;;) {
			int opcode = buffer.readUnsignedByte(-799093582);
			if (opcode == 0)
				break;
			this.decodeOpcode(buffer, opcode, (byte) 3);
		}
	}

	void decodeOpcode(PacketBuffer buffer, int opcode, byte dummy) {
		if (opcode == 1)
			this.name = buffer.readCString((byte) 56);
		else if (opcode == 2)
			this.stringValue = buffer.readCString((byte) 56);
		else if (opcode == 3)
			this.intValue = buffer.readInt((byte) -123) * 448096809;
		else if (opcode == 4)
			this.intValueB = buffer.readInt((byte) -123) * -2104512299;
		else if (opcode == 5)
			this.intValueC = buffer.readInt((byte) -123) * -1640541941;
		else if (opcode == 6)
			this.flag = true;
		else if (opcode == 7)
			this.intArray = readInts(buffer);
		else if (opcode == 8)
			this.intArrayB = readInts(buffer);
		else if (opcode == 9)
			this.intArrayC = readInts(buffer);
		else if (opcode == 10)
			this.intArrayArray = readRows(buffer);
		else if (opcode == 11)
			this.stringArray = readStrings(buffer);
		else if (opcode == 12)
			this.stringArrayB = readStrings(buffer);
		else if (opcode == 13)
			this.values = readInts(buffer);
		else if (opcode == 14)
			this.entries = readRows(buffer);
		else if (opcode == 15)
			this.stringValues = readStrings(buffer);
		else if (opcode == 16) {
			// Each requirement is a kind byte (1 for a varbit), a var id and the inclusive range.
			int count = buffer.readUnsignedByte(-1398665698);
			// A later opcode 16 replaces all four arrays, so only the last requirement list
			// counts.
			this.varIds = new int[count];
			this.varIsBit = new boolean[count];
			this.minValues = new int[count];
			this.maxValues = new int[count];
			for (int i = 0; i < count; i++) {
				// Kind byte 1 marks a varbit; every other value means a varp.
				this.varIsBit[i] = buffer.readUnsignedByte(-1104453328) == 1;
				this.varIds[i] = buffer.readUnsignedShort((byte) 1);
				this.minValues[i] = buffer.readInt((byte) -123);
				this.maxValues[i] = buffer.readInt((byte) -123);
			}
		} else if (opcode == 249) {
			int count = buffer.readUnsignedByte(-1398665698);
			// The map is made only by the first 249 block, sized from its count; later blocks add
			// to the same map.
			if (this.params == null)
				this.params = new ParamMap(SpritePipeline.nextPowerOfTwo(count, (byte) 0));
			for (int i = 0; i < count; i++) {
				boolean isString = buffer.readUnsignedByte(-1104453328) == 1;
				// The key is a 3-byte unsigned value, and the kind byte picks a string node or an
				// int node for it.
				int key = buffer.readUnsignedMedium(389239754);
				ParamNode node;
				if (isString)
					node = new ObjectNode(buffer.readCString((byte) 56));
				else
					node = new IntNode(buffer.readInt((byte) -123));
				this.params.put(node, key);
			}
		}
	}

	static int[] readInts(PacketBuffer buffer) {
		// Each helper reads an unsigned byte count first, so an array holds at most 255 entries;
		// in readRows every row carries its own count, so rows can differ in length.
		int[] array = new int[buffer.readUnsignedByte(-1398665698)];
		for (int i = 0; i < array.length; i++)
			array[i] = buffer.readInt((byte) -123);
		return array;
	}

	static int[][] readRows(PacketBuffer buffer) {
		int[][] rows = new int[buffer.readUnsignedByte(-1398665698)][];
		for (int i = 0; i < rows.length; i++)
			rows[i] = readInts(buffer);
		return rows;
	}

	static String[] readStrings(PacketBuffer buffer) {
		String[] array = new String[buffer.readUnsignedByte(-1398665698)];
		for (int i = 0; i < array.length; i++)
			array[i] = buffer.readCString((byte) 56);
		return array;
	}

	public String resolveString(int key, String fallback, int dummy) {
		if (this.params == null)
			return fallback;
		// The cast expects a string param under this key; an int param there would throw
		// ClassCastException.
		ObjectNode node = (ObjectNode) this.params.get(key);
		return node == null ? fallback : (String) node.value;
	}

	public int resolveInt(int key, int fallback, int dummy) {
		if (this.params == null)
			return fallback;
		IntNode node = (IntNode) this.params.get(key);
		// The returned int is the stored value times a fixed factor, as with the other scaled
		// fields.
		return node == null ? fallback : node.value * -1323364665;
	}

	/**
	 * A requirement whose var type is unknown to the context, or an index past the list, does not
	 * hold.
	 */
	boolean requirementMet(VarProvider context, int index) {
		// The index is checked before the arrays are read, so a bad index gives false rather than
		// an exception.
		if (this.varIds == null || index < 0 || index >= this.varIds.length)
			return false;
		int value;
		if (this.varIsBit[index]) {
			BitConfig bit = context.getBitConfig(this.varIds[index], 2090188002);
			// A varbit id the context cannot resolve fails the requirement.
			if (bit == null)
				return false;
			value = context.getVarbitValue(bit, (byte) -43);
		} else {
			UpdateHandler varp = context.getVar(CacheKey.VARP_TYPE, this.varIds[index], 1212908985);
			if (varp == null)
				return false;
			value = context.getVarpValue(varp, 1440480814);
		}
		// Both bounds are inclusive: with min 3 and max 5, values 3, 4 and 5 hold and 6 does not.
		return value >= this.minValues[index] && value <= this.maxValues[index];
	}

	boolean allRequirementsMet(VarProvider context) {
		if (this.varIds != null) {
			// Stops at the first failing requirement; with varIds null or empty the loop is
			// skipped and the answer is true.
			for (int i = 0; i < this.varIds.length; i++) {
				if (!this.requirementMet(context, i))
					return false;
			}
		}
		return true;
	}

	public boolean matchesA(VarProvider context, int index, int dummy) {
		// Every index-taking match name ends here, and the dummy argument is ignored.
		return this.requirementMet(context, index);
	}

	public boolean matchesB(VarProvider context, int index, int dummy) {
		return this.requirementMet(context, index);
	}

	public boolean matchesC(VarProvider context, int dummy) {
		return this.allRequirementsMet(context);
	}

	public boolean matchesE(VarProvider context, int index, short dummy) {
		return this.requirementMet(context, index);
	}

	public boolean matchesF(VarProvider context, int dummy) {
		return this.allRequirementsMet(context);
	}

	public boolean matchesG(VarProvider context, int index, int dummy) {
		return this.requirementMet(context, index);
	}

	public boolean matchesH(VarProvider context, byte dummy) {
		return this.allRequirementsMet(context);
	}

	public boolean matches(VarProvider context, int index, int dummy) {
		return this.requirementMet(context, index);
	}

	public boolean matches(VarProvider context, int dummy) {
		return this.allRequirementsMet(context);
	}

	public boolean isEnabled(VarProvider context, int index, int dummy) {
		return this.requirementMet(context, index);
	}

	public boolean isActive(VarProvider context, int dummy) {
		return this.allRequirementsMet(context);
	}

	public boolean testCondition(VarProvider context, int index, short dummy) {
		return this.requirementMet(context, index);
	}

	static MouseState createPointer(Component component, boolean reportMoves, int dummy) {
		return new AwtMouseState(component, reportMoves);
	}

	/**
	 * Script time is in whole minutes.
	 */
	static int convertTime(long time) {
		// Integer division truncates towards zero: 119999 ms gives 1 minute and -30000 ms gives 0.
		return (int) (time / 60000L);
	}

	// Code not part of this program; reaching it aborts the script, as an unknown op does.
	static void reset(int dummy) {
		throw new RuntimeException();
	}

	static int mapValue(int value, byte dummy) {
		// The dummy argument is passed on to CursorDefinition.mapValue unchanged.
		return CursorDefinition.mapValue(value, dummy);
	}
}
