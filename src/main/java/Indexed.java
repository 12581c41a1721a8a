/**
 * Something with an index, read under several names that hand on to one another round a ring, so
 * an implementer overrides one of them (or all) and every name reaches it.
 */
public interface Indexed extends Identifiable {
	/**
	 * These replace Identifiable's links, so getId now ends only at one of these three names.
	 */
	default int getIndex() {
		return getValue();
	}

	default int getValue() {
		return getValueAlt();
	}

	default int getValueAlt() {
		return getIndex();
	}
}
