/**
 * The backend of the hitmark definitions: every create method makes an EntityDefinition2 bound to
 * it, which keeps its sprites in this holder's cache and reads them from its archive.
 */
public class SyncStateHolderImpl extends SyncStateHolder {

	SyncStateHolderImpl(ArchiveCache spriteArchive, int capacity) {
		super(spriteArchive, capacity);
	}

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
}
