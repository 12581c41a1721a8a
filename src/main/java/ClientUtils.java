import java.io.File;

/**
 * Client-wide odds and ends: the cache directory, a cached scrollbar sprite and buffer, and the
 * streaming clip regions.
 */
public class ClientUtils {
	public static File cacheDir;
	static Sprite rightCap;
	static PacketBuffer cachedBuffer;

	// An area to black out of the next broadcast frame.
	static void addClipRegion(int left, int top, int right, int bottom, byte dummy) {
		WebcamState.pendingRaw.add(new ScreenRegion(left, top, right, bottom));
	}

	/**
	 * Records the plane the scene now shows, so the frame loop stops asking until it changes.
	 */
	static void updateLoginStatus(byte dummy) {
		// Decodes the plane with -705395661, then stores it in lastSharedCount's own scaled form.
		client.lastSharedCount = -705395661 * PlaneHolder.sharedCount * 904503367;
	}

	static final void appendIntToString(ScriptState state, int dummy) {
		// Stack sizes are stored multiplied; subtracting 1516150619 and scaling by -1930397485
		// pops one slot.
		String string = (String) state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
		int value = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		// The result goes back where the string was popped from, so "x" and 5 give "x5".
		state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = string + value;
	}

	static final void executeOp(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static final void sendWalkRequest(ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
