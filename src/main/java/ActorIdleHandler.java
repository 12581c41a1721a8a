import java.net.URL;
import java.util.ArrayDeque;
import java.util.HashMap;

/**
 * Pooled byte arrays for buffers, the chat message history, links opened from scripts, and the
 * step an actor takes towards the start of a forced move before that move begins.
 */
public class ActorIdleHandler {
	static final int POOL_LIMIT = 50;
	/**
	 * Keyed by exact length; each length keeps at most POOL_LIMIT arrays.
	 */
	static HashMap<Integer, ArrayDeque<byte[]>> pool = new HashMap<Integer, ArrayDeque<byte[]>>();
	static final int HISTORY_SIZE = 100;
	// Newest first: type, flags, display name, name, clan name, text and the extra argument.
	static Object[][] chatHistory = new Object[HISTORY_SIZE][];
	/**
	 * The number of filled history rows, capped at HISTORY_SIZE.
	 */
	static int chatCount;

	/**
	 * A pooled array of exactly capacity bytes, or a new one; cleared asks for a pooled array to
	 * be zeroed first.
	 */
	static synchronized byte[] allocate(int capacity, boolean cleared, byte dummy) {
		ArrayDeque<byte[]> free = pool.get(capacity);
		// With no pooled array of that size, a new zero-filled array is returned.
		if (free == null || free.isEmpty()) {
			return new byte[capacity];
		}
		byte[] data = free.pop();
		// Without cleared, a pooled array still holds the bytes of its last user.
		if (cleared) {
			java.util.Arrays.fill(data, (byte) 0);
		}
		return data;
	}

	static byte[] allocate(int capacity, byte dummy) {
		return allocate(capacity, true, dummy);
	}

	static synchronized void release(byte[] data, int dummy) {
		// Pooled by its own length, so only a request for that exact capacity reuses it.
		ArrayDeque<byte[]> free = pool.get(data.length);
		if (free == null) {
			free = new ArrayDeque<byte[]>();
			pool.put(data.length, free);
		}
		// Past 50 arrays of one length, the extra array is not kept.
		if (free.size() < POOL_LIMIT) {
			free.push(data);
		}
	}

	static void sendChatMessage(int type, int flags, String displayName, String name, String clanName, String text, Object extra, byte dummy) {
		// Every row moves down one place, and the oldest row, at index 99, falls off.
		System.arraycopy(chatHistory, 0, chatHistory, 1, HISTORY_SIZE - 1);
		chatHistory[0] = new Object[] { type, flags, displayName, name, clanName, text, extra };
		if (chatCount < HISTORY_SIZE) {
			chatCount++;
		}
	}

	/**
	 * Opens url in the window named target when a new window is asked for, else in this one.
	 */
	static void openLink(String url, String target, String features, boolean newWindow, boolean secure, int dummy) {
		try {
			// Any failure, such as a malformed url or a missing applet context, is dropped without
			// notice.
			AppletHolder.hostApplet.getAppletContext().showDocument(new URL(url), newWindow ? target : "_self");
		} catch (Exception exception) {
		}
	}

	/**
	 * Moves the actor a share of the way to the start point of its forced move, so it arrives
	 * there on the cycle the move starts.
	 */
	static final void handleIdle(PathingEntity entity, byte dummy) {
		// Cycles left before the move starts; the stored fields are multiplied by keys.
		int remaining = entity.moveStartCycle * 2119338805 - client.cycle;
		int startX = -1246483968 * entity.targetX + entity.getSize(1390178159) * 256;
		int startY = entity.targetY * 150009344 + entity.getSize(1390178159) * 256;
		Position position = entity.getWorldTransform().position;
		// Moves 1/remaining of the gap; for example, a gap of 300 with 3 cycles left moves 100.
		// Integer division leaves the remainder for the last cycle.
		int x = (int) position.x + (startX - (int) position.x) / remaining;
		int z = (int) position.z + (startY - (int) position.z) / remaining;
		// The height is kept; only x and z change.
		entity.setPosition(new Position(x, (int) position.y, z));
		entity.stepCount = 0;
		entity.updateSequence(-92791799 * entity.faceSpeed, false, -1403534215);
	}

	// Code not part of this program; reaching it aborts the script, as an unknown op does.
	static void dispatch(String first, String second, int value, boolean flag, String third, byte dummy) {
		throw new RuntimeException();
	}
}
