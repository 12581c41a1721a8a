public class MapState {

	/**
	 * Both methods are empty, so calling them has no effect.
	 */
	static void reset(int dummy) {
		// Part of the logout reset; no map state of its own is kept here.
	}

	static void clampCounters(byte dummy) {
		// Run after each zoom step of the map view; no counters of its own are kept here.
	}
}
