/**
 * Tracks one source, either an object definition, an NPC or a player, and copies range, rotation,
 * rate and sequence values from it, releasing its EntityController whenever the resolved sequence
 * changes. Emitters live in two static EventQueues and a ParamMap. refreshAll, updateAll and
 * syncAll each walk both queues and re-resolve only the active emitters. releaseAll and clearAll
 * instead hand each entity to the overlay manager with a 150 transition and unlink the emitter.
 * refresh, update and sync carry the same resolution logic, checking the sources in the order
 * object, NPC, player and using only the first one that is set.
 */
public class SequenceEmitter extends ParamNode {

	int rawFlags;
	static EventQueue queueA = new EventQueue();
	static EventQueue queueB = new EventQueue();
	/**
	 * Only emitters with this set are re-resolved by the bulk refresh methods.
	 */
	boolean active;
	/**
	 * Released only for emitters in queueA, by releaseAll and clearAll.
	 */
	EntityController entityB;
	int frameCounter;
	int lastUpdate;
	/**
	 * Equals the 512 literal that scales each range read from a source below.
	 */
	static final int TILE_UNITS = 512;
	int anchorOffset;
	Player overrideSource;
	Position position;
	int heightBase;
	int baseX;
	int rotation;
	NpcEntity actorSource;
	Position offset = new Position(0.0F, 0.0F, 0.0F);
	int tick;
	static final int TYPE_NONE = 0;
	static final int TYPE_ONE = 1;
	static final int TYPE_TWO = 2;
	static final int TYPE_THREE = 3;

	/**
	 * Third container of emitters, emptied by the release methods only when includeOthers is set.
	 */
	static ParamMap paramMap = new ParamMap(16);

	int currentSequence;
	int materialA;
	int materialB;
	ObjectDefinition2 objectDef;
	/**
	 * Held until released; every release path passes it to the overlay manager and then nulls it.
	 */
	EntityController entity;
	int spareIndex;
	int colourA;
	int colourB;
	/**
	 * Set only from an object config's morphIds and nulled when that config resolves to null.
	 */
	int[] sequenceData;
	int lastSequence;
	public static ActorRenderer renderer;

	// Re-resolves the sequence from whichever source is set and releases
	// the entity once the sequence has changed.
	void refresh(int i) {
		// Taken before any source is read, so the check at the end can tell whether the sequence
		// changed. The int argument is not read.
		int previous = -467922539 * currentSequence;
		// An object source wins over an NPC source, which wins over a player source; with none
		// set, no field changes and nothing is released.
		if (objectDef != null) {
			// The second provider depends on loadStage: when its scaled value is 4,
			// ArchiveLoader.loader is passed, otherwise the world provider is passed twice.
			ObjectDefinition2 config = objectDef.getChildConfig
			(WorldScene.varProvider,
			 (client.loadStage * 1947779665 == 4
			  ? ArchiveLoader.loader : WorldScene.varProvider),
			 -664789892);
			if (config != null) {
				currentSequence = config.morphVarp * -746846113;
				// Ranges are multiplied by 512 before being stored, so a source value of 3 becomes
				// 1536 before the field's own multiplier is applied.
				baseX = 2065154793 * (512 * (config.ambientSoundDelay
							     * -440762793));
				rotation = -1245547669 * config.cameraOffset;
				colourA = config.morphMinValue * 1271893321;
				colourB = config.morphMaxValue * 859796343;
				sequenceData = config.morphIds;
				materialB = config.resizeY * -251128099;
				materialA = config.resizeX * 561758907;
			} else {
				// A null config resets the sequence and both rate fields to fixed constants and
				// every other field to zero, so any held entity is released if the sequence
				// changes.
				currentSequence = -954446269;
				baseX = 0;
				rotation = 0;
				colourA = 0;
				colourB = 0;
				sequenceData = null;
				materialB = 110866176;
				materialA = 1592342272;
				heightBase = 0;
			}
		} else if (actorSource != null) {
			int resolved
			    = SynchronizedSlotHolder.computeFrameIndex(actorSource, (byte) -16);
			// For an NPC source, the fields are rewritten only when the frame index differs from
			// the stored sequence, so an unchanged NPC keeps its earlier values.
			if (previous != resolved) {
				currentSequence = resolved * 954446269;
				NpcDefinition definition
				    = actorSource.definition;
				// A definition with transforms is replaced by its transformed form, which may be
				// null; in that case the else branch zeroes range, height and rotation.
				if (definition.transforms != null)
					definition = definition.transform
							(WorldScene.varProvider,
							 WorldScene.varProvider,
							 820030037);
				if (definition != null) {
					baseX = (512 * (definition.soundRange
							* -614846153)
						 * 2065154793);
					heightBase = ((definition.soundFadeRange * 615077199
						       * 512) * 1738096919);
					rotation = 1679010641 * definition.soundVolume;
					materialB = 1353843695 * definition.soundMinRate;
					materialA = definition.soundMaxRate * -1926969269;
				} else {
					heightBase = 0;
					baseX = 0;
					rotation = 0;
					materialB = 110866176;
					materialA = 1592342272;
				}
			}
		} else if (overrideSource != null) {
			// A player source is re-read on every call with no change check, and heightBase is
			// always cleared.
			currentSequence
			    = (OverrideSequencer.computeSequence(overrideSource, -1851067788)
			       * 954446269);
			baseX = (512 * (overrideSource.overrideCount
					* -383990425)
				 * 2065154793);
			heightBase = 0;
			rotation = overrideSource.runAnim * -1947732875;
			materialB = 110866176;
			materialA = 1592342272;
		}
		// Releases the entity only when the sequence changed, with a 100 transition rather than
		// the 150 used by the bulk release methods. Nulling it keeps a later change from releasing
		// it twice.
		if (-467922539 * currentSequence != previous) {
			if (entity != null && entity != null) {
				entity.beginTransition(100, -1377825579);
				ArchiveIndexLoader.overlayManager.addSprite(entity,
									 (byte) 15);
				entity = null;
			}
		}
	}

