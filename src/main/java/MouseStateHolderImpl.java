/**
 * The sequence backend: every create method makes an EntityDefinition bound to it.
 */
public class MouseStateHolderImpl extends MouseStateHolder {

	/**
	 * Hands the model cache and both archives to the base class, which keeps them for frame-group
	 * lookups.
	 */
	MouseStateHolderImpl(KeyedCache definitionLoader, ArchiveCache frameArchive, ArchiveCache baseArchive) {
		super(definitionLoader, frameArchive, baseArchive);
	}

	/**
	 * The source argument is ignored and each call builds a new object, so two calls with the same
	 * id never return the same instance.
	 */
	@Override
	public CacheEntry create(int id, CacheSource source) {
		return new EntityDefinition(id, this);
	}

	@Override
	public CacheEntry createEntry(int id, CacheSource source, int dummy) {
		return new EntityDefinition(id, this);
	}

	@Override
	public CacheEntry newEntry(int id, CacheSource source) {
		return new EntityDefinition(id, this);
	}

	@Override
	public CacheEntry instantiate(int id, CacheSource source) {
		return new EntityDefinition(id, this);
	}

	/**
	 * Both type getters report EntityDefinition, the class every create method here returns.
	 */
	@Override
	public Class getType() {
		return EntityDefinition.class;
	}

	@Override
	public Class getEntryType(int dummy) {
		return EntityDefinition.class;
	}
}
