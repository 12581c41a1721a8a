/**
 * Keeps the render state of one scene entry that is described by a definition id, type, rotation
 * and layer, and owns its animation and its optional snapshot in the scene cache. buildModel is
 * the main path: it resolves morphing definitions through the variable providers and lets
 * updateAnimationState advance or swap sequences. It then reuses cachedRender, builds an animated
 * model, or builds a static one, updating cachedHeight, cachedData and cachedFlags as it goes. The
 * animation setters either start a sequence at once through updateAnimation or stage it in
 * pendingSequence, which updateAnimationState promotes later. The static methods pop their inputs
 * from, and push their results onto, a ScriptState's int stack.
 */
public class LocRenderer {
	/**
	 * Set to true after a model snapshot is attached to the scene. While it is set, buildModel
	 * will not replace the cached snapshot, and animation changes clear it.
	 */
	boolean needsRebuild;
	byte layer;
	TransformNode node;
	/**
	 * Stored as a product with a constant, and every read multiplies it by -1807666375 before
	 * calling getDefinition.
	 */
	int defId;
	int type;
	CacheSource definitionLoader;
	boolean hasAnimation;
	RenderModel cachedRender;
	SequencePlayer sequencePlayer;
	int rotation;
	/**
	 * A staged sequence that replaces sequencePlayer once it stops waiting (see
	 * updateAnimationState).
	 */
	SequencePlayer pendingSequence;
	/**
	 * Holds the definition id used by the last build, compared against the resolved definition to
	 * detect a morph change. It is reset to the constructor's value when the definition resolves
	 * to null.
	 */
	int lastDefId;
	int cachedHeight;
	int lastUpdateTick;
	boolean cacheable;
	CachedModel cachedData;
	boolean fixedFlusher = false;
	/**
	 * Allocated only by the animated cached path in buildModel, while the static path attaches
	 * with null flags.
	 */
	boolean[] cachedFlags;
	EffectEmitter animator;
	ModelOverride orientation;

	LocRenderer(RenderContext renderContext, CacheSource definitionLoader, ObjectDefinition2 def, int type,
			int rotation, int layer, TransformNode node, boolean fixedFlusher, int animationId, int loopMode) {
		lastDefId = -347178699;
		cachedHeight = 0;
		hasAnimation = false;
		needsRebuild = false;
		this.definitionLoader = definitionLoader;
		defId = 1926556113 * def.definitionId;
		this.type = 1419299691 * type;
		this.rotation = 1023726615 * rotation;
		this.node = node;
		hasAnimation = animationId != -1;
		this.layer = (byte) layer;
		this.fixedFlusher = fixedFlusher;
		// Caching needs all three conditions: the context has caching enabled, the definition has
		// hasDynamicFlag set, and no fixed flusher is used.
		if (renderContext.isCacheEnabled() && def.hasDynamicFlag && !this.fixedFlusher)
			cacheable = true;
		else
			cacheable = false;

		sequencePlayer = new EntitySequencePlayer(node, false);
		// The loop mode is forwarded only when an explicit animation id was given. With -1,
		// updateAnimation picks an animation from the definition's morph ids instead.
		updateAnimation(false, animationId, 1, hasAnimation ? loopMode : 0, -320802255);
	}

	/**
	 * A positive loopMode stages the sequence in pendingSequence, and otherwise the animation
	 * starts at once. setAnimation and setAnimationDelayed run the same steps.
	 */
	public void playAnimation(int animId, int loopMode, int dummy) {
		pendingSequence = null;
		if (loopMode > 0) {
			pendingSequence = new EntitySequencePlayer(node, false);
			pendingSequence.setSequenceFull(animId, loopMode, 1, false, (byte) 12);
		} else {
			hasAnimation = true;
			updateAnimation(false, animId, 1, 0, -320802255);
		}
	}

	int getCachedHeight(int dummy) {
		return cachedHeight * 1020452127;
	}

	int getHeight(int dummy) {
		return this.getCachedHeight(dummy);
	}

