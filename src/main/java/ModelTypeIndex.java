public class ModelTypeIndex {
	// The decoder only skips the byte that names one of these; no type is listed here yet.
	static Identifiable[] getTypeIndex(byte dummy) {
		// A new empty array is returned on each call, and the byte argument is never read.
		return new Identifiable[0];
	}
}
