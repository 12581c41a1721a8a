public class MovementAnimReset {

	/**
	 * A player whose movement animations are reset to none loses the sound emitter they fed: its
	 * entry, keyed by the player index as ModeType.addSceneObject put it, is unlinked.
	 */
	static void reset(Player player, int dummy) {
		// Nothing happens when no emitter is stored under the player's index.
		SequenceEmitter emitter = (SequenceEmitter) SequenceEmitter.paramMap.get(player.index * -1633046203);
		if (emitter != null) {
			emitter.unlink((short) 0);
		}
	}
}
