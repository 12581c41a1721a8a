/**
 * A wall standing on one tile edge. wallType is the edge bit of its shape and rotation (wall bits
 * 0-3, corner bits 4-7); the flood fill compares it with the keys it carries. The scene's entity
 * calls are answered through the wall's own names below.
 */
public abstract class PlacedEntity extends SceneEntity {
	public int wallType;
	/**
	 * How many leading entries of modelParts hold the last collection; copies read only this many,
	 * so stale entries past it are ignored.
	 */
	int partCount;
	/**
	 * Cache filled by collectTileModels and reused while needsRefresh stays false; it has room for
	 * four parts.
	 */
	ColorTransitionNode[] modelParts = new ColorTransitionNode[4];

	/**
	 * The level and plane are narrowed to bytes, so values outside -128 to 127 wrap; the world
	 * position is handed to applyMatrix as a fresh Position, not one from the pool.
	 */
	PlacedEntity(Scene scene, int x, int y, int z, int level, int plane, int wallType) {
		super(scene);
		this.layer = (byte) level;
		this.plane = (byte) plane;
		this.wallType = wallType;
		applyMatrix(new Position(x, y, z));
	}

	/**
	 * The abstract methods from here on are the wall's own names; the overrides from
	 * getInvertedOffset to clearState each pass one SceneEntity call straight to one of them, so a
	 * subclass implements only these.
	 */
	abstract boolean isBlockingWalk(byte dummy);

	abstract boolean isVisibleAt(int dummy);

	abstract ScriptOps3 renderToScene(RenderContext context);

	abstract ScriptOps3 renderToSceneAlt(RenderContext context, int dummy);

	abstract ScriptOps3 renderToSceneB(RenderContext context);

	abstract void updateTileState(RenderContext context, byte dummy);

	abstract void updateTileStateB(RenderContext context);

	abstract boolean isSolidAt(int dummy);

	abstract boolean canPlaceAt(RenderContext context, int x, int z, byte dummy);

	abstract boolean canPlaceAtB(RenderContext context, int x, int z);

	abstract boolean canPlaceAtC(RenderContext context, int x, int z);

	abstract boolean canPlaceAtD(RenderContext context, int x, int z);

	abstract boolean isFlagA();

	abstract boolean isFlagB();

	abstract boolean isFlagC();

	abstract boolean isFlagD();

	abstract boolean isFlagE();

	abstract boolean isVisibleNow();

	public abstract int getFrameIndex();

	public abstract int getRotationC();

	public abstract BoundingBox getRenderable(RenderContext context);

	public abstract BoundingBox getRenderableB(RenderContext context, byte dummy);

	abstract void handleBlockedA(RenderContext context, SceneEntity other, int x, int z, int layer, boolean forwards);

	abstract void handleBlockedB(RenderContext context, SceneEntity other, int x, int z, int layer, boolean forwards, int dummy);

	abstract void handleBlockedC(byte dummy);

	abstract void handleBlockedD(RenderContext context, SceneEntity other, int x, int z, int layer, boolean forwards);

	abstract void handleBlockedE();

	abstract void handleBlockedF();

	abstract void handleBlockedG();

	// the wall's definition id, shape type and rotation
	public abstract int getHeightA(byte dummy);

	public abstract int getHeightB();

	public abstract int getWidthA(short dummy);

	public abstract int getWidthB();

	public abstract int getWidthC();

	public abstract int getDepthA(byte dummy);

	public abstract int getDepthB();

	public abstract int getDepthC();

	public abstract int getDepthD();

	public abstract int getDepthE();

	// whether the model still has to be handed over, and the hand-over/release passes
	public abstract boolean hasModelA(short dummy);

	public abstract boolean hasModelB();

	public abstract void refreshA(RenderContext context, int dummy);

	public abstract void refreshB(RenderContext context);

	public abstract void refreshC(RenderContext context);

