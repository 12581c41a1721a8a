/**
 * Holds a scene entity at a fixed world position and answers its queries by the tile under that
 * position. Each query reads getWorldTransform().position and turns x and z into tile coordinates
 * by an arithmetic right shift derived from scene.tileShift. It then asks the scene:
 * collectTileModels for model parts, the object pool and scene.collisionMap for visibility and
 * bounds, and the scene.walkable grid for occupancy. Adding, removing, rendering, clearing and
 * changing plane all throw IllegalStateException, and the shadow, animation, hidden and layer
 * checks always return false.
 */
public abstract class GroundEntity extends SceneEntity {
	/**
	 * This is final and throws, so no subclass can clear state, and any call fails at once.
	 */
	@Override
	final void clearState() {
		throw new IllegalStateException();
	}

	/**
	 * Returns what collectTileModels gives for this tile. Java uses only the low five bits of an
	 * int shift amount, so the computed shift acts modulo 32; countModelParts and countLinkedParts
	 * use the same tile.
	 */
	@Override
	int collectModelParts(ColorTransitionNode[] parts, int i) {
		Position position = getWorldTransform().position;
		return collectTileModels(
				(int) position.x >> -2032639041 * scene.tileShift, (int) position.z >> -2032639041 * scene.tileShift,
				parts, 1802231930);
	}

	/**
	 * The tile's object pool decides the angle passed to checkTile. An active pooled entity adds
	 * its offset angle to this one's, so 256 and 512 give 768. A missing or inactive node passes
	 * 0.
	 */
	@Override
	boolean isVisibleFrom(RenderContext renderContext,
			int i) {
		Position position = getWorldTransform().position;
		ObjectPoolNode node = scene.getObjectPool(plane, (int) position.x >> -2032639041 * scene.tileShift,
				(int) position.z >> scene.tileShift * -2032639041, -824708275);
		if (node != null && node.entity.active)
			return scene.collisionMap.checkTile(plane, (int) position.x >> -2032639041 * scene.tileShift,
					(int) position.z >> -2032639041 * scene.tileShift,
					node.entity.getOffsetAngle((byte) 6) + getOffsetAngle((byte) 6));
		return scene.collisionMap.checkTile(plane, (int) position.x >> -2032639041 * scene.tileShift,
				(int) position.z >> scene.tileShift * -2032639041, 0);
	}

	@Override
	final void renderAt(RenderContext renderContext, SceneEntity entity, int plane, int x, int y,
			boolean exact) {
		throw new IllegalStateException();
	}

	/**
	 * Index each tile into the walkable grid by subtracting the scene base and adding the scaled
	 * offset. A tile outside the grid throws ArrayIndexOutOfBoundsException. isDisposable and
	 * canOccupy do the same lookup.
	 */
	@Override
	boolean isTransparent() {
		Position position = getWorldTransform().position;
		return scene.walkable[-358475209 * scene.offset
				+ (((int) position.x >> scene.tileShift * -2032639041) - scene.baseX * -1266371417)][scene.offset
						* -358475209
						+ (((int) position.z >> -2032639041 * scene.tileShift) - scene.baseY * -1176504863)];
	}

	@Override
	final void addToScene(RenderContext renderContext, SceneEntity entity, int plane, int x, int y,
			boolean exact, int i) {
		throw new IllegalStateException();
	}

	@Override
	int countModelParts(ColorTransitionNode[] parts) {
		Position position = getWorldTransform().position;
		return collectTileModels(
				(int) position.x >> -2032639041 * scene.tileShift, (int) position.z >> -2032639041 * scene.tileShift,
				parts, 1035559249);
	}

	@Override
	final boolean hasShadow() {
		return false;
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
	final void renderLinked(RenderContext renderContext, SceneEntity entity, int plane, int x, int y,
			boolean exact) {
		throw new IllegalStateException();
	}

	@Override
	final boolean isValidLayer(int layer) {
		return false;
	}

	@Override
	final void onAdd() {
		throw new IllegalStateException();
	}

	@Override
	final void onRemove() {
		throw new IllegalStateException();
	}

	/**
	 * The plane is fixed by the constructor, so any later change throws.
	 */
	@Override
	final void setPlane(byte plane) {
		throw new IllegalStateException();
	}

	/**
	 * Layer and plane are narrowed to bytes, so values above 127 wrap negative. The position set
	 * here is what every tile query later reads.
	 */
	GroundEntity(Scene scene, int x, int y, int z, int layer, int plane) {
		super(scene);
		this.layer = (byte) layer;
		this.plane = (byte) plane;
		applyMatrix(new Position(x, y, z));
	}

	@Override
	int countLinkedParts(ColorTransitionNode[] parts) {
		Position position = getWorldTransform().position;
		return collectTileModels(
				(int) position.x >> -2032639041 * scene.tileShift, (int) position.z >> -2032639041 * scene.tileShift,
				parts, 1643621315);
	}

	@Override
	boolean isDisposable() {
		Position position = getWorldTransform().position;
		return scene.walkable[-358475209 * scene.offset
				+ (((int) position.x >> scene.tileShift * -2032639041) - scene.baseX * -1266371417)][scene.offset
						* -358475209
						+ (((int) position.z >> -2032639041 * scene.tileShift) - scene.baseY * -1176504863)];
	}

	/**
	 * Uses the same pool-and-angle rule as isVisibleFrom, and the render context is not used.
	 */
	@Override
	boolean isInsideBounds(RenderContext renderContext) {
		Position position = getWorldTransform().position;
		ObjectPoolNode node = scene.getObjectPool(plane, (int) position.x >> -2032639041 * scene.tileShift,
				(int) position.z >> scene.tileShift * -2032639041, -1826497009);
		if (node != null && node.entity.active)
			return scene.collisionMap.checkTile(plane, (int) position.x >> -2032639041 * scene.tileShift,
					(int) position.z >> -2032639041 * scene.tileShift,
					node.entity.getOffsetAngle((byte) 6) + getOffsetAngle((byte) 6));
		return scene.collisionMap.checkTile(plane, (int) position.x >> -2032639041 * scene.tileShift,
				(int) position.z >> scene.tileShift * -2032639041, 0);
	}

	/**
	 * The flags argument is ignored, and the answer comes only from the walkable grid.
	 */
	@Override
	boolean canOccupy(int flags) {
		Position position = getWorldTransform().position;
		return scene.walkable[-358475209 * scene.offset
				+ (((int) position.x >> scene.tileShift * -2032639041) - scene.baseX * -1266371417)][scene.offset
						* -358475209
						+ (((int) position.z >> -2032639041 * scene.tileShift) - scene.baseY * -1176504863)];
	}
}
