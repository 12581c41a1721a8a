/**
 * The type of a var or param value: its one-character code, the data type its values have and the
 * value a var of the type starts with.
 */
public class ObjectType implements Identifiable {
	/**
	 * NONE's code is the null character. fromCode skips NONE, so no code ever maps to it.
	 */
	static ObjectType NONE = new ObjectType(0, '\0', DataType.INTEGER, Integer.valueOf(-1));
	static ObjectType INTEGER = new ObjectType(1, 'i', DataType.INTEGER, Integer.valueOf(0));
	/**
	 * Booleans are stored as integers with code '1' and start at 0.
	 */
	static ObjectType BOOLEAN = new ObjectType(2, '1', DataType.INTEGER, Integer.valueOf(0));
	static ObjectType LONG = new ObjectType(3, 'l', DataType.LONG, Long.valueOf(0L));
	static ObjectType STRING = new ObjectType(4, 's', DataType.STRING, "");
	/**
	 * DEFAULT is an alias for INTEGER, not a separate type.
	 */
	static ObjectType DEFAULT = INTEGER;
	static ObjectType expected = STRING;

	int id;
	char code;
	DataType dataType;
	Object defaultValue;

	ObjectType(int id, char code, DataType dataType, Object defaultValue) {
		this.id = id;
		this.code = code;
		this.dataType = dataType;
		this.defaultValue = defaultValue;
	}

	@Override
	public int getId() {
		return this.id;
	}

	Object resolve(short dummy) {
		return this.defaultValue;
	}

	DataType getType(byte dummy) {
		return this.dataType;
	}

	static ObjectType[] getAll(byte dummy) {
		// Returns a new array on every call, in id order.
		return new ObjectType[] { NONE, INTEGER, BOOLEAN, LONG, STRING };
	}

	// An unknown code gives null.
	static ObjectType fromCode(char code, byte dummy) {
		ObjectType[] types = getAll(dummy);
		for (int i = 0; i < types.length; i++) {
			if (types[i] != NONE && types[i].code == code)
				return types[i];
		}
		return null;
	}

	// Script op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static void method5155(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static void method5154(ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
