/**
 * Code not part of this program; reaching it aborts the script, as an unknown op does.
 */
public class ValueTransforms {
	static int transform(int value, byte dummy) {
		// Always throws; no value is ever transformed by this call.
		throw new RuntimeException();
	}
}
