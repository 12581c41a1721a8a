/**
 * Brings an ambient sound emitter up to date with the listener's position and the view's clip.
 * The distance and volume rules of that update are not shown by this program, so reaching it
 * aborts, as an unknown handler does.
 */
public class EffectUpdater {

	static void update(SequenceEmitter emitter, int originX, int originY, int clipX, int clipY, int dummy) {
		// Throws whatever the emitter, origin or clip values passed.
		throw new RuntimeException();
	}
}
