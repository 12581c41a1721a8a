/**
 * The drawn pile of a tile's ground items: up to three different items (top, middle, bottom) are
 * shown stacked, bottom first, each lying at its own rotation. The item ids and amounts come from
 * the pile in client.groundItems.
 */
public class GroundItemEntity extends LootPile {
	int topItemId;
	int topItemAmount;
	int middleItemId = 302483643;
	int middleItemAmount;
	int bottomItemId = 93752849;
	int bottomItemAmount;
	Matrix topRotation;
	Matrix middleRotation;
	Matrix bottomRotation;
	/**
	 * How far the pile is lifted off the ground, by what stands on the tile.
	 */
	int heightOffset;
	/**
	 * The level the pile is drawn on; one above plane on bridge tiles.
	 */
	byte renderPlane;
	BoundingBox bounds;
	int extent;

	/**
	 * The base class gets plane, and renderPlane starts equal to it, narrowed to a byte.
	 */
	GroundItemEntity(Scene scene, int x, int y, int z, int layer, int plane) {
		super(scene, x, y, z, layer, plane);
		this.renderPlane = (byte) plane;
		// One part per slot, so segments[0], [1] and [2] line up with the bottom, middle and top
		// models.
		allocateParts(3, (byte) -46);
	}

	void setPosition(int x, int y, int z) {
		applyMatrix(new Position(x, y, z));
	}

	RenderModel getItemModel(RenderContext context, int flags, int id, int amount) {
		// -1 marks an empty slot. An id with no definition is handled the same way and draws
		// nothing.
		if (id == -1) {
			return null;
		}
		ItemDefinition definition = (ItemDefinition) CacheHolder.itemDefinitions.get(id, 1878202382);
		return definition == null ? null : definition.buildModel(context, flags, amount, null, null, 0, 0, 0, 0, -1338143102);
	}

	/**
	 * The three models, bottom first; a slot with no item is null.
	 */
	RenderModel[] getModels(RenderContext context, int flags) {
		// Index 0 is the bottom and 2 the top. getMatrices, draw and checkPlacement all rely on
		// this order.
		return new RenderModel[] {
			getItemModel(context, flags, 905567503 * this.bottomItemId, 410233285 * this.bottomItemAmount),
			getItemModel(context, flags, 528909197 * this.middleItemId, -975408341 * this.middleItemAmount),
			getItemModel(context, flags, -1852191633 * this.topItemId, -1881584013 * this.topItemAmount) };
	}

	/**
	 * Where each model is drawn: the pile's place, raised by heightOffset and by the models below
	 * it, turned by the item's rotation.
	 */
	Matrix[] getMatrices(RenderModel[] models) {
		Matrix[] rotations = { this.bottomRotation, this.middleRotation, this.topRotation };
		Matrix[] matrices = new Matrix[3];
		// For example, with heightOffset 10, a bottom model 30 high and a middle one 20 high, the
		// bottom is lifted 10, the middle 40 and the top 60.
		int lift = this.heightOffset;
		for (int i = 0; i < 3; i++) {
			// An empty slot adds no height, so the next item rests straight on the one below it.
			if (models[i] == null) {
				continue;
			}
			Matrix matrix = new Matrix();
			// With no rotation, the matrix stays as it was constructed.
			if (rotations[i] != null) {
				matrix.copyFrom(rotations[i]);
			}
			matrix.multiply(getBounds());
			// Lifting means moving towards negative y, so lift is subtracted.
			matrix.translate(0.0F, (float) -lift, 0.0F);
			matrices[i] = matrix;
			lift += models[i].getHeight();
		}
		return matrices;
	}

	ScriptOps3 draw(RenderContext context) {
		RenderModel[] models = getModels(context, 2048);
		Matrix[] matrices = getMatrices(models);
		ScriptOps3 result = LocFactory.create(false, -1090141158);
		int radius = 0;
		RenderModel first = null;
		for (int i = 0; i < 3; i++) {
			if (models[i] != null) {
				// Each model renders into the part of its own slot.
				models[i].render(matrices[i], this.segments[i], 0);
				radius = Math.max(radius, models[i].getRadius());
				if (first == null) {
					first = models[i];
				}
			}
		}
		// extent is the largest model radius, or 0 when the pile shows nothing. getWidth,
		// getHeight and getOffsetAngle all report it.
		this.extent = radius;
		// When no model is shown, the previous bounds are kept, and they may still be null.
		if (first != null) {
			Position position = getWorldTransform().position;
			if (this.bounds == null) {
				// The bounds are built once from the lowest model shown and refitted in place on
				// later draws.
				this.bounds = ModelFactory.createBounds((int) position.x, (int) position.y, (int) position.z, first, 1526133102);
			} else {
				ModelFactory.drawShape(this.bounds, (int) position.x, (int) position.y, (int) position.z, first, -1390106097);
			}
		}
		return result;
	}

	@Override
	public BoundingBox getModelAtLevel(RenderContext context, byte level) {
		return this.bounds;
	}

	@Override
	public BoundingBox getRenderModel(RenderContext context) {
		return this.bounds;
	}

	/**
	 * These three each call draw, so every call builds and renders the models again.
	 */
	@Override
	ScriptOps3 getCollisionShape(RenderContext context) {
		return draw(context);
	}

	@Override
	ScriptOps3 getAnimatedMesh(RenderContext context) {
		return draw(context);
	}

	@Override
	ScriptOps3 getInteractionModel(RenderContext context, int i) {
		return draw(context);
	}

	@Override
	public int getOffsetAngle(byte dir) {
		return this.extent;
	}

	@Override
	boolean checkPlacement(RenderContext context, int x, int y, byte level) {
		// The models are built with different flags here than for drawing. A hit on any of the
		// three counts.
		RenderModel[] models = getModels(context, 131072);
		Matrix[] matrices = getMatrices(models);
		for (int i = 0; i < 3; i++) {
			if (models[i] != null && models[i].intersects(x, y, matrices[i], false, 0)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Item models are built when drawn, so there is nothing to prepare.
	 */
	@Override
	void reset(RenderContext context) {
	}

	@Override
	void applyOrientation(RenderContext context, byte orientation) {
	}

	/**
	 * A ground item pile never blocks, moves, animates or counts as static.
	 */
	@Override
	boolean isBlockingAt(int level) {
		return false;
	}

	@Override
	boolean isSolidOnPlane(byte plane) {
		return false;
	}

	@Override
	boolean canMove(RenderContext context, int dx, int dy) {
		return false;
	}

	@Override
	boolean isStatic() {
		return false;
	}

	@Override
	boolean isMovable() {
		return false;
	}

	@Override
	public int getWidth() {
		return this.extent;
	}

	@Override
	public int getHeight() {
		return this.extent;
	}

	@Override
	boolean isObstructed(RenderContext context, int x, int y) {
		return false;
	}

	@Override
	boolean isPathable(RenderContext context, int x, int y) {
		return false;
	}

	@Override
	boolean hasAnimation() {
		return false;
	}
}
