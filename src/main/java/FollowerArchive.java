/**
 * The archive opened for the FOLLOWER category.
 */
public class FollowerArchive {
	/**
	 * Static, so one archive serves the whole client; null until assigned.
	 */
	public static ArchiveCache archiveH;
}
