/**
 * The archive opened for the LOADER category.
 */
public class ArchiveLoader2Holder {
	/**
	 * Static, so one archive serves every user of this class.
	 */
	public static ArchiveCache archiveLoader2;
}
