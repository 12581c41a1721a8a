/**
 * Supplies CursorDefinition nodes to code that uses DefinitionFactory. Each of the four create
 * methods builds new CursorDefinition(i, this) and ignores the source and extra arguments, and
 * both class queries report CursorDefinition.class, so every node it makes points back to this
 * factory and to the slot cache it inherits from SynchronizedSlotHolder. Static helpers sit
 * alongside. One sizes two global arrays from an archive group count, one trims a shared cache
 * under that cache's own lock, one rewrites bits of a config value and schedules the update, and
 * one script handler replaces an id on the int stack with a definition's value.
 */
public class CursorDefinitionFactory extends SynchronizedSlotHolder implements DefinitionFactory {

	CursorDefinitionFactory(ArchiveCache archiveCache) {
		super(archiveCache);
	}

	@Override
	public Definition createNodeWithExtra(int i, CacheSource source, int extra) {
		return new CursorDefinition(i, this);
	}

	@Override
	public Class getNodeClassFor(int i) {
		return CursorDefinition.class;
	}

	@Override
	public Definition createNode(int i, CacheSource source) {
		return new CursorDefinition(i, this);
	}

	@Override
	public Definition createNodeB(int i, CacheSource source) {
		return new CursorDefinition(i, this);
	}

	@Override
	public Definition createNodeC(int i, CacheSource source) {
		return new CursorDefinition(i, this);
	}

	@Override
	public Class getNodeClass() {
		return CursorDefinition.class;
	}

	public static void initSlotArrays(int i) {
		// Both arrays take the same group count from the same archive, so an index valid in one is
		// valid in the other.
		TextEffect.componentArrays = new ComponentArray[WidgetTreeManager.archiveM
				.getGroupSize(1961377611)];
		ScriptOpcodeHandlers.groupFlags = new boolean[WidgetTreeManager.archiveM
				.getGroupSize(1961377611)];
	}

	static void resetGlobalLock(short i) {
		synchronized (GameConstants.fixedCache) {
			GameConstants.fixedCache.trim(491446114);
		}
	}

	static void applyStateChange(int i, int index, int unusedArg) {
		BitConfig bitConfig = (BitConfig) CameraOptions.rendererDefinitions
				.lookup(i, -2076089950);
		ScheduledEvent update = ConfigException.obtainEvent(1,
				(498910371 * bitConfig.updateHandler.timeout));
		// The event is scheduled only if setBits returns normally; a VarBitException reports the
		// config id as a string, and nothing is scheduled.
		try {
			if (ScheduledEvent.useLegacyLookup)
				update.value = (ArchiveLoader.loader.getVarpValue(
						bitConfig.updateHandler, -1008774101) * -1631067631);
			update.value = (bitConfig.setBits(-1396486415 * update.value, index,
					(byte) 37)) * -1631067631;
			update.scheduleSelf(-1001647595);
		} catch (VarBitException exception) {
			ObjectTypeKey.reportError("" + i, exception, 1760639806);
		}
	}

	static final void opGetItemSize(ScriptState state, int i) {
		int id = state.intStack[(state.intStackSize -= 201091009)
				* -40654783];
		ObjectDefinition objectDefinition = DefinitionLoader.getWidget(id, (short) -28436);
		// The pop and the push cancel out, so the id slot is overwritten with the result and the
		// stack depth ends unchanged.
		state.intStack[(state.intStackSize += 201091009) * -40654783
				- 1] = 1409492357 * objectDefinition.valueF;
	}

}
