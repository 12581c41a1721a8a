/**
 * The archive opened for the FONT_STORE category.
 */
public class FontStore {
	/**
	 * Static, so one archive serves every user; null until assigned.
	 */
	public static ArchiveCache fontArchive;
}
