/**
 * A player or an npc: a scene entity that walks a queue of tiles and is drawn from a set of
 * animated models. It stands on size by size tiles with its position at their centre.
 */
public abstract class PathingEntity extends SceneEntity {
	public int index;
	public ActorKind kind;
	int boundSize = 143755177;
	int modelHeight;
	int modelRadius;
	public ProfileEntry profileEntry;

	public RenderModel[] models = new RenderModel[1];
	public boolean dynamic;
	public int lastDrawCycle;
	public int elevation;
	public boolean keepModels;
	public int pitch;
	public int roll;
	public int verticalOffset;
	public Orientation orientation = new Orientation();
	public Orientation angleX = new Orientation();
	public Orientation angleY = new Orientation();
	public Orientation angleZ = new Orientation();

	public SequencePlayer animator = new ActorSequencePlayer(this, false);
	public MovementSequencePlayer movementAnimator = new MovementSequencePlayer(this);
	// the spot animations playing on the actor, one per slot (the update blocks use slots 0-4)
	public ActorEffect[] effects = new ActorEffect[5];
	public VariantSequencePlayer[] queuedAnimators = new VariantSequencePlayer[5];
	public EffectEmitter particleSystem;
	public int[] queuedFrames;
	public int sequenceStepMark;
	public SequencePlayer[] layerAnimators;
	public int[] layerIds;
	// What each facing slot turns toward (a packed tile, a player or an npc key; -1 for none), and
	// the angle each slot was last given, -1 once cleared.
	public int[] targetIds;
	public int[] targetFlags;
	public int stepTimer;
	public int stepCount;

	public int[] pathX = new int[10];
	public int[] pathY = new int[10];
	public byte[] pathStepTypes = new byte[10];
	public int pathLength;
	public int moveStartCycle;
	public int moveEndCycle;
	public int targetX;
	public int targetY;
	public int targetZ;
	public int targetW;
	public int[] deltaX;
	public int[] deltaY;
	public int faceSpeed;
	public int focusTarget = 1514804165;
	public int pendingMoves;

	public int tintStart;
	public int tintEnd;
	public byte tintHue;
	public byte tintSaturation;
	public byte tintLightness;
	public byte tintAlpha;

	public byte offsetX;
	public byte offsetY;
	public byte offsetZ;
	public byte heightOffset;
	public byte renderPlane;
	public boolean forceVisible;
	public boolean visible = true;
	public boolean highlighted;
	public int stamp;
	public boolean active;
	public String nameText;
	public ChatVisibility chatVisibility;
	public int[] headIconFrames;
	public int[] headIconArchiveIds;
	public int[] frameIndexMap;
	public int frameTimer;
	public int frameTimerReset;
	public int animationStep;

	// the hit splats shown over the actor, per slot: the cycle the splat is gone at (-1 for none),
	// its type and value, and those of the second splat drawn beside it
	public int[] hitmarkTimes;
	public int[] hitmarkIds;
	public int[] hitmarkTextIdsA;
	public int[] hitmarkSecondaryIds;
	public int[] hitmarkTextIdsB;
	// the health bars over the actor, one node per kind of bar
	public LinkQueue nodeList = new LinkQueue();
	public boolean hidden;
	public int team;
	public int endCycle;
	public int interactTimer;
	// how far the actor turns toward its facing each cycle, in 1/16384 turns; 0 keeps it still
	int stepDelay;
	/** The draw priority of an actor placed by a cutscene or interface, and the cycle it was placed on. */
	int priority;
	int spawnTick;

	PathingEntity(Scene scene, int index, ActorKind kind) {
		super(scene);
		// The index is kept multiplied, like the other scaled fields here.
		this.index = index * -1772275315;
		this.kind = kind;
		for (int i = 0; i < this.effects.length; i++) {
			this.effects[i] = new ActorEffect(this);
		}
		// The hit splat arrays follow the config's slot count. Types and times start at -1, so an
		// empty slot ends first and is taken first. Values start at 0.
		int slots = ConfigStore.configDef.slotCount * -1145662403;
		this.hitmarkTimes = new int[slots];
		this.hitmarkIds = new int[slots];
		this.hitmarkTextIdsA = new int[slots];
		this.hitmarkSecondaryIds = new int[slots];
		this.hitmarkTextIdsB = new int[slots];
		for (int i = 0; i < slots; i++) {
			this.hitmarkTimes[i] = -1;
			this.hitmarkIds[i] = -1;
			this.hitmarkSecondaryIds[i] = -1;
		}
	}

