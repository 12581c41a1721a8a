/**
 * The archive the definition pool reads from, and the step that applies the game settings once
 * every archive group is loaded.
 */
public class ArchiveBinder {
	static ArchiveCache archiveF;

	// What the loader applies here is not shown by this program; reaching it fails as an unknown
	// call does.
	static void applySettings(GameSettingsDefinition settings, byte dummy) {
		throw new RuntimeException();
	}
}
