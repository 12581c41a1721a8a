/**
 * Holds the archive of fonts.
 */
public class FontArchive {
	/**
	 * Static and shared by every font read; null until assigned.
	 */
	static ArchiveCache archiveCache;
}
