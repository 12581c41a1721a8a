/**
 * The archive opened for the HOLDER category.
 */
public class ArchiveHolderA {
	/**
	 * Public and static; it stays null until some code assigns it.
	 */
	public static ArchiveCache archiveHolderA;
}
