/**
 * The per-frame update of the open interfaces.
 */
public class InterfaceUpdater {

	/**
	 * Does nothing, so calling it every frame has no effect.
	 */
	static void update(int dummy) {
		// The tree does not show this step of the in-game frame.
	}
}
