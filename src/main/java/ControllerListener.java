/**
 * Works out the channel gains of a controlled sound. The names hand on to one another round a
 * ring, so an implementer overrides one of them (or all) and every name reaches it.
 */
public interface ControllerListener {
	/**
	 * None of these names does work of its own. Each hands on to the next, so with none overridden
	 * a call goes round the ring until a StackOverflowError.
	 */
	default void onGainChanged(Object source, float[] gains, Object[] args, int dummy) {
		computeStereoGainsIndexed(source, gains, args, dummy);
	}

	/**
	 * The index stops here, so an override further round the ring never sees it.
	 */
	default void computeStereoGainsIndexed(Object source, float[] gains, Object[] args, int index) {
		computeStereoGains(source, gains, args);
	}

	default void computeStereoGains(Object source, float[] gains, Object[] args) {
		computeStereoGainsLinear(source, gains, args);
	}

	default void computeStereoGainsLinear(Object source, float[] gains, Object[] args) {
		computeStereoGainsCurved(source, gains, args);
	}

	default void computeStereoGainsCurved(Object source, float[] gains, Object[] args) {
		// The ring passes 0 here, whatever index the caller gave.
		applyFade(source, gains, args, 0);
	}

	default void applyFade(Object source, float[] gains, Object[] args, int dummy) {
		applyFade(source, gains, args);
	}

	default void applyFade(Object source, float[] gains, Object[] args) {
		applyFade3(source, gains, args);
	}

	default void applyFade3(Object source, float[] gains, Object[] args) {
		applyFade2(source, gains, args);
	}

	default void applyFade2(Object source, float[] gains, Object[] args) {
		// This closes the ring back at the first name.
		onGainChanged(source, gains, args, 0);
	}
}
