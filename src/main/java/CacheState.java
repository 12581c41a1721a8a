/**
 * Menu state kept across frames: whether single-entry menus act at once, and the model shown
 * beside the menu (-1 for none).
 */
public class CacheState {

	static CacheState cacheState = new CacheState();

	boolean disabled;
	// Stored multiplied: modelId * 624626857 is the model id.
	int modelId = 1809295463;

	static void resetCachedState(byte dummy) {
		// Replaces the shared instance instead of clearing its fields, so holders of the old one
		// keep its values.
		cacheState = new CacheState();
	}
}
