/**
 * A scene entity standing on one tile, such as a ground decoration. height is how far it raises
 * what stands on the tile. The loc accessors give its definition id, shape type and rotation, and
 * refresh rebuilds its model when it changes with the vars.
 */
public abstract class SceneObject extends SceneEntity {
	public int height;

	SceneObject(Scene scene, int x, int y, int z, int layer, int plane, int height) {
		super(scene);
		// Layer and plane are narrowed to bytes, so values above 127 wrap to negative.
		this.layer = (byte) layer;
		this.plane = (byte) plane;
		this.height = height;
		applyMatrix(new Position(x, y, z));
	}

	public abstract int getId(byte dummy);

	public abstract int getType(short dummy);

	public abstract int getOrientation(byte dummy);

	public abstract boolean isDirty(short dummy);

	public abstract void refresh(RenderContext context, int dummy);

	@Override
	int collectModelParts(ColorTransitionNode[] parts, int offset) {
		Position position = getWorldTransform().position;
		// World x and z shift down by the scene's tile shift to give the tile. For example, a
		// shift of 7 turns x 640 into tile 5.
		return collectTileModels((int) position.x >> -2032639041 * scene.tileShift, (int) position.z >> -2032639041 * scene.tileShift, parts, offset);
	}

	@Override
	int countModelParts(ColorTransitionNode[] parts) {
		Position position = getWorldTransform().position;
		// Counting looks at the same tile as collecting but always fills from offset 0.
		return collectTileModels((int) position.x >> -2032639041 * scene.tileShift, (int) position.z >> -2032639041 * scene.tileShift, parts, 0);
	}

	@Override
	int countLinkedParts(ColorTransitionNode[] parts) {
		Position position = getWorldTransform().position;
		return collectTileModels((int) position.x >> -2032639041 * scene.tileShift, (int) position.z >> -2032639041 * scene.tileShift, parts, 0);
	}

	void attachLinked(RenderContext context, SceneEntity other, int x, int y, int z, boolean flag) {
		renderLinked(context, other, x, y, z, flag);
	}

	boolean hasAnimation2() {
		return hasAnimation();
	}

	// A subclass gives one of these two; the other follows it.
	@Override
	void renderAt(RenderContext context, SceneEntity other, int x, int y, int z, boolean flag) {
		// If a subclass overrides neither of these, a call recurses until a StackOverflowError.
		renderAt(context, other, x, y, z, flag, 0);
	}

	void renderAt(RenderContext context, SceneEntity other, int x, int y, int z, boolean flag, int dummy) {
		renderAt(context, other, x, y, z, flag);
	}

	boolean isAnimated_hidden_unused(int dummy) {
		return isAnimating();
	}

	boolean isVisibleAlways_hidden_unused() {
		return false;
	}

	boolean isStatic_hidden_unused() {
		return isStatic();
	}
	@Override
	boolean isTransparent() {
		// Transparency, like canOccupy, is the tile's seen flag in the walkable grid.
		return isDisposable();
	}

	@Override
	boolean canOccupy(int level) {
		// The level is not read; the answer does not depend on it.
		return isDisposable();
	}

	/**
	 * Whether the tile it stands on is marked seen in the scene's walkable grid.
	 */
	@Override
	boolean isDisposable() {
		Position position = getWorldTransform().position;
		// Tiles are made relative to the scene base and moved by its offset. A tile outside the
		// grid throws ArrayIndexOutOfBoundsException.
		return scene.walkable[-358475209 * scene.offset + (((int) position.x >> scene.tileShift * -2032639041) - scene.baseX * -1266371417)][scene.offset * -358475209 + (((int) position.z >> -2032639041 * scene.tileShift) - scene.baseY * -1176504863)];
	}

	@Override
	boolean isVisibleFrom(RenderContext context, int level) {
		Position position = getWorldTransform().position;
		// The height from getOffsetAngle is passed as the collision check's last argument.
		return scene.collisionMap.checkTile(plane, (int) position.x >> scene.tileShift * -2032639041, (int) position.z >> scene.tileShift * -2032639041, getOffsetAngle((byte) 6));
	}

	@Override
	boolean isInsideBounds(RenderContext context) {
		// The bounds test is the level 0 visibility test.
		return isVisibleFrom(context, 0);
	}

	@Override
	public BoundingBox getRenderModel(RenderContext context) {
		return getModelAtLevel(context, (byte) 0);
	}

	@Override
	boolean isMovable() {
		return false;
	}

	@Override
	void addToScene(RenderContext context, SceneEntity other, int x, int y, int z, boolean linked, int dummy) {
		// Always throws IllegalStateException, so a scene object can never be added through this
		// path.
		throw new IllegalStateException();
	}

	// A subclass gives one of these two; the other follows it.
	@Override
	public int getHeight() {
		// As with renderAt, overriding neither of this pair makes a call recurse until the stack
		// overflows.
		return getOffsetAngle((byte) 0);
	}

	@Override
	public int getOffsetAngle(byte dummy) {
		return getHeight();
	}

	@Override
	boolean isStatic() {
		// The object counts as static exactly when it blocks at level 0.
		return isBlockingAt(0);
	}

	@Override
	boolean isValidLayer(int level) {
		return false;
	}

	@Override
	boolean isHidden() {
		return false;
	}
}
