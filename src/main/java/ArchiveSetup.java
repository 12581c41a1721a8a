public class ArchiveSetup {

	/**
	 * Gives the interface code its archives once they are open. The sprite and font metrics archives
	 * are the ones the drawing code reads statically; the music and index archives are read through
	 * their own holders.
	 */
	static void initArchives(ArchiveCache musicArchive, ArchiveCache indexArchive, ArchiveCache spriteArchive, ArchiveCache fontArchive, int dummy) {
		// Only the sprite and font archives are passed on; the music and index archives are not
		// used here.
		PackedValueTable.setStaticFonts(spriteArchive, fontArchive, 0, 0);
	}
}
