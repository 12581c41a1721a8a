/**
 * The var storage that server updates are applied to and the preferences file snapshots.
 */
public class StorageRegistry {
	/**
	 * Static and public; null until something assigns it.
	 */
	public static SyncingStorageAccessor storage;
}
