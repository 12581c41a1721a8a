public class LocFactory {

	/** The entity an instance picks out when a scene removes entities from a tile. */
	TileAreaEntity target;

	public LocFactory(TileAreaEntity target) {
		this.target = target;
	}

	boolean matches(TileAreaEntity entity) {
		// Compares by identity, not equals: only the very target instance matches.
		return entity == this.target;
	}

	/** Takes a pick result from the shared pool, or makes one when the pool is empty. */
	public static ScriptOps3 create(boolean flag, int dummy) {
		ScriptOps3 result;
		synchronized (ScriptOps3.pool) {
			if (ScriptOps3.pool.isEmpty()) {
				result = new ScriptOps3();
			} else {
				result = (ScriptOps3) ScriptOps3.pool.pop();
			}
		}
		// Set on every result, including pooled ones that still carry the flag of their last use.
		result.flag = flag;
		return result;
	}

	/**
	 * Drops the sound emitter of an npc that leaves the scene: its entity fades out and goes back
	 * to the cache, and the emitter is unlinked.
	 */
	public static void releaseActor(NpcEntity npc, int dummy) {
		for (SequenceEmitter emitter = (SequenceEmitter) SequenceEmitter.queueB.first((short) 3271); emitter != null; emitter = (SequenceEmitter) SequenceEmitter.queueB.next((byte) -37)) {
			if (emitter.actorSource == npc) {
				if (emitter.entity != null) {
					emitter.entity.beginTransition(150, -1377825579);
					ArchiveIndexLoader.overlayManager.addSprite(emitter.entity, (byte) 75);
					// Cleared after the handover, so the emitter no longer refers to the fading
					// entity.
					emitter.entity = null;
				}
				emitter.unlink((short) -18811);
				// Only the first emitter of this npc is released; the loop stops there.
				return;
			}
		}
	}
}
