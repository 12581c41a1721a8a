/**
 * Places a single scene object on a tile and hands nearly all of its work to a LocRenderer built
 * in the constructor from the definition, type and rotation. The three render paths each build a
 * model, draw overlays, write the model into the one allocated part, then record whether the
 * result stays visible and refresh cachedBounds, which getRenderable later returns. The placement
 * checks use the definition's bounding box when it has one, and otherwise test a freshly built
 * model. The identity getters read the renderer's id, type and rotation fields, and every
 * handleBlocked hook throws. Two static helpers serve a script interpreter by pushing friend names
 * and parameter values onto its stacks.
 */
public class LocationEntity extends PlacedEntity implements SceneLocation {
    /**
     * Reports the definition id through getHeightA, which scales renderer.defId; getHeightB
     * computes the same product, so both must change together.
     */
    public int getId(byte mode) {
        return getHeightA(mode);
    }

    /**
     * Type comes from getWidthA, the same renderer.type product that getWidthB and getWidthC
     * return.
     */
    public int getType(short mode) {
        return getWidthA(mode);
    }

    /**
     * Orientation comes from getDepthA; getDepthB through getDepthE return the identical rotation
     * product, so any change to how rotation is derived has to be repeated in all five.
     */
    public int getOrientation(byte mode) {
        return getDepthA(mode);
    }

    /**
     * Reports renderer.isCacheable through hasModelA; the mode argument is not forwarded, and
     * hasModelB makes the same query with a different constant.
     */
    public boolean isDirty(short mode) {
        return hasModelA(mode);
    }

    /**
     * Delegates to refreshA, which releases the renderer's cached model; refreshD does the same,
     * whereas refreshB, refreshC and refreshE call refreshModel instead.
     */
    public void refresh(RenderContext context, int preset) {
        refreshA(context, preset);
    }


    /**
     * Owns model building, overlay drawing and the definition lookup; it receives this entity in
     * its constructor, so the two refer to each other.
     */
    public LocRenderer renderer;
    /**
     * Set once in the constructor and passed to LocFactory.create by every render path.
     */
    boolean minimapVisible;
    /**
     * Null until the first render path succeeds; afterwards it is reused by drawShape and returned
     * by getRenderable and getRenderableB, so those return null before any successful render.
     */
    BoundingBox cachedBounds;

    /**
     * One single-bit mask per rotation, bits 0 to 3, indexed with rotation & 3; for example,
     * rotation 2 selects 4.
     */
    static int[] wallFlagMasks = {1, 2, 4, 8};
    /**
     * Same layout shifted up four bits, covering bits 4 to 7, and chosen only for the two mode
     * types.
     */
    static int[] cornerFlagMasks = {16, 32, 64, 128};
    /**
     * Starts true so the entity counts as visible before any render; each successful render
     * replaces it.
     */
    boolean hasVisibleModel = true;

    @Override
    public int getFrameIndex() {
        // Returns the same cached renderer value as getOffsetAngle and getRotationC.
        return renderer.getCachedHeight(2116989132);
    }

    @Override
    boolean isBlockingWalk(byte i) {
        return false;
    }

    @Override
    boolean isVisibleAt(int i) {
        // Reflects the last successful render; a render that returns early keeps the previous
        // value.
        return hasVisibleModel;
    }