	/**
	 * Turns the actor toward the angle it should face, and returns how far it still has to turn.
	 */
	final int updateState(int dummy) {
		// The turn speed is stepDelay. The result is what is left to turn, 0 once facing.
		return this.orientation.turn(-1967338423 * this.stepDelay);
	}

	/**
	 * Starts spot animation id on an effect slot, or clears the slot for id -1. The low 16 bits of
	 * value are the delay in cycles before it starts.
	 */
	public void addHit(int id, int value, int rotation, int orientation, boolean keep, int slot, byte dummy) {
		ActorEffect effect = this.effects[slot];
		if (id == -1) {
			effect.animator.setSequenceDefault(-1, (byte) 0);
			// This is id * 1804399901 with id -1, so the slot reads back as -1, the same mark
			// applyAnimationOffsets skips.
			effect.effectId = -1804399901;
			return;
		}
		LocDefinition2 definition = (LocDefinition2) ScriptDispatcher.batch.lookup(id, -948398067);
		effect.effectId = id * 1804399901;
		// An unknown effect id still marks the slot as used, but its sequence is -1. The delay
		// keeps only 0..65535 cycles.
		effect.animator.setSequence(definition == null ? -1 : definition.shadowLevel * 1745152905, value & 0xffff, 0);
	}

	/**
	 * Shows a hit splat (and the second one beside it, type -1 for none) delay cycles from now, in
	 * the slot whose splat ends first.
	 */
	public void addHitSplat(int type, int value, int secondaryType, int secondaryValue, int cycle, int delay, byte dummy) {
		int duration = 0;
		// An unknown or negative type adds no duration.
		if (type >= 0) {
			EntityDefinition2 definition = (EntityDefinition2) ModelRenderer.manifest.get(type, -898514225);
			if (definition != null) {
				duration = definition.priority * -665967465;
			}
		}
		int slot = 0;
		// This takes the slot whose splat ends first, and slot 0 on a tie. An actor with no slots
		// throws when the slot is written.
		for (int i = 1; i < this.hitmarkTimes.length; i++) {
			if (this.hitmarkTimes[i] < this.hitmarkTimes[slot]) {
				slot = i;
			}
		}
		this.hitmarkIds[slot] = type;
		this.hitmarkTextIdsA[slot] = value;
		this.hitmarkSecondaryIds[slot] = secondaryType;
		this.hitmarkTextIdsB[slot] = secondaryValue;
		// For example, cycle 100, delay 5 and a definition duration of 70 give an end of 175.
		this.hitmarkTimes[slot] = cycle + delay + duration;
	}

	EntryQueueNode findBar(int id) {
		// This walks with the queue's own cursor, so another walk of nodeList must not be running.
		// The first bar with the id wins.
		for (EntryQueueNode bar = (EntryQueueNode) this.nodeList.takeFirst((byte) 0); bar != null; bar = (EntryQueueNode) this.nodeList.takeNext(0)) {
			if (bar.config.id == id) {
				return bar;
			}
		}
		return null;
	}

	/**
	 * Moves health bar id from the start fill to the end fill (out of 255) over duration cycles,
	 * beginning delay cycles from now; the bar is made when the actor has none of that kind.
	 */
	public void addHitSplatOverride(int id, int cycle, int duration, int delay, int start, int end, byte dummy) {
		EntryQueueNode bar = findBar(id);
		if (bar == null) {
			bar = new EntryQueueNode(ObjectConfig.forId(id));
			// A new bar goes at the end of the queue, so bars keep the order in which their kinds
			// first appeared.
			this.nodeList.addLast(bar, (byte) 0);
		}
		bar.addEntry(cycle + delay, start, end, duration);
	}

