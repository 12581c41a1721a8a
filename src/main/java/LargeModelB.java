/**
 * A loc covering a rectangle of tiles whose model is built once, when it is placed, and kept. It
 * can cast a shadow, which is dropped for good once the scene moves or merges it.
 */
public class LargeModelB extends TileAreaEntity implements SceneLoc {
	/**
	 * The model built at construction and reused by draw. While it is null, draw returns null, the
	 * isEmpty-based queries answer true and the solid ones false.
	 */
	RenderModel renderModel;
	/**
	 * This is the second model of the built pair, handed to the scene once by handOverModel and
	 * then cleared.
	 */
	CachedModel pendingModel;
	/**
	 * Built on the first getModelAtLevel call and never rebuilt, so it keeps the position from
	 * that call.
	 */
	BoundingBox bounds;
	CacheSource definitions;
	/**
	 * The definition id times its multiplier; getDefinition looks the definition up by this value
	 * on every call.
	 */
	int locId;
	/**
	 * Type and rotation are kept as bytes, so values above 127 read back negative (200 gives -56).
	 */
	byte type;
	byte rotation;
	boolean alternate;
	boolean minimapVisible;
	boolean animated;
	boolean castShadow;
	boolean interactable;

	/**
	 * The model flags start at 2048. A shadow adds 0x10000 and tinting adds 0x80000, so with both
	 * the flags are 591872.
	 */
	public LargeModelB(Scene scene, RenderContext context, CacheSource definitions, ObjectDefinition2 def, int level, int plane, int x, int y, int z, boolean alternate, int minX, int maxX, int minY, int maxY, int type, int rotation, boolean castShadow, boolean interactable) {
		super(scene, level, plane, x, y, z, minX, maxX, minY, maxY, 65975443 * def.minimapFunction == 1, LocShapes.resolve(type, rotation, (byte) 24));
		this.definitions = definitions;
		this.locId = def.definitionId * 772649609;
		this.alternate = alternate;
		this.type = (byte) type;
		this.rotation = (byte) rotation;
		this.castShadow = castShadow;
		this.interactable = interactable;
		// An alternate loc never shows on the minimap.
		minimapVisible = -331428033 * def.minimapVisibility != 0 && !alternate;
		// Animation needs an enabled cache, the definition's dynamic flag, a non-alternate loc and
		// a nonzero preference; otherwise no second model is built.
		animated = context.isCacheEnabled() && def.hasDynamicFlag && !alternate && ClientState.preferences.handler14.getValue(1700440345) != 0;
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
				// Only shadowed or tinted models are replaced by a copy with these flags. The tint
				// takes hue, saturation, lightness and brightness from the config's lighting.
				renderModel = renderModel.copy((byte) 0, flags, false);
				if (def.tinted) {
					LightingSettings lighting = client.config.getLighting(-2075249459);
					renderModel.applyColour(lighting.hue * -1043990031, lighting.saturation * -871364329, 1994750757 * lighting.lightness, 2016362105 * lighting.brightness);
				}
			}
		}
		allocateParts(1, (byte) -6);
	}

	/**
	 * Goes through the definition cache on every call rather than keeping the definition.
	 */
	ObjectDefinition2 getDefinition() {
		return (ObjectDefinition2) definitions.get(locId, -1968747946);
	}

	Pair buildModel(RenderContext context, int flags, boolean withPending) {
		CacheFlusherB buffer;
		CacheFlusherB upperBuffer;
		// An alternate loc builds against the alternate flusher of its layer and the main layer 0
		// above it. Otherwise it uses the flusher of its layer and the one above; layer 3 has none
		// above (null), while layer 1 gets flushers[2].
		if (alternate) {
			buffer = scene.altFlushers[layer];
			upperBuffer = scene.flushers[0];
		} else {
			buffer = scene.flushers[layer];
			upperBuffer = layer < 3 ? scene.flushers[layer + 1] : null;
		}
		Position position = getWorldTransform().position;
		return getDefinition().buildModel(context, flags, type, rotation, buffer, upperBuffer, (int) position.x, (int) position.y, (int) position.z, withPending, null, 2108761621);
	}

	RenderModel getModel(RenderContext context, int flags) {
		// The kept model is reused only when missingFlags reports 0 for the requested flags.
		// Otherwise a fresh model is built without a second model and is not stored.
		if (renderModel != null && context.missingFlags(renderModel.getFlags(), flags) == 0) {
			return renderModel;
		}
		Pair pair = buildModel(context, flags, false);
		return pair != null ? (RenderModel) pair.first : null;
	}

	void handOverModel(RenderContext context) {
		CachedModel model;
		// Once the pending model has been taken, an animated loc builds a new one with flags
		// 262144 on every call, while a still loc attaches nothing more.
		if (pendingModel == null && animated) {
			Pair pair = buildModel(context, 262144, true);
			model = pair != null ? (CachedModel) pair.second : null;
		} else {
			model = pendingModel;
			pendingModel = null;
		}
		Position position = getWorldTransform().position;
		if (model != null) {
			// The model is attached at the loc's world x and z on its own layer.
			scene.attachModel(model, layer, (int) position.x, (int) position.z, null, -1802249428);
		}
	}

	ScriptOps3 draw(RenderContext context) {
		if (renderModel == null) {
			return null;
		}
		Matrix matrix = getBounds();
		ScriptOps3 ops = LocFactory.create(minimapVisible, -1162401636);
		BoundingBoxCuller culler = getDefinition().boundingBox;
		// With a culling box, the model renders without a segment and the shape is drawn into
		// segments[0]; without one, the model renders into segments[0].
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
		if (culler != null) {
			// With a culling box the test is against that shape alone. Otherwise the model is
			// fetched with flags 131072, and with no model nothing is hit.
			return context.hitTestShape(x, z, getBounds(), culler, (byte) -23);
		}
		RenderModel model = getModel(context, 131072);
		return model != null && model.intersects(x, z, getBounds(), false, 0);
	}

	void dropShadow() {
		castShadow = false;
		if (renderModel != null) {
			// This clears the same 0x10000 bit the constructor set, so both values must stay
			// equal.
			renderModel.setFlags(renderModel.getFlags() & ~0x10000);
		}
	}

	void merge(SceneEntity other, int x, int y, int z, boolean flag) {
		// A merge happens only with another LargeModelB, and only when both have models; other
		// entities are ignored.
		if (other instanceof LargeModelB) {
			LargeModelB loc = (LargeModelB) other;
			if (renderModel != null && loc.renderModel != null) {
				renderModel.attach(loc.renderModel, x, y, z, flag);
			}
		}
	}

	// the shade of the minimap block under the loc grows with the height of its model
	int getOverlayHeight(int dummy) {
		// A model height of -200 gives 50.
		return renderModel != null ? Math.abs(renderModel.getHeight()) / 4 : 0;
	}

	@Override
	public int getOffsetAngle(byte dummy) {
		// The offset angle, width and height all report the model's radius, or 0 with no model.
		return renderModel != null ? renderModel.getRadius() : 0;
	}

	@Override
	public int getWidth() {
		return renderModel != null ? renderModel.getRadius() : 0;
	}

	@Override
	public int getHeight() {
		return renderModel != null ? renderModel.getRadius() : 0;
	}

	@Override
	boolean isSolidOnPlane(byte dummy) {
		// Without a model these three answer true; with one, true unless it is empty.
		return renderModel != null ? !renderModel.isEmpty() : true;
	}

	@Override
	boolean isMovable() {
		return renderModel != null ? !renderModel.isEmpty() : true;
	}

	@Override
	boolean hasAnimation() {
		return renderModel != null ? !renderModel.isEmpty() : true;
	}

	@Override
	boolean isBlockingAt(int dummy) {
		// False with no model; otherwise the model decides whether it is solid.
		return renderModel != null && renderModel.isSolid();
	}

	@Override
	boolean isStatic() {
		return renderModel != null && renderModel.isSolid();
	}

	@Override
	boolean isValidLayer(int dummy) {
		// All four report castShadow, so they turn false for good after dropShadow.
		return castShadow;
	}

	@Override
	boolean hasShadow() {
		return castShadow;
	}

	@Override
	boolean isAnimating() {
		return castShadow;
	}

	@Override
	boolean isHidden() {
		return castShadow;
	}

	@Override
	ScriptOps3 getCollisionShape(RenderContext context) {
		// The three shape getters all draw the model and return draw's ops.
		return draw(context);
	}

	@Override
	ScriptOps3 getAnimatedMesh(RenderContext context) {
		return draw(context);
	}

	@Override
	ScriptOps3 getInteractionModel(RenderContext context, int dummy) {
		return draw(context);
	}

	// the model is built once; there is nothing to rebuild
	@Override
	void applyOrientation(RenderContext context, byte dummy) {
	}

	@Override
	void reset(RenderContext context) {
	}

	@Override
	boolean checkPlacement(RenderContext context, int x, int z, byte dummy) {
		// The four position tests all run hitTest.
		return hitTest(context, x, z);
	}

	@Override
	boolean isObstructed(RenderContext context, int x, int z) {
		return hitTest(context, x, z);
	}

	@Override
	boolean canMove(RenderContext context, int x, int z) {
		return hitTest(context, x, z);
	}

	@Override
	boolean isPathable(RenderContext context, int x, int z) {
		return hitTest(context, x, z);
	}

	@Override
	public BoundingBox getRenderModel(RenderContext context) {
		return getModelAtLevel(context, (byte) 0);
	}

	@Override
	public BoundingBox getModelAtLevel(RenderContext context, byte dummy) {
		Position position = getWorldTransform().position;
		if (bounds == null) {
			// The model is fetched with flags 0, and may be a fresh build when the kept one lacks
			// flags.
			bounds = ModelFactory.createBounds((int) position.x, (int) position.y, (int) position.z, getModel(context, 0), 1526133102);
		}
		return bounds;
	}

	@Override
	void renderAt(RenderContext context, SceneEntity other, int x, int y, int z, boolean flag) {
		merge(other, x, y, z, flag);
	}

	@Override
	void renderLinked(RenderContext context, SceneEntity other, int x, int y, int z, boolean flag) {
		merge(other, x, y, z, flag);
	}

	@Override
	final void addToScene(RenderContext context, SceneEntity other, int x, int y, int z, boolean flag, int dummy) {
		// This loc does not support this call: it always throws IllegalStateException.
		throw new IllegalStateException();
	}

	@Override
	void setPlane(byte dummy) {
		// Changing plane, being added, being removed and clearing state all drop the shadow.
		dropShadow();
	}

	@Override
	void onAdd() {
		dropShadow();
	}

	@Override
	void onRemove() {
		dropShadow();
	}

	@Override
	void clearState() {
		dropShadow();
	}

	@Override
	public int getSizeZ(byte dummy) {
		// Returns the stored locId, the same value passed to definitions.get.
		return locId;
	}

	@Override
	public int getDefaultInvertedOffset() {
		return locId;
	}

	@Override
	public int getSizeY() {
		return type;
	}

	@Override
	public int getSizeY2() {
		return type;
	}

	@Override
	public int getSizeY3(short dummy) {
		return type;
	}

	@Override
	public int getSizeX() {
		return rotation;
	}

	@Override
	public int getSizeX2() {
		return rotation;
	}

	@Override
	public int getSizeX3() {
		return rotation;
	}

	@Override
	public int getSizeX4(byte dummy) {
		return rotation;
	}

	@Override
	public int getSizeX5() {
		return rotation;
	}

	@Override
	public int getDefaultInvertedOffsetAlt() {
		// This is the radius negated, or 0 with no model.
		return -getOffsetAngle((byte) 6);
	}

	@Override
	public boolean isFlagged(short dummy) {
		return animated;
	}

	@Override
	public boolean isFlaggedAlt() {
		return animated;
	}

	@Override
	public void render(RenderContext context) {
		// Every render hook hands over the model. The pending one goes once, and later calls
		// attach anything only when the loc is animated.
		handOverModel(context);
	}

	@Override
	public void renderOverlay(RenderContext context, int dummy) {
		handOverModel(context);
	}

	@Override
	public void renderBack(RenderContext context) {
		handOverModel(context);
	}

	@Override
	public void renderSide(RenderContext context, int dummy) {
		handOverModel(context);
	}

	@Override
	public void renderTop(RenderContext context) {
		handOverModel(context);
	}

	@Override
	public void renderBottom(RenderContext context) {
		handOverModel(context);
	}

	@Override
	public void renderFront(RenderContext context) {
		handOverModel(context);
	}

	// the tick hooks start the model's animation over
	@Override
	public void onAnimate(int dummy) {
		// Does nothing while the model is null.
		if (renderModel != null) {
			renderModel.restart();
		}
	}

	@Override
	public void onLoad() {
		onAnimate(0);
	}

	@Override
	public void onUnload() {
		onAnimate(0);
	}

	@Override
	public void onMove() {
		onAnimate(0);
	}

	@Override
	public void onReset() {
		onAnimate(0);
	}

	@Override
	public boolean isInteractable(int dummy) {
		// The value fixed at construction; nothing here changes it.
		return interactable;
	}

	@Override
	public boolean isInteractableAlt() {
		return interactable;
	}
}