	/**
	 * Clearing cachedRender makes the next buildModel rebuild the static model with the new
	 * override, instead of reusing the old one.
	 */
	void setVariant(ModelOverride orientation, byte dummy) {
		this.orientation = orientation;
		cachedRender = null;
	}

	int getNegatedHeight(int dummy) {
		return -getCachedHeight(860281725);
	}

	ObjectDefinition2 getDef(byte dummy) {
		return (ObjectDefinition2) definitionLoader.getDefinition(-1807666375 * defId, 2089247959);
	}

	public void setAnimation(int animId, int loopMode) {
		pendingSequence = null;
		if (loopMode > 0) {
			pendingSequence = new EntitySequencePlayer(node, false);
			pendingSequence.setSequenceFull(animId, loopMode, 1, false, (byte) 12);
		} else {
			hasAnimation = true;
			updateAnimation(false, animId, 1, 0, -320802255);
		}
	}

	boolean isCacheable(short dummy) {
		return cacheable;
	}

	/**
	 * Removes the snapshot using the node's current world position and layer, then drops the local
	 * references. It does nothing when no snapshot exists.
	 */
	void releaseCachedModel(RenderContext renderContext, int dummy) {
		if (cachedData != null) {
			Position position = node.getWorldTransform().position;
			Scene scene = client.sceneLoader.getSceneGraph((byte) 0);
			scene.removeCached(cachedData, layer, (int) position.x, (int) position.z, cachedFlags, -1163065148);
			cachedFlags = null;
			cachedData = null;
		}
	}

