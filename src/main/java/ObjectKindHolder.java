/**
 * Holds the kind made from the language archives while loading.
 */
public class ObjectKindHolder {
	/**
	 * Null until loading sets it; every reader shares the one static value.
	 */
	static ObjectKind objectKind;
}
