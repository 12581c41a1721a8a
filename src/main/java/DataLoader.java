/**
 * Loads the bytes unpacked from CameraTargetY's static table. Those contents are hidden by the
 * program and are not loaded here.
 */
public class DataLoader {

	/**
	 * This always throws a RuntimeException, whatever data is given, even null.
	 */
	static void load(byte[] data, byte dummy) {
		throw new RuntimeException();
	}
}