	public void removeHitSplat(int id, byte dummy) {
		EntryQueueNode bar = findBar(id);
		if (bar != null) {
			bar.unlinkAt(0);
		}
	}

	PathingEntity(Scene scene, ActorKind kind) {
		this(scene, 0, kind);
	}

	public abstract ActorKind getType(int dummy);

	public abstract ActorKind getEntityType();

	public abstract ActorKind getKind();

	public abstract Coordinate getWorldPosition(byte dummy);

	public abstract Coordinate getPosition();

	public abstract Coordinate getScenePosition();

	public abstract Coordinate getMapPosition();

	public abstract Matrix4 getRotation(int dummy);

	public abstract Matrix4 getOrientationRotation();

	public abstract Position getVelocity(byte dummy);

	public abstract Position getPivot();

	public abstract Position getAnchor();

	public abstract ProfileEntry getProfileEntry(int dummy);

	public abstract ProfileEntry getLabelEntry();

	public abstract ProfileEntry getTextEntry();

	public abstract boolean isLabelVisible(int dummy);

	public abstract boolean isNameVisible();

	public abstract int getIndex();

	public abstract int getEntityIndex(int dummy);

	public abstract int getNodeIndex();

	public abstract int getPickId();

	public abstract int getSelectionId(int dummy);

	public abstract int getClickId();

	public abstract int getHoverId();

	public abstract int getIconIndex();

	public abstract int getIconIndexFor(int dummy);

	public abstract int getCurrentIcon();

	public abstract int getActiveIcon();

	public abstract int getDisplayIcon();

	/** The id of the animation set (stand, walk and turn sequences) the entity uses now. */
	abstract int getRenderVarp(int dummy);

	/** The side of the square of tiles the entity stands on. */
	public int getSize(int dummy) {
		return -1147532135 * this.boundSize;
	}

	final void setSizeValue(int size, int dummy) {
		this.boundSize = size * 143755177;
	}

	/** Half a tile of extra offset for an entity whose size is even, as its centre is a tile corner. */
	public int getHalfTileOffset(int dummy) {
		// & binds before ^, so this is (size & 1) ^ 1: size 2 gives 1, size 3 gives 0.
		return this.getSize(dummy) & 1 ^ 1;
	}

	public int getOwnerId(int dummy) {
		return this.getEntityIndex(dummy);
	}

	public AnimationSet getAnimationSet(int dummy) {
		int id = this.getRenderVarp(201091009);
		// -1 means no set of its own and uses the shared default.
		if (id == -1) {
			return AnimationSetCache.DEFAULT_ANIMATION_SET;
		}
		return (AnimationSet) DefCache.animationSets.getEntry(id, dummy);
	}

	/** Turns the entity to face angle, at once when instant is set. */
	public final void applyOffset(int angle, boolean instant, int dummy) {
		this.orientation.setTarget(angle, instant);
	}

	public final void setDelay(int angle, boolean instant, int dummy) {
		this.applyOffset(angle, instant, dummy);
	}

	/**
	 * Shows text over the entity: its colour type and effect, and how many cycles it stays; the
	 * time left starts at the full duration.
	 */
	final void setOverheadText(String text, int colour, int effect, int duration, byte dummy) {
		if (this.profileEntry == null) {
			this.profileEntry = new ProfileEntry();
		}
		this.profileEntry.name = text;
		this.profileEntry.height = colour * 447416275;
		this.profileEntry.depth = effect * 1630209993;
		// Both the total and the time left get the full duration, so a new text restarts its
		// timer.
		this.profileEntry.padding = duration * -596446511;
		this.profileEntry.width = duration * -644841671;
	}

	final void sayInternal(String text, int colour, int effect, int duration, byte dummy) {
		this.setOverheadText(text, colour, effect, duration, dummy);
	}

	/** Whether the entity's action sequence is playing. */
	boolean isAnimationQueued(byte dummy) {
		return this.animator.hasSequence();
	}

