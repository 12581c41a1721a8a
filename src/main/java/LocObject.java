/**
 * Places a tile object whose model work is handed to a LocRenderer built in the constructor.
 * getInteractionModel, getAnimatedMesh and getCollisionShape run one draw pass: build a model,
 * draw overlays, render into the single part slot, submit animator state, recompute animating, and
 * create or refresh the cached bounds. checkPlacement, isObstructed, isPathable and canMove
 * hit-test against the definition's bounding box if it has one, otherwise against a built model.
 * isBlockingAt and isStatic report the animating flag, and bounds stays null until the first draw
 * pass succeeds.
 */
public class LocObject extends TileEntity implements Placeable {
	/**
	 * Holds this object's model, definition and animator, and most overrides forward to it.
	 */
	public LocRenderer renderer;

	/**
	 * Set once in the constructor and passed to LocFactory.create on every draw pass.
	 */
	boolean showOnMinimap;
	/**
	 * Null until a draw pass succeeds; later passes hand the existing box to drawShape.
	 */
	BoundingBox bounds;
	/**
	 * Starts true, so isBlockingAt and isStatic report true until a draw pass recomputes it.
	 */
	boolean animating = true;

	/**
	 * getInvertedOffset returns the same negated renderer height, whatever its argument.
	 */
	@Override
	public int getDefaultInvertedOffset() {
		return renderer.getNegatedHeight(1889437147);
	}

	@Override
	boolean isSolidOnPlane(byte i) {
		return false;
	}

	/**
	 * The argument is ignored; the result is the animating flag from the last draw pass.
	 */
	@Override
	boolean isBlockingAt(int i) {
		return animating;
	}

	@Override
	public BoundingBox getModelAtLevel(RenderContext renderContext, byte i) {
		return bounds;
	}

	@Override
	public int getInvertedOffset(int i) {
		return renderer.getNegatedHeight(1529032688);
	}

	/**
	 * releaseRender, discardModel, flushModel, disposeModel and clearModel all call
	 * renderer.refreshModel and differ only in the byte passed.
	 */
	@Override
	public void releaseRender(RenderContext renderContext) {
		renderer.refreshModel(renderContext, (byte) -84);
	}

	/**
	 * attachEffect, attachOverlay and detachEffect all pass the override to renderer.setVariant
	 * with different byte values. attachEffect ignores its own byte.
	 */
	public void attachEffect(ModelOverride orientation, byte i) {
		renderer.setVariant(orientation, (byte) 38);
	}

	@Override
	ScriptOps3 getInteractionModel(RenderContext renderContext, int i) {
		RenderModel model = renderer.buildModel(renderContext, 2048, false, true, -761583509);
		// A model that cannot be built ends the pass with null, leaving animating and bounds
		// unchanged.
		if (model == null)
			return null;

		// The scratch matrix is loaded from getBounds() and offset by sizeX and sizeY, and all
		// draws below use it.
		Matrix matrix = renderContext.getScratchMatrix();
		matrix.copyFrom(getBounds());
		matrix.translate(sizeX, 0.0F, sizeY);

		LocPosition locPosition = getWorldTransform();
		ScriptOps3 scriptOps = LocFactory.create(showOnMinimap, -1090141158);

		// A right shift by 9 divides by 512 rounding down, so x 1300 gives 2 and x -1 gives -1.
		int tileX = (int) locPosition.position.x >> 9;
		int tileZ = (int) locPosition.position.z >> 9;
		renderer.renderOverlays(renderContext, model, matrix, tileX, tileX, tileZ, tileZ, true, -616801189);

		ObjectDefinition2 definition = renderer.getDef((byte) 3);

		// With an alternate model, the built model is drawn with no layer and the alternate model
		// goes into segments[0]; otherwise the built model takes that layer itself.
		if (definition.boundingBox != null) {
			model.render(matrix, null, 0);
			renderContext.drawModel(matrix, segments[0], definition.boundingBox);
		} else {
			model.render(matrix, segments[0], 0);
		}

		// Only a renderer with an animator submits a new session state on each pass.
		if (renderer.animator != null) {
			SessionState session = renderer.animator.createState();
			renderContext.submitState(session);
		}

		// Recomputed every pass: a static model with no animator makes isBlockingAt and isStatic
		// return false.
		animating = model.isDynamic() || renderer.animator != null;

		// The first pass creates bounds from the world position and the model; later passes redraw
		// that same box.
		if (bounds == null) {
			bounds = ModelFactory.createBounds((int) locPosition.position.x,
					(int) locPosition.position.y, (int) locPosition.position.z, model, 1526133102);
		} else {
			ModelFactory.drawShape(bounds, (int) locPosition.position.x,
					(int) locPosition.position.y, (int) locPosition.position.z, model, -1496362287);
		}

		return scriptOps;
	}

