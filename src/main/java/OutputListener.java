/**
 * Told by an AudioStream when it has run out of input to decode.
 */
public interface OutputListener {
	void onStarved(byte dummy);
}
