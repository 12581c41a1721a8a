/**
 * Every factory ignores the context and extra arguments. Each returns a new LocDefinition2 bound
 * to this cache, and no instance is reused.
 */
public class LocDefinitionCache extends ProceduralModelCache {

	@Override
	public Class getProductClass(int i) {
		return LocDefinition2.class;
	}

	@Override
	public Definition createModelWithIndex(int id, CacheSource current, int master) {
		return new LocDefinition2(id, this);
	}

	@Override
	public Definition createModel(int id, CacheSource current) {
		return new LocDefinition2(id, this);
	}

	LocDefinitionCache(ArchiveCache archiveCache) {
		super(archiveCache);
	}

	@Override
	public Definition createModelFromSource(int id, CacheSource object) {
		return new LocDefinition2(id, this);
	}

	@Override
	public Definition createModelAlt(int id, CacheSource object) {
		return new LocDefinition2(id, this);
	}

	@Override
	public Class getProductType() {
		return LocDefinition2.class;
	}
}
