/**
 * Which renderer selections can show the optional effects: every hardware selection can, the
 * software renderer (0) cannot.
 */
public class Capabilities {
	static boolean isSupported(int selection, byte dummy) {
		// Every selection other than 0, including unknown numbers, counts as supported.
		return selection != 0;
	}
}
