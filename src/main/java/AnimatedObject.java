/**
 * Holds scene objects in two shared static queues, entityListA and entityListB, and drives them
 * each cycle. The update methods walk both queues, unlinking any object flagged removed and
 * marking the rest updated. Only objects in list A whose tile lies inside the scene loader's size
 * are also handed to EntityMover.placeEntity. The flush methods pass every queued object to
 * UpdateHandler.updateAnimatedObject, with false for list A and true for list B. setSequenceFrames
 * and pushSequenceFrame work on a PathingEntity and on script state rather than on instances.
 */
public final class AnimatedObject extends ParamNode {
	public int sequenceStart;

	public int sequenceEnd;

	int sequenceFrame;

	int sequenceDelay;

	int pathStep;

	int pathTarget;

	int pathSpeed;

	public int tileX;

	int tileLevel;

	public int tileY;

	ModelOverride orientation;

	/**
	 * Starts true and is set true again on each update pass for an object that is still queued and
	 * not removed.
	 */
	boolean updated = true;

	/**
	 * Read on the next update pass, where a true value unlinks the object from its queue instead
	 * of marking it updated.
	 */
	boolean removed = false;

	/**
	 * Objects here are both marked updated and placed in the scene; the flush methods pass false
	 * for them.
	 */
	public static EventQueue entityListA = new EventQueue();

	/**
	 * Objects here are only marked updated, never placed; the flush methods pass true for them.
	 */
	public static EventQueue entityListB = new EventQueue();


	static long seed = -5637896337308157723L;

	AnimatedObject() {
	}

	static final void flushEntityLists() {
		// List A entries go to the updater with false and list B entries with true; the other
		// flush methods repeat this same walk.
		for (AnimatedObject entity_a = (AnimatedObject) entityListA.getFirst((short) -10060); null != entity_a; entity_a = (AnimatedObject) entityListA
				.next((byte) -58))
			UpdateHandler.updateAnimatedObject(entity_a, false, 1289180996);
		for (AnimatedObject entity_b = (AnimatedObject) entityListB.getFirst((short) -1459); entity_b != null; entity_b = (AnimatedObject) entityListB
				.next((byte) -67))
			UpdateHandler.updateAnimatedObject(entity_b, true, 2063476118);
	}

	public static final void updateEntities() {
		for (AnimatedObject object = (AnimatedObject) entityListA.getFirst((short) -10421); object != null; object = (AnimatedObject) entityListA
				.next((byte) -57)) if (object.removed) object.unlink((short) -12557);
		else {
			object.updated = true;
			// Both tile coordinates must lie from 0 up to, but not including, the scene size; an
			// object at X equal to getSizeX stays queued and updated but is not placed.
			if (object.tileX * 1907147963 >= 0 && object.tileY * 1228443601 >= 0
					&& object.tileX * 1907147963 < client.sceneLoader.getSizeX(16562553)
					&& object.tileY * 1228443601 < client.sceneLoader.getSizeY(1567449127))
				EntityMover.placeEntity(object, (byte) -108);
		}
		// List B only gets the removed check and the updated flag, so its objects are never placed
		// here.
		for (AnimatedObject object = (AnimatedObject) entityListB.getFirst((short) 19744); object != null; object = (AnimatedObject) entityListB
				.next((byte) -115)) if (object.removed) object.unlink((short) -25443);
		else object.updated = true;
	}

	static final void flushEntityListsAlt() {
		for (AnimatedObject entity_a = (AnimatedObject) entityListA.getFirst((short) -26805); null != entity_a; entity_a = (AnimatedObject) entityListA
				.next((byte) -71))
			UpdateHandler.updateAnimatedObject(entity_a, false, 1597876299);
		for (AnimatedObject entity_b = (AnimatedObject) entityListB.getFirst((short) -16966); entity_b != null; entity_b = (AnimatedObject) entityListB
				.next((byte) -120))
			UpdateHandler.updateAnimatedObject(entity_b, true, 2099164191);
	}

	static final void flushEntityListsAlt2() {
		for (AnimatedObject entity_a = (AnimatedObject) entityListA.getFirst((short) 12593); null != entity_a; entity_a = (AnimatedObject) entityListA
				.next((byte) 1))
			UpdateHandler.updateAnimatedObject(entity_a, false, 1824149369);
		for (AnimatedObject entity_b = (AnimatedObject) entityListB.getFirst((short) -764); entity_b != null; entity_b = (AnimatedObject) entityListB
				.next((byte) -120))
			UpdateHandler.updateAnimatedObject(entity_b, true, 1953829240);
	}

