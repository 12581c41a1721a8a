/**
 * Sets the tooltip shown by the interfaces; set(null, -1, -1) clears it.
 */
public class TooltipManager {

	/**
	 * Stores nothing; the tooltip, x and y are all unused.
	 */
	static void set(Object tooltip, int x, int y, byte dummy) {
		// The tree does not show this step; nothing in it reads a tooltip set here.
	}
}