	// Releases the entities of every emitter in the first queue and unlinks
	// them; with includeOthers the second queue and the map are cleared too.
	public static void releaseAll(boolean includeOthers) {
		for (SequenceEmitter emitter
			 = (SequenceEmitter) queueA.head((short) -2469);
		     emitter != null;
		     emitter = (SequenceEmitter) queueA.nextNode((byte) -124)) {
			if (emitter.entity != null) {
				emitter.entity.beginTransition(150, -1377825579);
				ArchiveIndexLoader.overlayManager.addSprite(emitter.entity, (byte) 41);
				emitter.entity = null;
			}
			if (emitter.entityB != null) {
				emitter.entityB.beginTransition(150, -1377825579);
				ArchiveIndexLoader.overlayManager.addSprite(emitter.entityB, (byte) 34);
				emitter.entityB = null;
			}
			// Each emitter is unlinked after its entities are released, and the next emitter is
			// fetched from the queue itself.
			emitter.unlink((short) -24130);
		}
		// Without includeOthers, queueB and paramMap keep their emitters and entities.
		if (includeOthers) {
			for (SequenceEmitter queued
				 = ((SequenceEmitter)
				    queueB.head((short) -3463));
			     queued != null;
			     queued
				 = ((SequenceEmitter)
				    queueB.nextNode((byte) -79))) {
				// Only entity is released for queueB and map emitters; their entityB is left
				// untouched.
				if (queued.entity != null) {
					queued.entity.beginTransition(150, -1377825579);
					ArchiveIndexLoader.overlayManager.addSprite(queued.entity, (byte) -65);
					queued.entity = null;
				}
				queued.unlink((short) -24390);
			}
			for (SequenceEmitter mapped
				 = ((SequenceEmitter)
				    paramMap.firstEntry((byte) -85));
			     mapped != null;
			     mapped
				 = ((SequenceEmitter)
				    paramMap.nextEntry(292963226))) {
				if (mapped.entity != null) {
					mapped.entity.beginTransition(150, -1377825579);
					ArchiveIndexLoader.overlayManager.addSprite(mapped.entity, (byte) -23);
					mapped.entity = null;
				}
				mapped.unlink((short) -31717);
			}
		}
	}

	/**
	 * Walks queueA, then queueB; inactive emitters are skipped but stay linked.
	 */
	public static void refreshAll() {
		for (SequenceEmitter emitter
			 = (SequenceEmitter) queueA.head((short) 25458);
		     emitter != null;
		     emitter = (SequenceEmitter) queueA.nextNode((byte) -125)) {
			if (emitter.active)
				emitter.refresh(-2144505038);
		}
		for (SequenceEmitter emitter
			 = (SequenceEmitter) queueB.head((short) 3038);
		     emitter != null;
		     emitter = (SequenceEmitter) queueB.nextNode((byte) -84)) {
			if (emitter.active)
				emitter.refresh(-1443807353);
		}
	}

