/**
 * Primes its track again when the track's stream runs out of input, so the track feeds the next
 * block. The static holds the icon offsets text is drawn with.
 */
public class SortedIntMap implements OutputListener {
	static int[] iconOffsets;
	SoundTrack track;

	SortedIntMap(SoundTrack track) {
		this.track = track;
	}

	@Override
	public void onStarved(byte dummy) {
		// Primes again on every starve, so the track keeps feeding blocks.
		this.track.setBufferPrimed(true, 0);
	}
}
