/**
 * The loader that reads the cache index and hands out each archive's groups.
 */
public class LoaderHolder {
	/**
	 * One static loader shared by every reader of the cache index.
	 */
	public static ArchiveIndexLoader archiveLoader;
}