	final RenderModel buildModel(RenderContext rc, int flags, boolean forceRebuild, boolean updateCache, int dummy) {
		ObjectDefinition2 loadedDef = (ObjectDefinition2) definitionLoader.getDefinition(defId * -1807666375, -1698043285);
		ObjectDefinition2 actualDef = loadedDef;
		// Morphing definitions resolve to a child. ArchiveLoader.loader is passed as the second
		// provider when the scaled loadStage reads 4.
		if (loadedDef.morphChildren != null) {
			actualDef = loadedDef.getChildConfig(WorldScene.varProvider,
					(1947779665 * client.loadStage) == 4 ? ArchiveLoader.loader
							: WorldScene.varProvider,
					-664789892);
		}

		// When no child applies, the entry has nothing to draw, so its cached snapshot is removed
		// and the next build counts as a definition change.
		if (actualDef == null) {
			releaseCachedModel(rc, 2113548475);
			lastDefId = -347178699;
			return null;
		}

		// Without an explicit animation, a change of resolved definition re-picks the definition's
		// own animation and discards the old static model.
		if (!hasAnimation && 1215770339 * lastDefId != actualDef.definitionId * 772649609) {
			updateAnimation(true, -1, 0, 0, -320802255);
			needsRebuild = false;
			cachedRender = null;
		}

		updateAnimationState(node, -1258177270);
		boolean cache = updateCache;
		// Caching applies only when the caller asks for it, the entry is cacheable, needsRebuild
		// is false and the preference value is nonzero.
		if (cache)
			cache &= cacheable & !needsRebuild & ClientState.preferences.handler14
					.getValue(1323950735) != 0;

		// rebuildModel and refreshModel pass forceRebuild, so they build nothing unless caching
		// applies. They only record the definition id.
		if (forceRebuild && !cache) {
			lastDefId = actualDef.definitionId * -720811869;
			return null;
		}

		Position pos = node.getWorldTransform().position;
		Scene scene = client.sceneLoader.getSceneGraph((byte) 0);

		if (cache) {
			// The old snapshot is removed before building, so the scene never holds two snapshots
			// for this entry.
			scene.removeCached(cachedData, layer, (int) pos.x, (int) pos.z, cachedFlags, -1677315743);
			needsRebuild = false;
		}

		CacheFlusherB flusher = scene.flushers[layer];
		// With fixedFlusher set, altFlushers[0] is used. Otherwise layers 0 to 2 pair with the
		// next layer up, and layer 3 gets null.
		CacheFlusherB upperFlusher = fixedFlusher ? scene.altFlushers[0] : (layer < 3 ? scene.flushers[layer + 1] : null);

		RenderModel model = null;

		if (sequencePlayer.hasSequenceC(110903498)) {
			if (cache)
				flags |= 0x40000;

			// A read type of 11 is built as type 10 with 4 added to the rotation. For example,
			// type 11 with rotation 1 becomes type 10 with rotation 5.
			int mergedRot = (1771309379 * type == 11 ? 4 : 0) + -435575897 * rotation;
			model = actualDef.buildModelWithMask(rc, flags, 1771309379 * type != 11 ? 1771309379 * type : 10, mergedRot,
					flusher, upperFlusher, (int) pos.x, flusher.sampleHeight((int) pos.x, (int) pos.z, 1201511085),
					(int) pos.z, sequencePlayer, orientation, -1327957268);
			if (model != null) {
				if (cache) {
					if (cachedFlags == null)
						cachedFlags = new boolean[4];
					// The previous snapshot is handed to createSnapshot, so it can be reused.
					cachedData = model.createSnapshot(cachedData);
					scene.attachModel(cachedData, layer, (int) pos.x, (int) pos.z, cachedFlags, -1802249428);
					needsRebuild = true;
				}
				cachedHeight = model.getHeight() * 1692425951;
				model.finish();
			} else {
				cachedFlags = null;
				cachedData = null;
				cachedHeight = 0;
			}
			cachedRender = null;
		} else if (cachedRender != null && (cachedRender.getFlags() & flags) == flags
				&& actualDef.definitionId * 772649609 == lastDefId * 1215770339) {
			model = cachedRender;
		} else {
			if (cachedRender != null) {
				// Merging the old flags means the rebuilt model still serves earlier requests. In
				// the example above, the rebuild gets 0x7.
				flags |= cachedRender.getFlags();
			}

			int mergedRot = (1771309379 * type == 11 ? 4 : 0) + -435575897 * rotation;
			Pair result = actualDef.buildModel(rc, flags, 1771309379 * type != 11 ? 1771309379 * type : 10,
					mergedRot, flusher, upperFlusher, (int) pos.x,
					flusher.sampleHeight((int) pos.x, (int) pos.z, 1243199019), (int) pos.z, cache, orientation, 1763246703);
			if (result != null) {
				model = (RenderModel) result.first;
				if (cache) {
					cachedData = (CachedModel) result.second;
					cachedFlags = null;
					scene.attachModel(cachedData, layer, (int) pos.x, (int) pos.z, null, -1802249428);
					needsRebuild = true;
				}

				cachedRender = model;
				cachedHeight = model.getHeight() * 1692425951;
				model.finish();
			} else {
				cachedFlags = null;
				cachedData = null;
				cachedRender = null;
				cachedHeight = 0;
			}
		}
		lastDefId = actualDef.definitionId * -720811869;
		return model;
	}