	public abstract void refreshD(RenderContext context);

	public abstract void refreshE(RenderContext context, int dummy);

	public abstract void stepAnimationA(RenderContext context);

	public abstract void stepAnimationB(RenderContext context);

	public abstract void onTick(int dummy);

	public abstract void onLoad();

	public abstract void onUnload();

	public abstract void onEnter();

	public abstract void onExit();

	public abstract boolean isInteractable(int dummy);

	public abstract boolean isReady();

	/**
	 * Gives the negated getOffsetAngle and ignores its argument, so an offset angle of 3 yields -3
	 * whatever is passed.
	 */
	public int getRotationA(int dummy) {
		return -getOffsetAngle((byte) 6);
	}

	public int getRotationB() {
		return -getOffsetAngle((byte) 6);
	}

	/**
	 * Since getRotationA ignores its argument, the offset given here does not change the result.
	 */
	@Override
	public int getInvertedOffset(int offset) {
		return getRotationA(offset);
	}

	@Override
	public int getReverseOffset() {
		return getRotationB();
	}

	/**
	 * The plane byte travels on as isBlockingWalk's extra argument.
	 */
	@Override
	boolean isSolidOnPlane(byte plane) {
		return isBlockingWalk(plane);
	}

	@Override
	boolean isBlockingAt(int level) {
		return isVisibleAt(level);
	}

	@Override
	ScriptOps3 getCollisionShape(RenderContext context) {
		return renderToScene(context);
	}

	@Override
	ScriptOps3 getAnimatedMesh(RenderContext context) {
		return renderToSceneB(context);
	}

	@Override
	ScriptOps3 getInteractionModel(RenderContext context, int i) {
		return renderToSceneAlt(context, i);
	}

	@Override
	void applyOrientation(RenderContext context, byte orientation) {
		updateTileState(context, orientation);
	}

	@Override
	void reset(RenderContext context) {
		updateTileStateB(context);
	}

	@Override
	boolean isValidLayer(int variant) {
		return isSolidAt(variant);
	}

	/**
	 * The scene's y coordinate is passed as the wall's z, and the level as its trailing byte.
	 */
	@Override
	boolean checkPlacement(RenderContext context, int x, int y, byte level) {
		return canPlaceAt(context, x, y, level);
	}

	@Override
	boolean isObstructed(RenderContext context, int x, int y) {
		return canPlaceAtB(context, x, y);
	}

	@Override
	boolean canMove(RenderContext context, int x, int y) {
		return canPlaceAtC(context, x, y);
	}

	@Override
	boolean isPathable(RenderContext context, int x, int y) {
		return canPlaceAtD(context, x, y);
	}

	@Override
	boolean isMovable() {
		return isFlagA();
	}

	@Override
	boolean hasAnimation() {
		return isFlagB();
	}

	@Override
	boolean isAnimating() {
		return isFlagC();
	}

	@Override
	boolean hasShadow() {
		return isFlagD();
	}

	@Override
	boolean isHidden() {
		return isFlagE();
	}

	@Override
	boolean isStatic() {
		return isVisibleNow();
	}

	@Override
	public int getWidth() {
		return getFrameIndex();
	}

	@Override
	public int getHeight() {
		return getRotationC();
	}

	@Override
	public BoundingBox getRenderModel(RenderContext context) {
		return getRenderable(context);
	}

	@Override
	public BoundingBox getModelAtLevel(RenderContext context, byte level) {
		return getRenderableB(context, level);
	}

	/**
	 * Arguments keep their order: y goes to z, level to layer and flag to forwards.
	 */
	@Override
	void renderAt(RenderContext context, SceneEntity other, int x, int y, int level, boolean flag) {
		handleBlockedA(context, other, x, y, level, flag);
	}

	/**
	 * variant is passed as handleBlockedB's trailing int.
	 */
	@Override
	void addToScene(RenderContext context, SceneEntity other, int x, int y, int level, boolean flag, int variant) {
		handleBlockedB(context, other, x, y, level, flag, variant);
	}