    @Override
    ScriptOps3 renderToScene(RenderContext context) {
        // A null model ends the render before any state changes, so hasVisibleModel and
        // cachedBounds keep their previous values.
        RenderModel renderModel = renderer.buildModel(context, 2048, false, true, -2116571081);
        if (renderModel == null) {
            return null;
        }

        Matrix matrix = getBounds();
        LocPosition transform = getWorldTransform();
        // The result object is created before drawing and depends only on minimapVisible; the
        // drawing below works through side effects on the context, the model and the part.
        ScriptOps3 result = LocFactory.create(minimapVisible, -810355461);

        // The world position is truncated to int and shifted right by nine, so 1600 becomes tile 3
        // (1600 / 512 = 3.125, rounded down); negative values round toward negative infinity, so
        // -1 becomes tile -1.
        int tileX = (int) transform.position.x >> 9;
        int tileZ = (int) transform.position.z >> 9;

        // The same tile is passed for both x arguments and both z arguments, and the boolean is
        // true here but false in updateTileState.
        renderer.renderOverlays(context, renderModel, matrix, tileX, tileX, tileZ, tileZ, true, -1360054090);

        ObjectDefinition2 def = renderer.getDef((byte) 3);
        // With an overlay, the model renders without a target part and the overlay writes into
        // segments[0]. Otherwise the model renders straight into segments[0], which exists because the
        // constructor allocates one part.
        if (def.boundingBox != null) {
            renderModel.render(matrix, null, 0);
            context.applyOverlay(matrix, segments[0], def.boundingBox);
        } else {
            renderModel.render(matrix, segments[0], 0);
        }

        // Animation state is submitted only when the renderer has an animator; the same check also
        // keeps hasVisibleModel true below.
        if (renderer.animator != null) {
            SessionState state = renderer.animator.getState();
            context.submitState(state);
        }

        // A static model with no animator marks the entity not visible, so isVisibleAt and
        // isVisibleNow return false until a later render finds it dynamic or animated.
        hasVisibleModel = renderModel.isDynamic() || renderer.animator != null;

        // The first render creates the bounds from the integer position; later renders pass the
        // existing object to drawShape instead of creating a new one.
        if (cachedBounds == null) {
            cachedBounds = ModelFactory.createBounds((int) transform.position.x, (int) transform.position.y, (int) transform.position.z, renderModel, 1526133102);
        } else {
            ModelFactory.drawShape(cachedBounds, (int) transform.position.x, (int) transform.position.y, (int) transform.position.z, renderModel, -1873350266);
        }

        return result;
    }

    @Override
    public int getOffsetAngle(byte mode) {
        return renderer.getCachedHeight(1992591953);
    }

    // types other than modeA and modeB use the lower four mask bits
    static int getWallFlagMask(int type, int rotation) {
        // Picks cornerFlagMasks only when type equals one of the two mode ids, each scaled by the
        // same constant before the comparison; any other type falls through to wallFlagMasks.
        if (ModeType.MODE_6.id * 234133761 != type && type != ModeType.MODE_7.id * 234133761) {
            // rotation & 3 keeps the index in 0 to 3 for any int, so rotation 5 gives index 1 and
            // mask 2, and rotation -1 gives index 3 and mask 8.
            return wallFlagMasks[rotation & 3];
        }
        return cornerFlagMasks[rotation & 3];
    }

    public void applyTransformA(ModelOverride transform, int depth) {
        // The depth argument is ignored; applyTransformB and applyTransformC forward the same
        // override with different constants.
        renderer.setVariant(transform, (byte) -70);
    }

    @Override
    ScriptOps3 renderToSceneAlt(RenderContext context, int z) {
        RenderModel renderModel = renderer.buildModel(context, 2048, false, true, 1899340732);
        if (renderModel == null) {
            return null;
        }

        Matrix matrix = getBounds();
        LocPosition transform = getWorldTransform();
        ScriptOps3 result = LocFactory.create(minimapVisible, -93625509);

        int tileX = (int) transform.position.x >> 9;
        int tileZ = (int) transform.position.z >> 9;

        renderer.renderOverlays(context, renderModel, matrix, tileX, tileX, tileZ, tileZ, true, -1255444024);

        ObjectDefinition2 def = renderer.getDef((byte) 3);
        if (def.boundingBox != null) {
            renderModel.render(matrix, null, 0);
            context.applyOverlay(matrix, segments[0], def.boundingBox);
        } else {
            renderModel.render(matrix, segments[0], 0);
        }

        if (renderer.animator != null) {
            SessionState state = renderer.animator.getState();
            context.submitState(state);
        }

        hasVisibleModel = renderModel.isDynamic() || renderer.animator != null;

        if (cachedBounds == null) {
            cachedBounds = ModelFactory.createBounds((int) transform.position.x, (int) transform.position.y, (int) transform.position.z, renderModel, 1526133102);
        } else {
            ModelFactory.drawShape(cachedBounds, (int) transform.position.x, (int) transform.position.y, (int) transform.position.z, renderModel, -2111455255);
        }

        return result;
    }

