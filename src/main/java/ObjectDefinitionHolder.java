/**
 * The archive opened for the OBJECT_DEFINITION category.
 */
public class ObjectDefinitionHolder {
	public static ArchiveCache archiveJ;
}
