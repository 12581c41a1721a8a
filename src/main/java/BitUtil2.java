/**
 * The mixer's worker task: it pumps every track of the mixer every 10 ms until the mixer stops.
 * The statics hold the definition directory and a few helpers.
 */
public class BitUtil2 implements Runnable {
	static DefinitionDirectory directory;

	ThreadedUpdater updater;

	BitUtil2(ThreadedUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void run() {
		while (!this.updater.stopRequested) {
			this.updater.pumpAll();
			ChainNode.queueDelayedTick(10L);
		}
	}

	// Drops the pooled buffer arrays.
	static void resetBuffers(byte dummy) {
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
