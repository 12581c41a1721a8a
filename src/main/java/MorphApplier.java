public class MorphApplier {

	/**
	 * Undoes the ambient sound emitter that adding this loc put in place: the emitter of the same
	 * definition on the same plane and tile is unlinked.
	 */
	static void applyMorphs(int plane, int tileX, int tileY, ObjectDefinition2 def, int dummy) {
		for (SequenceEmitter emitter = (SequenceEmitter) SequenceEmitter.queueA.head((short) 0); emitter != null; emitter = (SequenceEmitter) SequenceEmitter.queueA.nextNode((byte) 0)) {
			// The emitter keeps its tile position times 512, so tile 3 is matched as 1536. Only
			// the first matching emitter is unlinked.
			if (emitter.objectDef == def && emitter.lastSequence * 395113245 == plane && emitter.rawFlags * 241384861 == tileX << 9 && emitter.lastUpdate * 285993457 == tileY << 9) {
				emitter.unlink((short) 0);
				return;
			}
		}
	}
}
