/**
 * A spot animation flying from a source to a target between startCycle and endCycle. It leaves at
 * startDistance from the source along the line to the target, climbs at the slope and falls on a
 * parabola so that it meets the target height at endCycle. Each cycle it is taken off its tile
 * and put on the tile under its new position.
 */
public class Projectile extends TileAreaEntity {
	int startCycle;
	int endCycle;
	int targetIndex;
	int heightOffset;
	// the level whose ground heights the target's height is measured against
	int size;
	int definitionId;
	int slope;
	int startDistance;
	boolean moving;
	double x;
	double z;
	double height;
	double velocityX;
	double velocityZ;
	double velocityHeight;
	double acceleration;
	double speed;
	SequencePlayer animator;
	int extent;

	Projectile(Scene scene, int definitionId, int level, int plane, int x, int z, int height, int startCycle, int endCycle, int slope, int startDistance, int sourceIndex, int targetIndex, int heightOffset, boolean lockRotation, int sourceSlot, int targetSlot) {
		// Positions are in units of 512 per tile, so x >> 9 is the tile; x 1300 starts on tile 2
		// only.
		super(scene, level, plane, x, height, z, x >> 9, x >> 9, z >> 9, z >> 9, false, (byte) 0);
		this.definitionId = definitionId;
		this.size = level;
		this.x = x;
		this.z = z;
		this.height = height;
		this.startCycle = startCycle * 2054168405;
		this.endCycle = endCycle * -1493122097;
		this.slope = slope;
		this.startDistance = startDistance;
		this.targetIndex = targetIndex * -975615505;
		this.heightOffset = heightOffset * -862440187;
		// Without a sequence (-1) the animator stays null, and draw and updateDirection run with
		// none.
		int sequence = 1745152905 * getDefinition().shadowLevel;
		if (sequence != -1) {
			animator = new EntitySequencePlayer(this, false);
			animator.setSequenceFull(sequence, 0, 0, false, (byte) 12);
		}
		allocateParts(1, (byte) -6);
	}

	LocDefinition2 getDefinition() {
		return (LocDefinition2) ScriptDispatcher.batch.lookup(definitionId, -948398067);
	}

	/**
	 * Aims at the point, to be reached at endCycle. The first call also moves the projectile out
	 * by startDistance and sets its climb from the slope.
	 */
	void moveTo(int targetX, int targetZ, int targetHeight, int cycle, int dummy) {
		// Only the first call shifts the start outward; later calls re-aim from the current
		// position.
		if (!moving) {
			double dx = targetX - x;
			double dz = targetZ - z;
			double distance = Math.sqrt(dx * dx + dz * dz);
			// A target with no horizontal distance has no direction, so the shift is skipped to
			// avoid dividing by zero.
			if (distance > 0.0) {
				x += dx * startDistance / distance;
				z += dz * startDistance / distance;
			}
		}
		double remaining = endCycle * -1804770513 + 1 - cycle;
		velocityX = (targetX - x) / remaining;
		velocityZ = (targetZ - z) / remaining;
		speed = Math.sqrt(velocityX * velocityX + velocityZ * velocityZ);
		if (!moving) {
			// Set once, so later re-aims keep the climb; slope 32 gives tan(0.785) = 1, a height
			// change equal to the speed.
			velocityHeight = -speed * Math.tan(slope * 0.02454369);
		}
		// Chosen so that update's steps of velocity plus half acceleration land on the target;
		// height 0, target 100, no climb, 10 steps gives 2.
		acceleration = 2.0 * (targetHeight - height - velocityHeight * remaining) / (remaining * remaining);
		moving = true;
	}

	// one cycle of flight, off the old tile and onto the one under the new position
	void update(int dummy) {
		// Unlinked before moving, because leaveTile finds the node on the tile of the old bounds.
		leaveTile();
		x += velocityX;
		z += velocityZ;
		// Adding half the acceleration to the old velocity keeps the sum over all steps equal to
		// the parabola moveTo solved.
		height += velocityHeight + acceleration * 0.5;
		velocityHeight += acceleration;
		// The cast binds before the shift, so the bounds become the single tile under the new
		// position.
		minX = maxX = (short) ((int) x >> 9);
		minY = maxY = (short) ((int) z >> 9);
		applyMatrix(new Position((float) x, (float) height, (float) z));
		needsRefresh = true;
	}

