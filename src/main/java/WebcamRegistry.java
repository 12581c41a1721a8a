import java.util.Iterator;

/**
 * The mixer's queue task: every 10 ms until the mixer stops it pumps the mixer's track queue, which
 * feeds each track's next block to its decoder, then runs each track's decode step (tryYield). The
 * statics find the webcams the stream support reported and hold the loading progress tracker.
 */
public class WebcamRegistry implements Runnable {
	ThreadedUpdater updater;

	WebcamRegistry(ThreadedUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void run() {
		// The stop flag is checked once per pass, so a stop takes effect only after the current
		// wait and update finish.
		while (!this.updater.stopRequested) {
			// The wait comes first, a head start for its maker, which registers the mixer's entries (an
			// unsynchronised map) just after starting it.
			ChainNode.queueDelayedTick(10L);
			this.updater.pumpQueue((short) 0);
			Iterator iterator = this.updater.getSlots(-1272826517).values().iterator();
			while (iterator.hasNext()) {
				SoundTrack[] channels = (SoundTrack[]) iterator.next();
				// Every slot array must be free of null entries, because a null track throws and
				// ends this loop's thread.
				for (int i = 0; i < channels.length; i++)
					channels[i].tryYield((byte) 0);
			}
		}
	}

	static LoadPhaseHolder progressTracker = new LoadPhaseHolder();
	static OpcodeTable opcodeTable;

	// A slot outside the device list gives null.
	static TwitchWebcamDevice getDevice(int slot, int dummy) {
		if (WebcamState.devices == null || slot < 0 || slot >= WebcamState.devices.length)
			return null;
		return WebcamState.devices[slot];
	}

	static TwitchWebcamDevice findDevice(int id, int dummy) {
		if (WebcamState.devices != null) {
			for (int i = 0; i < WebcamState.devices.length; i++) {
				TwitchWebcamDevice device = WebcamState.devices[i];
				// Null slots are skipped, and the first device with a matching id wins.
				if (device != null && device.getId() == id)
					return device;
			}
		}
		return null;
	}

	/**
	 * Keeps the lightness of a packed colour within 2..126, as the palette expects.
	 */
	static int mapColor(int hsl, byte dummy) {
		// The low 7 bits are the lightness. For example, 0x1FF has lightness 127, which is lowered
		// to 126 and gives 0x1FE.
		int lightness = hsl & 127;
		if (lightness < 2)
			lightness = 2;
		else if (lightness > 126)
			lightness = 126;
		// 65408 is 0xFF80: it keeps bits 7 to 15 and drops anything above 16 bits.
		return (hsl & 65408) + lightness;
	}

	static int quantize(int hsl, byte dummy) {
		return mapColor(hsl, dummy);
	}

	// Component op handler whose code is not part of this program; reaching it aborts the
	// script, as an unknown op does.
	static final void runWebcamOp(ObjectDefinition component, ComponentArray array, ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
