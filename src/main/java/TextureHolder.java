/**
 * The archive opened for the TEXTURE category.
 */
public class TextureHolder {
	/**
	 * Null until first assigned; it is shared by every reader of the archive.
	 */
	public static ArchiveCache textureArchive;
}