	public final void updateSequence(int angle, boolean instant, int dummy) {
		this.applyOffset(angle, instant, dummy);
	}

	public int getAnimId(int dummy) {
		return this.getSize(dummy);
	}

	public final void setFaceAngle(int angle, int dummy) {
		this.orientation.setTarget(angle, false);
	}

	public final void setOrientation(int angle, boolean instant, int dummy) {
		this.orientation.setTarget(angle, instant);
	}

	public final void setFacingAngle(int angle, int dummy) {
		this.setFaceAngle(angle, dummy);
	}

	// The per-frame draw step of an actor; the tree does not show its work: its stand-in (stubs/)
	// draws nothing.
	void render(int dummy) {
		StandInDraw.tickActor(this);
	}

	// Draws the actor's screen sprites for one view (render pass 1); a stand-in as well.
	void render(int viewX, int viewY, int viewWidth, int viewHeight, int originX, int originY, int zoom, int dummy) {
		StandInDraw.drawActorSprites(this);
	}

	// Lays out what the actor shows in the game view when that view takes a new size; a stand-in
	// as well.
	void onViewportResize(int width, int height, boolean forceRedraw, short dummy) {
		StandInDraw.layOutActor(this);
	}

	// The base tile of the scene the actor stands in.
	public MapRegion getMapRegion(int dummy) {
		return client.sceneLoader.getMapRegion((byte) 0);
	}

	/** Gives facing slot its angle, -1 to clear it; true when the slot is left clear. */
	final boolean setFacingTarget(int slot, int angle, int dummy) {
		// The array is made only when a real angle arrives, so clearing an untouched actor
		// allocates nothing. targetIds must already be set.
		if (this.targetFlags == null) {
			if (angle == -1) {
				return true;
			}
			this.targetFlags = new int[this.targetIds.length];
			// The other slots start cleared.
			java.util.Arrays.fill(this.targetFlags, -1);
		}
		this.targetFlags[slot] = angle;
		return angle == -1;
	}

	/** Places the entity at a scene position, in world units. */
	public final void setPosition(Position position) {
		this.applyMatrix(position);
	}

	/** Forgets the walking queue and any forced movement. */
	public final void refreshPath(int dummy) {
		// Only the length is reset; the old steps in pathX and pathY stay but are no longer read.
		this.pathLength = 0;
		this.moveStartCycle = 0;
		this.moveEndCycle = 0;
		this.deltaX = null;
		this.deltaY = null;
	}

