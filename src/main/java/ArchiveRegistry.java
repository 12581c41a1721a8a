/**
 * The registry archive, and a registry built over an archive of entries.
 */
public class ArchiveRegistry {
	static ArchiveCache archiveN;
	ArchiveCache source;

	ArchiveRegistry(ArchiveCache source) {
		this.source = source;
	}
}
