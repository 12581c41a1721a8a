/**
 * Hands the particle level setting to the effect registry. The emitter table is sized by the
 * level's mask, so a table already made for another level is made again, empty, for the new one.
 */
public class LevelApplier {

	static void apply(int level, int dummy) {
		EffectManager.detailLevel = level * 1410349665;
		// A table not yet made stays null. Only a size mismatch replaces the table, dropping its
		// emitters and resetting the cursor.
		if (EffectManager.emitters != null && EffectManager.emitters.length != 1 + BitMasks.masks[level]) {
			EffectManager.emitters = new EffectEmitter[1 + BitMasks.masks[level]];
			EffectManager.cursor = 0;
		}
	}
}
