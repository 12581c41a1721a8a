/**
 * Places one model-backed object in the scene as a tile entity, built from its object definition
 * when constructed and then reused for drawing, picking and hit tests. The constructor derives
 * flipped and animated from the definition and asks loadModelData for a model pair. It keeps the
 * first element as renderModel and the second as pendingModel. Each applyPendingModel variant
 * hands the stored pendingModel to the scene once and clears it, and loads a new one only when
 * animated is set. Hit tests use the definition's bounding-box culler when there is one, and
 * otherwise a model loaded on demand, while bounds is built lazily once and then kept.
 */
public class StaticModelLoc extends TileEntity implements
        LocInterface {
    /**
     * Kind code from the constructor's type argument, passed to buildModel and returned unchanged
     * by getType, getSubType and getCategory.
     */
    byte type;
    /**
     * Model built in the constructor; stays null when loadModelData returned null, and then the
     * draw methods return null and the state queries fall back to fixed answers.
     */
    RenderModel renderModel;
    /**
     * Second element of the constructor's model pair, held until one of the applyPendingModel
     * methods takes it and sets this field back to null.
     */
    CachedModel pendingModel;
    /**
     * Created on first call of getModelAtLevel or getRenderModel and kept after that, so later
     * position changes do not rebuild it.
     */
    BoundingBox bounds;
    // stored encoded; multiply by 299485575 to read the definition id
    int locId;
    /**
     * When true, models are built against the scene's alternate flusher array, and flipped and
     * animated are both forced to false in the constructor.
     */
    boolean alternate;
    /**
     * Orientation code narrowed to a byte; returned by getOrientation, getRotation, getShapeIndex,
     * getLayer and getShape.
     */
    byte orientation;
    /**
     * Fixed in the constructor; lets the applyPendingModel methods load a new pending model once
     * the stored one has been used.
     */
    boolean animated;
    /**
     * Passed to LocFactory.create when the draw methods build the overlay they return.
     */
    boolean flipped;
    /**
     * Cache queried with the decoded locId each time the definition is needed; no definition
     * reference is kept on the instance.
     */
    CacheSource definitions;

    @Override
    public boolean isAnimated() {
        return animated;
    }

    /**
     * Reports true when no model is loaded, so a loc whose model failed to build is not treated as
     * empty.
     */
    @Override
    boolean isSolidOnPlane(byte b) {
        if (renderModel != null)
            return !renderModel.isEmpty();
        return true;
    }

    @Override
    void reset(RenderContext context) {
    }

    /**
     * Returns the model radius, the same value getHeight and getWidth give, or 0 when there is no
     * model.
     */
    @Override
    public int getOffsetAngle(byte b) {
        return renderModel != null ? renderModel.getRadius() :0;
    }

    @Override
    public int getHeight() {
        return renderModel != null ? renderModel.getRadius() :0;
    }

    @Override
    public boolean isVisible(int optionB) {
        return true;
    }

    /**
     * The first call builds bounds from the integer world position and a model requested with
     * flags 0; every later call returns that same object, and getRenderModel shares the cache.
     */
    @Override
    public BoundingBox getModelAtLevel(RenderContext context, byte optionB) {
        Position pos = getWorldTransform().position;
        if (bounds == null)
            bounds = ModelFactory.createBounds((int) pos.x, (int) pos.y,
                    (int) pos.z,
                    getOrLoadModel(context, 0, 1595058527), 1526133102);
        return bounds;
    }

    /**
     * Returns null without drawing when renderModel is null; otherwise draws into the context's
     * scratch matrix and returns the overlay made from flipped.
     */
    @Override
    ScriptOps3 getInteractionModel(RenderContext context, int optionB) {
        if (renderModel == null)
            return null;
        Matrix bounds_matrix = context.getScratchMatrix();
        // The translate by sizeX and sizeY acts on the scratch matrix after getBounds() has been
        // copied into it.
        bounds_matrix.copyFrom(getBounds());
        bounds_matrix.translate(sizeX, 0.0F, sizeY);
        ScriptOps3 overlay = LocFactory.create(flipped, -719745471);
        BoundingBoxCuller boundingBox = (((ObjectDefinition2) definitions.get(299485575 * locId,
                -1968747946)).boundingBox);
        // With a culler, the model renders with a null segment and the context draws segments[0]
        // through the culler; without one the model renders into segments[0] itself.
        if (boundingBox != null) {
            renderModel.render(bounds_matrix, null, 0);
            context.renderWithCuller(bounds_matrix, segments[0],
                    boundingBox);
        } else
            renderModel.render(bounds_matrix, segments[0], 0);
        return overlay;
    }

    @Override
    public boolean hasAnimation(short flags) {
        return animated;
    }

    /**
     * The definition's culler is tested first; the model intersection path runs only when the
     * definition has no culler, and the result is false when neither is available.
     */
    @Override
    boolean checkPlacement(RenderContext context, int x, int z, byte optionB) {
        BoundingBoxCuller boundingBox = (((ObjectDefinition2) definitions.get(299485575 * locId,
                -1348756564)).boundingBox);
        if (boundingBox != null)
            return context.testBounds(x, z, getBounds(), boundingBox, (byte) -66);
        // getOrLoadModel reuses renderModel when it already has the requested flags; otherwise the
        // built model serves this call only and is not stored.
        RenderModel model = getOrLoadModel(context, 131072, 1438003521);
        if (model != null) {
            Matrix bounds_matrix = getBounds();
            return model.intersects(x, z, bounds_matrix, false, 0);
        }
        return false;
    }

    /**
     * The order matters: the model pair is loaded only after alternate, orientation and type are
     * set, because loadModelData reads all three.
     */
    public StaticModelLoc(Scene scene,
                                   RenderContext context, CacheSource definitionCache,
                                   ObjectDefinition2 def, int plane, int renderLevel, int x, int y, int z,
                                   boolean alternate, int sizeX, int sizeZ, int type, int orientation) {
        super(scene, x, y, z, plane, renderLevel, sizeX, sizeZ);
        definitions = definitionCache;
        locId = -2052692113 * def.definitionId;
        this.alternate = alternate;
        this.orientation = (byte) orientation;
        this.type = (byte) type;
        // Example: if the decoded minimapVisibility is nonzero and alternate is false, flipped is
        // true; alternate true always gives false.
        flipped = -331428033 * def.minimapVisibility != 0 && !alternate;
        // All four must hold: cache enabled on the context, the definition's dynamic flag, not
        // alternate, and a nonzero preference value; any one failing leaves animated false.
        animated = context.isCacheEnabled() && def.hasDynamicFlag && !this.alternate &&
                ClientState.preferences.handler14.getValue(1700440345) != 0;
        int modelRequestFlags = 2048;
        // Example: for a tinted definition the flags become 2048 | 0x80000 = 0x80800, and that
        // value is also used for the copy below.
        if (def.tinted)
            modelRequestFlags |= 0x80000;
        // animated is passed as loadModelData's allowPending argument; a null pair leaves both
        // model fields null.
        Pair modelPair = loadModelData(context, modelRequestFlags, animated, -2098349789);
        if (modelPair != null) {
            renderModel = (RenderModel) modelPair.first;
            pendingModel = (CachedModel) modelPair.second;
            if (def.tinted) {
                // The copy is taken with the same request flags, and the lighting colour below is
                // applied to the copy stored in renderModel.
                renderModel = renderModel.copy((byte) 0, modelRequestFlags, false);
                if (def.tinted) {
                    LightingSettings lightingSettings = client.config.getLighting(-2075249459);
                    // Each lighting field is multiplied by its own constant before use, the same
                    // way locId is read back.
                    renderModel.applyColour(lightingSettings.hue * -1043990031, lightingSettings.saturation * -871364329, 1994750757 * lightingSettings.lightness, 2016362105 * lightingSettings.brightness);
                }
            }
        }
        // Runs last, after the model fields are set; the draw methods use segments[0], the only
        // slot this class touches.
        allocateParts(1, (byte) -13);
    }

    @Override
    public int getType(short flags) {
        return type;
    }

    /**
     * Looks up the definition, picks two flusher buffers from the layer and alternate, then
     * delegates to buildModel with this loc's type, orientation and integer world position.
     */
    Pair loadModelData(RenderContext ctx, int flags,
                       boolean allowPending, int unused) {
        ObjectDefinition2 def = (ObjectDefinition2) definitions.get(299485575 * locId,
                478921464);
        CacheFlusherB buffer0;
        CacheFlusherB buffer1;
        // Example: alternate at layer 2 uses altFlushers[2] and flushers[0]; non-alternate at
        // layer 1 uses flushers[1] and flushers[2].
        if (alternate) {
            buffer0 = scene.altFlushers[layer];
            buffer1 = scene.flushers[0];
        } else {
            buffer0 = scene.flushers[layer];
            // Lower layers pair with the next index up, while layer 3 gets a null second buffer.
            if (layer < 3)
                buffer1 = scene.flushers[1 + layer];
            else
                buffer1 = null;
        }
        Position pos = getWorldTransform().position;
        return def.buildModel(ctx, flags, type, orientation, buffer0,
                buffer1, (int) pos.x, (int) pos.y, (int) pos.z,
                allowPending, null, 2108761621);
    }

    /**
     * Returns renderModel when missingFlags reports nothing missing; otherwise builds a model
     * without allowPending and returns it without replacing renderModel, so repeated calls build
     * again each time.
     */
    RenderModel getOrLoadModel(RenderContext ctx, int flags, int unused) {
        if (renderModel != null
                && ctx.missingFlags(renderModel.getFlags(), flags) == 0)
            return renderModel;
        Pair modelPair = loadModelData(ctx, flags, false, -2098349789);
        if (modelPair != null)
            return (RenderModel) modelPair.first;
        return null;
    }

    /**
     * Same rule as isSolidOnPlane: true when no model is loaded, otherwise true only for a
     * non-empty model.
     */
    @Override
    boolean hasAnimation() {
        if (renderModel != null)
            return !renderModel.isEmpty();
        return true;
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    /**
     * Uses the stored pendingModel and clears it. If nothing is stored and the loc is animated, it
     * loads a new pair with allowPending and attaches that pair's second element. When nothing is
     * stored and animated is false, nothing is attached.
     */
    @Override
    public void applyPendingModel(RenderContext ctx, int optionB) {
        CachedModel pendingModel = null;
        // A pending model loaded here is not stored, so each later call on an animated loc loads
        // again.
        if (this.pendingModel == null && animated) {
            Pair modelPair = loadModelData(ctx, 262144, true, -2098349789);
            pendingModel = modelPair != null ? (CachedModel) modelPair.second : null;
        } else {
            pendingModel = this.pendingModel;
            // Clearing the field means a later call of any applyPendingModel variant cannot attach
            // the same stored model a second time.
            this.pendingModel = null;
        }
        Position pos = getWorldTransform().position;
        // Attaches at this loc's layer using integer x and z only; the y coordinate is not passed
        // to attachModel.
        if (pendingModel != null)
            scene.attachModel(pendingModel, layer,
                    (int) pos.x, (int) pos.z, null, -1802249428);
    }

    /**
     * Same take-or-reload steps as applyPendingModel; only the final argument passed to
     * attachModel differs.
     */
    @Override
    public void applyPendingModelSide(RenderContext ctx, int optionB) {
        CachedModel pendingModel = null;
        if (this.pendingModel == null && animated) {
            Pair modelPair = loadModelData(ctx, 262144, true, -2098349789);
            pendingModel = modelPair != null ? (CachedModel) modelPair.second : null;
        } else {
            pendingModel = this.pendingModel;
            this.pendingModel = null;
        }
        Position pos = getWorldTransform().position;
        if (pendingModel != null)
            scene.attachModel(pendingModel, layer,
                    (int) pos.x, (int) pos.z, null, -1026886780);
    }

    /**
     * Decodes the stored locId; getDefinitionId returns the same value.
     */
    @Override
    public int getLocId() {
        return locId * 299485575;
    }

    @Override
    public int getSubType() {
        return type;
    }

    @Override
    public int getCategory() {
        return type;
    }

    @Override
    public int getRotation() {
        return orientation;
    }

    @Override
    public int getShapeIndex() {
        return orientation;
    }

    /**
     * Restarts the model when one exists; stepAnimation, advanceAnimation, restartAnimation and
     * resetModelState make the same single call.
     */
    @Override
    public void resetAnimation(int optionB) {
        if (renderModel != null)
            renderModel.restart();
    }

    @Override
    public int getLayer() {
        return orientation;
    }

    /**
     * Same steps and same attachModel arguments as applyPendingModel.
     */
    @Override
    public void applyPendingModelBack(RenderContext ctx) {
        CachedModel pendingModel = null;
        if (this.pendingModel == null && animated) {
            Pair modelPair = loadModelData(ctx, 262144, true, -2098349789);
            pendingModel = modelPair != null ? (CachedModel) modelPair.second : null;
        } else {
            pendingModel = this.pendingModel;
            this.pendingModel = null;
        }
        Position pos = getWorldTransform().position;
        if (pendingModel != null)
            scene.attachModel(pendingModel, layer,
                    (int) pos.x, (int) pos.z, null, -1802249428);
    }

    @Override
    public void stepAnimation() {
        if (renderModel != null)
            renderModel.restart();
    }

    @Override
    public void advanceAnimation() {
        if (renderModel != null)
            renderModel.restart();
    }

    @Override
    public void restartAnimation() {
        if (renderModel != null)
            renderModel.restart();
    }

    /**
     * Same buffer choice and buildModel call as loadModelData, differing only in its parameters
     * and the final constant it passes.
     */
    Pair loadModelDataAlt(RenderContext ctx, int flags, boolean allowPending) {
        ObjectDefinition2 def = (ObjectDefinition2) definitions.get(299485575 * locId,
                -1237249259);
        CacheFlusherB buffer0;
        CacheFlusherB buffer1;
        if (alternate) {
            buffer0 = scene.altFlushers[layer];
            buffer1 = scene.flushers[0];
        } else {
            buffer0 = scene.flushers[layer];
            if (layer < 3)
                buffer1 = scene.flushers[1 + layer];
            else
                buffer1 = null;
        }
        Position pos = getWorldTransform().position;
        return def.buildModel(ctx, flags, type, orientation, buffer0,
                buffer1, (int) pos.x, (int) pos.y, (int) pos.z,
                allowPending, null, 2097508766);
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    /**
     * Same take-or-reload steps as applyPendingModel; the stored model is cleared once attached.
     */
    @Override
    public void applyPendingModelTop(RenderContext ctx) {
        CachedModel pendingModel = null;
        if (this.pendingModel == null && animated) {
            Pair modelPair = loadModelData(ctx, 262144, true, -2098349789);
            pendingModel = modelPair != null ? (CachedModel) modelPair.second : null;
        } else {
            pendingModel = this.pendingModel;
            this.pendingModel = null;
        }
        Position pos = getWorldTransform().position;
        if (pendingModel != null)
            scene.attachModel(pendingModel, layer,
                    (int) pos.x, (int) pos.z, null, -1802249428);
    }

    /**
     * Same take-or-reload steps as applyPendingModel, attaching at this loc's layer.
     */
    @Override
    public void applyPendingModelBottom(RenderContext ctx) {
        CachedModel pendingModel = null;
        if (this.pendingModel == null && animated) {
            Pair modelPair = loadModelData(ctx, 262144, true, -2098349789);
            pendingModel = modelPair != null ? (CachedModel) modelPair.second : null;
        } else {
            pendingModel = this.pendingModel;
            this.pendingModel = null;
        }
        Position pos = getWorldTransform().position;
        if (pendingModel != null)
            scene.attachModel(pendingModel, layer,
                    (int) pos.x, (int) pos.z, null, -1802249428);
    }

    /**
     * Same take-or-reload steps as applyPendingModel, attaching at this loc's layer.
     */
    @Override
    public void applyPendingModelLeft(RenderContext ctx) {
        CachedModel pendingModel = null;
        if (this.pendingModel == null && animated) {
            Pair modelPair = loadModelData(ctx, 262144, true, -2098349789);
            pendingModel = modelPair != null ? (CachedModel) modelPair.second : null;
        } else {
            pendingModel = this.pendingModel;
            this.pendingModel = null;
        }
        Position pos = getWorldTransform().position;
        if (pendingModel != null)
            scene.attachModel(pendingModel, layer,
                    (int) pos.x, (int) pos.z, null, -1802249428);
    }

    @Override
    void applyOrientation(RenderContext ctx, byte optionB) {
    }

    @Override
    public int getShape(byte flags) {
        return orientation;
    }

    @Override
    public int getDefinitionId(byte flags) {
        return locId * 299485575;
    }

    /**
     * Same emptiness rule as isSolidOnPlane, true when no model is loaded.
     */
    @Override
    boolean isMovable() {
        if (renderModel != null)
            return !renderModel.isEmpty();
        return true;
    }

    /**
     * Defers to renderModel.isSolid, and gives false rather than true when no model is loaded,
     * unlike the emptiness checks.
     */
    @Override
    boolean isStatic() {
        if (renderModel != null)
            return renderModel.isSolid();
        return false;
    }

    @Override
    public int getWidth() {
        return renderModel != null ? renderModel.getRadius() : 0;
    }

    /**
     * Same culler-first test as checkPlacement, falling back to a model loaded with flags 131072
     * and giving false when neither is available.
     */
    @Override
    boolean isObstructed(RenderContext context, int x, int z) {
        BoundingBoxCuller culler = (((ObjectDefinition2) definitions.get(299485575 * locId,
                2086165010)).boundingBox);
        if (culler != null)
            return context.testBounds(x, z, getBounds(), culler, (byte) -96);
        RenderModel model = getOrLoadModel(context, 131072, 1358569508);
        if (model != null) {
            Matrix bounds_matrix = getBounds();
            return model.intersects(x, z, bounds_matrix, false, 0);
        }
        return false;
    }

    /**
     * Shares the bounds cache with getModelAtLevel, so whichever of the two runs first fixes the
     * position and model used.
     */
    @Override
    public BoundingBox getRenderModel(RenderContext context) {
        Position pos = getWorldTransform().position;
        if (bounds == null)
            bounds = ModelFactory.createBounds((int) pos.x, (int) pos.y,
                    (int) pos.z,
                    getOrLoadModel(context, 0, 1907159462), 1526133102);
        return bounds;
    }

    /**
     * Same draw path as getInteractionModel: null without a model, otherwise scratch-matrix
     * drawing into segments[0] and an overlay from flipped.
     */
    @Override
    ScriptOps3 getAnimatedMesh(RenderContext context) {
        if (renderModel == null)
            return null;
        Matrix bounds_matrix = context.getScratchMatrix();
        bounds_matrix.copyFrom(getBounds());
        bounds_matrix.translate(sizeX, 0.0F, sizeY);
        ScriptOps3 overlay = LocFactory.create(flipped, -1026153725);
        BoundingBoxCuller boundingBox = (((ObjectDefinition2) definitions.get(locId * 299485575,
                323862263)).boundingBox);
        if (boundingBox != null) {
            renderModel.render(bounds_matrix, null, 0);
            context.renderWithCuller(bounds_matrix, segments[0],
                    boundingBox);
        } else
            renderModel.render(bounds_matrix, segments[0], 0);
        return overlay;
    }

    /**
     * Same draw path as getInteractionModel, drawing through the culler when the definition has
     * one.
     */
    @Override
    ScriptOps3 getCollisionShape(RenderContext context) {
        if (renderModel == null)
            return null;
        Matrix bounds_matrix = context.getScratchMatrix();
        bounds_matrix.copyFrom(getBounds());
        bounds_matrix.translate(sizeX, 0.0F, sizeY);
        ScriptOps3 overlay = LocFactory.create(flipped, -707720617);
        BoundingBoxCuller boundingBox = (((ObjectDefinition2) definitions.get(locId * 299485575,
                -139873736)).boundingBox);
        if (boundingBox != null) {
            renderModel.render(bounds_matrix, null, 0);
            context.renderWithCuller(bounds_matrix, segments[0],
                    boundingBox);
        } else
            renderModel.render(bounds_matrix, segments[0], 0);
        return overlay;
    }

    /**
     * Same buffer choice and buildModel call as loadModelData, differing only in the final
     * constant passed.
     */
    Pair loadModelDataSecond(RenderContext ctx, int flags,
                             boolean allowPending) {
        ObjectDefinition2 def = (ObjectDefinition2) definitions.get(299485575 * locId,
                -1825892613);
        CacheFlusherB buffer0;
        CacheFlusherB buffer1;
        if (alternate) {
            buffer0 = scene.altFlushers[layer];
            buffer1 = scene.flushers[0];
        } else {
            buffer0 = scene.flushers[layer];
            if (layer < 3)
                buffer1 = scene.flushers[1 + layer];
            else
                buffer1 = null;
        }
        Position pos = getWorldTransform().position;
        return def.buildModel(ctx, flags, type, orientation, buffer0,
                buffer1, (int) pos.x, (int) pos.y, (int) pos.z,
                allowPending, null, 2123363419);
    }

    /**
     * Same take-or-reload steps as applyPendingModel, with a different final argument to
     * attachModel.
     */
    @Override
    public void applyPendingModelFront(RenderContext ctx) {
        CachedModel pendingModel = null;
        if (this.pendingModel == null && animated) {
            Pair modelPair = loadModelData(ctx, 262144, true, -2098349789);
            pendingModel = modelPair != null ? (CachedModel) modelPair.second : null;
        } else {
            pendingModel = this.pendingModel;
            this.pendingModel = null;
        }
        Position pos = getWorldTransform().position;
        if (pendingModel != null)
            scene.attachModel(pendingModel, layer,
                    (int) pos.x, (int) pos.z, null, 1212508494);
    }

    /**
     * Same culler-first hit test as checkPlacement.
     */
    @Override
    boolean isPathable(RenderContext context, int x, int z) {
        BoundingBoxCuller boundingBox = (((ObjectDefinition2) definitions.get(299485575 * locId,
                -1338656993)).boundingBox);
        if (boundingBox != null)
            return context.testBounds(x, z, getBounds(), boundingBox, (byte) -94);
        RenderModel model = getOrLoadModel(context, 131072, 586903314);
        if (model != null) {
            Matrix bounds_matrix = getBounds();
            return model.intersects(x, z, bounds_matrix, false, 0);
        }
        return false;
    }

    /**
     * Same culler-first hit test as checkPlacement, returning false when there is neither a culler
     * nor a model.
     */
    @Override
    boolean canMove(RenderContext context, int x, int z) {
        BoundingBoxCuller boundingBox = (((ObjectDefinition2) definitions.get(299485575 * locId,
                -1227773325)).boundingBox);
        if (boundingBox != null)
            return context.testBounds(x, z, getBounds(), boundingBox, (byte) -103);
        RenderModel model = getOrLoadModel(context, 131072, 2140957735);
        if (model != null) {
            Matrix bounds_matrix = getBounds();
            return model.intersects(x, z, bounds_matrix, false, 0);
        }
        return false;
    }

    /**
     * Same cache-or-build rule as getOrLoadModel; a newly built model is returned but not stored.
     */
    RenderModel getModelOrLoad(RenderContext ctx, int flags) {
        if (renderModel != null
                && ctx.missingFlags(renderModel.getFlags(), flags) == 0)
            return renderModel;
        Pair modelPair = loadModelData(ctx, flags, false, -2098349789);
        if (modelPair != null)
            return (RenderModel) modelPair.first;
        return null;
    }

    @Override
    public void resetModelState() {
        if (renderModel != null)
            renderModel.restart();
    }

    /**
     * Same result as isStatic: the model's isSolid, or false with no model.
     */
    @Override
    boolean isBlockingAt(int unused) {
        if (renderModel != null)
            return renderModel.isSolid();
        return false;
    }

    /**
     * Same cache-or-build rule as getOrLoadModel.
     */
    RenderModel getOrLoadModelAlt(RenderContext ctx, int flags) {
        if (renderModel != null
                && ctx.missingFlags(renderModel.getFlags(), flags) == 0)
            return renderModel;
        Pair modelPair = loadModelData(ctx, flags, false, -2098349789);
        if (modelPair != null)
            return (RenderModel) modelPair.first;
        return null;
    }

    /**
     * Gets a scheduled event of kind 4 for the given x coordinate and rearms it.
     */
    public static void queueLocation(int xInBuildArea, int zInBuildArea) {
        ScheduledEvent request = ConfigException.obtainEvent(4, xInBuildArea);
        request.rearm((short) -10836);
    }

    static final void processLocTarget(ScriptState script, int optionB) {
        // useSecondaryCursor selects which cursor supplies the definition and components passed on
        // to LocationHandler.applyLocation.
        LocationCursor cursor = script.useSecondaryCursor ? script.secondaryCursor : script.primaryCursor;
        ObjectDefinition objectDefinition = cursor.definition;
        ComponentArray components = cursor.components;
        LocationHandler.applyLocation(objectDefinition, components, script, -336394830);
    }
}
