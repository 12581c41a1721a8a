/**
 * Paces the main loop: waits for the next frame and reports how many logic ticks are owed. The
 * class also holds a few start-up and input helpers.
 */
public class Backend {
	// Nano time at which the next tick is due; 0 until the first frame.
	long nextTick;

	void reset(int dummy) {
		nextTick = 0L;
	}

	/**
	 * Sleeps until the next tick is due and returns the ticks owed, at least one. After a stall
	 * of more than ten frames the clock is restarted rather than caught up.
	 */
	int waitNextFrame(long frameNanos) {
		long now = System.nanoTime();
		// The clock restarts on the first frame or after a stall instead of catching up. With
		// 16,000,000 ns frames, a gap over 160,000,000 ns resets it.
		if (nextTick == 0L || now - nextTick > 10L * frameNanos) {
			nextTick = now;
		}
		if (nextTick > now) {
			// The sleep is in whole milliseconds and truncated, so the thread can wake early. The
			// next line clamps now to nextTick so the due tick still counts.
			TimeUtil.sleep((nextTick - now) / 1000000L);
			now = Math.max(System.nanoTime(), nextTick);
		}
		int ticks = 0;
		// The ten-tick cap bounds catch-up; any ticks left over stay owed for later calls.
		while (nextTick <= now && ticks < 10) {
			nextTick += frameNanos;
			ticks++;
		}
		return Math.max(ticks, 1);
	}

	static void initBackend(MouseStateCache sequenceStore, int dummy) {
		SequenceContext.sequenceStore = sequenceStore;
	}

	/**
	 * True when every var the requirements name is set; with no requirements nothing is met, so a
	 * click runs the menu's default entry instead of opening the menu.
	 */
	static boolean isSatisfied(VarpRequirementSet requirements, TileLocated[] tileObjects, int dummy) {
		return requirements != null && requirements.checkTargets(null, tileObjects, 0, CameraController.keyboard);
	}

	/**
	 * Whether the input of this tick, the channel, is a press of the button bound as binding (1 left,
	 * 2 right, 3 middle); with no input nothing was pressed.
	 */
	static boolean isBound(int binding, WidgetSlot channel, int dummy) {
		return channel != null && channel.button == binding;
	}

	// Script op handler whose code is not part of this program; reaching it aborts the script, as
	// an unknown op does.
	static void method5742(ScriptState state, byte dummy) {
		// Always throws RuntimeException.
		throw new RuntimeException();
	}
}
