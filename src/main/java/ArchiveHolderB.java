/**
 * The archive opened for the STORAGE category.
 */
public class ArchiveHolderB {
	/**
	 * Public and static; it stays null until some code assigns it.
	 */
	public static ArchiveCache archiveHolderB;
}
