import java.util.HashMap;
import java.util.Map;

/**
 * A point the camera looks at, and the messages shown by the loading panels. The statics hold the
 * camera's tile position, the offset of the server clock and the look-at tile setter.
 */
public class CameraTarget {
	static int targetX;
	static long clockOffset;
	static int pendingCount;

	/**
	 * A raw map keyed by boxed Integer ids.
	 */
	Map messages = new HashMap();

	CameraTarget() {
	}

	MessageEntry getMessage(int id, byte dummy) {
		// Null for an id with no message.
		return (MessageEntry) this.messages.get(Integer.valueOf(id));
	}

	// The messages are held in memory, so there is never anything to wait for.
	boolean isReady(byte dummy) {
		return true;
	}

	/**
	 * Sets the tile the camera turns toward and the height above the ground it looks at.
	 */
	static void setCameraTarget(int tileX, int tileZ, int height, byte dummy) {
		// Each value is stored multiplied by its own constant, not as passed.
		SmoothedFloat.tickCount = tileX * -1261897745;
		client.lookAtTileZ = tileZ * 1263311311;
		RemoteValueProvider.lookAtHeightAboveGround = height * 1084523219;
	}

	static void apply(RenderContext renderer, int dummy) {
		// The tree does not show this per-tick step.
	}
}
