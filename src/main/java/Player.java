/**
 * Represents a player actor in the scene. It decodes the player's update blocks into fields: the
 * flag byte, the name prefix and suffix, the appearance, the target or interaction timing, and the
 * movement animation overrides. It keeps a waypoint path and a position centred on the player's
 * tile, and it builds, draws and pick-tests the player's models. readUpdate hands the same buffer
 * to readAppearance, which fills appearance. The draw and pick paths then call prepareModels to
 * build models[0] from that appearance and clear the models when they finish. A player whose
 * appearance carries an NPC id takes its size, shadow and animation set from that NPC definition.
 * Several scene-object hooks throw IllegalStateException, and several groups of methods share
 * identical bodies.
 */
public class Player extends PathingEntity {

	/**
	 * Movement animation ids; readUpdate overwrites all five together when the override count it
	 * reads is nonzero.
	 */
	public int walkAnim;
	public int idleAnim;
	/**
	 * One entry per bit of the mask byte read by updateOverrides, so eight slots; -1 marks a slot
	 * with no override.
	 */
	public int[] overrideSlots;
	public int runAnim;
	public ChatVisibility movementType;
	public boolean hidden;
	public int turnAnim;
	/**
	 * Set by readAppearance, either from the byte that follows an NPC disguise or from an item's
	 * multiVarpIndex, and reset at the start of each appearance read.
	 */
	public int effectCount;
	/**
	 * Written by readUpdate. A 255 byte, or any update that carries a target, stores the same
	 * reset value the constructors use.
	 */
	public int hitDelay;
	public int[] overrideValues;
	public int standAnim;
	public boolean updated;
	/**
	 * Bit 0 of the readUpdate flag byte; readAppearance passes gender == 1 into
	 * appearance.configure.
	 */
	public byte gender;
	// The status byte the lobby login reply gives the local player.
	public byte statusByte;
	public int targetIndex;
	/**
	 * Null until the first readAppearance call. Every model method returns early (null or false)
	 * while it is null, so a player with no appearance is neither drawn nor pickable.
	 */
	public SeqAppearance appearance;
	/**
	 * Reset by moveTo on every call and set to the same value by both constructors.
	 */
	public int lastMoveTick;
	public int interactTick;
	public String name;
	public int interactIndex;
	/**
	 * Optional text that getDisplayName places after the name; null when bit 7 of the readUpdate
	 * flag byte is clear.
	 */
	String suffix;
	/**
	 * The footprint short read by readAppearance. The getFootprint family returns it, and it is
	 * separate from the tile size that getSize returns.
	 */
	int size;
	/**
	 * Optional text that getDisplayName places before the name; null when bit 6 of the flag byte
	 * is clear.
	 */
	String prefix;
	/**
	 * readUpdate sets displayName and name to the same decoded string; getName and getDisplayName
	 * choose between them with a flag.
	 */
	public String displayName;
	/**
	 * Read as a byte equal to 1, then forced to false in restricted mode for a member rank of 2 or
	 * more.
	 */
	public boolean showName;
	/**
	 * The override count byte from readUpdate; zero sends the player back to MovementAnimReset
	 * instead of the five animation fields.
	 */
	public int overrideCount;
	/** The player's vars: filled by its update blocks, read and written by scripts run for it. */
	public VarValues vars = new VarValues();
	public PlayerAttributes attributes = new PlayerAttributes();

	// Script reads whose source this program does not show; reaching one aborts the script, as an
	// unknown op does.
	PlayerDefinition getDefinition(int dummy) {
		throw new RuntimeException();
	}

	/**
	 * Throws unconditionally, as getDefinition does.
	 */
	int getFrameCounter(int dummy) {
		throw new RuntimeException();
	}

	/** Sets the head icons drawn over the player: the sprite archive of each and its frame. */
	void setPairs(int[] archiveIds, int[] frames, int dummy) {
		this.headIconArchiveIds = archiveIds;
		this.headIconFrames = frames;
	}

	/**
	 * Only readAppearance creates the appearance, so this stays false until an appearance block
	 * has been decoded.
	 */
	public final boolean hasAppearance(int dummy) {
		if (appearance == null) {
			return false;
		}
		return true;
	}

	/**
	 * Handles a new step. First it stops any action sequence whose definition's walkAnimation
	 * value is 1, and any spot effect that stops on move and whose sequence has that same value.
	 * Then it decides how to place the player. A target outside the scene, or a current head
	 * waypoint outside the scene, causes a teleport that clears the path. Otherwise the step is
	 * queued with pushWaypoint. The bounds test uses the sceneLoader width and length, so tile (0,
	 * 0) is inside and tile (width, 0) is outside.
	 */
	public final void moveTo(int x, int z, byte speed, int dummy) {
		if (animator.hasSequenceC(-96463165) && animator.getSequenceDefinition(-496194955).walkAnimation * 1653751341 == 1) {
			// Dropping the queued frames together with the sequence keeps old frames from playing
			// after the sequence is cleared.
			queuedFrames = null;
			animator.setSequenceDefault(-1, (byte) -13);
		}
		for (int slot = 0; slot < effects.length; slot++) {
			if (1275557173 * effects[slot].effectId != -1) {
				LocDefinition2 spotAnimType = ((LocDefinition2) ScriptDispatcher.batch.lookup(effects[slot].effectId * 1275557173, -1082754977));
				if (spotAnimType.stopsOnMove && 1745152905 * spotAnimType.shadowLevel != -1) {
					if (((EntityDefinition) EntryTable.bundle.lookup(1745152905 * spotAnimType.shadowLevel, -1614815494)).walkAnimation * 1653751341 == 1) {
						effects[slot].animator.setSequenceDefault(-1, (byte) 12);
						// Clearing effectId makes later passes skip this slot, because the loop
						// only looks at slots whose id is not -1.
						effects[slot].effectId = -1804399901;
					}
				}
			}
		}
		lastMoveTick = 2056008693;
		// Any coordinate below zero or at or past the scene size counts as outside, so the player
		// is placed directly rather than walked.
		if (x < 0 || x >= client.sceneLoader.getWidth(-2055659670) || z < 0 || z >= client.sceneLoader.getLength(-1064840467)) {
			teleportTo(x, z, 2080630263);
		} else if (pathX[0] >= 0 && pathX[0] < client.sceneLoader.getWidth(-1111303269) && pathY[0] >= 0 && pathY[0] < client.sceneLoader.getLength(309332089)) {
			pushWaypoint(x, z, speed, (byte) 22);
		} else {
			teleportTo(x, z, 2060419189);
		}
	}

	/**
	 * Builds a yaw-only rotation from the orientation target; pitch and roll are left at zero, and
	 * getRotation returns the same matrix.
	 */
	@Override
	public Matrix4 getOrientationRotation() {
		Matrix4 rotation = Matrix4.acquire();
		rotation.setEuler(TrigTables.toRadians(1345871655 * orientation.target), 0.0F, 0.0F);
		return rotation;
	}

	/**
	 * resetOverrideSlots, clearOverrides and resetOverrides share one body: they fill both
	 * override arrays with -1, which is the value updateOverrides writes for a slot whose mask bit
	 * is clear.
	 */
	void resetOverrideSlots() {
		for (int i = 0; i < overrideSlots.length; i++) {
			overrideSlots[i] = -1;
		}
		for (int i = 0; i < overrideValues.length; i++) {
			overrideValues[i] = -1;
		}
	}

	void clearOverrides() {
		for (int i = 0; i < overrideSlots.length; i++) {
			overrideSlots[i] = -1;
		}
		for (int i = 0; i < overrideValues.length; i++) {
			overrideValues[i] = -1;
		}
	}

