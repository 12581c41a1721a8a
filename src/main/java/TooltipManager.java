/**
 * Sets the tooltip shown by the interfaces; set(null, -1, -1) clears it. Its work is not part of
 * this program, so reaching it aborts, as an unknown step does.
 */
public class TooltipManager {

	static void set(Object tooltip, int x, int y, byte dummy) {
		throw new RuntimeException();
	}
}