	/**
	 * Runs a lighter pass than the draw methods. It builds with a different flag, uses getBounds()
	 * without the sizeX and sizeY offset, and draws overlays with false; a null model does
	 * nothing. reset does the same.
	 */
	@Override
	void applyOrientation(RenderContext renderContext, byte i) {
		RenderModel model = renderer.buildModel(renderContext, 262144, false, true, -2105175543);
		if (model != null) {
			Matrix matrix = getBounds();
			LocPosition locPosition = getWorldTransform();

			int tileX = (int) locPosition.position.x >> 9;
			int tileZ = (int) locPosition.position.z >> 9;
			renderer.renderOverlays(renderContext, model, matrix, tileX, tileX, tileZ, tileZ, false, 153340918);
		}
	}

	/**
	 * A definition bounding box is tested through the render context without building a model.
	 * Otherwise a built model is hit-tested against getBounds(), and a model that cannot be built
	 * counts as no hit.
	 */
	@Override
	boolean checkPlacement(RenderContext renderContext, int value1, int value2, byte i) {
		ObjectDefinition2 definition = renderer.getDef((byte) 3);

		if (definition.boundingBox != null) {
			return renderContext.testPlacement(value1, value2, getBounds(), definition.boundingBox, (byte) -97);
		}

		RenderModel model = renderer.buildModel(renderContext, 131072, false, false, 825880615);
		if (model == null)
			return false;
		return model.hitTest(value1, value2, getBounds(), false, 0);
	}

	/**
	 * Derived from renderer.defId; getLength returns the same value.
	 */
	@Override
	public int getSizeX(byte i) {
		return -1807666375 * renderer.defId;
	}

	@Override
	public boolean isInteractable(int i) {
		return true;
	}

	@Override
	public boolean hasFinished() {
		return renderer.isCacheable((short) 5774);
	}

	@Override
	public void onTick(int i) {
	}

	/**
	 * getDepth, getExtent, getBreadth and getBottom return this same value from renderer.rotation.
	 */
	@Override
	public int getSizeY() {
		return -435575897 * renderer.rotation;
	}

	@Override
	boolean hasAnimation() {
		return false;
	}

	@Override
	public void discardModel(RenderContext renderContext, int i) {
		renderer.refreshModel(renderContext, (byte) -74);
	}

	/**
	 * Calls renderer.releaseCachedModel, as rebuildModel does, not renderer.refreshModel.
	 */
	@Override
	public void refreshModel(RenderContext renderContext, int i) {
		renderer.releaseCachedModel(renderContext, -2061403428);
	}

	@Override
	public int getLength() {
		return -1807666375 * renderer.defId;
	}

	/**
	 * Position, rotation, orientation and defId go to TileEntity, and the rest build the renderer
	 * with this object as its owner.
	 */
	public LocObject(Scene scene, RenderContext renderContext, CacheSource modelSource,
			ObjectDefinition2 def, int rotation, int orientation, int x,
			int y, int z, boolean cached, int defId, int plane, int rotation2, int hashCode,
			int depth, int levels) {
		super(scene, x, y, z, rotation, orientation, defId, plane);
		this.renderer = new LocRenderer(renderContext, modelSource, def,
				rotation2, hashCode, orientation, this, cached, depth, levels);
		// True only when the scaled minimapVisibility is nonzero and the object is not cached, so
		// a cached object never shows.
		this.showOnMinimap = def.minimapVisibility * -331428033 != 0 && !cached;
		// One part is allocated, matching the single segments[0] slot used when rendering.
		allocateParts(1, (byte) -46);
	}

