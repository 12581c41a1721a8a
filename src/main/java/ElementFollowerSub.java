/**
 * Holds the data archive.
 */
public class ElementFollowerSub {
	/**
	 * Static and shared; null until something assigns it.
	 */
	static ArchiveCache dataArchive;
}
