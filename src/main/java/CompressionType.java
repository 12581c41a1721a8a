/**
 * The kind of compression named by the first byte of a stored container.
 */
public class CompressionType {
	/**
	 * Ids 0 and 1 match the container's first byte. The archive fields of these two stay null.
	 */
	public static final CompressionType NONE = new CompressionType(0);
	public static final CompressionType BZIP2 = new CompressionType(1);
	int id;
	Language language;
	ArchiveCache archive;
	ArchiveCache secondArchive;
	ScriptOperations operations;

	CompressionType(int id) {
		this.id = id;
	}

	/**
	 * Its id is left at 0, the same as NONE's.
	 */
	public CompressionType(Language language, ArchiveCache archive, ArchiveCache secondArchive, ScriptOperations operations) {
		this.language = language;
		this.archive = archive;
		this.secondArchive = secondArchive;
		this.operations = operations;
	}

	public int getId() {
		return this.id;
	}
}
