/**
 * Reads the current value of a var or a varbit. The names of each kind hand on to one another
 * round a ring, so an implementer overrides one of them (or all) and every name reaches it.
 */
public interface VarSource {
	/**
	 * With no override, these four reads call one another until StackOverflowError; an implementer
	 * overrides at least one.
	 */
	default int getVarpValue(UpdateHandler varp, int unused) {
		return getUpdateHandlerValue(varp, unused);
	}

	default int getUpdateHandlerValue(UpdateHandler varp, int unused) {
		return resolveUpdate(varp, unused);
	}

	default int resolveUpdate(UpdateHandler varp, int unused) {
		return getVarpValueDefault(varp);
	}

	default int getVarpValueDefault(UpdateHandler varp) {
		return getVarpValue(varp, 0);
	}

	/**
	 * The same rule holds for the varbit names; the unused argument is passed on but never read.
	 */
	default int getVarbitValue(BitConfig bit, byte unused) {
		return getBitConfigValue(bit, unused);
	}

	default int getBitConfigValue(BitConfig bit, byte unused) {
		return resolveBits(bit, unused);
	}

	default int resolveBits(BitConfig bit, byte unused) {
		return getVarbitValueDefault(bit);
	}

	default int getVarbitValueDefault(BitConfig bit) {
		return getVarbitValue(bit, (byte) 0);
	}
}
