/**
 * Told each time a script enables client.flagEnabled. What it does then is not shown by the
 * client, so it fails the script.
 */
public class FlagListener {
	static void onEnabled(int dummy) {
		// Always throws, so any script that enables the flag fails at this point.
		throw new RuntimeException();
	}
}