	public static final void updateEntitiesAndTiles() {
		for (AnimatedObject object = (AnimatedObject) entityListA.getFirst((short) 5467); object != null; object = (AnimatedObject) entityListA
				.next((byte) -120)) if (object.removed) object.unlink((short) -7226);
		else {
			object.updated = true;
			if (object.tileX * 1907147963 >= 0 && object.tileY * 1228443601 >= 0
					&& object.tileX * 1907147963 < client.sceneLoader.getSizeX(-1953539185)
					&& object.tileY * 1228443601 < client.sceneLoader.getSizeY(-297957430))
				EntityMover.placeEntity(object, (byte) -63);
		}
		for (AnimatedObject object = (AnimatedObject) entityListB.getFirst((short) -16209); object != null; object = (AnimatedObject) entityListB
				.next((byte) -6)) if (object.removed) object.unlink((short) -20633);
		else object.updated = true;
	}

	static final void flushEntityListsAlt3() {
		for (AnimatedObject entity_a = (AnimatedObject) entityListA.getFirst((short) -6373); null != entity_a; entity_a = (AnimatedObject) entityListA
				.next((byte) -18))
			UpdateHandler.updateAnimatedObject(entity_a, false, 1471300310);
		for (AnimatedObject entity_b = (AnimatedObject) entityListB.getFirst((short) 3068); entity_b != null; entity_b = (AnimatedObject) entityListB
				.next((byte) -87))
			UpdateHandler.updateAnimatedObject(entity_b, true, 1811678915);
	}

	public static void setSequenceFrames(PathingEntity entity, int[] sequencearray, int sequenceid_extended, boolean re_inisialize, short dummy) {
		if (entity.queuedFrames != null) {
			boolean transitionCompled = true;
			// The match runs over the old queue's length, reading the new array at the same
			// positions.
			for (int index = 0; (index < entity.queuedFrames.length); index++) {
				if (sequencearray[index] != entity.queuedFrames[index]) {
					transitionCompled = false;
					break;
				}
			}
			SequencePlayer sequencePlayer = entity.animator;
			if (transitionCompled && sequencePlayer.hasSequenceC(20579384)) {
				EntityDefinition sequencedefinition = entity.animator.getSequenceDefinition(764853709);
				// A value of 1 restarts the player with sequenceid_extended, 2 resets only the
				// loop count, and any other value leaves the player as it is.
				int stretches = (sequencedefinition.contrast * -223104477);
				if (1 == stretches) sequencePlayer.resetState(sequenceid_extended, -248257105);
				if (stretches == 2) sequencePlayer.resetLoopCountAlt(1890398400);
			}
		}
		boolean is_null = true;
		// A new sequence replaces the current one when it has at least the same priority
		for (int array_pointer = 0; array_pointer < sequencearray.length; array_pointer++) {
			if (sequencearray[array_pointer] != -1) is_null = false;
			// The queue is replaced when there is none, when the slot is -1, or when the new
			// definition's resizeY value is at least the old one's, so ties replace. The whole
			// array is assigned, so later slots compare the new array against itself.
			if (entity.queuedFrames == null || (entity.queuedFrames[array_pointer] == -1
					|| ((EntityDefinition) EntryTable.bundle.getDefinition(sequencearray[
					array_pointer], -2017747085)).resizeY * 1440274659 >= ((EntityDefinition) (EntryTable.bundle.getDefinition(
							(entity.queuedFrames[
									array_pointer]), (-1465345645)))).resizeY * 1440274659)) {
				entity.queuedFrames = sequencearray;
				entity.animator.setDelay(sequenceid_extended, (byte) 38);
				// With re_inisialize set, the step mark is copied from the entity's current step
				// count.
				if (re_inisialize) entity.sequenceStepMark = (entity.stepCount * 1945843113);
			}
		}
		// An array with every entry -1, such as {-1, -1}, replaces the queue and resets the delay
		// no matter what is queued.
		if (is_null) {
			entity.queuedFrames = sequencearray;
			entity.animator.setDelay(sequenceid_extended, (byte) 38);
			if (re_inisialize) entity.sequenceStepMark = (1945843113 * entity.stepCount);
		}
	}

	/**
	 * Pops a sequence id and pushes the frame value of its definition from
	 * SequenceContext.sequenceStore, so the int stack depth ends unchanged.
	 */
	static final void pushSequenceFrame(ScriptState State, int i) {
		int sequenceId = State.intStack[(State.intStackSize -= 201091009) * -40654783];
		State.intStack[(State.intStackSize += 201091009) * -40654783 - 1] = ((EntityDefinition) SequenceContext.sequenceStore.get(sequenceId, -1725271000))
				.getFrameValue(-1072878281);
	}
}