	/**
	 * Decodes one player update block. The buffer is rewound to 0 first, so it must hold only this
	 * block. The flag byte gives the gender (bit 0), whether a target follows (bit 2), size minus
	 * one (bits 3 to 5), the prefix (bit 6) and the suffix (bit 7). After it come, in order:
	 * optional prefix and suffix strings, the show-name byte, the appearance, the name, the
	 * interact byte, the target or timing fields, and the override count with its animation ids.
	 */
	public final void readUpdate(PacketBuffer buffer, int dummy) {
		buffer.position = 0;
		int i = buffer.readUnsignedByte(-991697369);
		byte gender = (byte) (i & 0x1);
		boolean targetUpdate = (i & 0x4) != 0;
		// Holds the size before the new one is applied, so the shift below can tell how much the
		// footprint grew or shrank.
		int animId = getSize(1390178159);
		// Bits 3 to 5 hold size minus one, so sizes run from 1 to 8. For example, a flag byte of
		// 0x18 gives (0x18 >> 3 & 7) + 1 = 4.
		setSizeValue(1 + (i >> 3 & 0x7), -925552414);
		boolean prefix = (i & 0x40) != 0;
		boolean suffix = (i & 0x80) != 0;
		Position position = Position.acquireCopy(getWorldTransform().position);
		// Each unit of size change moves the centre by 256, which is half a 512-unit tile, so the
		// south-west corner stays fixed. For example, growing from 1 to 3 adds 2 << 8 = 512 to
		// both x and z.
		position.x += (float) (getSize(1390178159) - animId << 8);
		position.z += (float) (getSize(1390178159) - animId << 8);
		setPosition(position);
		position.release();
		if (prefix) {
			this.prefix = buffer.readCString((byte) 0);
		} else {
			this.prefix = null;
		}
		if (suffix) {
			this.suffix = buffer.readCString((byte) 0);
		} else {
			this.suffix = null;
		}
		showName = buffer.readUnsignedByte(-1645126012) == 1;
		if (ClientState.mode == ClientMode.RESTRICTED && 1925762073 * client.memberRank >= 2) {
			showName = false;
		}
		// The appearance data follows the show-name byte directly in the same buffer, and
		// readAppearance advances the shared position, so the name read below depends on this call
		// consuming exactly its own bytes.
		readAppearance(buffer, gender, -656789913);
		displayName = buffer.readCString((byte) 119);
		name = displayName;
		// Only the local player's name is copied to client.playerName.
		if (LocalPlayerHolder.localPlayer == this) {
			client.playerName = displayName;
		}
		interactIndex = 2111966813 * buffer.readUnsignedByte(-1616628201);
		if (targetUpdate) {
			targetIndex = buffer.readUnsignedShort((byte) -9) * 1846110475;
			// A target short of 0xFFFF is stored as a separate value rather than kept as index
			// 65535.
			if (65535 == -563799389 * targetIndex) {
				targetIndex = -1846110475;
			}
			// With a target, interactTick takes the interact byte just read and no timing bytes
			// are present in the buffer.
			interactTick = 1580802205 * interactIndex;
			hitDelay = 603828755;
		} else {
			// Without a target, two timing bytes follow in the buffer instead of the target short.
			targetIndex = 0;
			interactTick = -836538615 * buffer.readUnsignedByte(-2011332591);
			hitDelay = -603828755 * buffer.readUnsignedByte(-1930064318);
			if (-760211483 * hitDelay == 255) {
				hitDelay = 603828755;
			}
		}
		// Keeps the previous count so a change of count alone also triggers the refresh below.
		int overrideCount = -383990425 * this.overrideCount;
		this.overrideCount = buffer.readUnsignedByte(-2015882688) * 1557366359;
		if (-383990425 * this.overrideCount != 0) {
			// Captures the old animation ids before overwriting them; the run animation is read as
			// a byte, while the other four are read as shorts.
			int standAnim = -136703865 * this.standAnim;
			int turnAnim = -559911015 * this.turnAnim;
			int walkAnim = -1098026127 * this.walkAnim;
			int idleAnim = -502059985 * this.idleAnim;
			int runAnim = 2068390605 * this.runAnim;
			this.standAnim = buffer.readUnsignedShort((byte) -38) * -1701726921;
			this.turnAnim = buffer.readUnsignedShort((byte) -82) * -1194494807;
			this.walkAnim = buffer.readUnsignedShort((byte) -104) * -652022383;
			this.idleAnim = buffer.readUnsignedShort((byte) -7) * -1023042865;
			this.runAnim = buffer.readUnsignedByte(-1357674008) * 154114565;
			// The entity effect is refreshed only when the count or one of the five animations
			// actually changed, so repeating an update does not restart it.
			if (-383990425 * this.overrideCount != overrideCount || standAnim != -136703865 * this.standAnim || turnAnim != -559911015 * this.turnAnim || walkAnim != -1098026127 * this.walkAnim || idleAnim != -502059985 * this.idleAnim || runAnim != 2068390605 * this.runAnim) {
				ObjectKind.updateEntityEffect(this, -40654783);
			}
		} else {
			// A zero count sends no animation ids, so the defaults are restored through
			// MovementAnimReset and no further bytes are read.
			MovementAnimReset.reset(this, -87077860);
		}
	}

	/**
	 * Returns a pooled Position from Position.acquire without setting any of its components.
	 */
	@Override
	public Position getVelocity(byte dummy) {
		return Position.acquire();
	}

	@Override
	public int getIconIndex() {
		return -1;
	}

	@Override
	public BoundingBox getModelAtLevel(RenderContext renderer, byte dummy) {
		return null;
	}

