/**
 * Holds one shared archive cache in a static field for other classes.
 */
public class DataArchiveHolder {
	public static ArchiveCache archiveCache;
}
