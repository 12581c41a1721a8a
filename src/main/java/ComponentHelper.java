/**
 * Turns CP-1252 bytes into text; zero bytes are dropped.
 */
public class ComponentHelper {

	public static String decodeString(byte[] data, int offset, int length, byte dummy) {
		// Sized for the worst case; each dropped zero byte leaves a slot at the tail unused.
		char[] chars = new char[length];
		int count = 0;
		for (int i = 0; i < length; i++) {
			byte value = data[offset + i];
			if (value != 0) {
				chars[count++] = GroupDefinition.toCp1252Char(value, (byte) 0);
			}
		}
		// Only the filled part becomes text.
		return new String(chars, 0, count);
	}

	public static String decodeText(byte[] data, int offset, int length, byte dummy) {
		return decodeString(data, offset, length, dummy);
	}

	// A script op whose behaviour this program does not show; reaching it aborts the script, as
	// an unknown op does.
	static final void method595(ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
