/**
 * Base for definition factories, holding the ArchiveCache passed at construction and a FixedCache
 * built with argument 2. Every instance method wraps a single FixedCache call (trim, clear, or
 * clean with the given index) in a block synchronized on that cache, so threads sharing a holder
 * take turns on it. The trim methods differ only in the constant they pass, and the same holds for
 * the clear methods and for the clean methods. Two static helpers sit alongside: one forwards to
 * PingService.sendSelectedOption, and the other picks an NPC sound value from its current
 * movement.
 */
public abstract class SynchronizedSlotHolder {
	FixedCache slots = new FixedCache(2);
	ArchiveCache archiveCache;

	void pushLocked(int i) {
		synchronized (slots) {
			slots.trim(172090423);
		}
	}

	void popLocked(int i) {
		synchronized (slots) {
			slots.clear(1382120171);
		}
	}

	void pushDefault() {
		synchronized (slots) {
			slots.trim(1734813008);
		}
	}

	void popDefault() {
		synchronized (slots) {
			slots.clear(-222228370);
		}
	}

	void popAll() {
		synchronized (slots) {
			slots.clear(717582439);
		}
	}

	void removeAt(int index) {
		synchronized (slots) {
			slots.clean(index, 444982899);
		}
	}

	void removeAtIndex(int index) {
		synchronized (slots) {
			slots.clean(index, 2134670140);
		}
	}

	void removeAtWithFlag(int index, byte flag) {
		synchronized (slots) {
			slots.clean(index, -1019057897);
		}
	}

	void removeAtSlot(int slot) {
		synchronized (slots) {
			slots.clean(slot, 1772050742);
		}
	}

	SynchronizedSlotHolder(ArchiveCache archiveCache) {
		this.archiveCache = archiveCache;
	}

	void pushNone() {
		synchronized (slots) {
			slots.trim(707856618);
		}
	}

	/**
	 * Reads neither the state nor i; it only forwards the call.
	 */
	static final void resetScriptState(ScriptState state, int i) {
		PingService.sendSelectedOption(-1671216301);
	}

	/**
	 * Picks the animation for the entity's current movement, resolving any
	 * alternate definition first. Returns -1 if no alternate applies.
	 */
	static int computeFrameIndex(NpcEntity entity, byte b) {
		NpcDefinition modelDefinition = entity.definition;
		// Entities with transforms resolve against the scene's variables first; a null result ends
		// the method with -1 before any field is read.
		if (modelDefinition.transforms != null) {
			modelDefinition = modelDefinition.transform(WorldScene.varProvider,
					WorldScene.varProvider, 820030037);
			if (modelDefinition == null)
				return -1;
		}
		// This walkSound value is kept when a movement sequence plays but matches none of the
		// eight walk and run ids of the entity's animation set.
		int idleValue = modelDefinition.walkSound * 718718103;
		AnimationSet animationSet = entity.getAnimationSet(1497754413);
		int moveValue = entity.movementAnimator.getSequenceId(-2112603191);
		// A sequence id of -1 or a pending delay selects idleSound instead.
		if (-1 != moveValue && !entity.movementAnimator.hasPendingDelay(0)) {
			// A walk id in any of the four directions selects runSound, and a run id in any
			// direction selects crawlSound.
			if (moveValue == 1135910265 * animationSet.walkForward
					|| -694202281 * animationSet.walkBackward == moveValue
					|| moveValue == animationSet.walkLeft * -1866510283
					|| 1080509679 * animationSet.walkRight == moveValue)
				idleValue = -1451088619 * modelDefinition.runSound;
			else if (moveValue == animationSet.runForward * -1862010999
					|| moveValue == -1589164129 * animationSet.runBackward
					|| 551649217 * animationSet.runLeft == moveValue
					|| moveValue == -1626324577 * animationSet.runRight)
				idleValue = -1343867989 * modelDefinition.crawlSound;
		} else
			idleValue = modelDefinition.idleSound * -745106829;
		return idleValue;
	}

}