	/**
	 * Builds and draws the full player. prepareModels runs with flag 2048, then the elevation is
	 * eased. A shadow is drawn with depth testing off when preferences allow it. For the local
	 * player only, hint arrows are drawn. Then the attachments and every model in models render 5
	 * units above the bounds minus the elevation. Particles are submitted, dynamic records whether
	 * any model has effects, and models is cleared. getCollisionShape and getAnimatedMesh run the
	 * same body.
	 */
	@Override
	ScriptOps3 getInteractionModel(RenderContext renderer, int dummy) {
		if (appearance == null) {
			return null;
		}
		if (!prepareModels(renderer, 2048, (short) -17672)) {
			return null;
		}
		Matrix drawMatrix = renderer.getScratchMatrix();
		Matrix matrix = getBounds();
		LocPosition transform = getWorldTransform();
		int i = orientation.getAngle(-860342304);
		// Positions are in scene units with 512 per tile, so shifting right by 9 gives the tile
		// column and row.
		ActorSlotHolder tile = scene.tiles[plane][(int) transform.position.x >> 9][(int) transform.position.z >> 9];
		// ease the elevation toward the height of the floor decoration below
		if (tile != null && tile.subNodeE != null) {
			int heightDelta = elevation * -162389771 - tile.subNodeE.height;
			elevation = 1276218205 * (int) (elevation * -162389771 - heightDelta / 10.0F);
		} else {
			// With no floor decoration below, the elevation decays by a tenth each call; for
			// example, 100 becomes 90 and then 81.
			elevation = 1276218205 * (int) (-162389771 * elevation - elevation * -162389771 / 10.0F);
		}
		drawMatrix.copyFrom(matrix);
		// The shadow matrix is offset by 20 minus the elevation, while the models below use 5, so
		// the two are placed at different heights.
		drawMatrix.translate(0.0F, -20 - -162389771 * elevation, 0.0F);
		ScriptOps3 drawable = null;
		dynamic = false;
		// Shadows need the preference flag to read 1, an animation set that casts shadows and,
		// when disguised, an NPC type that casts shadows.
		if (ClientState.preferences.handler17.getFlagValue(-385679184) == 1) {
			AnimationSet seqInfo = getAnimationSet(1063646044);
			if (seqInfo.castsShadow && (-1 == appearance.rootId * 439660771 || ((NpcDefinition) NpcTypes.loader.get(439660771 * appearance.rootId, -1537780033)).castsShadow)) {
				// The shadow takes the action animator only when it has a pending delay. This is
				// the opposite of the test prepareModels uses, so the shadow and the model can
				// pose differently.
				SequencePlayer shadowAnimator = animator.hasSequenceC(164465977) && animator.hasPendingDelay(255984540) ? animator : null;
				MovementSequencePlayer shadowMovementAnimator = movementAnimator.hasSequenceC(250917515) && (!movementAnimator.yieldsToAction || shadowAnimator == null) ? movementAnimator : null;
				// The shadow model id and z offset come from the global config, and an NPC
				// disguise replaces both with the NPC type's values.
				short depthModelId = ConfigStore.configDef.overrideId;
				byte depthModelZOffset = ConfigStore.configDef.overrideType;
				if (appearance.rootId * 439660771 != -1) {
					depthModelId = ((NpcDefinition) NpcTypes.loader.get(appearance.rootId * 439660771, 1817376227)).shadowModelId;
					depthModelZOffset = ((NpcDefinition) NpcTypes.loader.get(appearance.rootId * 439660771, -1889062299)).shadowModelOffset;
				}
				Object object = null;
				RenderModel depthModel;
				// A configured shadow model id of zero or more, with the second preference flag
				// set, gives a transformed copy of that model; otherwise a procedural ring is
				// built with extents 160 and 240.
				if (depthModelId > -1 && ClientState.preferences.handler17.getFlagValue(2003463014) == 1) {
					depthModel = ClientScript.createTransformedModel(renderer, i, pitch * 2067582123, 1551871541 * roll, verticalOffset * -2025862193, models[0], depthModelId, depthModelZOffset, shadowMovementAnimator == null ? shadowAnimator : shadowMovementAnimator, -998669039);
				} else {
					depthModel = ProceduralModelCache.buildRingModel(renderer, i, 2067582123 * pitch, roll * 1551871541, verticalOffset * -2025862193, 1, models[0], 0, 0, 160, 240, shadowMovementAnimator == null ? shadowAnimator : shadowMovementAnimator, 2056911244);
				}
				if (depthModel != null) {
					// The shadow renders into the extra slot at index models.length, so segments
					// must hold one more entry than there are models.
					if (segments == null || segments.length < models.length + 1) {
						allocateBuffers(models.length + 1);
					}
					// The drawable is created here only when a shadow was drawn; otherwise it is
					// created after the hint arrows.
					drawable = LocFactory.create(true, -1352044681);
					dynamic = true;
					renderer.setDepthTest(false);
					depthModel.render(drawMatrix, segments[models.length], 0);
					renderer.setDepthTest(true);
				}
			}
		}
		// Arrows are walked from the last slot to the first, and each slot is drawn only when its
		// model id is not -1.
		if (this == LocalPlayerHolder.localPlayer) {
			for (int arrowIndex = client.hintArrows.length - 1; arrowIndex >= 0; arrowIndex--) {
				HintArrow hintArrow = client.hintArrows[arrowIndex];
				if (hintArrow != null && 798918385 * hintArrow.modelId != -1) {
					// Type 1 points at an NPC in npcTable. 92160000 is 9600 squared, so the arrow
					// shows for NPCs up to 9600 scene units away, which is 18.75 tiles.
					if (hintArrow.targetType * -197413305 == 1) {
						ObjectNode npcNode = ((ObjectNode) client.npcTable.get(hintArrow.targetIndex * 577414233));
						if (npcNode != null) {
							NpcEntity npc = ((NpcEntity) npcNode.value);
							Position delta = (Position.minus(npc.getWorldTransform().position, (LocalPlayerHolder.localPlayer.getWorldTransform().position)));
							int dx = (int) delta.x;
							int dz = (int) delta.z;
							drawSpotAnim(renderer, drawMatrix, models[0], dx, dz, hintArrow.modelId * 798918385, 92160000L);
						}
					}
					if (2 == hintArrow.targetType * -197413305) {
						Position localPosition = LocalPlayerHolder.localPlayer.getWorldTransform().position;
						// Type 2 points at a stored position. Its range is given in tiles and
						// shifted by 9 into scene units before squaring; for example, a range of
						// 10 gives 5120 and a limit of 26214400.
						long dx = hintArrow.tileX * -136662465 - (int) localPosition.x;
						long dz = hintArrow.tileZ * -95610875 - (int) localPosition.z;
						long rangeSquared = -21479889 * hintArrow.range << 9;
						rangeSquared *= rangeSquared;
						drawSpotAnim(renderer, drawMatrix, models[0], dx, dz, hintArrow.modelId * 798918385, rangeSquared);
					}
					// Type 10 points at another player, and its index is bounds-checked against
					// client.players before lookup.
					if (hintArrow.targetType * -197413305 == 10 && 577414233 * hintArrow.targetIndex >= 0 && 577414233 * hintArrow.targetIndex < client.players.length) {
						Player player = client.players[hintArrow.targetIndex * 577414233];
						if (player != null) {
							Position delta = (Position.minus(player.getWorldTransform().position, LocalPlayerHolder.localPlayer.getWorldTransform().position));
							int dx = (int) delta.x;
							int dz = (int) delta.z;
							drawSpotAnim(renderer, drawMatrix, models[0], dx, dz, hintArrow.modelId * 798918385, 92160000L);
						}
					}
				}
			}
		}
		drawMatrix.copyFrom(matrix);
		drawMatrix.translate(0.0F, -5 - -162389771 * elevation, 0.0F);
		// The segments array is grown to at least one entry per model; a larger array left from a
		// shadow pass is kept.
		if (segments == null || segments.length < models.length) {
			allocateBuffers(models.length);
		}
		if (drawable == null) {
			drawable = LocFactory.create(true, -1962661386);
		}
		renderAttachments(renderer, models, drawMatrix, false, -923544854);
		for (int modelIndex = 0; modelIndex < models.length; modelIndex++) {
			if (models[modelIndex] != null) {
				// The local player renders with flag 1 and every other player with 0.
				models[modelIndex].render(drawMatrix, segments[modelIndex], LocalPlayerHolder.localPlayer == this ? 1 : 0);
			} else {
				// A null model leaves its segment inactive, so nothing stale from an earlier frame
				// is drawn in that slot.
				segments[modelIndex].active = false;
			}
		}
		if (particleSystem != null) {
			SessionState particles = particleSystem.getBatch();
			renderer.submitState(particles);
		}
		// models is emptied after drawing, so each draw or pick call has to rebuild the models
		// through prepareModels.
		for (int modelIndex = 0; modelIndex < models.length; modelIndex++) {
			if (models[modelIndex] != null) {
				dynamic |= models[modelIndex].hasEffects();
			}
			models[modelIndex] = null;
		}
		// Records the render cycle of this draw in lastDrawCycle.
		lastDrawCycle = client.renderCycle * -433147349;
		return drawable;
	}

	/**
	 * Renders only the attachments at the world transform, 5 units up. With keepModels set, the
	 * existing models are reused without rebuilding; otherwise prepareModels with no flags must
	 * succeed first. reset runs the same body.
	 */
	@Override
	void applyOrientation(RenderContext renderer, byte dummy) {
		if (appearance == null) {
			return;
		}
		if (!keepModels) {
			if (!prepareModels(renderer, 0, (short) -3069)) {
				return;
			}
		}
		Matrix matrix = renderer.getScratchMatrix();
		matrix.setFromTransform(getWorldTransform());
		matrix.translate(0.0F, -5.0F, 0.0F);
		renderAttachments(renderer, models, matrix, keepModels, -1966100680);
		for (int i = 0; i < models.length; i++) {
			models[i] = null;
		}
	}

	/**
	 * Draws one hint arrow model rotated toward the offset (dx, dz). Targets closer than 512 units
	 * (262144 squared), or farther than maxDistanceSquared, are skipped. Distances are squared as
	 * longs, so large offsets do not overflow int.
	 */
	void drawSpotAnim(RenderContext renderer, Matrix matrix, RenderModel model, long dx, long dz, int modelId, long maxDistanceSquared) {
		long distanceSquared = dz * dz + dx * dx;
		if (distanceSquared < 262144L || distanceSquared > maxDistanceSquared) {
			return;
		}
		// radians to 14-bit angle units, relative to the current facing
		int i = ((int) (Math.atan2(dx, dz) * 2607.5945876176133 - orientation.getAngle(-860342304)) & 0x3fff);
		RenderModel arrowModel = PositionBatchSender.loadModelWithOptions(renderer, i, 2067582123 * pitch, 1551871541 * roll, -2025862193 * verticalOffset, modelId, -1760247584);
		if (arrowModel != null) {
			renderer.setDepthTest(false);
			arrowModel.render(matrix, null, 0);
			renderer.setDepthTest(true);
		}
	}

