/**
 * Reads and writes var and varbit values. As in VarSource, the names of each kind hand on to one
 * another round a ring, so an implementer overrides one of them (or all) and every name reaches it;
 * the int and varbit reads join VarSource's rings, and a script's var domain reads through the
 * ScriptHandler names.
 */
public interface VarProvider extends VarTypeProvider, VarSource, ScriptHandler {
	/**
	 * The three ScriptHandler reads that a script's var domain uses are routed into this
	 * interface's int, long and object rings below, with their dummy values passed on unchanged.
	 */
	@Override
	default int getIntValue(UpdateHandler handler, int dummy) {
		return getVarInt(handler, dummy);
	}

	@Override
	default long getLongValue(UpdateHandler handler, int dummy) {
		return getVarLong(handler, dummy);
	}

	@Override
	default Object getObjectValue(UpdateHandler handler, short dummy) {
		return getVarObject(handler, dummy);
	}

	/**
	 * The int ring runs getVarInt(h, flag), getVarInt(h), getVar, getVarValue, then VarSource's
	 * getVarpValue ring, whose getVarpValueDefault is overridden here to return to getVarInt(h,
	 * 0); an implementer must override at least one of these names, or any int read recurses until
	 * StackOverflowError.
	 */
	default int getVarInt(UpdateHandler definition, int flag) {
		return getVarInt(definition);
	}

	default int getVarInt(UpdateHandler definition) {
		return getVar(definition);
	}

	default int getVar(UpdateHandler definition) {
		return getVarValue(definition, 0);
	}

	default int getVarValue(UpdateHandler definition, int unused) {
		return getVarpValue(definition, unused);
	}

	@Override
	default int getVarpValueDefault(UpdateHandler varp) {
		return getVarInt(varp, 0);
	}

	/**
	 * The varbit ring joins VarSource's in the same way: getVarbitValueDefault comes back to
	 * readIntFromScript, so overriding any one name, here or in VarSource, serves every varbit
	 * read.
	 */
	default int readIntFromScript(BitConfig varBit) {
		return readIntFromScriptAlt(varBit, (byte) 0);
	}

	default int readIntFromScriptAlt(BitConfig varBit, byte flag) {
		return getVarBitValue(varBit, flag);
	}

	default int getVarBitValue(BitConfig varBit, byte unused) {
		return getVarBit(varBit);
	}

	default int getVarBit(BitConfig varBit) {
		return getVarbitValue(varBit, (byte) 0);
	}

	@Override
	default int getVarbitValueDefault(BitConfig bit) {
		return readIntFromScript(bit);
	}

	/**
	 * Object and long reads form their own closed rings of four and three names; an int override
	 * does not serve them, so each kind needs its own override.
	 */
	default Object getVarObject(UpdateHandler definition, short flag) {
		return getVarObject(definition);
	}

	default Object getVarObject(UpdateHandler definition) {
		return getVarObjectAlt(definition);
	}

	default Object getVarObjectAlt(UpdateHandler definition) {
		return getVarObjectFast(definition);
	}

	default Object getVarObjectFast(UpdateHandler definition) {
		return getVarObject(definition, (short) 0);
	}

	default long getVarLong(UpdateHandler definition, int flag) {
		return getVarLong(definition);
	}

	default long getVarLong(UpdateHandler definition) {
		return getVarLongAlt(definition);
	}

	default long getVarLongAlt(UpdateHandler definition) {
		return getVarLong(definition, 0);
	}

	/**
	 * The setters form rings of two (int), three (object, long) and four (varbit) names; a write
	 * through a ring with no override never stores and ends in StackOverflowError.
	 */
	default void setVarInt(UpdateHandler definition, int value, int flag) {
		setVarIntAlt(definition, value);
	}

	default void setVarIntAlt(UpdateHandler definition, int value) {
		setVarInt(definition, value, 0);
	}

	default void setVarObject(UpdateHandler definition, Object value, int flag) {
		setVarObjectAlt(definition, value);
	}

	default void setVarObjectAlt(UpdateHandler definition, Object value) {
		setVarObjectTimed(definition, value);
	}

	default void setVarObjectTimed(UpdateHandler definition, Object value) {
		setVarObject(definition, value, 0);
	}

	default void setVarLong(UpdateHandler definition, long value) {
		setVarLongAlt(definition, value);
	}

	default void setVarLongAlt(UpdateHandler definition, long value) {
		setVarLongTimed(definition, value);
	}

	default void setVarLongTimed(UpdateHandler definition, long value) {
		setVarLong(definition, value);
	}

	/**
	 * Varbit writes may throw VarBitException, for a value that does not fit the varbit's bits.
	 */
	default void setVarFromScript(BitConfig varBit, int value) throws VarBitException {
		setVarFromScriptIndexed(varBit, value, 0);
	}

	default void setVarFromScriptIndexed(BitConfig varBit, int value, int flag) throws VarBitException {
		setVarFromScriptAt(varBit, value);
	}

	default void setVarFromScriptAt(BitConfig varBit, int value) throws VarBitException {
		setVarFromScriptOffset(varBit, value);
	}

	default void setVarFromScriptOffset(BitConfig varBit, int value) throws VarBitException {
		setVarFromScript(varBit, value);
	}
}
