/**
 * resetCodec does nothing, so its place in the logout reset does not matter.
 */
public class CodecState {
	// Part of the logout reset; no codec state of its own is kept here.
	static void resetCodec(int dummy) {
	}
}