	/**
	 * Setting the plane here only calls handleBlockedC; this method does not store the byte
	 * itself.
	 */
	@Override
	void setPlane(byte plane) {
		handleBlockedC(plane);
	}

	@Override
	void renderLinked(RenderContext context, SceneEntity other, int x, int y, int level, boolean flag) {
		handleBlockedD(context, other, x, y, level, flag);
	}

	@Override
	void onAdd() {
		handleBlockedE();
	}

	@Override
	void onRemove() {
		handleBlockedF();
	}

	@Override
	void clearState() {
		handleBlockedG();
	}

	/**
	 * Scene tile column of the wall: the world x truncated to int, shifted right by the scene's
	 * tile shift, then less baseX plus offset, each scene field taken through its multiplier. With
	 * a shift of 7, x 1000, baseX 2 and offset 1 this is (1000 >> 7) - 2 + 1 = 6.
	 */
	int tileX() {
		return ((int) getWorldTransform().position.x >> scene.tileShift * -2032639041) - -1266371417 * scene.baseX + -358475209 * scene.offset;
	}

	/**
	 * Same as tileX on the z axis, with baseY in place of baseX.
	 */
	int tileZ() {
		return ((int) getWorldTransform().position.z >> scene.tileShift * -2032639041) - -1176504863 * scene.baseY + -358475209 * scene.offset;
	}

	// a wall is seen through, and can be dropped, where its tile is open
	@Override
	boolean isTransparent() {
		return scene.walkable[tileX()][tileZ()];
	}

	@Override
	boolean isDisposable() {
		return scene.walkable[tileX()][tileZ()];
	}

	/**
	 * The level is not read; all planes give the same walkable cell.
	 */
	@Override
	boolean canOccupy(int level) {
		return scene.walkable[tileX()][tileZ()];
	}

	/**
	 * Unlike tileX and tileZ, the coordinates passed to checkTile are the raw shifted world ones,
	 * with no base or offset taken off; the context and level are not read.
	 */
	@Override
	boolean isVisibleFrom(RenderContext context, int level) {
		Position position = getWorldTransform().position;
		return scene.collisionMap.checkTile(plane, (int) position.x >> scene.tileShift * -2032639041, (int) position.z >> scene.tileShift * -2032639041, getOffsetAngle((byte) 6));
	}

	/**
	 * Same answer as isVisibleFrom, whose level is unused anyway.
	 */
	@Override
	boolean isInsideBounds(RenderContext context) {
		return isVisibleFrom(context, 0);
	}

	// the tile models around the wall, collected again only after the entity was marked changed
	@Override
	int collectModelParts(ColorTransitionNode[] parts, int offset) {
		// The cache is rebuilt only when needsRefresh is set, from the tile under the wall's
		// current position; otherwise the last collection is reused as is.
		if (needsRefresh) {
			Position position = getWorldTransform().position;
			partCount = collectTileModels((int) position.x >> scene.tileShift * -2032639041, (int) position.z >> scene.tileShift * -2032639041, modelParts, offset);
			// Clearing the flag keeps later calls from collecting again until needsRefresh is set
			// once more.
			needsRefresh = false;
		}
		// The copy always starts at parts[0], whatever offset was given, so parts must have room
		// for partCount entries.
		for (int i = 0; i < partCount; i++) {
			parts[i] = modelParts[i];
		}
		return partCount;
	}

	/**
	 * Both count methods collect with offset 0 and may trigger a rebuild when the entity is marked
	 * changed.
	 */
	@Override
	int countModelParts(ColorTransitionNode[] parts) {
		return collectModelParts(parts, 0);
	}

	@Override
	int countLinkedParts(ColorTransitionNode[] parts) {
		return collectModelParts(parts, 0);
	}
}
