/**
 * A step of each game tick in load stage 1 (set when the first region is loaded); the tree does
 * not show its work, so it does nothing.
 */
public class SceneBuilder {

	/**
	 * Calling this has no effect; nothing is read or changed.
	 */
	static void build(int dummy) {
		// The tree does not show this step of load stage 1.
	}
}
