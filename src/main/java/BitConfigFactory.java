/*
 * Makes BitConfig entries for a cache backed by the map given to the constructor: every creation
 * hook returns a new BitConfig bound to the requested id and this factory, whatever the source.
 * Its static helpers refresh an interface's components once that group is loaded, and run a
 * sub-operation on the definition under the script's active cursor.
 */
import java.util.Map;

public class BitConfigFactory extends MapBackedCache {
	public static ConfigArchive config;

	@Override
	public Class getType() {
		return BitConfig.class;
	}

	@Override
	public CacheEntry createEntry(int id, CacheSource source, int dummy) {
		return new BitConfig(id, this);
	}

	@Override
	public Class getEntryType(int dummy) {
		return BitConfig.class;
	}

	@Override
	public CacheEntry create(int id, CacheSource source) {
		return new BitConfig(id, this);
	}

	@Override
	public CacheEntry newEntry(int id, CacheSource source) {
		return new BitConfig(id, this);
	}

	BitConfigFactory(Map map) {
		super(map);
	}

	@Override
	public CacheEntry instantiate(int id, CacheSource source) {
		return new BitConfig(id, this);
	}

	static final void ensureLoaded(int id, byte dummy) {
		// Components are updated only when ensureInterfaceLoaded reports the group present, so a
		// failed load leaves them untouched.
		if (RotatingElementFollower.ensureInterfaceLoaded(id, null, -2069806028))
			LoginResult.updateComponents(TextEffect.componentArrays[id].elements, -1, -1764569595);
	}

	static final void runWidgetScript(ScriptState scriptstate, short dummy) {
		LocationCursor clickedwidget
			= scriptstate.useSecondaryCursor ? (scriptstate.secondaryCursor) : (scriptstate.primaryCursor);
		ObjectDefinition definition = clickedwidget.definition;
		HuffmanCodec.runSubOperation(definition, scriptstate, 1127221272);
	}
}
