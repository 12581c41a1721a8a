/**
 * A loader over an archive of entries, set up beside the archive registry of the same archive.
 */
public class ArchiveLoaderHolder {
	ArchiveCache source;

	/**
	 * Keeps the given archive as it is; null is not checked.
	 */
	ArchiveLoaderHolder(ArchiveCache source) {
		this.source = source;
	}
}
