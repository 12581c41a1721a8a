/**
 * How a texture's alpha is used: as is, scaled, or as a cut-off threshold. Ids 1 and 2 are the
 * scaled and threshold modes, any other id the plain one.
 */
public enum AlphaMode {
	PLAIN, SCALED, THRESHOLD;

	static ArchiveCache archiveCache;

	static AlphaMode fromId(int id, int dummy) {
		// Unknown ids, negative ones included, fall back to PLAIN rather than failing.
		return id == 1 ? SCALED : id == 2 ? THRESHOLD : PLAIN;
	}
}
