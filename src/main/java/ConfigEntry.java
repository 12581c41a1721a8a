/**
 * A config entry decoded by its cache; BitConfig is one.
 */
public interface ConfigEntry extends ConfigType {
	// No config entry of this program is given a type of its own; the size lookup by type
	// (ObjectDefinition2.getSizeForType, which nothing calls) reads it as 0.
	int type = 0;

	default void release() {
	}

	default void reset() {
	}

	/**
	 * Does nothing unless an entry overrides it.
	 */
	default void setRate(short rate) {
	}

	/**
	 * A static interface method, so it can only be called as ConfigEntry.release and never through
	 * an entry.
	 */
	static void release(int mask) {
		// The tree does not show this step of the end of loading.
	}

	static void resetDefaults(int dummy) {
		// Called with the other resets on logout; nothing is held here.
	}

	static void handleSpecialAction(int actionType, int targetId, int sceneX, byte dummy) {
		// The tree does not show how menu actions 1008 to 1012 are handled.
	}
}
