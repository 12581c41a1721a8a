/**
 * A wall whose model is built once, when it is placed, and kept. It can cast a shadow, which is
 * dropped for good once the scene moves or merges it; neighbouring walls of this kind merge their
 * models.
 */
public class DynamicLocModel extends PlacedEntity implements SceneLocation {
	/**
	 * The model kept for drawing, hit tests and merging; null when the definition built none.
	 */
	RenderModel renderModel;
	/**
	 * The second model of the built pair, held until handOverModel passes it to the scene and then
	 * cleared.
	 */
	CachedModel pendingModel;
	/**
	 * Computed on the first getRenderableB call and reused after that.
	 */
	BoundingBox bounds;
	CacheSource definitions;
	/**
	 * Looked up in definitions on every getDefinition call; the stored value is what getHeightA
	 * returns.
	 */
	int locId;
	byte type;
	byte orientation;
	boolean alternate;
	boolean minimapVisible;
	boolean animated;
	boolean castShadow;

	public DynamicLocModel(Scene scene, RenderContext context, CacheSource definitions, ObjectDefinition2 def, int level, int plane, int x, int y, int z, boolean alternate, int type, int orientation, boolean castShadow) {
		super(scene, x, y, z, level, plane, LocationEntity.getWallFlagMask(type, orientation));
		this.definitions = definitions;
		this.locId = def.definitionId * 772649609;
		this.alternate = alternate;
		this.type = (byte) type;
		this.orientation = (byte) orientation;
		this.castShadow = castShadow;
		// Shown on the minimap only when the visibility field of the definition is non-zero and
		// the wall is not the alternate kind.
		minimapVisible = -331428033 * def.minimapVisibility != 0 && !alternate;
		// Animation needs the cache enabled, the dynamic flag of the definition, a wall that is
		// not alternate, and a non-zero preference; only then does the first build also make the
		// pending model.
		animated = context.isCacheEnabled() && def.hasDynamicFlag && !alternate && ClientState.preferences.handler14.getValue(1700440345) != 0;
		// For example, a shadowed and tinted wall asks for 2048 | 0x10000 | 0x80000 = 591872.
		int flags = 2048;
		if (castShadow) {
			flags |= 0x10000;
		}
		if (def.tinted) {
			flags |= 0x80000;
		}
		Pair pair = buildModel(context, flags, animated);
		if (pair != null) {
			renderModel = (RenderModel) pair.first;
			pendingModel = (CachedModel) pair.second;
			if (castShadow || def.tinted) {
				// Shadowed or tinted walls draw from a copy made with the full flags, and only
				// tinted walls get the lighting colours.
				renderModel = renderModel.copy((byte) 0, flags, false);
				if (def.tinted) {
					LightingSettings lighting = client.config.getLighting(-2075249459);
					renderModel.applyColour(lighting.hue * -1043990031, lighting.saturation * -871364329, 1994750757 * lighting.lightness, 2016362105 * lighting.brightness);
				}
			}
		}
		// Sets up one part, segments[0], which draw renders into.
		allocateParts(1, (byte) -13);
	}

	ObjectDefinition2 getDefinition() {
		return (ObjectDefinition2) definitions.get(locId, -1968747946);
	}

	Pair buildModel(RenderContext context, int flags, boolean withPending) {
		CacheFlusherB buffer;
		CacheFlusherB upperBuffer;
		// Alternate walls use the alternate flusher for their layer, with flushers[0] above. Other
		// walls use their own layer and the next one, with none above layer 3, so layer 2 pairs
		// with layer 3.
		if (alternate) {
			buffer = scene.altFlushers[layer];
			upperBuffer = scene.flushers[0];
		} else {
			buffer = scene.flushers[layer];
			upperBuffer = layer < 3 ? scene.flushers[layer + 1] : null;
		}
		Position position = getWorldTransform().position;
		return getDefinition().buildModel(context, flags, type, orientation, buffer, upperBuffer, (int) position.x, (int) position.y, (int) position.z, withPending, null, 2108761621);
	}

	// the kept model when it has the flags asked for, else a model built for this call only
	RenderModel getModel(RenderContext context, int flags) {
		// missingFlags of 0 means the kept model already has every flag asked for; otherwise a
		// model without the pending part is built for this call and not kept.
		if (renderModel != null && context.missingFlags(renderModel.getFlags(), flags) == 0) {
			return renderModel;
		}
		Pair pair = buildModel(context, flags, false);
		return pair != null ? (RenderModel) pair.first : null;
	}