    @Override
    void updateTileState(RenderContext context, byte i) {
        // Builds with different arguments from the render paths and only draws overlays, passing
        // false; nothing touches segments, hasVisibleModel or cachedBounds, and a null model is
        // skipped without effect.
        RenderModel renderModel = renderer.buildModel(context, 262144, true, true, -1819447793);
        if (renderModel != null) {
            Matrix matrix = getBounds();
            LocPosition transform = getWorldTransform();

            int tileX = (int) transform.position.x >> 9;
            int tileZ = (int) transform.position.z >> 9;

            renderer.renderOverlays(context, renderModel, matrix, tileX, tileX, tileZ, tileZ, false, -421935633);
        }
    }

    @Override
    public void refreshB(RenderContext context) {
        // Rebuilds through refreshModel, as refreshC, refreshE and both stepAnimation methods do;
        // only the constant differs.
        renderer.refreshModel(context, (byte) -62);
    }

    @Override
    final boolean isSolidAt(int i) {
        return false;
    }

    @Override
    public void stepAnimationB(RenderContext context) {
        renderer.refreshModel(context, (byte) -29);
    }

    @Override
    public int getHeightA(byte mode) {
        return -1807666375 * renderer.defId;
    }

    @Override
    public int getWidthA(short mode) {
        return renderer.type * 1771309379;
    }

    @Override
    public int getDepthA(byte mode) {
        return renderer.rotation * -435575897;
    }

    @Override
    public void onTick(int i) {
    }

    @Override
    public int getRotationA(int i) {
        // getRotationA and getRotationB both return the renderer's getNegatedHeight, unlike
        // getRotationC, which returns getCachedHeight.
        return renderer.getNegatedHeight(1470269184);
    }

    @Override
    public boolean hasModelA(short mode) {
        return renderer.isCacheable((short) 19076);
    }

    @Override
    boolean canPlaceAt(RenderContext context, int x, int z, byte i) {
        // When the definition has a bounding box, the overlay test decides alone and no model is
        // built.
        ObjectDefinition2 def = renderer.getDef((byte) 3);
        if (def.boundingBox != null) {
            return context.canPlaceOverlay(x, z, getBounds(), def.boundingBox, (byte) -23);
        }

        // Otherwise a model is built with arguments different from the render paths; if none can
        // be built, the check returns false.
        RenderModel model = renderer.buildModel(context, 131072, false, false, 136137441);
        if (model == null) {
            return false;
        }
        // The test runs against this entity's current bounds matrix from getBounds.
        return model.intersects(x, z, getBounds(), false, 0);
    }

    @Override
    public boolean isInteractable(int i) {
        return true;
    }

    @Override
    final boolean isFlagD() {
        return false;
    }

    @Override
    public int getHeightB() {
        return -1807666375 * renderer.defId;
    }

    @Override
    public int getWidthB() {
        return renderer.type * 1771309379;
    }

    @Override
    public int getWidthC() {
        return renderer.type * 1771309379;
    }

    @Override
    public int getDepthB() {
        return renderer.rotation * -435575897;
    }

    @Override
    public int getDepthC() {
        return renderer.rotation * -435575897;
    }

    @Override
    public int getDepthD() {
        return renderer.rotation * -435575897;
    }