	/**
	 * Same walk as refreshAll, so both queues are resolved in the same order.
	 */
	public static void updateAll() {
		for (SequenceEmitter emitter
			 = (SequenceEmitter) queueA.head((short) -7477);
		     emitter != null;
		     emitter = (SequenceEmitter) queueA.nextNode((byte) -91)) {
			if (emitter.active)
				emitter.refresh(-2110839841);
		}
		for (SequenceEmitter emitter
			 = (SequenceEmitter) queueB.head((short) -3000);
		     emitter != null;
		     emitter = (SequenceEmitter) queueB.nextNode((byte) -126)) {
			if (emitter.active)
				emitter.refresh(-1301166617);
		}
	}

	/**
	 * Same walk again; the argument passed to refresh differs but is not read.
	 */
	public static void syncAll() {
		for (SequenceEmitter emitter
			 = (SequenceEmitter) queueA.head((short) 3212);
		     emitter != null;
		     emitter = (SequenceEmitter) queueA.nextNode((byte) -94)) {
			if (emitter.active)
				emitter.refresh(-1294232056);
		}
		for (SequenceEmitter emitter
			 = (SequenceEmitter) queueB.head((short) 18584);
		     emitter != null;
		     emitter = (SequenceEmitter) queueB.nextNode((byte) -70)) {
			if (emitter.active)
				emitter.refresh(-925072552);
		}
	}

	/**
	 * Same resolution as refresh, so a change to one needs the same change here and in sync to
	 * keep the entry points consistent.
	 */
	void update() {
		int i = -467922539 * currentSequence;
		if (objectDef != null) {
			ObjectDefinition2 config = objectDef.getChildConfig
			(WorldScene.varProvider,
			 (client.loadStage * 1947779665 == 4
			  ? ArchiveLoader.loader : WorldScene.varProvider),
			 -664789892);
			if (config != null) {
				currentSequence = config.morphVarp * -746846113;
				baseX = 2065154793 * (512 * (config.ambientSoundDelay * -440762793));
				rotation = -1245547669 * config.cameraOffset;
				colourA = config.morphMinValue * 1271893321;
				colourB = config.morphMaxValue * 859796343;
				sequenceData = config.morphIds;
				materialB = config.resizeY * -251128099;
				materialA = config.resizeX * 561758907;
			} else {
				currentSequence = -954446269;
				baseX = 0;
				rotation = 0;
				colourA = 0;
				colourB = 0;
				sequenceData = null;
				materialB = 110866176;
				materialA = 1592342272;
				heightBase = 0;
			}
		} else if (actorSource != null) {
			int resolved = SynchronizedSlotHolder.computeFrameIndex(actorSource, (byte) -1);
			if (i != resolved) {
				currentSequence = resolved * 954446269;
				NpcDefinition definition = actorSource.definition;
				if (definition.transforms != null)
					definition = definition.transform(WorldScene.varProvider,
								       WorldScene.varProvider, 820030037);
				if (definition != null) {
					baseX = (512 * (definition.soundRange * -614846153)
						 * 2065154793);
					heightBase = ((definition.soundFadeRange * 615077199 * 512)
						      * 1738096919);
					rotation = 1679010641 * definition.soundVolume;
					materialB = 1353843695 * definition.soundMinRate;
					materialA = definition.soundMaxRate * -1926969269;
				} else {
					heightBase = 0;
					baseX = 0;
					rotation = 0;
					materialB = 110866176;
					materialA = 1592342272;
				}
			}
		} else if (overrideSource != null) {
			currentSequence = (OverrideSequencer.computeSequence(overrideSource, -252156987)
					   * 954446269);
			baseX = 2065154793 * (512 * (overrideSource.overrideCount * -383990425));
			heightBase = 0;
			rotation = overrideSource.runAnim * -1947732875;
			materialB = 110866176;
			materialA = 1592342272;
		}
		// As in refresh, the entity is released only on a sequence change, and then nulled.
		if (-467922539 * currentSequence != i) {
			if (entity != null && entity != null) {
				entity.beginTransition(100, -1377825579);
				ArchiveIndexLoader.overlayManager.addSprite(entity, (byte) -49);
				entity = null;
			}
		}
	}