	/**
	 * getSpan and getTop return the same value derived from renderer.type.
	 */
	@Override
	public int getWidth4() {
		return renderer.type * 1771309379;
	}

	@Override
	public int getDepth() {
		return -435575897 * renderer.rotation;
	}

	@Override
	public int getSpan() {
		return renderer.type * 1771309379;
	}

	@Override
	public int getExtent(byte i) {
		return -435575897 * renderer.rotation;
	}

	@Override
	public int getBreadth() {
		return -435575897 * renderer.rotation;
	}

	@Override
	public void onEnter() {
	}

	@Override
	public void onExit() {
	}

	@Override
	public void flushModel(RenderContext renderContext) {
		renderer.refreshModel(renderContext, (byte) -71);
	}

	@Override
	public void onSpawn() {
	}

	@Override
	public int getBottom() {
		return -435575897 * renderer.rotation;
	}

	@Override
	public boolean isStatic2() {
		return true;
	}

	@Override
	public void disposeModel(RenderContext renderContext) {
		renderer.refreshModel(renderContext, (byte) -18);
	}

	@Override
	boolean isObstructed(RenderContext renderContext, int x, int y) {
		ObjectDefinition2 definition = renderer.getDef((byte) 3);

		if (definition.boundingBox != null) {
			return renderContext.testPlacement(x, y, getBounds(), definition.boundingBox, (byte) -41);
		}

		RenderModel model = renderer.buildModel(renderContext, 131072, false, false, -447876414);
		if (model == null)
			return false;

		return model.hitTest(x, y, getBounds(), false, 0);
	}

	@Override
	public int getTop(short i) {
		return renderer.type * 1771309379;
	}

	@Override
	public void rebuildModel(RenderContext renderContext) {
		renderer.releaseCachedModel(renderContext, -1172370045);
	}

	/**
	 * getWidth and getHeight return this same renderer height.
	 */
	@Override
	public int getOffsetAngle(byte i) {
		return renderer.getHeight(2134905654);
	}

	@Override
	public int getWidth() {
		return renderer.getHeight(1991855425);
	}

	@Override
	public boolean isFinishedAt(short i) {
		return renderer.isCacheable((short) 1485);
	}

	@Override
	boolean isStatic() {
		return animating;
	}

	@Override
	public void clearModel(RenderContext renderContext) {
		renderer.refreshModel(renderContext, (byte) -86);
	}

	@Override
	public int getHeight() {
		return renderer.getHeight(1512508214);
	}

	@Override
	public BoundingBox getRenderModel(RenderContext renderContext) {
		return bounds;
	}

	/**
	 * Runs the same draw pass as getInteractionModel, so it also updates animating and bounds.
	 */
	@Override
	ScriptOps3 getAnimatedMesh(RenderContext renderContext) {
		RenderModel model = renderer.buildModel(renderContext, 2048, false, true, 372780972);
		if (model == null)
			return null;

		Matrix matrix = renderContext.getScratchMatrix();
		matrix.copyFrom(getBounds());
		matrix.translate(sizeX, 0.0F, sizeY);

		LocPosition locPosition = getWorldTransform();
		ScriptOps3 scriptOps = LocFactory.create(showOnMinimap, -741453658);

		int tileX = (int) locPosition.position.x >> 9;
		int tileZ = (int) locPosition.position.z >> 9;
		renderer.renderOverlays(renderContext, model, matrix, tileX, tileX, tileZ, tileZ, true, 52495801);

		ObjectDefinition2 definition = renderer.getDef((byte) 3);

		if (definition.boundingBox != null) {
			model.render(matrix, null, 0);
			renderContext.drawModel(matrix, segments[0], definition.boundingBox);
		} else {
			model.render(matrix, segments[0], 0);
		}

		if (renderer.animator != null) {
			SessionState session = renderer.animator.createState();
			renderContext.submitState(session);
		}

		animating = model.isDynamic() || renderer.animator != null;

		if (bounds == null) {
			bounds = ModelFactory.createBounds((int) locPosition.position.x,
					(int) locPosition.position.y, (int) locPosition.position.z, model, 1526133102);
		} else {
			ModelFactory.drawShape(bounds, (int) locPosition.position.x,
					(int) locPosition.position.y, (int) locPosition.position.z, model, -2124851740);
		}

		return scriptOps;
	}

