import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The sound effects the scene's sound emitters ask for when they are made, so that the sounds are
 * at hand once an emitter starts playing. The sound player itself is not part of this program;
 * the requests are only kept.
 */
public class AudioState {
	static AudioState soundLoader = new AudioState();

	/**
	 * The set drops repeated ids and keeps the order of first request.
	 */
	Set<Integer> requested = new LinkedHashSet<Integer>();

	// -1 means no sound.
	void request(int soundId, int dummy) {
		if (soundId != -1) {
			this.requested.add(soundId);
		}
	}

	void requestAll(int[] soundIds, int dummy) {
		// A null array requests nothing.
		if (soundIds != null) {
			for (int index = 0; index < soundIds.length; index++) {
				this.request(soundIds[index], dummy);
			}
		}
	}
}
