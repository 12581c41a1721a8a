/**
 * The archive opened for the TILE category.
 */
public class TileArchive {
	/**
	 * Null until first assigned; it is shared by every user of the archive.
	 */
	public static ArchiveCache tileArchive;
}