	/**
	 * Runs the same draw pass again; a null model returns null with no state change.
	 */
	@Override
	ScriptOps3 getCollisionShape(RenderContext renderContext) {
		RenderModel model = renderer.buildModel(renderContext, 2048, false, true, 871946624);
		if (model == null)
			return null;

		Matrix matrix = renderContext.getScratchMatrix();
		matrix.copyFrom(getBounds());
		matrix.translate(sizeX, 0.0F, sizeY);

		LocPosition locPosition = getWorldTransform();
		ScriptOps3 scriptOps = LocFactory.create(showOnMinimap, -1115388084);

		int tileX = (int) locPosition.position.x >> 9;
		int tileZ = (int) locPosition.position.z >> 9;
		renderer.renderOverlays(renderContext, model, matrix, tileX, tileX, tileZ, tileZ, true, 2034471253);

		ObjectDefinition2 definition = renderer.getDef((byte) 3);

		if (definition.boundingBox != null) {
			model.render(matrix, null, 0);
			renderContext.drawModel(matrix, segments[0], definition.boundingBox);
		} else {
			model.render(matrix, segments[0], 0);
		}

		if (renderer.animator != null) {
			SessionState session = renderer.animator.createState();
			renderContext.submitState(session);
		}

		animating = model.isDynamic() || renderer.animator != null;

		if (bounds == null) {
			bounds = ModelFactory.createBounds((int) locPosition.position.x,
					(int) locPosition.position.y, (int) locPosition.position.z, model, 1526133102);
		} else {
			ModelFactory.drawShape(bounds, (int) locPosition.position.x,
					(int) locPosition.position.y, (int) locPosition.position.z, model, -1954520115);
		}

		return scriptOps;
	}

	@Override
	void reset(RenderContext renderContext) {
		RenderModel model = renderer.buildModel(renderContext, 262144, false, true, -943609653);
		if (model != null) {
			Matrix matrix = getBounds();
			LocPosition locPosition = getWorldTransform();

			int tileX = (int) locPosition.position.x >> 9;
			int tileZ = (int) locPosition.position.z >> 9;
			renderer.renderOverlays(renderContext, model, matrix, tileX, tileX, tileZ, tileZ, false, -1005142147);
		}
	}

	@Override
	public void onUnload() {
	}

	/**
	 * Runs the same bounding-box-or-model hit test as checkPlacement.
	 */
	@Override
	boolean isPathable(RenderContext renderContext, int x, int y) {
		ObjectDefinition2 definition = renderer.getDef((byte) 3);

		if (definition.boundingBox != null) {
			return renderContext.testPlacement(x, y, getBounds(), definition.boundingBox, (byte) -10);
		}

		RenderModel model = renderer.buildModel(renderContext, 131072, false, false, -699389773);
		if (model == null)
			return false;

		return model.hitTest(x, y, getBounds(), false, 0);
	}

	/**
	 * Runs the same hit test again; a model that cannot be built returns false.
	 */
	@Override
	boolean canMove(RenderContext renderContext, int x, int y) {
		ObjectDefinition2 definition = renderer.getDef((byte) 3);

		if (definition.boundingBox != null) {
			return renderContext.testPlacement(x, y, getBounds(), definition.boundingBox, (byte) -79);
		}

		RenderModel model = renderer.buildModel(renderContext, 131072, false, false, 719197067);
		if (model == null)
			return false;

		return model.hitTest(x, y, getBounds(), false, 0);
	}

	/**
	 * Returns false for movement, while isStatic2 and isInteractable always return true.
	 */
	@Override
	boolean isMovable() {
		return false;
	}

	public void attachOverlay(ModelOverride orientation) {
		renderer.setVariant(orientation, (byte) 47);
	}

	public void detachEffect(ModelOverride orientation) {
		renderer.setVariant(orientation, (byte) -24);
	}
}
