/**
 * The level a smoothed value follows, read under several names that hand on to one another, so an
 * implementer overrides one of them (or all); a source with no level of its own reads as full.
 * Key event records answer their recorded values through the other names; any other source has
 * none to give.
 */
public interface ValueSource {
	/**
	 * getValue, getAlphaChecked and getAlpha all end at getInitialAlpha, which gives 1.0 unless it
	 * is overridden.
	 */
	default float getValue(int dummy) {
		return getAlphaChecked(dummy);
	}

	default float getAlphaChecked(int dummy) {
		return getAlpha();
	}

	default float getAlpha() {
		return getInitialAlpha();
	}

	default float getInitialAlpha() {
		return 1.0F;
	}

	/**
	 * The size, char, long, depth and height reads throw unless their base getter is overridden;
	 * the fetch names ignore their index.
	 */
	default int getSize() {
		throw new UnsupportedOperationException();
	}

	default int fetchSize(int i) {
		return getSize();
	}

	default char getChar() {
		throw new UnsupportedOperationException();
	}

	default char fetchChar(int i) {
		return getChar();
	}

	default char getCharValue() {
		return getChar();
	}

	default long getLong() {
		throw new UnsupportedOperationException();
	}

	default long fetchLong(int i) {
		return getLong();
	}

	default long getLongValue() {
		return getLong();
	}

	default int getDepth() {
		throw new UnsupportedOperationException();
	}

	default int fetchDepth(int i) {
		return getDepth();
	}

	default int getHeight() {
		throw new UnsupportedOperationException();
	}

	default int fetchHeight(int i) {
		return getHeight();
	}
}
