/**
 * Code not part of this program; reaching it aborts the script, as an unknown op does.
 */
public class AudioManager {
	static void applyMute(byte dummy) {
		// Always throws; dummy is not read.
		throw new RuntimeException();
	}
}