	/**
	 * Builds models[0] from the appearance using the current animators, angle and tint. Along the
	 * way it adjusts memory reserves, updates the height, radius, bounds and tilt, and applies
	 * animation offsets. It returns false when no model could be built, and the memory
	 * housekeeping has already run by then. Callers pass 0 for attachments, 2048 for drawing and
	 * 131072 for picking.
	 */
	boolean prepareModels(RenderContext renderer, int flags, short dummy) {
		// Keeps the caller's flags before the footprint and tint bits are added, since
		// applyAnimationOffsets receives the original value.
		int i = flags;
		AnimationSet seqInfo = getAnimationSet(-986709451);
		// The action animator drives the model only when it has no pending delay. The movement
		// animator is used when the player is not hidden and either it does not yield to actions
		// or no action animator is active.
		SequencePlayer modelAnimator = animator.hasSequenceC(928573891) && !animator.hasPendingDelay(255984540) ? animator : null;
		MovementSequencePlayer modelMovementAnimator = movementAnimator.hasSequenceC(1036396541) && !hidden && (!movementAnimator.yieldsToAction || modelAnimator == null) ? movementAnimator : null;
		int footprintWidth = seqInfo.footprintWidth * 1146992267;
		int footprintLength = seqInfo.footprintLength * -1548054181;
		if (footprintWidth != 0 || footprintLength != 0 || seqInfo.adjustX * 2034873695 != 0 || -1075891813 * seqInfo.adjustZ != 0) {
			// Any footprint or adjust value sets the low three flag bits.
			flags |= 0x7;
		}
		int angle = orientation.getAngle(-860342304);
		// The tint applies only when its alpha is nonzero and client.cycle lies in the half-open
		// range from tintStart up to but not including tintEnd.
		boolean tinted = tintAlpha != 0 && client.cycle >= tintStart * 556854353 && client.cycle < tintEnd * 1539439317;
		if (tinted) {
			flags |= 0x80000;
		}
		RenderModel model = (models[0] = appearance.buildAnimatedModel(renderer, flags, DefCache.animationSets, AnimCache.cacheB, NpcTypes.loader, CacheHolder.itemDefinitions, WorldScene.varProvider, WorldScene.varProvider, modelAnimator, modelMovementAnimator, layerAnimators, layerIds, angle, true, ScriptOpcodeHandlers.shapeDefinition, -1375745926));
		int memoryLevel = MemoryStats.getMemoryLevel((short) -805);
		// When the maximum memory is under 96 MB and the memory level exceeds 50, the client
		// caches are reset.
		if (AppletClient.maxMemoryMb * -1814986017 < 96 && memoryLevel > 50) {
			SyncingStorageAccessor.resetClientCaches(1439491423);
		}
		if (ClientState.mode != ClientMode.RESTRICTED && memoryLevel < 50) {
			// The reserve holds 50 minus the memory level buffers of 102400 bytes each. For
			// example, a level of 45 keeps 5 buffers (500 KiB); the two loops grow or shrink the
			// count one buffer at a time to match.
			int wanted = 50 - memoryLevel;
			while (wanted > 561063947 * client.reserveBufferCount) {
				ReserveBuffers.buffers[561063947 * client.reserveBufferCount] = (new byte[102400]);
				client.reserveBufferCount += 799941539;
			}
			while (wanted < client.reserveBufferCount * 561063947) {
				client.reserveBufferCount -= 799941539;
				ReserveBuffers.buffers[561063947 * client.reserveBufferCount] = null;
			}
		} else if (ClientState.mode != ClientMode.RESTRICTED) {
			// At a level of 50 or more outside restricted mode, every reserve buffer is dropped by
			// replacing the array.
			ReserveBuffers.buffers = new byte[50][];
			client.reserveBufferCount = 0;
		}
		if (model == null) {
			return false;
		}
		modelHeight = model.getHeight() * -1578672881;
		modelRadius = model.getRadius() * -1063727659;
		model.finish();
		updateBounds(model, -354057204);
		// With no footprint the offsets use the entity size in scene units, so size 1 gives 512.
		// Roll, roll and vertical offset are only applied to the model when a footprint exists.
		if (footprintWidth == 0 && footprintLength == 0) {
			// A player with no footprint gets zero max pitch and roll, so its tilt stays flat.
			updateTilt(angle, getSize(1390178159) << 9, getSize(1390178159) << 9, 0, 0, (byte) -71);
		} else {
			updateTilt(angle, footprintWidth, footprintLength, -1291668483 * seqInfo.maxPitch, seqInfo.maxRoll * 1757947053, (byte) -68);
			if (pitch * 2067582123 != 0) {
				model.rotateX(pitch * 2067582123);
			}
			if (roll * 1551871541 != 0) {
				model.rotateZ(1551871541 * roll);
			}
			if (-2025862193 * verticalOffset != 0) {
				model.translate(0, -2025862193 * verticalOffset, 0);
			}
		}
		if (tinted) {
			// Only the low byte of tintAlpha is passed to the tint.
			model.tint(tintHue, tintSaturation, tintLightness, tintAlpha & 0xff);
		}
		if (!hidden) {
			// Hidden players skip the animation offsets, in the same way they skip the movement
			// animator above.
			applyAnimationOffsets(renderer, seqInfo, i, footprintWidth, footprintLength, angle, (short) 24541);
		}
		return true;
	}

	/**
	 * Both constructors give the same initial state, differing only in whether an id is passed to
	 * the superclass: eight override slots filled with -1, the default movement animation values,
	 * no target, and the name hidden.
	 */
	public Player(Scene scene, int id) {
		super(scene, id, ActorKind.kindPlayer);
		gender = (byte) 0;
		overrideSlots = new int[8];
		overrideValues = new int[8];
		interactIndex = 0;
		interactTick = 0;
		hitDelay = 603828755;
		targetIndex = 0;
		lastMoveTick = 2056008693;
		hidden = false;
		effectCount = 0;
		standAnim = 1701726921;
		turnAnim = 1194494807;
		walkAnim = 652022383;
		idleAnim = 1023042865;
		overrideCount = 0;
		runAnim = 644508411;
		movementType = ChatVisibility.defaultValue;
		showName = false;
		updated = false;
		resetOverrides(-1372915904);
	}

	public Player(Scene scene) {
		super(scene, ActorKind.kindPlayer);
		gender = (byte) 0;
		overrideSlots = new int[8];
		overrideValues = new int[8];
		interactIndex = 0;
		interactTick = 0;
		hitDelay = 603828755;
		targetIndex = 0;
		lastMoveTick = 2056008693;
		hidden = false;
		effectCount = 0;
		standAnim = 1701726921;
		turnAnim = 1194494807;
		walkAnim = 652022383;
		idleAnim = 1023042865;
		overrideCount = 0;
		runAnim = 644508411;
		movementType = ChatVisibility.defaultValue;
		showName = false;
		updated = false;
		resetOverrides(-1143967503);
	}

	/**
	 * getLabelEntry, getTextEntry and getProfileEntry share one body. They return null when there
	 * is no entry or it has no name. Otherwise the entry is returned for public chat filter values
	 * 0 and 3, and for 1 only when SequencePlayer.isNameKnown accepts the name. Any other filter
	 * value returns null.
	 */
	@Override
	public ProfileEntry getLabelEntry() {
		if (profileEntry != null) {
			if (profileEntry.name == null) {
				return null;
			}
			if (client.publicChatFilter * -991525307 == 0 || 3 == -991525307 * client.publicChatFilter || (1 == client.publicChatFilter * -991525307 && SequencePlayer.isNameKnown(name, (byte) 34))) {
				return profileEntry;
			}
		}
		return null;
	}

	@Override
	public ActorKind getType(int dummy) {
		return ActorKind.kindPlayer;
	}

	/**
	 * The five getFootprint variants all return the size short read by readAppearance.
	 */
	@Override
	int getFootprint(int dummy) {
		return -1147532135 * size;
	}

	@Override
	int getFootprintAlt() {
		return -1147532135 * size;
	}

	@Override
	int getFootprintB() {
		return -1147532135 * size;
	}

	@Override
	int getFootprintC() {
		return -1147532135 * size;
	}

	@Override
	int getFootprintD() {
		return -1147532135 * size;
	}

	/**
	 * Returns the same yaw-only matrix as getOrientationRotation.
	 */
	@Override
	public Matrix4 getRotation(int dummy) {
		Matrix4 rotation = Matrix4.acquire();
		rotation.setEuler(TrigTables.toRadians(1345871655 * orientation.target), 0.0F, 0.0F);
		return rotation;
	}

	/**
	 * Inserts a step at the head of the path and shifts older steps toward the end. The length
	 * grows only while it is below capacity minus one; at that limit the step in the last slot is
	 * overwritten. For example, with 10 slots and a length of 9, the old pathX[9] is lost and the
	 * new step lands in pathX[0].
	 */
	final void pushWaypoint(int x, int z, byte speed, byte dummy) {
		if (pathLength * -360483503 < pathX.length - 1) {
			pathLength += 918614961;
		}
		for (int i = pathLength * -360483503; i > 0; i--) {
			pathX[i] = pathX[i - 1];
			pathY[i] = pathY[i - 1];
			pathStepTypes[i] = pathStepTypes[i - 1];
		}
		pathX[0] = x;
		pathY[0] = z;
		pathStepTypes[0] = speed;
	}

