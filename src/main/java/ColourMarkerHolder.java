/**
 * Made over the resource archive with the other defaults while loading; nothing reads it yet.
 */
public class ColourMarkerHolder {
	ArchiveCache archive;

	/**
	 * Only stores the archive; nothing is loaded here.
	 */
	ColourMarkerHolder(ArchiveCache archive) {
		this.archive = archive;
	}
}
