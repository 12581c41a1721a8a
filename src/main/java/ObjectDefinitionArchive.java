/**
 * Static holder only; the field stays null until loading assigns it.
 */
public class ObjectDefinitionArchive {
	/** The archive opened for the OBJECT_DEFINITION category; library group 69 counts its loading. */
	static ArchiveCache archiveCache;
}
