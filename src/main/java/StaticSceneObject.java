/**
 * Wraps one scene location whose sizes, drawing and hit tests all go through the LocRenderer held
 * in renderer. The three mesh builders, getInteractionModel, getAnimatedMesh and
 * getCollisionShape, follow the same steps. Each builds the model, places it with the world matrix
 * and segments[0], then creates or refills boundingBox and recomputes hasVisibleModel. Those two
 * fields are later read back by getModelAtLevel, getRenderModel, isBlockingAt and isMovable. The
 * four point tests use the definition's box when it has one and the built model otherwise. Several
 * scene-graph operations throw IllegalStateException, so callers must not invoke them on this
 * type.
 */
public class StaticSceneObject extends SceneObject implements WorldObject {
	/**
	 * Set only in the constructor and passed to LocFactory.create on every mesh build.
	 */
	boolean showMinimap;
	public LocRenderer renderer;
	/**
	 * Stays null until the first successful mesh build; later builds refill this same box through
	 * ModelFactory.drawShape instead of replacing it.
	 */
	BoundingBox boundingBox;
	/**
	 * Starts true, so isBlockingAt and isMovable answer true until a mesh build recomputes it.
	 */
	boolean hasVisibleModel = true;
	static int nextIndex;
	public static ComponentArray widgetGroup;

	@Override
	public int getSizeX() {
		return renderer.type * 1771309379;
	}

	@Override
	boolean isSolidOnPlane(byte dummy) {
		return false;
	}

	@Override
	boolean isBlockingAt(int i) {
		return hasVisibleModel;
	}

	@Override
	public BoundingBox getModelAtLevel(RenderContext toolkit, byte i) {
		return boundingBox;
	}

	@Override
	public int getHeight() {
		return renderer.getCachedHeight(1367572167);
	}

	@Override
	public int getInvertedOffset(int dummy) {
		return renderer.getNegatedHeight(1765943175);
	}