	/**
	 * Both say overloads pass a duration equal to the TickScale factor times the config clipMask
	 * value.
	 */
	public void say(String text, int color, int type) {
		sayInternal(text, color, type, TickScale.getFactor(340593485) * (1013869327 * ConfigStore.configDef.clipMask), (byte) 43);
	}

	public void say(String text, int color, int type, byte dummy) {
		sayInternal(text, color, type, TickScale.getFactor(582130789) * (1013869327 * ConfigStore.configDef.clipMask), (byte) 43);
	}

	@Override
	public ProfileEntry getTextEntry() {
		if (profileEntry != null) {
			if (profileEntry.name == null) {
				return null;
			}
			if (client.publicChatFilter * -991525307 == 0 || 3 == -991525307 * client.publicChatFilter || (1 == client.publicChatFilter * -991525307 && SequencePlayer.isNameKnown(name, (byte) 34))) {
				return profileEntry;
			}
		}
		return null;
	}

	@Override
	public ProfileEntry getProfileEntry(int dummy) {
		if (profileEntry != null) {
			if (profileEntry.name == null) {
				return null;
			}
			if (client.publicChatFilter * -991525307 == 0 || 3 == -991525307 * client.publicChatFilter || (1 == client.publicChatFilter * -991525307 && SequencePlayer.isNameKnown(name, (byte) 34))) {
				return profileEntry;
			}
		}
		return null;
	}

	/**
	 * getPickId, getSelectionId, getClickId and getHoverId all return -index - 1, so index 0 gives
	 * -1 and index 5 gives -6.
	 */
	@Override
	public int getPickId() {
		return -(-1633046203 * index) - 1;
	}

	/**
	 * getPosition, getScenePosition, getMapPosition and getWorldPosition share one formula. They
	 * add the map region base to the scene x and z, negate the y, and keep the plane.
	 */
	@Override
	public Coordinate getPosition() {
		MapRegion base = client.sceneLoader.getBase((byte) 62);
		return new Coordinate(plane, (int) getWorldTransform().position.x + base.baseX * 289285632, -(int) getWorldTransform().position.y, (int) getWorldTransform().position.z + -522412544 * base.baseY);
	}

	@Override
	public Coordinate getScenePosition() {
		MapRegion base = client.sceneLoader.getBase((byte) 74);
		return new Coordinate(plane, (int) getWorldTransform().position.x + base.baseX * 289285632, -(int) getWorldTransform().position.y, (int) getWorldTransform().position.z + -522412544 * base.baseY);
	}

	@Override
	public Coordinate getMapPosition() {
		MapRegion base = client.sceneLoader.getBase((byte) 65);
		return new Coordinate(plane, (int) getWorldTransform().position.x + base.baseX * 289285632, -(int) getWorldTransform().position.y, (int) getWorldTransform().position.z + -522412544 * base.baseY);
	}

	@Override
	public BoundingBox getRenderModel(RenderContext renderer) {
		return null;
	}

	/**
	 * Joins the prefix, then the display name or plain name, then the suffix, skipping a null
	 * prefix or suffix. A null name is still appended, and Java string concatenation turns it into
	 * the text "null".
	 */
	public String getDisplayName(boolean useDisplayName, int dummy) {
		String string = "";
		if (prefix != null) {
			string = prefix;
		}
		if (useDisplayName) {
			string = string + displayName;
		} else {
			string = string + name;
		}
		if (suffix != null) {
			string = string + suffix;
		}
		return string;
	}

	public void placeOnTile(int x, int z, int dummy) {
		this.teleportTo(x, z, dummy);
	}

	/**
	 * Places the player directly on tile (x, z). It clears the path, step timer and step count,
	 * and centres the player by size. For example, tile (10, 20) at size 1 gives x = 10*512 + 256
	 * = 5376 and z = 20*512 + 256 = 10496. For the local player it marks the scene renderer dirty,
	 * and it resets any particle system so particles do not trail from the old spot.
	 */
	public void teleportTo(int x, int z, int dummy) {
		pathLength = 0;
		stepTimer = 0;
		stepCount = 0;
		pathX[0] = x;
		pathY[0] = z;
		int i = getSize(1390178159);
		Position position = Position.acquireCopy(getWorldTransform().position);
		position.x = i * 256 + pathX[0] * 512;
		position.z = 512 * pathY[0] + i * 256;
		setPosition(position);
		position.release();
		if (LocalPlayerHolder.localPlayer == this) {
			client.sceneLoader.getSceneRenderer((byte) 83).markDirty(1904793577);
		}
		if (particleSystem != null) {
			particleSystem.reset();
		}
	}

	/**
	 * Decodes the appearance from the buffer's current position. Equipment slots come first, then
	 * customisations (unless the player is disguised), then ten colour bytes and the footprint
	 * short. These are handed to appearance.configure. If the disguise NPC id changed, the player
	 * is re-centred on its head waypoint, which matters because a disguise can change the size.
	 */
	public void readAppearance(PacketBuffer buffer, byte newGender, int dummy) {
		gender = newGender;
		int npcId = -1;
		effectCount = 0;
		// All three arrays have one entry per slot in the shape definition, indexed the same way
		// as its typeIds.
		int[] kitIds = new int[ScriptOpcodeHandlers.shapeDefinition.typeIds.length];
		ModelOverride[] customizations = new ModelOverride[ScriptOpcodeHandlers.shapeDefinition.typeIds.length];
		ItemDefinition[] objTypes = new ItemDefinition[ScriptOpcodeHandlers.shapeDefinition.typeIds.length];
		for (int slot = 0; slot < ScriptOpcodeHandlers.shapeDefinition.typeIds.length; slot++) {
			// Slots whose type id is 1 carry no bytes in the buffer at all.
			if (ScriptOpcodeHandlers.shapeDefinition.typeIds[slot] != 1) {
				int high = buffer.readUnsignedByte(-1515620530);
				// A leading zero byte marks an empty slot and is the only byte used for that slot.
				if (high == 0) {
					kitIds[slot] = 0;
				} else {
					int low = buffer.readUnsignedByte(-1132048137);
					int value = low + (high << 8);
					// 0xFFFF in the first slot: the player appears as an NPC
					if (slot == 0 && value == 65535) {
						npcId = buffer.readSmartNullable(894990367);
						effectCount = buffer.readUnsignedByte(-1756472974) * -335141949;
						// The break skips every remaining slot, so a disguised player sends no
						// other equipment values.
						break;
					}
					// Values from 16384 up are items: 16500 gives item 116, stored as 116 |
					// 0x40000000. Lower values are kits offset by 256: 300 gives 44 with the sign
					// bit set.
					if (value >= 16384) {
						value -= 16384;
						kitIds[slot] = value | 0x40000000;
						objTypes[slot] = ((ItemDefinition) CacheHolder.itemDefinitions.get(value, 687391140));
						int varpIndex = -740889141 * objTypes[slot].multiVarpIndex;
						if (varpIndex != 0) {
							// A nonzero multiVarpIndex on an item replaces effectCount, so the
							// last such item read wins.
							effectCount = varpIndex * -335141949;
						}
					} else {
						kitIds[slot] = value - 256 | Integer.MIN_VALUE;
					}
				}
			}
		}
		if (-1 == npcId) {
			int customMask = buffer.readUnsignedShort((byte) -43);
			int bit = 0;
			// The customisation mask bits are counted only over slots whose type id is 0, so bit n
			// belongs to the nth such slot, not to slot n.
			for (int slot = 0; slot < ScriptOpcodeHandlers.shapeDefinition.typeIds.length; slot++) {
				if (ScriptOpcodeHandlers.shapeDefinition.typeIds[slot] == 0) {
					if ((customMask & 1 << bit) != 0) {
						customizations[slot] = CacheEntryLoader.decodeFrameData(objTypes[slot], buffer, 2, (byte) -11);
					}
					bit++;
				}
			}
		}
		int[] colours = new int[10];
		for (int part = 0; part < 10; part++) {
			int colour = buffer.readUnsignedByte(-1262885964);
			// Any colour byte outside the palette for its part, or any colour when the palette
			// table is empty, is stored as 0.
			if (ViewportBase.shortArrayArrayArray.length < 1 || colour < 0 || colour >= ViewportBase.shortArrayArrayArray[part][0].length) {
				colour = 0;
			}
			colours[part] = colour;
		}
		size = buffer.readUnsignedShort((byte) -112) * 143755177;
		if (appearance == null) {
			appearance = new SeqAppearance();
		}
		// Saved before configure so that disguise and colour changes can be detected afterwards.
		int previousNpcId = appearance.rootId * 439660771;
		int[] previousColours = appearance.recolorValues;
		appearance.configure(getFootprint(201091009), kitIds, customizations, colours, 1 == gender, npcId, 1042461201);
		if (npcId != previousNpcId) {
			Position position = Position.acquireCopy(getWorldTransform().position);
			position.x = (pathX[0] << 9) + (getSize(1390178159) << 8);
			position.z = (pathY[0] << 9) + (getSize(1390178159) << 8);
			setPosition(position);
			position.release();
		}
		// A colour change on the local player resets the item definition state.
		if (-1633046203 * index == client.localPlayerIndex * -1270412753 && previousColours != null) {
			for (int part = 0; part < colours.length; part++) {
				if (colours[part] != previousColours[part]) {
					CacheHolder.itemDefinitions.resetState(-1154290599);
					break;
				}
			}
		}
		if (particleSystem != null) {
			particleSystem.reset();
		}
		// After the appearance changes, a movement sequence that yields to actions is cancelled if
		// the new animation set does not allow it.
		if (movementAnimator.hasSequenceC(1907033044) && movementAnimator.yieldsToAction) {
			AnimationSet seqInfo = getAnimationSet(558230965);
			if (!seqInfo.allowsSequence(movementAnimator.getSequenceId(-2114786798), -62432832)) {
				movementAnimator.setSequence(-1, (byte) 86);
				movementAnimator.yieldsToAction = false;
			}
		}
	}

