public class ElementFollowerSub1 {
	public static ArchiveCache archiveCache;
}
