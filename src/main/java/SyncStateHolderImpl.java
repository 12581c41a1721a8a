/**
 * The backend of the map scenes: every create method makes a LocModel bound to it, which keeps its
 * sprites in this holder's cache and reads them from its archive.
 */
public class SyncStateHolderImpl extends SyncStateHolder {

	SyncStateHolderImpl(ArchiveCache spriteArchive, int capacity) {
		super(spriteArchive, capacity);
	}

	@Override
	public CacheEntry create(int id, CacheSource source) {
		// Every create method gives a new LocModel per call, with no lookup of an existing one,
		// and passes this holder as its owner.
		return new LocModel(id, this, source);
	}

	@Override
	public CacheEntry createEntry(int id, CacheSource source, int dummy) {
		return new LocModel(id, this, source);
	}

	@Override
	public CacheEntry newEntry(int id, CacheSource source) {
		return new LocModel(id, this, source);
	}

	@Override
	public CacheEntry instantiate(int id, CacheSource source) {
		return new LocModel(id, this, source);
	}

	@Override
	public Class getType() {
		// Must match the class the create methods return.
		return LocModel.class;
	}

	@Override
	public Class getEntryType(int dummy) {
		return LocModel.class;
	}
}
