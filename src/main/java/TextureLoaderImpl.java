/**
 * The backend of the loc definition cache: it makes the definitions, keeps their model caches and
 * reads their model files from the model archive.
 */
public class TextureLoaderImpl extends TextureLoader implements CacheFactory {
	ArchiveCache modelArchive;

	TextureLoaderImpl(boolean keepStrings, ArchiveCache modelArchive, Language language, ClientConfig config) {
		this.keepStrings = keepStrings;
		this.modelArchive = modelArchive;
		// Five action slots, all starting null.
		this.defaultActions = new String[5];
	}

	/**
	 * The bytes of a model file, or null while it is not there.
	 */
	byte[] loadFile(int modelId, int dummy) {
		// Every archive access here holds the archive's lock.
		synchronized (this.modelArchive) {
			return this.modelArchive.readFile(modelId, 0, -1970370049);
		}
	}

	boolean isReady(int modelId, int dummy) {
		synchronized (this.modelArchive) {
			return this.modelArchive.ensureFileLoaded(modelId, 0);
		}
	}

	@Override
	void setFlag(boolean keepStrings, byte unused) {
		this.keepStrings = keepStrings;
	}

	/**
	 * A new model quality; the models built at the old one are dropped.
	 */
	@Override
	void setIndexTo(int quality, int unused) {
		// Stored multiplied by its key.
		this.modelQuality = quality * 905665267;
		this.clearModels();
	}

	@Override
	void enableAll(byte unused) {
		// Enabling and disabling both drop every cached model.
		this.clearModels();
	}

	@Override
	void disableAll(byte unused) {
		this.clearModels();
	}

	/**
	 * Lets the models not used for more than age cache ticks go.
	 */
	@Override
	void setValueIndex(int age, int unused) {
		// Each cache is locked on its own, one after another, and two locks are never held at
		// once.
		synchronized (this.modelCache) {
			this.modelCache.clean(age, -1499591369);
		}
		synchronized (this.baseModelCache) {
			this.baseModelCache.clean(age, 648258640);
		}
		synchronized (this.colorCache) {
			this.colorCache.clean(age, 154112043);
		}
	}

	void clearModels() {
		synchronized (this.modelCache) {
			// Locked one cache at a time, as in setValueIndex.
			this.modelCache.clear(31936245);
		}
		synchronized (this.baseModelCache) {
			this.baseModelCache.clear(-1986441000);
		}
		synchronized (this.colorCache) {
			this.colorCache.clear(-284989606);
		}
	}

	@Override
	public Class getType() {
		return ObjectDefinition2.class;
	}

	/**
	 * Every factory method here makes the same ObjectDefinition2 for the id.
	 */
	@Override
	public CacheEntry createEntry(int id, CacheSource source, int dummy) {
		return new ObjectDefinition2(id, this, source);
	}

	@Override
	public Class getEntryType(int dummy) {
		return ObjectDefinition2.class;
	}

	@Override
	public CacheEntry create(int id, CacheSource source) {
		return new ObjectDefinition2(id, this, source);
	}

	@Override
	public CacheEntry newEntry(int id, CacheSource source) {
		return new ObjectDefinition2(id, this, source);
	}

	@Override
	public CacheEntry instantiate(int id, CacheSource source) {
		return new ObjectDefinition2(id, this, source);
	}
}
