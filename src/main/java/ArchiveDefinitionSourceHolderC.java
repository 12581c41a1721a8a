public class ArchiveDefinitionSourceHolderC {
	/**
	 * The interface definitions source made while the services were created, once the assets
	 * are in.
	 */
	static DefinitionSource loadDefinitionSource(int dummy) {
		// Returns whatever the shared field holds right now, null included; the int argument is
		// not read.
		return CameraOptions.archiveSource;
	}
}