	// hands the animated part of the model to the scene once
	void handOverModel(RenderContext context) {
		CachedModel model;
		// The first call takes the pending model and clears it. Later calls on an animated wall
		// build a new one with flag 262144 each time, and a wall that is not animated hands over
		// nothing.
		if (pendingModel == null && animated) {
			Pair pair = buildModel(context, 262144, true);
			model = pair != null ? (CachedModel) pair.second : null;
		} else {
			model = pendingModel;
			pendingModel = null;
		}
		Position position = getWorldTransform().position;
		if (model != null) {
			scene.attachModel(model, layer, (int) position.x, (int) position.z, null, -1802249428);
		}
	}

	ScriptOps3 draw(RenderContext context) {
		if (renderModel == null) {
			return null;
		}
		Matrix matrix = getBounds();
		ScriptOps3 ops = LocFactory.create(minimapVisible, -442248161);
		BoundingBoxCuller culler = getDefinition().boundingBox;
		// With a culler shape, the model renders with no part and the shape fills segments[0];
		// without one, the model renders straight into segments[0]. The ops object is returned
		// either way.
		if (culler != null) {
			renderModel.render(matrix, null, 0);
			context.drawShape(matrix, segments[0], culler);
		} else {
			renderModel.render(matrix, segments[0], 0);
		}
		return ops;
	}

	boolean hitTest(RenderContext context, int x, int z) {
		BoundingBoxCuller culler = getDefinition().boundingBox;
		// A culler shape decides hits on its own; otherwise the test uses a model with flag
		// 131072, which may be built just for this test.
		if (culler != null) {
			return context.hitTestShape(x, z, getBounds(), culler, (byte) -23);
		}
		RenderModel model = getModel(context, 131072);
		return model != null && model.intersects(x, z, getBounds(), false, 0);
	}

	void dropShadow() {
		castShadow = false;
		if (renderModel != null) {
			// Also clears the shadow bit 0x10000 on the model; nothing here sets it again.
			renderModel.setFlags(renderModel.getFlags() & ~0x10000);
		}
	}

	void merge(SceneEntity other, int x, int y, int z, boolean flag) {
		if (other instanceof DynamicLocModel) {
			DynamicLocModel wall = (DynamicLocModel) other;
			// Only walls of this class with models on both sides are merged, and anything else is
			// ignored.
			if (renderModel != null && wall.renderModel != null) {
				renderModel.attach(wall.renderModel, x, y, z, flag);
			}
		}
	}

	/**
	 * The three radius getters report 0 while there is no model.
	 */
	@Override
	public int getOffsetAngle(byte dummy) {
		return renderModel != null ? renderModel.getRadius() : 0;
	}

	@Override
	public int getFrameIndex() {
		return renderModel != null ? renderModel.getRadius() : 0;
	}

	@Override
	public int getRotationC() {
		return renderModel != null ? renderModel.getRadius() : 0;
	}

	/**
	 * A wall with no model counts as blocking.
	 */
	@Override
	boolean isBlockingWalk(byte dummy) {
		return renderModel != null ? !renderModel.isEmpty() : true;
	}

	@Override
	boolean isFlagA() {
		return renderModel != null ? !renderModel.isEmpty() : true;
	}

	@Override
	boolean isFlagB() {
		return renderModel != null ? !renderModel.isEmpty() : true;
	}

	/**
	 * The visibility getters are false while there is no model.
	 */
	@Override
	boolean isVisibleAt(int dummy) {
		return renderModel != null && renderModel.isSolid();
	}

	@Override
	boolean isVisibleNow() {
		return renderModel != null && renderModel.isSolid();
	}

	@Override
	boolean isSolidAt(int dummy) {
		return castShadow;
	}

	@Override
	boolean isFlagC() {
		return castShadow;
	}

	@Override
	boolean isFlagD() {
		return castShadow;
	}

	@Override
	boolean isFlagE() {
		return castShadow;
	}

	@Override
	ScriptOps3 renderToScene(RenderContext context) {
		return draw(context);
	}

	@Override
	ScriptOps3 renderToSceneAlt(RenderContext context, int dummy) {
		return draw(context);
	}

	@Override
	ScriptOps3 renderToSceneB(RenderContext context) {
		return draw(context);
	}

	// the model is built once; there is nothing to rebuild
	@Override
	void updateTileState(RenderContext context, byte dummy) {
	}

	@Override
	void updateTileStateB(RenderContext context) {
	}

	@Override
	boolean canPlaceAt(RenderContext context, int x, int z, byte dummy) {
		return hitTest(context, x, z);
	}

	@Override
	boolean canPlaceAtB(RenderContext context, int x, int z) {
		return hitTest(context, x, z);
	}

