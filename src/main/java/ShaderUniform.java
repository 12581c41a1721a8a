/**
 * A named uniform (or attribute) of a shader program, as its type entry declares it: its type, for
 * an array the element type and length, and per pass the slot it occupies. bindToPass picks the
 * pass whose slot the setters use.
 */
public class ShaderUniform extends NamedNode {
	ConfigLookupB type;
	ConfigLookupB elementType;
	int arrayLength;
	/**
	 * Slot per pass; a negative slot means the pass does not use this uniform.
	 */
	int[] slots;
	/**
	 * This is -1 until bindToPass, so no pass is bound before then.
	 */
	int pass = -1;

	ShaderUniform(TypeEntry entry) {
		type = entry.kind;
		elementType = entry.secondaryKind;
		arrayLength = entry.sizeOverride * 914710413;
		// The entry's array itself, not a copy, so changes to one show in the other.
		slots = entry.keys;
	}

	ConfigLookupB getType(int dummy) {
		return type;
	}

	ConfigLookupB getElementType(byte dummy) {
		return elementType;
	}

	int getArrayLength(byte dummy) {
		return arrayLength;
	}

	void bindToPass(int pass) {
		this.pass = pass;
	}

	int slotFor(int pass) {
		// A pass out of range, including the unbound -1, reads as -1, meaning not used.
		return pass >= 0 && pass < slots.length ? slots[pass] : -1;
	}
}
