/**
 * Implements VarStorage by forwarding every read and write to one VarValues store. The slot used
 * is derived from the handler's timeout field. Whole-value methods for ints, longs and objects go
 * straight to the store. The bit-field methods first read the whole int, then extract or replace
 * bits through a BitConfig, and write the result back. Two static script handlers are also here:
 * one branches on a long comparison and one pushes the zoom limits.
 */
public class StorageAccessor implements VarStorage {
	public VarValues store;

	public StorageAccessor(AsyncLoader asyncLoaderJ) {
		// Builds a CacheResetJ from the same loader and uses it as the backing store.
		this(asyncLoaderJ, new CacheResetJ(asyncLoaderJ));
	}

	StorageAccessor(AsyncLoader asyncLoaderJ, CacheResetJ value) {
		this(asyncLoaderJ.cacheKey, value);
	}

	/**
	 * The CacheKey argument is ignored; only the value becomes the store.
	 */
	public StorageAccessor(CacheKey config, CacheResetJ value) {
		store = value;
	}

	@Override
	public int getInt(UpdateHandler config, int ___) {
		return store.loadInt(498910371 * config.timeout, 1221441710);
	}

	@Override
	public void setIntAt(UpdateHandler config, int value, int ___) {
		store.storeInt(498910371 * config.timeout, value, 332396496);
	}


	@Override
	public void setInt(UpdateHandler config, int value) {
		store.storeInt(498910371 * config.timeout, value, 847361492);
	}

	@Override
	public int getInt(UpdateHandler config) {
		return store.loadInt(498910371 * config.timeout, 1221441710);
	}

	@Override
	public Object getObject(UpdateHandler config) {
		return store.loadObject(498910371 * config.timeout, 1416211200);
	}

	@Override
	public void setLong(UpdateHandler config, long value) {
		store.storeLong(498910371 * config.timeout, value);
	}

	@Override
	public int getIntFromStack(BitConfig peek, byte bitRegister) {
		int value = getInt(peek.updateHandler, -1439755905);
		// The full int is read first, and the BitConfig then isolates its own bits from that
		// value.
		return peek.extractBitsWithMask(value, (byte) 4);
	}

	@Override
	public Object getObjectAt(UpdateHandler config, short ___) {
		return store.loadObject(498910371 * config.timeout, 1416211200);
	}

	@Override
	public void setIntFromStack(BitConfig peek, int value)
			throws VarBitException {
		// Read-modify-write: the current int is fetched and only this field's bits are replaced.
		// Other bit fields that share the same int are kept, provided nothing writes the int
		// between the read and the write.
		value = peek.setBits(getInt(peek.updateHandler, -567506719), value, (byte) 6);
		this.setIntAt(peek.updateHandler, value, -2082822713);
	}

	@Override
	public int getIntFromStack(BitConfig peek) {
		int value = getInt(peek.updateHandler, 1644805113);
		return peek.extractBitsWithMask(value, (byte) 4);
	}

	@Override
	public void setObject(UpdateHandler config, Object val, int ___) {
		store.storeObject(498910371 * config.timeout, val, (byte) 6);
	}

	@Override
	public long getLong(UpdateHandler config) {
		return store.loadLong(498910371 * config.timeout, 1380432520);
	}

	@Override
	public long getLongAlt(UpdateHandler config) {
		return store.loadLong(498910371 * config.timeout, 1380432520);
	}

	@Override
	public Object getObjectValue(UpdateHandler config) {
		return store.loadObject(498910371 * config.timeout, 1416211200);
	}

	@Override
	public void setIntFromStackAlt(BitConfig peek, int value)
			throws VarBitException {
		// Same read-modify-write as the other bit setters; only the trailing constant differs.
		value = peek.setBits(getInt(peek.updateHandler, 1096827404), value, (byte) 62);
		this.setIntAt(peek.updateHandler, value, 1645852340);
	}

	@Override
	public Object getObjectAlt(UpdateHandler config) {
		return store.loadObject(498910371 * config.timeout, 1416211200);
	}

	@Override
	public void setObjectValue(UpdateHandler config, Object val) {
		store.storeObject(498910371 * config.timeout, val, (byte) -42);
	}

	@Override
	public void setIntFromStackSecond(BitConfig peek, int value)
			throws VarBitException {
		// Same read-modify-write as the other bit setters.
		value = peek.setBits(getInt(peek.updateHandler, -855293169), value, (byte) 73);
		this.setIntAt(peek.updateHandler, value, 874514176);
	}

	@Override
	public void setIntFromStackThird(BitConfig peek, int value, int ___)
			throws VarBitException {
		// Same read-modify-write as the other bit setters.
		value = peek.setBits(getInt(peek.updateHandler, 656497717), value, (byte) 116);
		this.setIntAt(peek.updateHandler, value, -1820748380);

	}


	@Override
	public void setLongValue(UpdateHandler config, long value) {
		store.storeLong(498910371 * config.timeout, value);
	}

	@Override
	public void setLongTimed(UpdateHandler config, long value) {
		store.storeLong(498910371 * config.timeout, value);
	}

	@Override
	public void setObjectAlt(UpdateHandler config, Object val) {
		store.storeObject(498910371 * config.timeout, val, (byte) -98);
	}


	@Override
	public long getLongAt(UpdateHandler handler, int dummy) {
		// Reads the same slot that setLong, setLongValue and setLongTimed write.
		long value = this.store.loadLong(498910371 * handler.timeout,
				1380432520);
		return value;
	}

	static final void scriptBranchLongLe(ScriptState state, int dummy) {
		state.longStackSize -= -1107238602;
		// Two longs are consumed whatever the outcome. When the lower one is less than or equal to
		// the upper one, the current instruction's operand is added to the program counter as a
		// jump; otherwise execution falls through.
		if (state.longStack[-1188956781 * state.longStackSize] <= state.longStack[1 + state.longStackSize
				* -1188956781])
			state.programCounter += state.intOperands[1776597551
					* state.programCounter] * -1554985777;
	}

	static final void scriptPushShorts(ScriptState state, byte ___) {
		// zoomMin is pushed first and zoomMax second, so zoomMax ends up on top.
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = client.zoomMin;

		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = client.zoomMax;
	}
}