	/**
	 * Works out the tilt of an entity standing on uneven ground: the ground heights under the front,
	 * back, left and right edges of its footprint give the pitch, roll and the offset that lifts the
	 * model onto the ground. A limit of 0 leaves that angle free.
	 */
	final void updateTilt(int angle, int width, int length, int maxPitch, int maxRoll, byte dummy) {
		Position position = this.getWorldTransform().position;
		int x = (int) position.x;
		int z = (int) position.z;
		// The tables hold sin and cos scaled by 16384, hence >> 14 below. An angle is masked to
		// one turn first.
		int sin = TrigTables.SIN[angle & 16383];
		int cos = TrigTables.COS[angle & 16383];
		int halfWidth = width / 2;
		int halfLength = length / 2;
		int frontX = x + (halfLength * sin >> 14);
		int frontZ = z + (halfLength * cos >> 14);
		int backX = x - (halfLength * sin >> 14);
		int backZ = z - (halfLength * cos >> 14);
		int rightX = x + (halfWidth * cos >> 14);
		int rightZ = z - (halfWidth * sin >> 14);
		int leftX = x - (halfWidth * cos >> 14);
		int leftZ = z + (halfWidth * sin >> 14);
		int front = this.scene.getGroundHeight(this.plane, frontX, frontZ);
		int back = this.scene.getGroundHeight(this.plane, backX, backZ);
		int right = this.scene.getGroundHeight(this.plane, rightX, rightZ);
		int left = this.scene.getGroundHeight(this.plane, leftX, leftZ);
		int centre = this.scene.getGroundHeight(this.plane, x, z);
		// 2607.59... is 16384 / (2 * pi), turning radians into 1/16384 turns. A rise of 64 from
		// front to back over length 256 gives atan(0.25) = 0.245 rad, about 638 units.
		int pitch = length == 0 ? 0 : (int) (Math.atan2((double) (back - front), (double) length) * 2607.5945876176133) & 16383;
		int roll = width == 0 ? 0 : (int) (Math.atan2((double) (left - right), (double) width) * 2607.5945876176133) & 16383;
		// Folds to -8191..8192 so that the limits below clamp both ways.
		if (pitch > 8192) {
			pitch -= 16384;
		}
		if (roll > 8192) {
			roll -= 16384;
		}
		// A limit of 0 means no limit, not a flat entity.
		if (maxPitch != 0) {
			pitch = Math.max(-maxPitch, Math.min(maxPitch, pitch));
		}
		if (maxRoll != 0) {
			roll = Math.max(-maxRoll, Math.min(maxRoll, roll));
		}
		// The angles are stored as 0..16383, so a negative tilt such as -100 becomes 16284.
		this.pitch = (pitch & 16383) * 885575171;
		this.roll = (roll & 16383) * 341619741;
		// The mean of the four edges minus the centre. Edges 10, 20, 30 and 40 with centre 20 give
		// 25 - 20 = 5. The division truncates toward 0.
		this.verticalOffset = ((front + back + left + right) / 4 - centre) * -2022089937;
	}

	/** Keeps the model's height and radius for the scene's culling and picking. */
	final void updateBounds(RenderModel model, int dummy) {
		this.modelHeight = model.getHeight() * -1578672881;
		this.modelRadius = model.getRadius() * -1063727659;
	}

	/**
	 * Builds the model of every running effect into models[1..], tilted and turned like the body.
	 */
	final void applyAnimationOffsets(RenderContext context, AnimationSet animationSet, int flags, int width, int length, int angle, short dummy) {
		int count = 0;
		for (int i = 0; i < this.effects.length; i++) {
			if (this.effects[i] != null && this.effects[i].effectId * 1275557173 != -1) {
				count++;
			}
		}
		// The array is rebuilt only when the number of running effects changes, and models[0], the
		// body, is carried over.
		if (this.models.length != count + 1) {
			RenderModel body = this.models[0];
			this.models = new RenderModel[count + 1];
			this.models[0] = body;
		}
		int slot = 1;
		for (int i = 0; i < this.effects.length; i++) {
			ActorEffect effect = this.effects[i];
			if (effect == null || effect.effectId * 1275557173 == -1) {
				continue;
			}
			LocDefinition2 definition = (LocDefinition2) ScriptDispatcher.batch.lookup(effect.effectId * 1275557173, -948398067);
			// Effects fill slots in slot order. One whose definition is missing leaves its entry
			// null, and the renderer skips null entries.
			this.models[slot++] = definition == null ? null : definition.buildModelWithOffsets(context, flags, angle, this.pitch * 2067582123, this.roll * 1551871541, this.verticalOffset * -2025862193, effect.animator, (byte) 2, (byte) 0);
		}
	}

	/**
	 * Feeds the emitters and effectors of the drawn models to the entity's particle system, making
	 * one when a model first brings any.
	 */
	final void renderAttachments(RenderContext context, RenderModel[] models, Matrix matrix, boolean keep, int dummy) {
		for (int i = 0; i < models.length; i++) {
			RenderModel model = models[i];
			if (model == null) {
				continue;
			}
			model.applyTransform(matrix);
			SceneNode[] emitters = model.getChildNodes();
			ChainNode[] effectors = model.getChains();
			// A particle system is made only once some model brings emitters or effectors, and
			// again after the old one was released.
			if ((this.particleSystem == null || this.particleSystem.released) && (emitters != null || effectors != null)) {
				this.particleSystem = EffectEmitter.create(client.cycle, true);
			}
			if (this.particleSystem != null) {
				this.particleSystem.update(context, client.cycle, emitters, effectors, keep);
				this.particleSystem.setBounds(this.plane, 0, 0, 0, 0);
			}
		}
	}

