import java.nio.charset.Charset;

/**
 * The walk destination tile, the camera override position, the queue of map icons found while
 * loading, and the source that map sprites are drawn from.
 */
public class CameraState3 {
	static int originX;
	static int targetY;
	static int targetX;
	static int tick;
	static boolean targetApplied;
	static boolean overrideActive;
	static int overrideX;
	static int overrideY;
	static RenderProvider spriteSource;
	/**
	 * Fixed room for 1000 entries in each of the three arrays.
	 */
	static int[] queueIds = new int[1000];
	static int[] queueArgs = new int[1000];
	static int[] queueParams = new int[1000];
	static int queueSize;
	static Object pending;
	static int pendingId;

	static String decodeBytes(byte[] data, byte dummy) {
		// windows-1252 turns each byte into one char, so the string length equals data.length.
		return new String(data, Charset.forName("windows-1252"));
	}
}
