/**
 * Opens the archives of the cache once the index is loaded.
 */
public class ArchiveFactory {
	/**
	 * The archive of one category, read through the shared loader. The local store is used only
	 * when useLocal is set; useRemote lets missing groups be fetched from the server.
	 */
	static ArchiveCache openArchive(ObjectCategory category, boolean releaseRaw, int mode, boolean useRemote, boolean useLocal, int dummy) {
		int id = category.getId(-1394497587);
		ArchiveStore store = null;
		// A local store is used only when its id is inside the store array; otherwise the loader
		// gets a null local store.
		if (useLocal && client.archiveStores != null && id < client.archiveStores.length) {
			store = client.archiveStores[id];
		}
		CachedBlockStore blocks = LoaderHolder.archiveLoader.getEntry(id, store, client.masterStore, useRemote, 1540911217);
		// Runs after getEntry, so the weights shared here already include the new group's loader.
		LoadProgress.shareWeights(LoaderHolder.archiveLoader.blocks);
		return new ArchiveCache(blocks, releaseRaw, mode);
	}
}
