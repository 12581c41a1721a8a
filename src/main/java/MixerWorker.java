import java.util.Iterator;

/**
 * The mixer's worker task: every 10 ms until the mixer stops it pumps every track of the mixer, then
 * writes each track's decoded buffers to its output (fillStream), beside the queue task's decode
 * step. The statics hold the definition directory and a few helpers.
 */
public class MixerWorker implements Runnable {
	static DefinitionDirectory directory;

	ThreadedUpdater updater;

	MixerWorker(ThreadedUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void run() {
		// The stop flag is checked once per pass, so a stop takes effect after the current pass
		// finishes.
		while (!this.updater.stopRequested) {
			// The wait comes first, a head start for its maker, which registers the mixer's entries (an
			// unsynchronised map) just after starting it.
			ChainNode.queueDelayedTick(10L);
			this.updater.pumpAll();
			Iterator iterator = this.updater.getSlots(-996201697).values().iterator();
			while (iterator.hasNext()) {
				SoundTrack[] channels = (SoundTrack[]) iterator.next();
				// Every track is pumped first, then the buffers are written out in the same pass.
				for (int i = 0; i < channels.length; i++)
					channels[i].fillStream();
			}
		}
	}

	// Drops the pooled buffer arrays.
	static void resetBuffers(byte dummy) {
		// The lock is the class object, so the clear excludes any other code that synchronises on
		// it.
		synchronized (ActorIdleHandler.class) {
			ActorIdleHandler.pool.clear();
		}
	}

	// Script op handler whose code is not part of this program; reaching it aborts the script, as
	// an unknown op does.
	static void applyWidgetOp(ObjectDefinition component, ComponentArray componentArray, ScriptState state, byte dummy) {
		throw new RuntimeException();
	}
}