	/** A player disguised as an NPC type takes that type's animation set; otherwise the default set. */
	@Override
	int getRenderVarp(int dummy) {
		if (appearance == null || 439660771 * appearance.rootId == -1) {
			return -1;
		}
		return 1213096367 * ((NpcDefinition) NpcTypes.loader.get(appearance.rootId * 439660771, -1764142591)).varp;
	}

	/**
	 * Disguised players use the NPC definition's size; everyone else uses the inherited size.
	 * getWidthAlt, getWidthB, getWidthC and getWidthD share this body.
	 */
	@Override
	public int getSize(int dummy) {
		if (appearance == null || 439660771 * appearance.rootId == -1) {
			return super.getSize(1390178159);
		}
		return 396126073 * ((NpcDefinition) NpcTypes.loader.get(appearance.rootId * 439660771, -1764142591)).size;
	}

	@Override
	public int getSelectionId(int dummy) {
		return -(-1633046203 * index) - 1;
	}

	@Override
	public int getWidthAlt() {
		if (appearance == null || 439660771 * appearance.rootId == -1) {
			return super.getSize(1390178159);
		}
		return 396126073 * ((NpcDefinition) NpcTypes.loader.get(appearance.rootId * 439660771, 838944869)).size;
	}

	@Override
	public int getIconIndexFor(int dummy) {
		return -1;
	}

	/**
	 * getEntityIndex, getIndex and getNodeIndex all return the player's index unchanged.
	 */
	@Override
	public int getEntityIndex(int dummy) {
		return index * -1633046203;
	}

	@Override
	public int getDisplayIcon() {
		return -1;
	}

	@Override
	public ActorKind getKind() {
		return ActorKind.kindPlayer;
	}

	@Override
	public ActorKind getEntityType() {
		return ActorKind.kindPlayer;
	}

	/**
	 * Player does not support addToScene, renderAt, renderLinked, onAdd, onRemove, setPlane or
	 * clearState; each throws IllegalStateException when called.
	 */
	@Override
	final void addToScene(RenderContext renderer, SceneEntity entity, int x, int y, int z, boolean flag, int dummy) {
		throw new IllegalStateException();
	}

