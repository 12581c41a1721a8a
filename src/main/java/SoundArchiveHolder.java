/**
 * The sound archive and the var domain the loader builds beside it.
 */
public class SoundArchiveHolder {
	static ArchiveCache archiveB;
	/**
	 * Null until the loader builds it beside archiveB.
	 */
	static SoundArchive soundArchive;
}