	@Override
	public int getOffsetAngle(byte dummy) {
		return this.modelRadius * -367918211;
	}

	@Override
	public int getWidth() {
		return this.modelRadius * -367918211;
	}

	@Override
	public int getHeight() {
		return this.modelHeight * -917769745;
	}

	@Override
	boolean isTransparent() {
		return false;
	}

	@Override
	boolean isBlockingAt(int level) {
		return this.dynamic;
	}

	@Override
	boolean isSolidOnPlane(byte plane) {
		return false;
	}

	@Override
	boolean isStatic() {
		return this.dynamic;
	}

	@Override
	boolean isMovable() {
		return true;
	}

	@Override
	boolean hasAnimation() {
		return true;
	}

	@Override
	boolean isDisposable() {
		return false;
	}

	@Override
	boolean canOccupy(int level) {
		Position position = this.getWorldTransform().position;
		// The tile is the position shifted by the scene's tile size, less the scene base, plus its
		// offset. A position off the scene's grid throws ArrayIndexOutOfBoundsException.
		return this.scene.walkable
				[-358475209 * this.scene.offset + (((int) position.x >> this.scene.tileShift * -2032639041) - -1266371417 * this.scene.baseX)]
				[(((int) position.z >> this.scene.tileShift * -2032639041) - -1176504863 * this.scene.baseY) + -358475209 * this.scene.offset];
	}

	@Override
	boolean isVisibleFrom(RenderContext context, int level) {
		return this.canOccupy(level);
	}

	@Override
	boolean isInsideBounds(RenderContext context) {
		return this.canOccupy(0);
	}

	@Override
	int collectModelParts(ColorTransitionNode[] parts, int offset) {
		Position position = this.getWorldTransform().position;
		// Here a tile is 512 world units (>> 9), whatever the scene's tileShift.
		return this.collectTileModels((int) position.x >> 9, (int) position.z >> 9, parts, offset);
	}

	@Override
	int countModelParts(ColorTransitionNode[] parts) {
		return this.collectModelParts(parts, 0);
	}

	@Override
	int countLinkedParts(ColorTransitionNode[] parts) {
		return this.collectModelParts(parts, 0);
	}

	// A script op whose behaviour this program does not show; reaching it aborts the script, as an
	// unknown op does.
	static final void applyComponentOp(ObjectDefinition definition, ComponentArray components, ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	int getLevel(int dummy) {
		throw new RuntimeException();
	}

	public boolean isTransformVisible(int dummy) {
		return true;
	}

	int getCachedVarp() {
		return this.getRenderVarp(201091009);
	}

	public int getDefaultInvertedOffset() {
		return this.getInvertedOffset(-1763286312);
	}

	int getActiveVarp() {
		return this.getRenderVarp(201091009);
	}

	int getCurrentVarp() {
		return this.getRenderVarp(201091009);
	}

	int getEffectiveVarp() {
		return this.getRenderVarp(201091009);
	}

	public boolean isActive() {
		return this.isTransformVisible(820030037);
	}

	public boolean isPresent() {
		return this.isTransformVisible(820030037);
	}

	public boolean isLoaded() {
		return this.isTransformVisible(820030037);
	}

	int getFootprint(int dummy) {
		return this.getSize(dummy);
	}

	int getFootprintAlt() {
		return this.getSize(1390178159);
	}

	int getFootprintB() {
		return this.getSize(1390178159);
	}

	int getFootprintC() {
		return this.getSize(1390178159);
	}

	int getFootprintD() {
		return this.getSize(1390178159);
	}

	public int getWidthAlt() {
		return this.getSize(1390178159);
	}

	public int getWidthD() {
		return this.getSize(1390178159);
	}

	public int getWidthB() {
		return this.getSize(1390178159);
	}

	public int getWidthC() {
		return this.getSize(1390178159);
	}
}
