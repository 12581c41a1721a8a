/**
 * Supplies LocDefinition2 entries on top of the shared procedural-model cache: every factory
 * method, whatever its extra arguments, builds a new LocDefinition2 for the given id bound to this
 * cache, and both type queries report LocDefinition2.
 */
public class LocDefinitionCache extends ProceduralModelCache implements CacheFactory {

	@Override
	public Class getEntryType(int i) {
		return LocDefinition2.class;
	}

	@Override
	public CacheEntry createEntry(int id, CacheSource current, int master) {
		return new LocDefinition2(id, this);
	}

	@Override
	public CacheEntry create(int id, CacheSource current) {
		return new LocDefinition2(id, this);
	}

	LocDefinitionCache(ArchiveCache archiveCache) {
		super(archiveCache);
	}

	@Override
	public CacheEntry newEntry(int id, CacheSource object) {
		return new LocDefinition2(id, this);
	}

	@Override
	public CacheEntry instantiate(int id, CacheSource object) {
		return new LocDefinition2(id, this);
	}

	@Override
	public Class getType() {
		return LocDefinition2.class;
	}
}
