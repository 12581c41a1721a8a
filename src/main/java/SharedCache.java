/**
 * Made over the resource archive with the other defaults while loading. Keeps the var values
 * the scene loader reads when it picks the morph of a loc; the script op empties them.
 */
public class SharedCache {
	ArchiveCache archive;
	/**
	 * Created with the cache, so values is not null unless reassigned.
	 */
	VarValues values = new VarValues();

	SharedCache(ArchiveCache archive) {
		this.archive = archive;
	}

	public VarValues getCache(int dummy) {
		return this.values;
	}

	static void clear(int dummy) {
		// Before loading makes the cache, a clear does nothing rather than throw.
		if (AbstractDisplayConfig.sharedCache != null)
			AbstractDisplayConfig.sharedCache.values.clearEntries(dummy);
	}
}