	@Override
	final void renderAt(RenderContext renderer, SceneEntity entity, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	/**
	 * Builds the models with flag 131072 and reports whether any pickable model intersects the
	 * point (x, y) under the bounds matrix. The models are always cleared before returning, even
	 * after a hit. canMove, isObstructed and isPathable run the same body.
	 */
	@Override
	boolean checkPlacement(RenderContext renderer, int x, int y, byte dummy) {
		if (appearance == null) {
			return false;
		}
		if (!prepareModels(renderer, 131072, (short) 15044)) {
			return false;
		}
		Matrix matrix = getBounds();
		boolean hit = false;
		for (int i = 0; i < models.length; i++) {
			if (models[i] != null) {
				if (models[i].pickable) {
					if (models[i].intersects(x, y, matrix, true, 0)) {
						hit = true;
						break;
					}
				}
			}
		}
		for (int i = 0; i < models.length; i++) {
			models[i] = null;
		}
		return hit;
	}

	@Override
	boolean canMove(RenderContext renderer, int x, int y) {
		if (appearance == null) {
			return false;
		}
		if (!prepareModels(renderer, 131072, (short) 1650)) {
			return false;
		}
		Matrix matrix = getBounds();
		boolean hit = false;
		for (int i = 0; i < models.length; i++) {
			if (models[i] != null) {
				if (models[i].pickable) {
					if (models[i].intersects(x, y, matrix, true, 0)) {
						hit = true;
						break;
					}
				}
			}
		}
		for (int i = 0; i < models.length; i++) {
			models[i] = null;
		}
		return hit;
	}

	@Override
	boolean isObstructed(RenderContext renderer, int x, int y) {
		if (appearance == null) {
			return false;
		}
		if (!prepareModels(renderer, 131072, (short) -1062)) {
			return false;
		}
		Matrix matrix = getBounds();
		boolean hit = false;
		for (int i = 0; i < models.length; i++) {
			if (models[i] != null) {
				if (models[i].pickable) {
					if (models[i].intersects(x, y, matrix, true, 0)) {
						hit = true;
						break;
					}
				}
			}
		}
		for (int i = 0; i < models.length; i++) {
			models[i] = null;
		}
		return hit;
	}

	@Override
	final void setPlane(byte dummy) {
		throw new IllegalStateException();
	}

	/**
	 * isLabelVisible and isNameVisible both return the global config's solid flag rather than any
	 * per-player value.
	 */
	@Override
	public boolean isLabelVisible(int dummy) {
		return ConfigStore.configDef.solid;
	}

	@Override
	public int getIndex() {
		return index * -1633046203;
	}

	@Override
	public int getNodeIndex() {
		return index * -1633046203;
	}

	@Override
	public boolean isNameVisible() {
		return ConfigStore.configDef.solid;
	}

	@Override
	final boolean isValidLayer(int dummy) {
		return false;
	}

	@Override
	public int getWidthD() {
		if (appearance == null || 439660771 * appearance.rootId == -1) {
			return super.getSize(1390178159);
		}
		return 396126073 * ((NpcDefinition) NpcTypes.loader.get(appearance.rootId * 439660771, 196122268)).size;
	}

	@Override
	final void renderLinked(RenderContext renderer, SceneEntity entity, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final void onAdd() {
		throw new IllegalStateException();
	}

	@Override
	public Position getPivot() {
		return Position.acquire();
	}

	@Override
	public Position getAnchor() {
		return Position.acquire();
	}

	@Override
	public int getCurrentIcon() {
		return -1;
	}

	@Override
	public int getActiveIcon() {
		return -1;
	}

	@Override
	public int getWidthB() {
		if (appearance == null || 439660771 * appearance.rootId == -1) {
			return super.getSize(1390178159);
		}
		return 396126073 * ((NpcDefinition) NpcTypes.loader.get(appearance.rootId * 439660771, -1348471268)).size;
	}

	@Override
	public int getWidthC() {
		if (appearance == null || 439660771 * appearance.rootId == -1) {
			return super.getSize(1390178159);
		}
		return 396126073 * ((NpcDefinition) NpcTypes.loader.get(appearance.rootId * 439660771, -72801319)).size;
	}

	@Override
	public int getClickId() {
		return -(-1633046203 * index) - 1;
	}

	@Override
	public int getHoverId() {
		return -(-1633046203 * index) - 1;
	}

	/**
	 * Delegates to updateOverrides.
	 */
	public void readOverrides(PacketBuffer buffer, int dummy) {
		this.updateOverrides(buffer, dummy);
	}

	/**
	 * Rewinds the buffer to 0 and reads a mask byte. Each set bit, from slot 0 upward, is followed
	 * by a slot byte and a value short; each clear bit sets that slot's pair to -1. For example, a
	 * mask of 0x05 reads 6 bytes for slots 0 and 2 and clears slots 1 and 3 to 7.
	 */
	public void updateOverrides(PacketBuffer buffer, int dummy) {
		buffer.position = 0;
		int i = buffer.readUnsignedByte(-799603959);
		for (int slot = 0; slot < overrideSlots.length; slot++) {
			if ((i & 1 << slot) != 0) {
				int slotValue = buffer.readUnsignedByte(-1776655424);
				int overrideValue = buffer.readUnsignedShort((byte) -26);
				overrideSlots[slot] = slotValue;
				overrideValues[slot] = overrideValue;
			} else {
				overrideSlots[slot] = -1;
				overrideValues[slot] = -1;
			}
		}
	}

	@Override
	public Coordinate getWorldPosition(byte dummy) {
		MapRegion base = client.sceneLoader.getBase((byte) 72);
		return new Coordinate(plane, (int) getWorldTransform().position.x + base.baseX * 289285632, -(int) getWorldTransform().position.y, (int) getWorldTransform().position.z + -522412544 * base.baseY);
	}

	@Override
	final boolean hasShadow() {
		return false;
	}

	void resetOverrides(int dummy) {
		for (int i = 0; i < overrideSlots.length; i++) {
			overrideSlots[i] = -1;
		}
		for (int i = 0; i < overrideValues.length; i++) {
			overrideValues[i] = -1;
		}
	}

	@Override
	final boolean isAnimating() {
		return false;
	}

	@Override
	final boolean isHidden() {
		return false;
	}

	@Override
	final void onRemove() {
		throw new IllegalStateException();
	}

	/**
	 * Returns displayName when the flag is true and name otherwise; no prefix or suffix is added.
	 */
	public String getName(boolean useDisplayName, byte dummy) {
		if (useDisplayName) {
			return displayName;
		}
		return name;
	}

	@Override
	final void clearState() {
		throw new IllegalStateException();
	}

	@Override
	boolean isPathable(RenderContext renderer, int x, int y) {
		if (appearance == null) {
			return false;
		}
		if (!prepareModels(renderer, 131072, (short) -3784)) {
			return false;
		}
		Matrix matrix = getBounds();
		boolean hit = false;
		for (int i = 0; i < models.length; i++) {
			if (models[i] != null) {
				if (models[i].pickable) {
					if (models[i].intersects(x, y, matrix, true, 0)) {
						hit = true;
						break;
					}
				}
			}
		}
		for (int i = 0; i < models.length; i++) {
			models[i] = null;
		}
		return hit;
	}

	/**
	 * Same body as getInteractionModel: shadow, hint arrows for the local player, models and
	 * particles, with models cleared and lastDrawCycle set at the end.
	 */
	@Override
	ScriptOps3 getCollisionShape(RenderContext renderer) {
		if (appearance == null) {
			return null;
		}
		if (!prepareModels(renderer, 2048, (short) -9865)) {
			return null;
		}
		Matrix drawMatrix = renderer.getScratchMatrix();
		Matrix matrix = getBounds();
		LocPosition transform = getWorldTransform();
		int i = orientation.getAngle(-860342304);
		ActorSlotHolder tile = scene.tiles[plane][(int) transform.position.x >> 9][(int) transform.position.z >> 9];
		if (tile != null && tile.subNodeE != null) {
			int heightDelta = elevation * -162389771 - tile.subNodeE.height;
			elevation = 1276218205 * (int) (elevation * -162389771 - heightDelta / 10.0F);
		} else {
			elevation = 1276218205 * (int) (-162389771 * elevation - elevation * -162389771 / 10.0F);
		}
		drawMatrix.copyFrom(matrix);
		drawMatrix.translate(0.0F, -20 - -162389771 * elevation, 0.0F);
		ScriptOps3 drawable = null;
		dynamic = false;
		if (ClientState.preferences.handler17.getFlagValue(-174149156) == 1) {
			AnimationSet seqInfo = getAnimationSet(893106077);
			if (seqInfo.castsShadow && (-1 == appearance.rootId * 439660771 || ((NpcDefinition) NpcTypes.loader.get(439660771 * appearance.rootId, 2108152177)).castsShadow)) {
				SequencePlayer shadowAnimator = animator.hasSequenceC(319420920) && animator.hasPendingDelay(255984540) ? animator : null;
				MovementSequencePlayer shadowMovementAnimator = movementAnimator.hasSequenceC(677159900) && (!movementAnimator.yieldsToAction || shadowAnimator == null) ? movementAnimator : null;
				short depthModelId = ConfigStore.configDef.overrideId;
				byte depthModelZOffset = ConfigStore.configDef.overrideType;
				if (appearance.rootId * 439660771 != -1) {
					depthModelId = ((NpcDefinition) NpcTypes.loader.get(appearance.rootId * 439660771, 533571310)).shadowModelId;
					depthModelZOffset = ((NpcDefinition) NpcTypes.loader.get(appearance.rootId * 439660771, -1915685167)).shadowModelOffset;
				}
				Object object = null;
				RenderModel depthModel;
				if (depthModelId > -1 && ClientState.preferences.handler17.getFlagValue(2058143091) == 1) {
					depthModel = ClientScript.createTransformedModel(renderer, i, pitch * 2067582123, 1551871541 * roll, verticalOffset * -2025862193, models[0], depthModelId, depthModelZOffset, shadowMovementAnimator == null ? shadowAnimator : shadowMovementAnimator, -924045086);
				} else {
					depthModel = ProceduralModelCache.buildRingModel(renderer, i, 2067582123 * pitch, roll * 1551871541, verticalOffset * -2025862193, 1, models[0], 0, 0, 160, 240, shadowMovementAnimator == null ? shadowAnimator : shadowMovementAnimator, 2136209432);
				}
				if (depthModel != null) {
					if (segments == null || segments.length < models.length + 1) {
						allocateBuffers(models.length + 1);
					}
					drawable = LocFactory.create(true, -1141713792);
					dynamic = true;
					renderer.setDepthTest(false);
					depthModel.render(drawMatrix, segments[models.length], 0);
					renderer.setDepthTest(true);
				}
			}
		}
		if (this == LocalPlayerHolder.localPlayer) {
			for (int arrowIndex = client.hintArrows.length - 1; arrowIndex >= 0; arrowIndex--) {
				HintArrow hintArrow = client.hintArrows[arrowIndex];
				if (hintArrow != null && 798918385 * hintArrow.modelId != -1) {
					if (hintArrow.targetType * -197413305 == 1) {
						ObjectNode npcNode = ((ObjectNode) client.npcTable.get(hintArrow.targetIndex * 577414233));
						if (npcNode != null) {
							NpcEntity npc = ((NpcEntity) npcNode.value);
							Position delta = (Position.minus(npc.getWorldTransform().position, (LocalPlayerHolder.localPlayer.getWorldTransform().position)));
							int dx = (int) delta.x;
							int dz = (int) delta.z;
							drawSpotAnim(renderer, drawMatrix, models[0], dx, dz, hintArrow.modelId * 798918385, 92160000L);
						}
					}
					if (2 == hintArrow.targetType * -197413305) {
						Position localPosition = LocalPlayerHolder.localPlayer.getWorldTransform().position;
						long dx = hintArrow.tileX * -136662465 - (int) localPosition.x;
						long dz = hintArrow.tileZ * -95610875 - (int) localPosition.z;
						long rangeSquared = -21479889 * hintArrow.range << 9;
						rangeSquared *= rangeSquared;
						drawSpotAnim(renderer, drawMatrix, models[0], dx, dz, hintArrow.modelId * 798918385, rangeSquared);
					}
					if (hintArrow.targetType * -197413305 == 10 && 577414233 * hintArrow.targetIndex >= 0 && 577414233 * hintArrow.targetIndex < client.players.length) {
						Player player = client.players[hintArrow.targetIndex * 577414233];
						if (player != null) {
							Position delta = (Position.minus(player.getWorldTransform().position, LocalPlayerHolder.localPlayer.getWorldTransform().position));
							int dx = (int) delta.x;
							int dz = (int) delta.z;
							drawSpotAnim(renderer, drawMatrix, models[0], dx, dz, hintArrow.modelId * 798918385, 92160000L);
						}
					}
				}
			}
		}
		drawMatrix.copyFrom(matrix);
		drawMatrix.translate(0.0F, -5 - -162389771 * elevation, 0.0F);
		if (segments == null || segments.length < models.length) {
			allocateBuffers(models.length);
		}
		if (drawable == null) {
			drawable = LocFactory.create(true, -1874780844);
		}
		renderAttachments(renderer, models, drawMatrix, false, 877372706);
		for (int modelIndex = 0; modelIndex < models.length; modelIndex++) {
			if (models[modelIndex] != null) {
				models[modelIndex].render(drawMatrix, segments[modelIndex], LocalPlayerHolder.localPlayer == this ? 1 : 0);
			} else {
				segments[modelIndex].active = false;
			}
		}
		if (particleSystem != null) {
			SessionState particles = particleSystem.getBatch();
			renderer.submitState(particles);
		}
		for (int modelIndex = 0; modelIndex < models.length; modelIndex++) {
			if (models[modelIndex] != null) {
				dynamic |= models[modelIndex].hasEffects();
			}
			models[modelIndex] = null;
		}
		lastDrawCycle = client.renderCycle * -433147349;
		return drawable;
	}

	/**
	 * Same body as getInteractionModel, including the elevation easing on every call.
	 */
	@Override
	ScriptOps3 getAnimatedMesh(RenderContext renderer) {
		if (appearance == null) {
			return null;
		}
		if (!prepareModels(renderer, 2048, (short) 5356)) {
			return null;
		}
		Matrix drawMatrix = renderer.getScratchMatrix();
		Matrix matrix = getBounds();
		LocPosition transform = getWorldTransform();
		int i = orientation.getAngle(-860342304);
		ActorSlotHolder tile = scene.tiles[plane][(int) transform.position.x >> 9][(int) transform.position.z >> 9];
		if (tile != null && tile.subNodeE != null) {
			int heightDelta = elevation * -162389771 - tile.subNodeE.height;
			elevation = 1276218205 * (int) (elevation * -162389771 - heightDelta / 10.0F);
		} else {
			elevation = 1276218205 * (int) (-162389771 * elevation - elevation * -162389771 / 10.0F);
		}
		drawMatrix.copyFrom(matrix);
		drawMatrix.translate(0.0F, -20 - -162389771 * elevation, 0.0F);
		ScriptOps3 drawable = null;
		dynamic = false;
		if (ClientState.preferences.handler17.getFlagValue(-136213381) == 1) {
			AnimationSet seqInfo = getAnimationSet(1773506696);
			if (seqInfo.castsShadow && (-1 == appearance.rootId * 439660771 || ((NpcDefinition) NpcTypes.loader.get(439660771 * appearance.rootId, 2069507665)).castsShadow)) {
				SequencePlayer shadowAnimator = animator.hasSequenceC(601022590) && animator.hasPendingDelay(255984540) ? animator : null;
				MovementSequencePlayer shadowMovementAnimator = movementAnimator.hasSequenceC(1481521046) && (!movementAnimator.yieldsToAction || shadowAnimator == null) ? movementAnimator : null;
				short depthModelId = ConfigStore.configDef.overrideId;
				byte depthModelZOffset = ConfigStore.configDef.overrideType;
				if (appearance.rootId * 439660771 != -1) {
					depthModelId = ((NpcDefinition) NpcTypes.loader.get(appearance.rootId * 439660771, 1021437390)).shadowModelId;
					depthModelZOffset = ((NpcDefinition) NpcTypes.loader.get(appearance.rootId * 439660771, 1219027072)).shadowModelOffset;
				}
				Object object = null;
				RenderModel depthModel;
				if (depthModelId > -1 && ClientState.preferences.handler17.getFlagValue(1473612219) == 1) {
					depthModel = ClientScript.createTransformedModel(renderer, i, pitch * 2067582123, 1551871541 * roll, verticalOffset * -2025862193, models[0], depthModelId, depthModelZOffset, shadowMovementAnimator == null ? shadowAnimator : shadowMovementAnimator, -1632320543);
				} else {
					depthModel = ProceduralModelCache.buildRingModel(renderer, i, 2067582123 * pitch, roll * 1551871541, verticalOffset * -2025862193, 1, models[0], 0, 0, 160, 240, shadowMovementAnimator == null ? shadowAnimator : shadowMovementAnimator, 2062356384);
				}
				if (depthModel != null) {
					if (segments == null || segments.length < models.length + 1) {
						allocateBuffers(models.length + 1);
					}
					drawable = LocFactory.create(true, -1386344328);
					dynamic = true;
					renderer.setDepthTest(false);
					depthModel.render(drawMatrix, segments[models.length], 0);
					renderer.setDepthTest(true);
				}
			}
		}
		if (this == LocalPlayerHolder.localPlayer) {
			for (int arrowIndex = client.hintArrows.length - 1; arrowIndex >= 0; arrowIndex--) {
				HintArrow hintArrow = client.hintArrows[arrowIndex];
				if (hintArrow != null && 798918385 * hintArrow.modelId != -1) {
					if (hintArrow.targetType * -197413305 == 1) {
						ObjectNode npcNode = ((ObjectNode) client.npcTable.get(hintArrow.targetIndex * 577414233));
						if (npcNode != null) {
							NpcEntity npc = ((NpcEntity) npcNode.value);
							Position delta = (Position.minus(npc.getWorldTransform().position, (LocalPlayerHolder.localPlayer.getWorldTransform().position)));
							int dx = (int) delta.x;
							int dz = (int) delta.z;
							drawSpotAnim(renderer, drawMatrix, models[0], dx, dz, hintArrow.modelId * 798918385, 92160000L);
						}
					}
					if (2 == hintArrow.targetType * -197413305) {
						Position localPosition = LocalPlayerHolder.localPlayer.getWorldTransform().position;
						long dx = hintArrow.tileX * -136662465 - (int) localPosition.x;
						long dz = hintArrow.tileZ * -95610875 - (int) localPosition.z;
						long rangeSquared = -21479889 * hintArrow.range << 9;
						rangeSquared *= rangeSquared;
						drawSpotAnim(renderer, drawMatrix, models[0], dx, dz, hintArrow.modelId * 798918385, rangeSquared);
					}
					if (hintArrow.targetType * -197413305 == 10 && 577414233 * hintArrow.targetIndex >= 0 && 577414233 * hintArrow.targetIndex < client.players.length) {
						Player player = client.players[hintArrow.targetIndex * 577414233];
						if (player != null) {
							Position delta = (Position.minus(player.getWorldTransform().position, LocalPlayerHolder.localPlayer.getWorldTransform().position));
							int dx = (int) delta.x;
							int dz = (int) delta.z;
							drawSpotAnim(renderer, drawMatrix, models[0], dx, dz, hintArrow.modelId * 798918385, 92160000L);
						}
					}
				}
			}
		}
		drawMatrix.copyFrom(matrix);
		drawMatrix.translate(0.0F, -5 - -162389771 * elevation, 0.0F);
		if (segments == null || segments.length < models.length) {
			allocateBuffers(models.length);
		}
		if (drawable == null) {
			drawable = LocFactory.create(true, -1381376510);
		}
		renderAttachments(renderer, models, drawMatrix, false, -310117067);
		for (int modelIndex = 0; modelIndex < models.length; modelIndex++) {
			if (models[modelIndex] != null) {
				models[modelIndex].render(drawMatrix, segments[modelIndex], LocalPlayerHolder.localPlayer == this ? 1 : 0);
			} else {
				segments[modelIndex].active = false;
			}
		}
		if (particleSystem != null) {
			SessionState particles = particleSystem.getBatch();
			renderer.submitState(particles);
		}
		for (int modelIndex = 0; modelIndex < models.length; modelIndex++) {
			if (models[modelIndex] != null) {
				dynamic |= models[modelIndex].hasEffects();
			}
			models[modelIndex] = null;
		}
		lastDrawCycle = client.renderCycle * -433147349;
		return drawable;
	}

	/**
	 * Same body as applyOrientation.
	 */
	@Override
	void reset(RenderContext renderer) {
		if (appearance == null) {
			return;
		}
		if (!keepModels) {
			if (!prepareModels(renderer, 0, (short) 24491)) {
				return;
			}
		}
		Matrix matrix = renderer.getScratchMatrix();
		matrix.setFromTransform(getWorldTransform());
		matrix.translate(0.0F, -5.0F, 0.0F);
		renderAttachments(renderer, models, matrix, keepModels, 522326916);
		for (int i = 0; i < models.length; i++) {
			models[i] = null;
		}
	}
}