	/**
	 * A forcedAnim of -1 means the animation is chosen from the resolved definition's morph ids,
	 * or from the base definition's when the child has none. animSpeed and frameCount pass through
	 * to setSequenceFull.
	 */
	void updateAnimation(boolean defChanged, int forcedAnim, int animSpeed, int frameCount, int dummy) {
		boolean reset = false;
		int animId = forcedAnim;

		if (animId == -1) {
			ObjectDefinition2 locDef = (ObjectDefinition2) definitionLoader.getDefinition(-1807666375 * defId,
					-1344160106);
			ObjectDefinition2 def = locDef;
			if (locDef.morphChildren != null) {
				def = locDef.getChildConfig(WorldScene.varProvider,
						(1947779665 * client.loadStage == 4 ? ArchiveLoader.loader
								: WorldScene.varProvider),
						-664789892);
			}

			if (def == null) {
				return;
			}

			ObjectDefinition2 previousDef;
			// previousDef is set only when morph resolution produced a different definition.
			if (def == locDef) {
				previousDef = null;
			} else {
				previousDef = locDef;
			}

			if (def.hasMorphIds((short) 13647)) {
				if (!def.gatedByOption || ClientState.preferences.handler14.getValue(-83372685) == 1) {
					// On a definition change, a running sequence that is already one of the new
					// morph ids keeps playing instead of restarting.
					if (defChanged && sequencePlayer.hasSequenceC(508109487)
							&& def.containsMorphId(sequencePlayer.getSequenceId(-2145831885), (byte) -91)) {
						return;
					}

					// A reset is requested only when the definition id changed and the definition
					// sets resetOnChange.
					reset = !(772649609 * def.definitionId == 1215770339 * lastDefId) ? def.resetOnChange : false;
					animId = def.pickMorphWithSeed(1088201493);
					// The speed argument is 0 when the definition has several morphs, and 1
					// otherwise.
					animSpeed = def.hasMultipleMorphs(1897601159) ? 0 : 1;
				}
			} else if (previousDef != null && previousDef.hasMorphIds((short) 1633) && (!previousDef.gatedByOption
					|| 1 == ClientState.preferences.handler14.getValue(245094172))) {
				// the resolved child has no morphs, so the base definition's morphs are used
				if (defChanged && sequencePlayer.hasSequenceC(-204741178)
						&& previousDef.containsMorphId(sequencePlayer.getSequenceId(-2109760644), (byte) -85)) {
					return;
				}

				reset = 1215770339 * lastDefId != def.definitionId * 772649609 ? previousDef.resetOnChange : false;
				animId = previousDef.pickMorphWithSeed(-293289100);
				animSpeed = previousDef.hasMultipleMorphs(712899705) ? 0 : 1;
			}
		}

		// animId is still -1 when no morphs apply or the preference gate fails, and then the
		// sequence is cleared.
		if (-1 == animId) {
			sequencePlayer.setSequenceLooped(-1, false, (byte) 38);
		} else {
			sequencePlayer.setSequenceFull(animId, frameCount, animSpeed, reset, (byte) 12);
			// Recording the tick makes the next advance count cycles from now. Clearing
			// cachedRender stops buildModel from reusing a pose from before the new sequence.
			lastUpdateTick = client.cycle * 1619608309;
			needsRebuild = false;
			cachedRender = null;
		}
	}

	public void setAnimationDelayed(int animId, int loopMode) {
		pendingSequence = null;
		if (loopMode > 0) {
			pendingSequence = new EntitySequencePlayer(node, false);
			pendingSequence.setSequenceFull(animId, loopMode, 1, false, (byte) 12);
		} else {
			hasAnimation = true;
			updateAnimation(false, animId, 1, 0, -320802255);
		}
	}

	void rebuildModel(RenderContext rc) {
		// 262144 is the same bit, 0x40000, that buildModel adds for animated cached builds. The
		// returned model is discarded.
		buildModel(rc, 262144, true, true, -405546093);
	}

	int getCachedHeight() {
		return cachedHeight * 1020452127;
	}

	int getNegatedCachedHeight() {
		return -getCachedHeight(1226204681);
	}

	int getCachedHeightAlt() {
		return cachedHeight * 1020452127;
	}

	void renderOverlays(RenderContext rc, RenderModel model, Matrix transform, int color1, int color2, int alpha,
			int flags, boolean updateOnly, int dummy) {

		SceneNode[] faceGroups = model.getChildNodes();
		ChainNode[] chains = model.getChains();

		// An emitter is acquired only when none is held or the held one has expired, the model has
		// child nodes or chains, and the definition resolves.
		if ((animator == null || animator.expired) && (faceGroups != null || chains != null)) {
			ObjectDefinition2 def = (ObjectDefinition2) definitionLoader.getDefinition(-1807666375 * defId, -715537462);
			if (def.morphChildren != null) {
				def = def.getChildConfig(WorldScene.varProvider,
						(1947779665 * client.loadStage == 4 ? ArchiveLoader.loader
								: WorldScene.varProvider),
						-664789892);
			}

			if (def != null) {
				animator = EffectEmitter.acquire(client.cycle, true);
			}
		}

		if (animator != null) {
			model.applyTransform(transform);
			// updateOnly true calls render with the model's child nodes and chains, and false only
			// calls update with the cycle.
			if (updateOnly) {
				animator.render(rc, client.cycle, faceGroups, chains, false);
			} else {
				animator.update(client.cycle);
			}

			animator.setOffsets(layer, color1, color2, alpha, flags);
		}
	}