	@Override
	boolean canPlaceAtC(RenderContext context, int x, int z) {
		return hitTest(context, x, z);
	}

	@Override
	boolean canPlaceAtD(RenderContext context, int x, int z) {
		return hitTest(context, x, z);
	}

	@Override
	public BoundingBox getRenderable(RenderContext context) {
		return getRenderableB(context, (byte) 0);
	}

	@Override
	public BoundingBox getRenderableB(RenderContext context, byte dummy) {
		Position position = getWorldTransform().position;
		if (bounds == null) {
			// The box is taken at the position when it is first asked for, and later moves do not
			// refresh it.
			bounds = ModelFactory.createBounds((int) position.x, (int) position.y, (int) position.z, getModel(context, 0), 1526133102);
		}
		return bounds;
	}

	/**
	 * x, z and layer are passed as the x, y and z of merge.
	 */
	@Override
	void handleBlockedA(RenderContext context, SceneEntity other, int x, int z, int layer, boolean forwards) {
		merge(other, x, z, layer, forwards);
	}

	@Override
	void handleBlockedD(RenderContext context, SceneEntity other, int x, int z, int layer, boolean forwards) {
		merge(other, x, z, layer, forwards);
	}

	/**
	 * This wall rejects this form of the call outright.
	 */
	@Override
	final void handleBlockedB(RenderContext context, SceneEntity other, int x, int z, int layer, boolean forwards, int dummy) {
		throw new IllegalStateException();
	}

	@Override
	void handleBlockedC(byte dummy) {
		dropShadow();
	}

	@Override
	void handleBlockedE() {
		dropShadow();
	}

	@Override
	void handleBlockedF() {
		dropShadow();
	}

	@Override
	void handleBlockedG() {
		dropShadow();
	}

	/**
	 * The getHeight, getWidth and getDepth getters report the stored id, type and orientation.
	 */
	@Override
	public int getHeightA(byte dummy) {
		return locId;
	}

	@Override
	public int getHeightB() {
		return locId;
	}

	@Override
	public int getWidthA(short dummy) {
		return type;
	}

	@Override
	public int getWidthB() {
		return type;
	}

	@Override
	public int getWidthC() {
		return type;
	}

	@Override
	public int getDepthA(byte dummy) {
		return orientation;
	}

	@Override
	public int getDepthB() {
		return orientation;
	}

	@Override
	public int getDepthC() {
		return orientation;
	}

	@Override
	public int getDepthD() {
		return orientation;
	}

	@Override
	public int getDepthE() {
		return orientation;
	}

	/**
	 * The hasModel getters report whether the wall is animated, not whether a model exists.
	 */
	@Override
	public boolean hasModelA(short dummy) {
		return animated;
	}

	@Override
	public boolean hasModelB() {
		return animated;
	}

	@Override
	public void refreshA(RenderContext context, int dummy) {
		handOverModel(context);
	}

	@Override
	public void refreshB(RenderContext context) {
		handOverModel(context);
	}

	@Override
	public void refreshC(RenderContext context) {
		handOverModel(context);
	}

	@Override
	public void refreshD(RenderContext context) {
		handOverModel(context);
	}

	@Override
	public void refreshE(RenderContext context, int dummy) {
		handOverModel(context);
	}

	@Override
	public void stepAnimationA(RenderContext context) {
		handOverModel(context);
	}

	@Override
	public void stepAnimationB(RenderContext context) {
		handOverModel(context);
	}

	// the tick hooks start the model's animation over
	@Override
	public void onTick(int dummy) {
		if (renderModel != null) {
			// restart is skipped while there is no model.
			renderModel.restart();
		}
	}

	@Override
	public void onLoad() {
		onTick(0);
	}

	@Override
	public void onUnload() {
		onTick(0);
	}

	@Override
	public void onEnter() {
		onTick(0);
	}

	@Override
	public void onExit() {
		onTick(0);
	}

	/**
	 * Always interactable and always ready.
	 */
	@Override
	public boolean isInteractable(int dummy) {
		return true;
	}

	@Override
	public boolean isReady() {
		return true;
	}

	/**
	 * getId, getType, getOrientation, isDirty and refresh forward to the A-named getters and the A
	 * refresh hook.
	 */
	public int getId(byte dummy) {
		return getHeightA(dummy);
	}

	public int getType(short dummy) {
		return getWidthA(dummy);
	}

	public int getOrientation(byte dummy) {
		return getDepthA(dummy);
	}

	public boolean isDirty(short dummy) {
		return hasModelA(dummy);
	}

	public void refresh(RenderContext context, int dummy) {
		refreshA(context, dummy);
	}
}