	// turns the model along its flight and plays the animation on by the cycles gone
	void updateDirection(int elapsed, int dummy) {
		// atan2 takes x first, so yaw is measured from the z axis toward x; pitch uses the
		// horizontal speed.
		float yaw = (float) Math.atan2(velocityX, velocityZ);
		float pitch = (float) -Math.atan2(velocityHeight, speed);
		applyRotation(new Matrix4(yaw, pitch, 0.0F));
		if (animator != null && !animator.isFinished(1663523849)) {
			animator.advanceFrames(elapsed, -1995342551);
		}
	}

	void finish(int dummy) {
		leaveTile();
	}

	void leaveTile() {
		// Bounds off the grid mean there is no tile to unlink from, and this check keeps the array
		// indexes in range.
		if (minX < 0 || minY < 0 || maxX >= scene.tiles[layer].length || maxY >= scene.tiles[layer][0].length) {
			return;
		}
		ActorSlotHolder tile = scene.tiles[layer][minX][minY];
		ObjectPoolNode previous = null;
		// Only the first node holding this entity is unlinked; when that node is the head, the
		// tile's head moves on.
		for (ObjectPoolNode node = tile == null ? null : tile.objectPoolNode; node != null; node = node.next) {
			if (node.entity == this) {
				if (previous == null) {
					tile.objectPoolNode = node.next;
				} else {
					previous.next = node.next;
				}
				return;
			}
			previous = node;
		}
	}

	ScriptOps3 draw(RenderContext context) {
		RenderModel model = getDefinition().buildModelWithOffsets(context, 0x800, 0, 0, 0, 0, animator, (byte) 2, (byte) 0);
		if (model == null) {
			return null;
		}
		ScriptOps3 ops = LocFactory.create(false, -208841950);
		model.render(getBounds(), segments[0], 0);
		// This radius is what getWidth, getHeight and getOffsetAngle report; it stays 0 until a
		// model is drawn.
		extent = model.getRadius();
		return ops;
	}

	@Override
	ScriptOps3 getInteractionModel(RenderContext context, int dummy) {
		return draw(context);
	}

	@Override
	ScriptOps3 getAnimatedMesh(RenderContext context) {
		return draw(context);
	}

	@Override
	ScriptOps3 getCollisionShape(RenderContext context) {
		return draw(context);
	}

	@Override
	public int getOffsetAngle(byte dummy) {
		return extent;
	}

	@Override
	public int getWidth() {
		return extent;
	}

	@Override
	public int getHeight() {
		return extent;
	}

	@Override
	public BoundingBox getRenderModel(RenderContext context) {
		return null;
	}

	@Override
	public BoundingBox getModelAtLevel(RenderContext context, byte dummy) {
		return null;
	}

	@Override
	void applyOrientation(RenderContext context, byte dummy) {
	}

	@Override
	void reset(RenderContext context) {
	}

	@Override
	boolean isBlockingAt(int dummy) {
		return false;
	}

	@Override
	boolean isStatic() {
		return false;
	}

	@Override
	boolean isValidLayer(int dummy) {
		return false;
	}

	@Override
	boolean isSolidOnPlane(byte dummy) {
		return false;
	}

	@Override
	boolean isObstructed(RenderContext context, int x, int z) {
		return false;
	}

	@Override
	boolean isPathable(RenderContext context, int x, int z) {
		return false;
	}

	@Override
	boolean checkPlacement(RenderContext context, int x, int z, byte dummy) {
		return false;
	}

	@Override
	boolean canMove(RenderContext context, int x, int z) {
		return false;
	}

	@Override
	boolean hasShadow() {
		return false;
	}

	@Override
	boolean hasAnimation() {
		return false;
	}

	@Override
	boolean isAnimating() {
		return false;
	}

	@Override
	boolean isHidden() {
		return false;
	}

	@Override
	boolean isMovable() {
		return false;
	}

	// a projectile is never merged, shadowed or placed like a loc
	@Override
	void onAdd() {
		throw new IllegalStateException();
	}

	@Override
	void onRemove() {
		throw new IllegalStateException();
	}

	@Override
	void clearState() {
		throw new IllegalStateException();
	}

	@Override
	void setPlane(byte dummy) {
		throw new IllegalStateException();
	}

	@Override
	void renderAt(RenderContext context, SceneEntity other, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	void renderLinked(RenderContext context, SceneEntity other, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	void addToScene(RenderContext context, SceneEntity other, int x, int y, int z, boolean flag, int dummy) {
		throw new IllegalStateException();
	}
}