	int readCachedHeight() {
		return cachedHeight * 1020452127;
	}

	void refreshModel(RenderContext rc, byte dummy) {
		buildModel(rc, 262144, true, true, -1098239925);
	}

	boolean canCache() {
		return cacheable;
	}

	boolean isCacheEnabled() {
		return cacheable;
	}

	void clearCachedModel(RenderContext renderContext) {
		if (cachedData != null) {
			Position position = node.getWorldTransform().position;
			client.sceneLoader.getSceneGraph((byte) 0)
					.removeCached(cachedData, layer, (int) position.x, (int) position.z, cachedFlags, -212233693);
			cachedFlags = null;
			cachedData = null;
		}
	}

	void updateAnimationState(TransformNode transformNode, int dummy) {
		// the pending sequence replaces the active one once it is ready
		if (pendingSequence != null && pendingSequence.hasSequenceC(1589389961)) {
			pendingSequence.advance(client.cycle - 540924253 * lastUpdateTick, -1958740842);
			if (!pendingSequence.isWaiting(255984540)) {
				sequencePlayer = pendingSequence;
				pendingSequence = null;
				hasAnimation = true;
				lastUpdateTick = 1619608309 * client.cycle;
				return;
			}
		}
		if (sequencePlayer.hasSequenceC(877962107)) {
			if (sequencePlayer.advance(client.cycle - 540924253 * lastUpdateTick, -200102356)) {
				// When advance reports true and the preference value is 2, needsRebuild is cleared
				// so the next buildModel can replace the cached snapshot.
				if (ClientState.preferences.handler14.getValue(1720047254) == 2) {
					needsRebuild = false;
				}
				// A finished sequence is cleared, and the entry falls back to its definition's
				// animation.
				if (sequencePlayer.hasFinished(1864880937)) {
					sequencePlayer.setSequence(-1, (byte) -42);
					hasAnimation = false;
					updateAnimation(false, -1, 0, 0, -320802255);
				}
			}
		} else {
			// With no active sequence, each call retries picking the definition's animation, for
			// example after a varp change alters the morph.
			updateAnimation(false, -1, 0, 0, -320802255);
		}
		lastUpdateTick = 1619608309 * client.cycle;
	}

	static void pushProviderValue(ScriptState state, int dummy) {
		// Grows intStackSize by its scaled step and writes the provider value at the new top.
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = StatusProviderSub1.fetchValue(1247296571);
	}

	static final void handleContextElement(ScriptState state, int dummy) {
		// The secondary cursor is used only when useSecondaryCursor is set, and its definition and
		// components are handed on together.
		LocationCursor context = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
		ObjectDefinition element = context.definition;
		ComponentArray container = context.components;
		ScriptElementOps.handle(element, container, state, -1562307049);
	}

	static final void triggerAction(ScriptState state, int dummy) {
		ClientActions.trigger(-1344412683);
	}

	static final void pushEntryValueCount(ScriptState state, int dummy) {
		// Pops the entry id. The count pushed back is 0 when the entry has no values array, and
		// its length otherwise.
		int entryId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		CameraState entry = (CameraState) PixelFilter.definitionCache.lookup(entryId, -1954810575);
		if (entry.values == null) {
			state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 0;
		} else {
			state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = entry.values.length;
		}
	}

	static final void applyPosition(ScriptState state, int dummy) throws ScriptException {
		// Four ints are popped at once, and the first three are read in the order x, y, z from the
		// new stack top upward.
		state.intStackSize -= 804364036;
		int x = state.intStack[state.intStackSize * -40654783];
		int y = state.intStack[state.intStackSize * -40654783 + 1];
		int z = state.intStack[-40654783 * state.intStackSize + 2];
		Position position = Position.acquireXyz(x, y, z);
		PositionTargets.activeTarget.setPosition(position, (byte) 16);
		position.release();
	}
}
