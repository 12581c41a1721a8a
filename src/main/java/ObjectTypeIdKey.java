/**
 * A cache key like its siblings: each lookup returns -1 for ObjectType.NONE and otherwise resolves
 * the handler's object type. Its static helpers pick a flag mask and pop a script boolean.
 */
final class ObjectTypeIdKey extends CacheKey {
	@Override
	Object getStatValue(UpdateHandler handler) {
		if (handler.objectType == ObjectType.NONE)
			return -1;
		return handler.objectType.resolve((short) 26145);
	}

	@Override
	Object getIntValue(UpdateHandler handler, int hash) {
		if (handler.objectType == ObjectType.NONE)
			return -1;
		return handler.objectType.resolve((short) 12005);
	}

	ObjectTypeIdKey(BitField bitfield, int size, boolean isArray, boolean isBit) {
		super(bitfield, size, isArray, isBit);
	}

	@Override
	Object getLevelValue(UpdateHandler handler) {
		if (handler.objectType == ObjectType.NONE)
			return -1;
		return handler.objectType.resolve((short) 30438);
	}

	/**
	 * Modes 6 and 7 use cornerFlagMasks and other modes use wallFlagMasks; value & 0x3 picks the
	 * entry, so value 6 selects index 2.
	 */
	static int getTableValue(int modeId, int value, byte unused) {
		if ((234133761 * ModeType.MODE_6.id) == modeId || modeId == 234133761 * ModeType.MODE_7.id)
			return LocationEntity.cornerFlagMasks[value & 0x3];
		return LocationEntity.wallFlagMasks[value & 0x3];
	}

	static final void runPopBoolean(ObjectDefinition object, ComponentArray componentArray, ScriptState state, byte unused) {
		// Pops the int stack; only exactly 1 becomes true.
		object.boolValue = state.intStack[(state.intStackSize -= 201091009) * -40654783] == 1;
	}
}
