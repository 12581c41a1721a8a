/**
 * Loads font metrics from the font archive, where each font is a single file under its id. The
 * sound manager also hands one to its sample cache.
 */
public class FontFactory {
	OverlayManager owner;

	FontFactory(OverlayManager owner) {
		this.owner = owner;
	}

	/**
	 * Null while the archive does not hold the file.
	 */
	static Font load(ArchiveCache archive, int fileId, byte dummy) {
		// Missing data makes no Font, so callers must check the result for null.
		byte[] data = archive.readSingleFile(fileId, 178303379);
		if (data == null) {
			return null;
		}
		return new Font(data);
	}
}
