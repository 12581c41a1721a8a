/**
 * A type decoded from a stream that also takes the decoder's event hooks. The hooks do nothing
 * unless the type overrides them.
 */
public interface Decodable extends ConfigType {
	default void reset() {
	}

	/**
	 * This only calls reset, so overriding reset covers both.
	 */
	default void resetWithCheck(int dummy) {
		reset();
	}

	default void prepare(int dummy) {
	}

	default void clear(short dummy) {
	}

	default void onStart() {
	}

	default void onEnd() {
	}

	default void onFrame(int frame) {
	}

	default void onSkip(int count) {
	}

	default void onUpdate() {
	}

	default void onEvent(int event) {
	}

	/**
	 * This forwards to the one-argument form, so overriding that form catches both.
	 */
	default void onEvent(int event, byte dummy) {
		onEvent(event);
	}

	default void onTick(short dummy) {
	}

	default void onReset(int dummy) {
	}

	default void onNotify(int value, byte dummy) {
	}
}
