/**
 * progressMax counts the actors placed by animations, each taking the next number as its index.
 */
public class CycleCounter {
	/**
	 * This is static, so the numbering is shared by all animations and starts at 0.
	 */
	static int progressMax;

	// The value the streaming status ops push; its source is not part of this program, so
	// reaching one aborts the script, as an unknown op does.
	static int getCycleCount(byte dummy) {
		throw new RuntimeException();
	}
}
