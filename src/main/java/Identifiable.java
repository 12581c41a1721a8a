/**
 * A constant that carries one number. Implementers override one or two of these accessors under
 * the names they use; every default hands on to the next one, round the ring, so a call ends at
 * whichever accessor the implementer provides.
 */
public interface Identifiable {
	/**
	 * An implementer must override at least one of these. Otherwise any call goes round the ring
	 * until StackOverflowError.
	 */
	default int getId() {
		return getIndex();
	}

	default int getIndex() {
		return getValue();
	}

	default int getValue() {
		return getOrdinal();
	}

	default int getOrdinal() {
		return getCode();
	}

	default int getCode() {
		return getGroupId();
	}

	default int getGroupId() {
		return getSortKey();
	}

	default int getSortKey() {
		return createNode();
	}

	default int createNode() {
		return getTag();
	}

	default int getTag() {
		return getId();
	}
}
