/**
 * A config archive came in a version this client cannot read.
 */
public class DecodeException extends Exception {
	ConfigArchive archive;
	int version;
	int expectedVersion;

	DecodeException(ConfigArchive archive, int version, int expectedVersion) {
		// For example, version 5 with 6 expected gives "Version 5 but expected 6".
		super("Version " + version + " but expected " + expectedVersion);
		this.archive = archive;
		this.version = version;
		this.expectedVersion = expectedVersion;
	}
}
