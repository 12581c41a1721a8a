/**
 * Holds the archive the loading screen's fonts are read from.
 */
public class FontElementFollower {
	/**
	 * Static and shared by every loading-screen font; null until assigned.
	 */
	static ArchiveCache fontArchive;
}
