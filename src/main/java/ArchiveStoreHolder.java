/**
 * Holds one ArchiveCache in a package-private static field.
 */
public class ArchiveStoreHolder {
	static ArchiveCache archiveHandle;
}
