/**
 * The backend of the WORLD_ID definitions, which keep sprites like the hitmark definitions do:
 * every create method makes an EntityDefinition2 bound to it. The class also holds a value of the
 * login reply, a time reset with the session, and a script op placed with them.
 */
public class LoginSettingB extends SyncStateHolder {
	/** Read from the login reply; stored multiplied by its key. */
	static int settingA;
	static long lastUpdate;

	LoginSettingB(ArchiveCache spriteArchive) {
		super(spriteArchive, 64);
	}

	/**
	 * All four create methods return the same new EntityDefinition2, bound to this holder and the
	 * given source.
	 */
	@Override
	public CacheEntry create(int id, CacheSource source) {
		return new EntityDefinition2(id, this, source);
	}

	@Override
	public CacheEntry createEntry(int id, CacheSource source, int dummy) {
		return new EntityDefinition2(id, this, source);
	}

	@Override
	public CacheEntry newEntry(int id, CacheSource source) {
		return new EntityDefinition2(id, this, source);
	}

	@Override
	public CacheEntry instantiate(int id, CacheSource source) {
		return new EntityDefinition2(id, this, source);
	}

	@Override
	public Class getType() {
		return EntityDefinition2.class;
	}

	@Override
	public Class getEntryType(int dummy) {
		return EntityDefinition2.class;
	}

	// A script op handler whose code is not part of this program; reaching it aborts the
	// script, as an unknown op does.
	static final void method3828(ScriptState state, byte dummy) {
		// Always throws, so a script that reaches this op ends.
		throw new RuntimeException();
	}
}
