/**
 * The loader the element archive is read through, made once the archives are open.
 */
public class ElementArchiveLoader {
	/**
	 * Null until the archives are open and the loader is made.
	 */
	static ArchiveLoaderHolder cacheNodeA;
}
