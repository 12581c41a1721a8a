public class ElementFollowerSub1 {
	public static ArchiveCache archiveCache;
	// The font metrics files, read by font id.
	public static ArchiveCache fileStore;
}
