/**
 * Looks up ObjectDefinition records by id. A repeated id is served from a 64-entry cache;
 * otherwise file id is read from group 0 of the archive, decoded into a new definition, and
 * cached. The three interface lookups follow the same path and differ only in the constants they
 * pass. An id whose file read returns null still gets an empty definition, and that definition is
 * cached, so the archive is not asked for that id again. Two static helpers sit alongside: a
 * string length that counts one extra slot, and a script step that parses a popped string into
 * widget arguments.
 */
public class ArchiveDefinitionSource implements DefinitionSource {
	FixedCache cache = new FixedCache(64);
	ArchiveCache archiveCache;
	static int loadCount;

	@Override
	public ObjectDefinition getDefinition(int id) {
		// A cache hit returns the same instance that earlier callers got, so any change to it is
		// seen by all of them.
		ObjectDefinition entry = (ObjectDefinition) cache.get(id);
		if (entry != null)
			return entry;
		byte[] data = archiveCache.readFile(0, id, -2023253758);
		entry = new ObjectDefinition();
		// When the archive has no data for this id, the definition keeps its constructor defaults
		// instead of causing an error.
		if (data != null)
			entry.decode(new PacketBuffer(data), id, (short) 32588);
		// The entry is stored whether or not it was decoded, so later calls with this id return it
		// from the cache.
		cache.put(entry, id);
		return entry;
	}

	@Override
	public ObjectDefinition loadDefinition(int id, byte i) {
		ObjectDefinition entry = (ObjectDefinition) cache.get(id);
		if (entry != null)
			return entry;
		byte[] data = archiveCache.readFile(0, id, -1986341083);
		entry = new ObjectDefinition();
		if (data != null)
			entry.decode(new PacketBuffer(data), id, (short) -9705);
		cache.put(entry, id);
		return entry;
	}

	@Override
	public ObjectDefinition findDefinition(int id) {
		ObjectDefinition entry = (ObjectDefinition) cache.get(id);
		if (entry != null)
			return entry;
		byte[] data = archiveCache.readFile(0, id, -2117576812);
		entry = new ObjectDefinition();
		if (data != null)
			entry.decode(new PacketBuffer(data), id, (short) -23546);
		cache.put(entry, id);
		return entry;
	}

	public ArchiveDefinitionSource(ArchiveCache archiveCache) {
		this.archiveCache = archiveCache;
	}

	/**
	 * The result is the character count plus one, e.g. "Walk" gives 5.
	 */
	public static int lengthWithTerminator(String option, byte i) {
		return option.length() + 1;
	}

	static final void applyStringOperand(ObjectDefinition widget, ComponentArray components, ScriptState state, int dummy) {
		// Takes the top entry of the object stack by lowering objectStackSize and reading at the
		// index derived from it.
		String string = (String) state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
		// When popIntArray returns non-null, the string's final character is dropped before
		// parsing, e.g. "a,b," becomes "a,b".
		if (ScriptStackOps.popIntArray(string, state, 889576067) != null) {
			string = string.substring(0, string.length() - 1);
		}
		widget.scriptArgs = ArgParamNode.parseStringArgs(string, state, 0xff00);
		widget.boolP = true;
	}
}
