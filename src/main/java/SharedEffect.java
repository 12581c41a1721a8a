/**
 * Holds the id of the loading screen's bar sprite.
 */
public class SharedEffect {
	/**
	 * Stays 0 until the loading screen sets a sprite id.
	 */
	static int sharedCount;
}
