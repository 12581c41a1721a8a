/**
 * The archive opened for the FOLLOWER category.
 */
public class ElementFollowerSub2 {
	public static ArchiveCache archiveH;
}
