/**
 * Reads and writes var values through their handlers.
 */
public interface VarStorage {
	/**
	 * Int reads come as two overloads, one with and one without a trailing int; implementations
	 * decide whether that int matters.
	 */
	int getInt(UpdateHandler config, int ___);

	void setIntAt(UpdateHandler config, int value, int ___);

	void setInt(UpdateHandler config, int value);

	int getInt(UpdateHandler config);

	Object getObject(UpdateHandler config);

	void setLong(UpdateHandler config, long value);

	/**
	 * The BitConfig methods read and write varbits; each varbit setter declares VarBitException,
	 * raised for a value too wide for its bits.
	 */
	int getIntFromStack(BitConfig peek, byte bitRegister);

	Object getObjectAt(UpdateHandler config, short ___);

	void setIntFromStack(BitConfig peek, int value) throws VarBitException;

	int getIntFromStack(BitConfig peek);

	void setObject(UpdateHandler config, Object val, int ___);

	long getLong(UpdateHandler config);

	long getLongAlt(UpdateHandler config);

	Object getObjectValue(UpdateHandler config);

	void setIntFromStackAlt(BitConfig peek, int value) throws VarBitException;

	Object getObjectAlt(UpdateHandler config);

	void setObjectValue(UpdateHandler config, Object val);

	void setIntFromStackSecond(BitConfig peek, int value) throws VarBitException;

	void setIntFromStackThird(BitConfig peek, int value, int ___) throws VarBitException;

	void setLongValue(UpdateHandler config, long value);

	void setLongTimed(UpdateHandler config, long value);

	void setObjectAlt(UpdateHandler config, Object val);

	/**
	 * Unlike getLong and getLongAlt, this long read takes a trailing int after the handler.
	 */
	long getLongAt(UpdateHandler handler, int dummy);
}
