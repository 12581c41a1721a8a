/**
 * Whether the world has finished loading since the client started.
 */
public class StateUtils {
	/**
	 * Starts as LOADING; finishLoad sets READY, and no method here sets it back.
	 */
	static LoadState loadState = LoadState.LOADING;

	static void finishLoad(int dummy) {
		loadState = LoadState.READY;
	}

	static LoadState getLoadState(byte dummy) {
		return loadState;
	}
}