    @Override
    public int getRotationB() {
        return renderer.getNegatedHeight(1590044150);
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onUnload() {
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void onExit() {
    }

    @Override
    final void handleBlockedA(RenderContext context, SceneEntity other, int x, int z, int layer, boolean forwards) {
        // Every handleBlocked variant throws IllegalStateException, so these events must not be
        // routed to a location entity.
        throw new IllegalStateException();
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public BoundingBox getRenderable(RenderContext context) {
        // Null until a render path has succeeded at least once.
        return cachedBounds;
    }

    @Override
    public void refreshA(RenderContext context, int preset) {
        // Releases the cached model instead of rebuilding it; preset is not forwarded.
        renderer.releaseCachedModel(context, -445313121);
    }

    @Override
    public boolean hasModelB() {
        return renderer.isCacheable((short) -20582);
    }

    @Override
    final void handleBlockedB(RenderContext context, SceneEntity other, int x, int z, int layer, boolean forwards, int extraB) {
        throw new IllegalStateException();
    }

    @Override
    public void refreshD(RenderContext context) {
        renderer.releaseCachedModel(context, 1300542701);
    }

    @Override
    boolean isFlagA() {
        return false;
    }

    @Override
    boolean isFlagB() {
        return false;
    }

    @Override
    boolean isVisibleNow() {
        return hasVisibleModel;
    }

    @Override
    public void refreshC(RenderContext context) {
        renderer.refreshModel(context, (byte) -30);
    }

    @Override
    public int getRotationC() {
        return renderer.getCachedHeight(1877228585);
    }

    @Override
    final void handleBlockedC(byte i) {
        throw new IllegalStateException();
    }

    @Override
    ScriptOps3 renderToSceneB(RenderContext context) {
        RenderModel renderModel = renderer.buildModel(context, 2048, false, true, 1680983987);
        if (renderModel == null) {
            return null;
        }

        Matrix matrix = getBounds();
        LocPosition transform = getWorldTransform();
        ScriptOps3 result = LocFactory.create(minimapVisible, -1963207049);

        int tileX = (int) transform.position.x >> 9;
        int tileZ = (int) transform.position.z >> 9;

        renderer.renderOverlays(context, renderModel, matrix, tileX, tileX, tileZ, tileZ, true, -28250858);

        ObjectDefinition2 def = renderer.getDef((byte) 3);
        if (def.boundingBox != null) {
            renderModel.render(matrix, null, 0);
            context.applyOverlay(matrix, segments[0], def.boundingBox);
        } else {
            renderModel.render(matrix, segments[0], 0);
        }

        if (renderer.animator != null) {
            SessionState state = renderer.animator.getState();
            context.submitState(state);
        }

        hasVisibleModel = renderModel.isDynamic() || renderer.animator != null;

        if (cachedBounds == null) {
            cachedBounds = ModelFactory.createBounds((int) transform.position.x, (int) transform.position.y, (int) transform.position.z, renderModel, 1526133102);
        } else {
            ModelFactory.drawShape(cachedBounds, (int) transform.position.x, (int) transform.position.y, (int) transform.position.z, renderModel, -1757166791);
        }

        return result;
    }

    @Override
    public int getDepthE() {
        return renderer.rotation * -435575897;
    }

    @Override
    void updateTileStateB(RenderContext context) {
        RenderModel renderModel = renderer.buildModel(context, 262144, true, true, -569926864);
        if (renderModel != null) {
            Matrix matrix = getBounds();
            LocPosition transform = getWorldTransform();

            int tileX = (int) transform.position.x >> 9;
            int tileZ = (int) transform.position.z >> 9;

            renderer.renderOverlays(context, renderModel, matrix, tileX, tileX, tileZ, tileZ, false, 1137741773);
        }
    }

    @Override
    boolean canPlaceAtB(RenderContext context, int x, int z) {
        ObjectDefinition2 def = renderer.getDef((byte) 3);
        if (def.boundingBox != null) {
            return context.canPlaceOverlay(x, z, getBounds(), def.boundingBox, (byte) -125);
        }

        RenderModel model = renderer.buildModel(context, 131072, false, false, 870685674);
        if (model == null) {
            return false;
        }
        return model.intersects(x, z, getBounds(), false, 0);
    }

    @Override
    boolean canPlaceAtC(RenderContext context, int x, int z) {
        ObjectDefinition2 def = renderer.getDef((byte) 3);
        if (def.boundingBox != null) {
            return context.canPlaceOverlay(x, z, getBounds(), def.boundingBox, (byte) -41);
        }

        RenderModel model = renderer.buildModel(context, 131072, false, false, -1115734108);
        if (model == null) {
            return false;
        }
        return model.intersects(x, z, getBounds(), false, 0);
    }

    @Override
    boolean canPlaceAtD(RenderContext context, int x, int z) {
        ObjectDefinition2 def = renderer.getDef((byte) 3);
        if (def.boundingBox != null) {
            return context.canPlaceOverlay(x, z, getBounds(), def.boundingBox, (byte) -104);
        }

        RenderModel model = renderer.buildModel(context, 131072, false, false, 482226500);
        if (model == null) {
            return false;
        }
        return model.intersects(x, z, getBounds(), false, 0);
    }

    @Override
    final boolean isFlagC() {
        return false;
    }

    @Override
    final boolean isFlagE() {
        return false;
    }

    @Override
    public void refreshE(RenderContext context, int preset) {
        renderer.refreshModel(context, (byte) -28);
    }

    @Override
    public void stepAnimationA(RenderContext context) {
        renderer.refreshModel(context, (byte) -26);
    }

    @Override
    final void handleBlockedD(RenderContext context, SceneEntity other, int x, int z, int layer, boolean forwards) {
        throw new IllegalStateException();
    }

    @Override
    final void handleBlockedE() {
        throw new IllegalStateException();
    }

    @Override
    final void handleBlockedF() {
        throw new IllegalStateException();
    }

    @Override
    final void handleBlockedG() {
        throw new IllegalStateException();
    }

    public void applyTransformB(ModelOverride transform) {
        renderer.setVariant(transform, (byte) -40);
    }

    public LocationEntity(Scene scene, RenderContext context, CacheSource idResolver, ObjectDefinition2 def, int tileFlags, int tileSize, int x, int y, int z, boolean hidden, int type, int rotation, int extraA, int extraB) {
        // The wall mask is computed from type and rotation before super runs, because it is an
        // argument to the superclass constructor.
        super(scene, x, y, z, tileFlags, tileSize, getWallFlagMask(type, rotation));

        // The renderer is created before any render method can run, and it receives this entity as
        // its owner.
        renderer = new LocRenderer(context, idResolver, def, type, rotation, tileSize, this, hidden, extraA, extraB);
        // Set only when the definition's scaled minimap value is non-zero and the location is not
        // hidden, so a hidden location never gets the flag.
        minimapVisible = def.minimapVisibility * -331428033 != 0 && !hidden;
        // Exactly one part is allocated; the render methods write only segments[0].
        allocateParts(1, (byte) -5);
    }

    // types other than modeA and modeB use the lower four mask bits
    static int getCornerFlagMask(int type, int rotation) {
        // For a mode type with rotation 6, 6 & 3 is 2, giving cornerFlagMasks[2] = 64; any other
        // type with that rotation gets 4.
        if (ModeType.MODE_6.id * 234133761 != type && type != ModeType.MODE_7.id * 234133761) {
            return wallFlagMasks[rotation & 3];
        }
        return cornerFlagMasks[rotation & 3];
    }

    public void applyTransformC(ModelOverride transform) {
        renderer.setVariant(transform, (byte) 32);
    }

    @Override
    public BoundingBox getRenderableB(RenderContext context, byte i) {
        return cachedBounds;
    }

    // pops a player index and pushes that player's name, or an empty string when unavailable
    static final void pushPlayerName(ScriptState state, short i) {
        // The size field is lowered before it is read, so the slot read is the one just popped.
        int index = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        // A name is pushed only when listState matches 2 and the index is below the friend count;
        // otherwise the empty string still makes exactly one push, keeping the object stack
        // balanced.
        if (client.listState * 1889737585 == 2 && index < client.friendCount * 344383363) {
            state.objectStack[-1930397485 * (state.objectStackSize += 1516150619) - 1] = client.friends[index].name;
        } else {
            state.objectStack[-1930397485 * (state.objectStackSize += 1516150619) - 1] = "";
        }
    }

    // pops a definition id and a param id, then pushes the param value onto the string or int stack
    static final void pushPlayerSetting(ScriptState state, int i) {
        // Two ints are popped at once; the definition id sits in the lower slot and the param id
        // directly above it, so scripts must push the definition id first.
        state.intStackSize -= 402182018;
        int definitionId = state.intStack[-40654783 * state.intStackSize];
        int paramId = state.intStack[-40654783 * state.intStackSize + 1];
        // The param's type decides which stack receives the result; a null lookup would throw
        // NullPointerException at the next call.
        TypeDefinition param = (TypeDefinition) Cache.typeCache.get(paramId, -216361753);
        if (param.isStaticType(-1624786139)) {
            // String params pass the param's defaultString as the default; the store entry must be
            // a ParamDefinition or the cast throws ClassCastException.
            state.objectStack[-1930397485 * (state.objectStackSize += 1516150619) - 1] = ((ParamDefinition) ObjectDefinition.definitionStore.get(definitionId,
                    -665649482)).getStringValue(paramId, param.defaultString, -746435601);
        } else {
            // Other params push an int instead, passing a default derived from param.count.
            state.intStack[-40654783 * (state.intStackSize += 201091009) - 1] = ((ParamDefinition) ObjectDefinition.definitionStore.get(definitionId,
                    -2146898914)).getIntValue(paramId, param.count * 213104173, 1);
        }
    }
}