	@Override
	ScriptOps3 getInteractionModel(RenderContext toolkit, int i) {
		// When the renderer yields no model, the method returns null and leaves boundingBox and
		// hasVisibleModel untouched.
		RenderModel model = renderer.buildModel(toolkit, 2048, false, true, -371097754);
		if (model == null) {
			return null;
		} else {
			Matrix bounds = getBounds();
			LocPosition transform = getWorldTransform();
			ScriptOps3 entry = LocFactory.create(showMinimap, -699313325);
			// The world coordinate is shifted right by 9 to get a tile index, so x = 1536 gives
			// tileX = 3.
			int tileX = (int) transform.position.x >> 9;
			int tileZ = (int) transform.position.z >> 9;
			// The same tile goes in as both the minimum and the maximum, so the overlay pass
			// covers only the tile under the location. Mesh builders pass true here, while
			// applyOrientation and reset pass false.
			renderer.renderOverlays(toolkit, model, bounds, tileX, tileX, tileZ, tileZ, true, -1582829160);
			ObjectDefinition2 definition = renderer.getDef((byte) 3);
			// With an animation set, the model gets no matrix of its own and the toolkit applies
			// segments[0] through the animation. Without one, the matrix goes straight onto
			// the model.
			if (definition.boundingBox != null) {
				model.setTransform(bounds, null, 0);
				toolkit.applyAnimation(bounds, segments[0], definition.boundingBox);
			} else
				model.setTransform(bounds, segments[0], 0);
			if (renderer.animator != null) {
				SessionState session = renderer.animator.createSession();
				toolkit.submitState(session);
			}
			// The field is true when the model reports itself dynamic or an animator exists. It is
			// false only for a non-dynamic model with no animator.
			hasVisibleModel = model.isDynamic() || renderer.animator != null;
			// The first successful build allocates the box at the world position. Every later
			// build passes the existing box to drawShape with the new model.
			if (boundingBox == null)
				boundingBox = ModelFactory.createBounds((int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, 1526133102);
			else
				ModelFactory.drawShape(boundingBox, (int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, -1695880665);
			return entry;
		}
	}

	@Override
	final boolean isAnimated_hidden_unused(int dummy) {
		return false;
	}

	@Override
	public int getSizeXAlt() {
		return renderer.type * 1771309379;
	}

	@Override
	public int getDefaultInvertedOffset() {
		return renderer.getNegatedHeight(1630847706);
	}

	@Override
	final void addToScene(RenderContext toolkit, SceneEntity other, int x, int y, int z, boolean linked, int dummy) {
		// This type supports none of the scene-graph add, render or removal calls; each of them
		// ends in IllegalStateException.
		throw new IllegalStateException();
	}

	@Override
	boolean isPathable(RenderContext toolkit, int x, int y) {
		ObjectDefinition2 definition = renderer.getDef((byte) 3);
		// When the definition carries a box, the toolkit tests the point against it and no model
		// is built. Otherwise a model is built with different flags, and a null model counts as no
		// hit. checkPlacement, isObstructed and canMove run this same logic.
		if (definition.boundingBox != null)
			return toolkit.checkAnimationOverlap(x, y, getBounds(), definition.boundingBox, (byte) -89);
		else {
			RenderModel model = renderer.buildModel(toolkit, 131072, false, false, -2045394088);
			if (model == null)
				return false;
			else
				return model.containsPoint(x, y, getBounds(), false, 0);
		}
	}

	@Override
	final boolean isVisibleAlways_hidden_unused() {
		return false;
	}

	/**
	 * The byte argument is ignored and the definition-derived value of getSizeY is returned.
	 */
	@Override
	public int getId(byte i) {
		return getSizeY();
	}

	@Override
	public int getType(short i) {
		// Forwards through getSizeZByte_unused, so the result is the renderer.type value.
		return getSizeZByte_unused(i);
	}

	@Override
	public int getOrientation(byte i) {
		// Forwards to getSizeZByte, which returns the rotation-derived value.
		return getSizeZByte(i);
	}

	@Override
	public boolean isDirty(short i) {
		// isDirty, isLinked and isAnimated all report renderer.isCacheable.
		return isLinked(i);
	}

	@Override
	public void refresh(RenderContext toolkit, int i) {
		// Refresh is the same as applyLighting, which only asks the renderer to rebuild its model.
		applyLighting(toolkit, i);
	}

	@Override
	public int getSizeZByte_unused(short i) {
		return renderer.type * 1771309379;
	}

	@Override
	public boolean isLinked(short i) {
		return renderer.isCacheable((short) -28686);
	}

	@Override
	boolean hasAnimation() {
		return false;
	}

	@Override
	final void setPlane(byte i) {
		throw new IllegalStateException();
	}

	@Override
	public boolean isSolidAt(int i) {
		return true;
	}

	@Override
	void applyOrientation(RenderContext toolkit, byte c) {
		// Builds the model with other flags than the mesh builders and only runs the overlay pass.
		// It leaves boundingBox, hasVisibleModel and the model transform untouched. reset does the
		// same steps.
		RenderModel model = renderer.buildModel(toolkit, 262144, true, true, -617833579);
		if (model != null) {
			Position position = getWorldTransform().position;
			int tileX = (int) position.x >> 9;
			int tileZ = (int) position.z >> 9;
			renderer.renderOverlays(toolkit, model, getBounds(), tileX, tileX, tileZ, tileZ, false, -714292419);
		}
	}

	@Override
	public void applyLighting(RenderContext toolkit, int i) {
		// applyTint, applyFog, applyColor and applyFilter make this same refreshModel call.
		// applyShading and applyBrightness instead release the cached model.
		renderer.refreshModel(toolkit, (byte) -120);
	}

	@Override
	public void applyShading(RenderContext toolkit, int i) {
		renderer.releaseCachedModel(toolkit, 2118371901);
	}

	@Override
	public int getSizeY() {
		// getSizeYByte_unused returns this same value derived from renderer.defId.
		return -1807666375 * renderer.defId;
	}

	public void setOrientation(ModelOverride orientation, byte c) {
		// setRotation and setPosition make the same setVariant call and differ only in the byte
		// passed.
		renderer.setVariant(orientation, (byte) 58);
	}

	@Override
	public void applyTint(RenderContext toolkit) {
		renderer.refreshModel(toolkit, (byte) -112);
	}

	@Override
	public int getWidth() {
		return renderer.getCachedHeight(2070270377);
	}

	@Override
	public int getSizeZ() {
		// getSizeZAlt, getSizeZBis, getSizeZByte and getWidthBis all return this rotation-derived
		// value.
		return renderer.rotation * -435575897;
	}

	@Override
	public int getSizeZAlt() {
		return renderer.rotation * -435575897;
	}

	@Override
	public int getSizeZBis() {
		return renderer.rotation * -435575897;
	}

	@Override
	public int getSizeZByte(byte i) {
		return renderer.rotation * -435575897;
	}

	@Override
	public void onUpdateB() {
		/* empty */
	}

	@Override
	public void applyFog(RenderContext toolkit) {
		renderer.refreshModel(toolkit, (byte) 5);
	}

	@Override
	public int getSizeYByte(byte i) {
		return renderer.getCachedHeight(1725825576);
	}

	@Override
	public boolean isAnimated() {
		return renderer.isCacheable((short) 8427);
	}

	@Override
	public boolean isVisibleAlways() {
		return true;
	}

	@Override
	public void applyColor(RenderContext toolkit) {
		renderer.refreshModel(toolkit, (byte) -24);
	}

	@Override
	public void onUpdateA() {
		/* empty */
	}

	@Override
	public void onRemoveA(int i) {
		/* empty */
	}

	@Override
	public void applyFilter(RenderContext toolkit) {
		renderer.refreshModel(toolkit, (byte) -53);
	}

	@Override
	public void applyBrightness(RenderContext toolkit) {
		renderer.releaseCachedModel(toolkit, 1899086055);
	}

	@Override
	boolean checkPlacement(RenderContext toolkit, int x, int y, byte dummy) {
		ObjectDefinition2 definition = renderer.getDef((byte) 3);
		if (definition.boundingBox != null)
			return toolkit.checkAnimationOverlap(x, y, getBounds(), definition.boundingBox, (byte) -16);
		else {
			RenderModel model = renderer.buildModel(toolkit, 131072, false, false, 1784447039);
			if (model == null)
				return false;
			else
				return model.containsPoint(x, y, getBounds(), false, 0);
		}
	}

	@Override
	final boolean isStatic_hidden_unused() {
		return false;
	}

	@Override
	boolean isMovable() {
		return hasVisibleModel;
	}

	@Override
	public int getWidthBis() {
		return renderer.rotation * -435575897;
	}

	@Override
	public void onUpdateC() {
		/* empty */
	}

	@Override
	public BoundingBox getRenderModel(RenderContext toolkit) {
		return boundingBox;
	}

	@Override
	ScriptOps3 getAnimatedMesh(RenderContext toolkit) {
		// Same steps and the same shared-state updates as getInteractionModel. Each call therefore
		// rewrites boundingBox and hasVisibleModel.
		RenderModel model = renderer.buildModel(toolkit, 2048, false, true, -777792993);
		if (model == null)
			return null;
		else {
			Matrix bounds = getBounds();
			LocPosition transform = getWorldTransform();
			ScriptOps3 entry = LocFactory.create(showMinimap, -1811063240);
			int tileX = (int) transform.position.x >> 9;
			int tileZ = (int) transform.position.z >> 9;
			renderer.renderOverlays(toolkit, model, bounds, tileX, tileX, tileZ, tileZ, true, 457612527);
			ObjectDefinition2 definition = renderer.getDef((byte) 3);
			if (definition.boundingBox != null) {
				model.setTransform(bounds, null, 0);
				toolkit.applyAnimation(bounds, segments[0], definition.boundingBox);
			} else
				model.setTransform(bounds, segments[0], 0);
			if (renderer.animator != null) {
				SessionState session = renderer.animator.createSession();
				toolkit.submitState(session);
			}
			hasVisibleModel = model.isDynamic() || renderer.animator != null;
			if (boundingBox == null)
				boundingBox = ModelFactory.createBounds((int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, 1526133102);
			else
				ModelFactory.drawShape(boundingBox, (int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, -1733673199);
			return entry;
		}
	}

	@Override
	ScriptOps3 getCollisionShape(RenderContext toolkit) {
		// A third copy of the getInteractionModel steps. Calling it after either other builder
		// refills the existing boundingBox rather than allocating a new one.
		RenderModel model = renderer.buildModel(toolkit, 2048, false, true, 1402216177);
		if (model == null)
			return null;
		else {
			Matrix bounds = getBounds();
			LocPosition transform = getWorldTransform();
			ScriptOps3 entry = LocFactory.create(showMinimap, -2091259059);
			int tileX = (int) transform.position.x >> 9;
			int tileZ = (int) transform.position.z >> 9;
			renderer.renderOverlays(toolkit, model, bounds, tileX, tileX, tileZ, tileZ, true, 564946542);
			ObjectDefinition2 definition = renderer.getDef((byte) 3);
			if (definition.boundingBox != null) {
				model.setTransform(bounds, null, 0);
				toolkit.applyAnimation(bounds, segments[0], definition.boundingBox);
			} else
				model.setTransform(bounds, segments[0], 0);
			if (renderer.animator != null) {
				SessionState session = renderer.animator.createSession();
				toolkit.submitState(session);
			}
			hasVisibleModel = model.isDynamic() || renderer.animator != null;
			if (boundingBox == null)
				boundingBox = ModelFactory.createBounds((int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, 1526133102);
			else
				ModelFactory.drawShape(boundingBox, (int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, -1837048108);
			return entry;
		}
	}

	@Override
	public int getSizeYByte_unused(byte i) {
		return -1807666375 * renderer.defId;
	}

	@Override
	boolean isObstructed(RenderContext toolkit, int x, int y) {
		ObjectDefinition2 definition = renderer.getDef((byte) 3);
		if (definition.boundingBox != null)
			return toolkit.checkAnimationOverlap(x, y, getBounds(), definition.boundingBox, (byte) -29);
		else {
			RenderModel model = renderer.buildModel(toolkit, 131072, false, false, 1536724921);
			if (model == null)
				return false;
			else
				return model.containsPoint(x, y, getBounds(), false, 0);
		}
	}

	public void setRotation(ModelOverride orientation) {
		renderer.setVariant(orientation, (byte) -8);
	}

	@Override
	boolean canMove(RenderContext toolkit, int x, int y) {
		ObjectDefinition2 definition = renderer.getDef((byte) 3);
		if (definition.boundingBox != null)
			return toolkit.checkAnimationOverlap(x, y, getBounds(), definition.boundingBox, (byte) -99);
		else {
			RenderModel model = renderer.buildModel(toolkit, 131072, false, false, 1397382814);
			if (model == null)
				return false;
			else
				return model.containsPoint(x, y, getBounds(), false, 0);
		}
	}

	@Override
	final boolean hasShadow() {
		return false;
	}

	@Override
	final boolean isAnimating() {
		return false;
	}

	/**
	 * The constructor builds the renderer last-but-one, passing this object to it. showMinimap is
	 * then set, and allocateParts(1, ...) provides the single slot that the mesh builders read as
	 * segments[0].
	 */
	public StaticSceneObject(Scene scene, RenderContext toolkit, CacheSource config, ObjectDefinition2 definition, int level, int objectLevel, int x, int y, int z, boolean hidden, int type, int rotation, int variant) {
		super(scene, x, y, z, level, objectLevel, definition.reflectionDepth * -1783275333);
		renderer = new LocRenderer(toolkit, config, definition, ModeType.MODE_10.id * 234133761, type, objectLevel, this, hidden, rotation, variant);
		// showMinimap is true only when the definition's scaled minimap value is nonzero and the
		// location is not hidden. A hidden location never shows on the minimap.
		showMinimap = definition.minimapVisibility * -331428033 != 0 && !hidden;
		allocateParts(1, (byte) -97);
	}

	@Override
	final void renderLinked(RenderContext toolkit, SceneEntity other, int x, int y, int z, boolean linked) {
		throw new IllegalStateException();
	}

	@Override
	final void renderAt(RenderContext toolkit, SceneEntity other, int x, int y, int z, boolean linked) {
		throw new IllegalStateException();
	}

	@Override
	final void onAdd() {
		throw new IllegalStateException();
	}

	@Override
	final void onRemove() {
		throw new IllegalStateException();
	}

	@Override
	final void clearState() {
		throw new IllegalStateException();
	}

	@Override
	public void onUpdateD() {
		/* empty */
	}

	@Override
	void reset(RenderContext toolkit) {
		RenderModel model = renderer.buildModel(toolkit, 262144, true, true, -1990822568);
		if (model != null) {
			Position position = getWorldTransform().position;
			int tileX = (int) position.x >> 9;
			int tileZ = (int) position.z >> 9;
			renderer.renderOverlays(toolkit, model, getBounds(), tileX, tileX, tileZ, tileZ, false, -1570610144);
		}
	}

	public void setPosition(ModelOverride orientation) {
		renderer.setVariant(orientation, (byte) -21);
	}

	public static void showLocMenu(PositionPoint node, int i) {
		// When the current game state does not count as the special type, the node is released and
		// not queued. Otherwise it goes to the shared position sender's queue.
		if (!PlayerVarTypeLoader.isSpecialType(client.gameState * 487402729, 1619152690))
			node.release(16711935);
		else
			InputManager.positionSender.enqueuePoint(node, 213014144);
	}
}