	/**
	 * Third copy of the resolution logic; the NPC branch still skips its update when the frame
	 * index is unchanged.
	 */
	void sync() {
		int i = -467922539 * currentSequence;
		if (objectDef != null) {
			ObjectDefinition2 config = objectDef.getChildConfig
			(WorldScene.varProvider,
			 (client.loadStage * 1947779665 == 4
			  ? ArchiveLoader.loader : WorldScene.varProvider),
			 -664789892);
			if (config != null) {
				currentSequence = config.morphVarp * -746846113;
				baseX = 2065154793 * (512 * (config.ambientSoundDelay * -440762793));
				rotation = -1245547669 * config.cameraOffset;
				colourA = config.morphMinValue * 1271893321;
				colourB = config.morphMaxValue * 859796343;
				sequenceData = config.morphIds;
				materialB = config.resizeY * -251128099;
				materialA = config.resizeX * 561758907;
			} else {
				currentSequence = -954446269;
				baseX = 0;
				rotation = 0;
				colourA = 0;
				colourB = 0;
				sequenceData = null;
				materialB = 110866176;
				materialA = 1592342272;
				heightBase = 0;
			}
		} else if (actorSource != null) {
			int resolved = SynchronizedSlotHolder.computeFrameIndex(actorSource, (byte) 58);
			if (i != resolved) {
				currentSequence = resolved * 954446269;
				NpcDefinition definition = actorSource.definition;
				if (definition.transforms != null)
					definition = definition.transform(WorldScene.varProvider,
								       WorldScene.varProvider, 820030037);
				if (definition != null) {
					baseX = (512 * (definition.soundRange * -614846153)
						 * 2065154793);
					heightBase = ((definition.soundFadeRange * 615077199 * 512)
						      * 1738096919);
					rotation = 1679010641 * definition.soundVolume;
					materialB = 1353843695 * definition.soundMinRate;
					materialA = definition.soundMaxRate * -1926969269;
				} else {
					heightBase = 0;
					baseX = 0;
					rotation = 0;
					materialB = 110866176;
					materialA = 1592342272;
				}
			}
		} else if (overrideSource != null) {
			currentSequence = (OverrideSequencer.computeSequence(overrideSource, -884352698)
					   * 954446269);
			baseX = 2065154793 * (512 * (overrideSource.overrideCount * -383990425));
			heightBase = 0;
			rotation = overrideSource.runAnim * -1947732875;
			materialB = 110866176;
			materialA = 1592342272;
		}
		if (-467922539 * currentSequence != i) {
			if (entity != null && entity != null) {
				entity.beginTransition(100, -1377825579);
				ArchiveIndexLoader.overlayManager.addSprite(entity, (byte) -54);
				entity = null;
			}
		}
	}

	/**
	 * Same as releaseAll: includeOthers decides whether queueB and paramMap are emptied too, and
	 * only queueA emitters lose their entityB.
	 */
	public static void clearAll(boolean includeOthers) {
		for (SequenceEmitter emitter = (SequenceEmitter) queueA.head((short) -7658); emitter != null; emitter = (SequenceEmitter) queueA.nextNode((byte) -33)) {
			if (emitter.entity != null) {
				emitter.entity.beginTransition(150, -1377825579);
				ArchiveIndexLoader.overlayManager.addSprite(emitter.entity, (byte) -26);
				emitter.entity = null;
			}
			if (emitter.entityB != null) {
				emitter.entityB.beginTransition(150, -1377825579);
				ArchiveIndexLoader.overlayManager.addSprite(emitter.entityB, (byte) -58);
				emitter.entityB = null;
			}
			emitter.unlink((short) -30179);
		}

		if (includeOthers) {
			for (SequenceEmitter queued = (SequenceEmitter) queueB.head((short) -25950); queued != null; queued = (SequenceEmitter) queueB.nextNode((byte) -102)) {
				if (queued.entity != null) {
					queued.entity.beginTransition(150, -1377825579);
					ArchiveIndexLoader.overlayManager.addSprite(queued.entity, (byte) 60);
					queued.entity = null;
				}
				queued.unlink((short) -9853);
			}

			for (SequenceEmitter mapped = (SequenceEmitter) paramMap.firstEntry((byte) -41); mapped != null; mapped = (SequenceEmitter) paramMap.nextEntry(292963226))
			{
				if (mapped.entity != null) {
					mapped.entity.beginTransition(150, -1377825579);
					ArchiveIndexLoader.overlayManager.addSprite(mapped.entity, (byte) 42);
					mapped.entity = null;
				}
				mapped.unlink((short) -3573);
			}
		}
	}

	SequenceEmitter() {
		// Each instance gets its own origin position, like offset, which is built at its
		// declaration.
		position = new Position(0.0F, 0.0F, 0.0F);
		tick = 0;
	}
}
