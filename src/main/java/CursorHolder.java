/**
 * The archive opened for the CURSOR category.
 */
public class CursorHolder {
	/**
	 * This is static and shared, and stays null until something assigns it.
	 */
	public static ArchiveCache archiveK;
}
