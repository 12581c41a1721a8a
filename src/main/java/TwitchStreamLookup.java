/**
 * Code not part of this program; reaching it aborts the script, as an unknown op does.
 */
public class TwitchStreamLookup {
	static int getLiveStreamIndex(byte dummy) {
		// Throws on every call, so no index is ever returned.
		throw new RuntimeException();
	}
}
