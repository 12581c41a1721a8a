public class ModelLocation extends SceneObject implements Location {
    BoundingBox boundingBox;
    RenderModel renderModel;
    boolean animated;
    int locId;
    CacheSource locSource;
    byte type;
    boolean mirrored;
    boolean minimapVisible;
    CachedModel pendingModel;
    boolean hasShadow;

    /**
     * Tests the given point against the definition's bounding-box culler, or
     * against the model when the definition has no culler.
     * @param context the rendering context
     * @param x the x coordinate
     * @param y the y coordinate
     * @return the result of the test, false if there is no model
     */
    @Override
    boolean isPathable(RenderContext context, int x, int y) {
        // When the definition has a culler, it alone decides the result and the model is never
        // consulted.
        BoundingBoxCuller culler = ((ObjectDefinition2) locSource.getDefinition(
                locId * 367597, 1647551441)).boundingBox;
        if (culler != null)
            return (context.overlaps(x, y, getBounds(), culler,
                    (byte) -101));
        // The fallback model is requested with flags 0x20000 (131072). On a flag mismatch it is
        // built just for this test.
        RenderModel model = getModel(context, 131072, (byte) 104);
        if (model != null) {
            Matrix matrix = getBounds();
            return model.intersects(x, y, matrix, false, 0);
        }
        return false;
    }

    /**
     * Returns whether the render model is not fixed.
     * @param plane unused
     * @return true if there is no model or it is not fixed
     */
    @Override
    boolean isSolidOnPlane(byte plane) {
        if (renderModel != null)
            return !renderModel.isFixed();
        return true;
    }

    /**
     * Resets the render model.
     */
    @Override
    public void resetModel() {
        if (renderModel != null)
            renderModel.reset();
    }

    /**
     * Returns the size of the render model.
     * @param param the parameter (unused)
     * @return the model size or 0 if no model
     */
    @Override
    public int getOffsetAngle(byte param) {
        return renderModel != null ? renderModel.getRadius() : 0;
    }

    /**
     * Gets the render model for the specified context and flags.
     * @param context the rendering context
     * @param flags the model flags
     * @param variant the variant byte
     * @return the render model or null if creation failed
     */
    RenderModel getModel(RenderContext context, int flags, byte variant) {
        // The cached model is reused only when compareFlags reports no difference. Otherwise a new
        // model is built with animated false and returned without replacing renderModel, so every
        // mismatched call builds again.
        if (renderModel != null
                && context.missingFlags(renderModel.getFlags(), flags) == 0)
            return renderModel;
        Pair pair = buildModelInfo(context, flags, false, (byte) -58);
        if (pair != null)
            return (RenderModel) pair.first;
        return null;
    }

    /**
     * Builds model information for rendering.
     * @param context the rendering context
     * @param flags the model flags
     * @param animated the animated flag passed to the definition
     * @param param the parameter byte
     * @return a pair containing the render model and its scene attachment, or null
     */
    Pair buildModelInfo(RenderContext context, int flags, boolean animated,
            byte param) {
        ObjectDefinition2 objectDefinition = ((ObjectDefinition2) locSource
                .getDefinition(locId * 367597, -656998574));
        CacheFlusherB cacheFlusherB;
        CacheFlusherB upperFlusher;
        // A mirrored location pairs its layer's mirrored flusher with flushers[0] as the upper
        // one.
        if (mirrored) {
            cacheFlusherB = scene.altFlushers[layer];
            upperFlusher = scene.flushers[0];
        } else {
            cacheFlusherB = scene.flushers[layer];
            // An unmirrored location takes the next layer's flusher as the upper one. For example,
            // layer 1 uses flushers[1] and flushers[2]. Layer 3 has nothing above it, so no index
            // past 3 is read.
            if (layer < 3)
                upperFlusher = scene.flushers[layer + 1];
            else
                upperFlusher = null;
        }
        Position position = getWorldTransform().position;
        return objectDefinition.buildModel(context, flags, (234133761
                * ModelMode.defaultMode.id), type, cacheFlusherB,
                upperFlusher, (int) position.x,
                (int) position.y, (int) position.z, animated,
                null, 2043511155);
    }

    /**
     * Returns whether the render model is not fixed.
     * @return true if there is no model or it is not fixed
     */
    @Override
    boolean hasAnimation() {
        if (renderModel != null)
            return !renderModel.isFixed();
        return true;
    }

    /**
     * Gets the interaction model for the specified context.
     * @param context the rendering context
     * @param param the parameter (unused)
     * @return the interaction model or null if no model
     */
    @Override
    ScriptOps3 getInteractionModel(RenderContext context, int param) {
        // Returns before any definition lookup when there is no model, so renderModel is never
        // dereferenced below while null.
        if (renderModel == null)
            return null;
        Matrix matrix = getBounds();
        ScriptOps3 collisionShape = (LocFactory.create(minimapVisible,
                -442248161));
        BoundingBoxCuller boundsCuller = ((ObjectDefinition2) locSource
                .getDefinition(locId * 367597, -493343964)).boundingBox;
        if (boundsCuller != null) {
            // With a culler, the model transform is given no bounds to write, and drawBounds fills
            // segments[0] from the culler instead. Without one, the model writes its own bounds
            // into segments[0].
            renderModel.applyTransform(matrix, null, 0);
            context.drawBounds(matrix, segments[0], boundsCuller);
        } else
            renderModel.applyTransform(matrix, segments[0],
                    0);
        return collisionShape;
    }

    @Override
    void reset(RenderContext context) {
        /* empty */
    }

    /**
     * Applies the pending model by attaching it to the scene.
     * @param context the rendering context
     */
    @Override
    public void applyPendingModel(RenderContext context) {
        CachedModel model;
        // With nothing pending, an animated location builds a fresh attachment with flags 0x40000
        // (262144) on every call. A non-animated location with nothing pending attaches nothing.
        if (pendingModel == null && animated) {
            Object object = null;
            Pair pair = (buildModelInfo(context, 262144, true, (byte) 58));
            model = (pair != null ? ((CachedModel) pair.second) : null);
        } else {
            model = pendingModel;
            // Cleared so that a later call cannot attach the same attachment twice.
            pendingModel = null;
        }
        Position position = getWorldTransform().position;
        if (model != null)
            scene.attachModel(model, layer, (int) position.x,
                    (int) position.z, null, -1802249428);
    }

    @Override
    void setPlane(byte newPlane) {
        // hasShadow and the 0x10000 flag bit are cleared together to keep them in step. The
        // constructor sets that bit only when hasShadow was true.
        hasShadow = false;
        if (renderModel != null)
            renderModel.setFlags(renderModel.getFlags() & ~0x10000);
    }

    /**
     * Always returns true.
     * @param index unused
     * @return true
     */
    @Override
    public boolean isVisible(int index) {
        return true;
    }

    /**
     * Checks if the model is animated.
     * @param param the parameter
     * @return true if the model is animated, false otherwise
     */
    @Override
    public boolean isAnimated(short param) {
        return animated;
    }

    /**
     * Applies the pending model with an index parameter.
     * @param context the rendering context
     * @param index the index parameter
     */
    @Override
    public void applyPendingModel5(RenderContext context, int index) {
        CachedModel model;
        // Same choice as applyPendingModel: build when animated and nothing is pending, otherwise
        // consume pendingModel once.
        if (pendingModel == null && animated) {
            Object object = null;
            Pair pair = (buildModelInfo(context, 262144, true, (byte) 7));
            model = (pair != null ? ((CachedModel) pair.second) : null);
        } else {
            model = pendingModel;
            pendingModel = null;
        }
        Position position = getWorldTransform().position;
        if (model != null)
            scene.attachModel(model, layer, (int) position.x,
                    (int) position.z, null, -1802249428);
    }

    /**
     * Applies the pending model through the scene's alternate attach.
     * @param context the render context
     * @param mode the mode parameter
     */
    @Override
    public void applyPendingModel6(RenderContext context, int mode) {
        CachedModel model;
        // Same choice as applyPendingModel, and the result goes through attachModel too.
        if (pendingModel == null && animated) {
            Object object = null;
            Pair pair = (buildModelInfo(context, 262144, true, (byte) 8));
            model = (pair != null ? ((CachedModel) pair.second) : null);
        } else {
            model = pendingModel;
            pendingModel = null;
        }
        Position position = getWorldTransform().position;
        if (model != null)
            scene.attachModel(model, layer, (int) position.x,
                    (int) position.z, null, 1678208813);
    }

    /**
     * Returns the location ID.
     * @return the location ID
     */
    @Override
    public int getLocId() {
        // The same product is the id passed to getDefinition throughout this class.
        return locId * 367597;
    }

    /**
     * Returns the id of the default mode.
     * @return the mode id
     */
    @Override
    public int getPlaneIndex() {
        // This is the same mode value that buildModelInfo passes to buildModel.
        return 234133761 * ModelMode.defaultMode.id;
    }

    /**
     * Returns whether the render model is blocking.
     * @param param unused
     * @return false if there is no model
     */
    @Override
    boolean isBlockingAt(int param) {
        if (renderModel != null)
            return renderModel.isBlocking();
        return false;
    }

    /**
     * Returns the id of the default mode.
     * @return the mode id
     */
    @Override
    public int getPlaneIndex3() {
        return 234133761 * ModelMode.defaultMode.id;
    }

    /**
     * Returns the type value.
     * @return the type
     */
    @Override
    public int getType2() {
        return type;
    }

    /**
     * Returns the type value.
     * @return the type
     */
    @Override
    public int getType3() {
        return type;
    }

    /**
     * Attaches only when the other entity is also a ModelLocation and both sides have a model. Any
     * other case does nothing.
     */
    @Override
    void renderLinked(RenderContext context, SceneEntity other, int x, int y,
            int z, boolean flag) {
        if (other instanceof ModelLocation) {
            ModelLocation object = (ModelLocation) other;
            if (renderModel != null && object.renderModel != null)
                renderModel.attach(object.renderModel, x, y, z, flag);
        }
    }

    /**
     * Same attach rule as renderLinked.
     */
    @Override
    void attachLinked(RenderContext context, SceneEntity other, int x, int y,
            int z, boolean flag) {
        if (other instanceof ModelLocation) {
            ModelLocation object = (ModelLocation) other;
            if (renderModel != null && object.renderModel != null)
                renderModel.attach(object.renderModel, x, y, z, flag);
        }
    }

    @Override
    public BoundingBox getModelAtLevel(RenderContext context, byte level) {
        Position position = getWorldTransform().position;
        // The box is created once from the current position and the model at flags 0. Later calls
        // return it unchanged even if the position has moved since.
        if (boundingBox == null)
            boundingBox = (ModelFactory.createBounds((int) position.x,
                    (int) position.y, (int) position.z,
                    getModel(context, 0, (byte) 9), 1526133102));
        return boundingBox;
    }

    /**
     * Same lazy creation as getModelAtLevel, sharing the same boundingBox field.
     */
    @Override
    public BoundingBox getBoundingBox(RenderContext context) {
        Position position = getWorldTransform().position;
        if (boundingBox == null)
            boundingBox = (ModelFactory.createBounds((int) position.x,
                    (int) position.y, (int) position.z,
                    getModel(context, 0, (byte) -39), 1526133102));
        return boundingBox;
    }

    @Override
    public void resetModel2() {
        if (renderModel != null)
            renderModel.reset();
    }

    /**
     * Resets the render model.
     */
    @Override
    public void resetRenderModel() {
        if (renderModel != null)
            renderModel.reset();
    }

    /**
     * Returns the size of the render model.
     * @return the model size or 0 if no model
     */
    @Override
    public int getWidth() {
        return renderModel != null ? renderModel.getRadius() : 0;
    }

    /**
     * Returns the size of the render model.
     * @return the model size or 0 if no model
     */
    @Override
    public int getModelSize() {
        return renderModel != null ? renderModel.getRadius() : 0;
    }

    /**
     * Returns the id of the default mode.
     * @param param an unused parameter
     * @return the mode id
     */
    @Override
    public int getPlaneIndex2(short param) {
        return 234133761 * ModelMode.defaultMode.id;
    }

    /**
     * Returns the type value.
     * @param param an unused parameter
     * @return the type
     */
    @Override
    public int getType4(byte param) {
        return type;
    }

    /**
     * Applies the pending model through the scene's alternate attach.
     * @param context the rendering context
     */
    @Override
    public void applyPendingModel7(RenderContext context) {
        CachedModel model;
        // Same choice as applyPendingModel, and the result goes through attachModel too.
        if (pendingModel == null && animated) {
            Object object = null;
            Pair pair = (buildModelInfo(context, 262144, true, (byte) -78));
            model = (pair != null ? ((CachedModel) pair.second) : null);
        } else {
            model = pendingModel;
            pendingModel = null;
        }
        Position position = getWorldTransform().position;
        if (model != null)
            scene.attachModel(model, layer, (int) position.x,
                    (int) position.z, null, 333733717);
    }

    /**
     * Same clearing as setPlane: the shadow flag and its 0x10000 bit go together.
     */
    @Override
    void clearState() {
        hasShadow = false;
        if (renderModel != null)
            renderModel.setFlags(renderModel.getFlags() & ~0x10000);
    }

    /**
     * Applies the pending model by attaching it to the scene.
     * @param context the rendering context
     */
    @Override
    public void applyPendingModel2(RenderContext context) {
        CachedModel model;
        // Same choice as applyPendingModel: build when animated and nothing is pending, otherwise
        // consume pendingModel once.
        if (pendingModel == null && animated) {
            Object object = null;
            Pair pair = (buildModelInfo(context, 262144, true, (byte) 39));
            model = (pair != null ? ((CachedModel) pair.second) : null);
        } else {
            model = pendingModel;
            pendingModel = null;
        }
        Position position = getWorldTransform().position;
        if (model != null)
            scene.attachModel(model, layer, (int) position.x,
                    (int) position.z, null, -1802249428);
    }

    /**
     * Always returns true.
     * @return true
     */
    @Override
    public boolean canRender() {
        return true;
    }

    /**
     * Same test as isPathable: the culler first, then the model, and false when neither is
     * available.
     */
    @Override
    boolean checkPlacement(RenderContext context, int x, int y,
            byte status) {
        BoundingBoxCuller culler = ((ObjectDefinition2) locSource.getDefinition(
                locId * 367597, -502588372)).boundingBox;
        if (culler != null)
            return (context.overlaps(x, y, getBounds(), culler,
                    (byte) -125));
        RenderModel model = getModel(context, 131072, (byte) -32);
        if (model != null) {
            Matrix matrix = getBounds();
            return model.intersects(x, y, matrix, false, 0);
        }
        return false;
    }

    /**
     * Same steps as getInteractionModel, with null when there is no model.
     */
    @Override
    ScriptOps3 getCollisionShape(RenderContext context) {
        if (renderModel == null)
            return null;
        Matrix matrix = getBounds();
        ScriptOps3 collisionShape = (LocFactory.create(minimapVisible,
                -1872183621));
        BoundingBoxCuller boundsCuller = ((ObjectDefinition2) locSource
                .getDefinition(locId * 367597, -1124797103)).boundingBox;
        if (boundsCuller != null) {
            renderModel.applyTransform(matrix, null, 0);
            context.drawBounds(matrix, segments[0], boundsCuller);
        } else
            renderModel.applyTransform(matrix, segments[0],
                    0);
        return collisionShape;
    }

    @Override
    public int getId(byte param) {
        return locId * 367597;
    }

    @Override
    public int getType(short param) {
        return getPlaneIndex2(param);
    }

    @Override
    public int getOrientation(byte param) {
        return getType4(param);
    }

    @Override
    public boolean isDirty(short param) {
        return isAnimated(param);
    }

    @Override
    public void refresh(RenderContext context, int param) {
        applyPendingModel5(context, param);
    }

    /**
     * Returns the location ID.
     * @param param an unused parameter
     * @return the location ID
     */
    @Override
    public int getLocId2(byte param) {
        return locId * 367597;
    }

    /**
     * Applies the pending model by attaching it to the scene.
     * @param context the rendering context
     */
    @Override
    public void applyPendingModel3(RenderContext context) {
        CachedModel model;
        // Same choice as applyPendingModel: build when animated and nothing is pending, otherwise
        // consume pendingModel once.
        if (pendingModel == null && animated) {
            Object object = null;
            Pair pair = (buildModelInfo(context, 262144, true, (byte) -30));
            model = (pair != null ? ((CachedModel) pair.second) : null);
        } else {
            model = pendingModel;
            pendingModel = null;
        }
        Position position = getWorldTransform().position;
        if (model != null)
            scene.attachModel(model, layer, (int) position.x,
                    (int) position.z, null, -1802249428);
    }

    /**
     * Returns whether the render model is not fixed.
     * @return true if there is no model or it is not fixed
     */
    @Override
    boolean hasAnimation2() {
        if (renderModel != null)
            return !renderModel.isFixed();
        return true;
    }

    /**
     * Returns the type value.
     * @return the type
     */
    @Override
    public int getType5() {
        return type;
    }

    /**
     * Same result as isBlockingAt: false when there is no model.
     */
    @Override
    boolean isStatic() {
        if (renderModel != null)
            return renderModel.isBlocking();
        return false;
    }

    /**
     * Applies the pending model by attaching it to the scene.
     * @param context the render context
     */
    @Override
    public void applyPendingModel4(RenderContext context) {
        CachedModel model;
        // Same choice as applyPendingModel: build when animated and nothing is pending, otherwise
        // consume pendingModel once.
        if (pendingModel == null && animated) {
            Object object = null;
            Pair pair = (buildModelInfo(context, 262144, true, (byte) 36));
            model = (pair != null ? ((CachedModel) pair.second) : null);
        } else {
            model = pendingModel;
            pendingModel = null;
        }
        Position position = getWorldTransform().position;
        if (model != null)
            scene.attachModel(model, layer, (int) position.x,
                    (int) position.z, null, -1802249428);
    }

    /**
     * Same test as isPathable: the culler first, then the model, and false when neither is
     * available.
     */
    @Override
    boolean canMove(RenderContext context, int x, int y) {
        BoundingBoxCuller culler = ((ObjectDefinition2) locSource.getDefinition(
                locId * 367597, -1643198319)).boundingBox;
        if (culler != null)
            return (context.overlaps(x, y, getBounds(), culler,
                    (byte) -10));
        RenderModel model = getModel(context, 131072, (byte) -16);
        if (model != null) {
            Matrix matrix = getBounds();
            return model.intersects(x, y, matrix, false, 0);
        }
        return false;
    }

    /**
     * Returns the type value.
     * @return the type
     */
    @Override
    public int getType() {
        return type;
    }

    /**
     * Resets the render model.
     * @param param an unused parameter
     */
    @Override
    public void resetModel3(int param) {
        if (renderModel != null)
            renderModel.reset();
    }

    /**
     * Returns the animated flag.
     * @return the animated flag
     */
    @Override
    public boolean hasTransform() {
        return animated;
    }

    /**
     * Gets the animated version of the collision mesh.
     * @param rc The rendering context to use for generating the collision
     * @return The animated collision mesh, or null if no model exists
     */
    @Override
    ScriptOps3 getAnimatedMesh(RenderContext rc) {
        // Same steps as getInteractionModel, with null when there is no model.
        if (renderModel == null)
            return null;
        Matrix matrix = getBounds();
        ScriptOps3 animatedMesh = (LocFactory.create(minimapVisible,
                -1246616863));
        BoundingBoxCuller boundsCuller = ((ObjectDefinition2) locSource
                .getDefinition(locId * 367597, 938361005)).boundingBox;
        if (boundsCuller != null) {
            renderModel.applyTransform(matrix, null, 0);
            rc.drawBounds(matrix, segments[0], boundsCuller);
        } else
            renderModel.applyTransform(matrix, segments[0],
                    0);
        return animatedMesh;
    }

    /**
     * Builds the location from its definition. Every field that buildModelInfo reads (locSource,
     * locId, mirrored and type, plus the scene and layer set by the super call) must be assigned
     * before that call further down.
     */
    public ModelLocation(Scene scene, RenderContext context,
            CacheSource objectSource,
            ObjectDefinition2 definition, int plane, int level, int x,
            int y, int z, boolean mirroredFlag, int typeValue, boolean shadow) {
        super(scene, x, y, z, plane, level,
                -1783275333 * definition.reflectionDepth);
        locSource = objectSource;
        locId = -99486323 * definition.definitionId;
        mirrored = mirroredFlag;
        // The cast keeps the low 8 bits, so values above 127 turn negative. For example, 200 is
        // stored and later returned by getType as -56.
        type = (byte) typeValue;
        // Set only when the reflection product is non-zero and the location is not mirrored. It is
        // the flag later passed to LocFactory.create for the collision shape.
        minimapVisible = (-331428033 * definition.reflectionDepth
                != 0 && !mirroredFlag);
        hasShadow = shadow;
        // A mirrored location is never animated. Its applyPendingModel calls therefore attach only
        // the attachment built here, and only once.
        animated = (context.isCacheEnabled() && definition.hasDynamicFlag
                && !mirrored
                && (ClientState.preferences.handler14.getValue(1789793393)
                        != 0));
        // Flags start at 2048, then gain 0x10000 for a shadow and 0x80000 for tinting. With both
        // set, 2048 | 0x10000 | 0x80000 = 0x90800 (591872).
        int flags = 2048;
        if (hasShadow)
            flags |= 0x10000;
        if (definition.tinted)
            flags |= 0x80000;
        Pair pair
            = buildModelInfo(context, flags, animated, (byte) -70);
        if (pair != null) {
            renderModel = (RenderModel) pair.first;
            // The attachment is held back until one of the applyPendingModel calls hands it to the
            // scene.
            pendingModel = (CachedModel) pair.second;
            // The model is copied with the final flags before tinting, so setColor acts on the
            // copy that is kept in renderModel.
            if (hasShadow || definition.tinted) {
                renderModel = renderModel.copy((byte) 0, flags,
                        false);
                if (definition.tinted) {
                    LightingSettings tint
                        = client.config.getLighting(-1566080263);
                    renderModel.applyColour(-1043990031 * tint.hue,
                            -871364329 * tint.saturation,
                            1994750757 * tint.lightness,
                            2016362105 * tint.brightness);
                }
            }
        }
        allocateParts(1, (byte) -73);
    }

    /**
     * Same lookup as getModel. A model built on a flag mismatch is not cached.
     */
    RenderModel findModel(RenderContext context, int flags) {
        if (renderModel != null
                && context.missingFlags(renderModel.getFlags(), flags) == 0)
            return renderModel;
        Pair pair = buildModelInfo(context, flags, false, (byte) 7);
        if (pair != null)
            return (RenderModel) pair.first;
        return null;
    }

    /**
     * Same lookup as getModel. A model built on a flag mismatch is not cached.
     */
    RenderModel lookupModel(RenderContext context, int flags) {
        if (renderModel != null
                && context.missingFlags(renderModel.getFlags(), flags) == 0)
            return renderModel;
        Pair pair = buildModelInfo(context, flags, false, (byte) 78);
        if (pair != null)
            return (RenderModel) pair.first;
        return null;
    }

    Pair createModelInfo(RenderContext context, int flags, boolean animated) {
        ObjectDefinition2 objectDefinition = ((ObjectDefinition2) locSource
                .getDefinition(locId * 367597, 1830761341));
        CacheFlusherB cacheFlusherB;
        CacheFlusherB upperFlusher;
        // Same flusher choice as buildModelInfo.
        if (mirrored) {
            cacheFlusherB = scene.altFlushers[layer];
            upperFlusher = scene.flushers[0];
        } else {
            cacheFlusherB = scene.flushers[layer];
            if (layer < 3)
                upperFlusher = scene.flushers[layer + 1];
            else
                upperFlusher = null;
        }
        Position position = getWorldTransform().position;
        return objectDefinition.buildModel(context, flags, (234133761
                * ModelMode.defaultMode.id), type, cacheFlusherB,
                upperFlusher, (int) position.x,
                (int) position.y, (int) position.z, animated,
                null, 1966606204);
    }

    /**
     * Acts only in the states ConditionGroup.isSpecialTypeB accepts (14, 5, 7 and 8: the login
     * screen, the lobby and the game). The map layout is initialised only if ChatInput.lines is still
     * null, while the ready flag and scroll index are set either way.
     */
    static void clearStaticCache(byte param) {
        if (ConditionGroup.isSpecialTypeB(client.gameState * 487402729, 1030924957)) {
            if (ChatInput.lines == null)
                ObjectDefinition2.initMapLayout((short) 11462);
            ChatInput.ready = true;
            ChatInput.scrollOffset = 0;
        }
    }

    static final void runScriptOp(ScriptState state, int param) {
        // Pops the widget id. The stack size is decremented in place before it is used as the
        // index.
        int widgetId = state.intStack[(state.intStackSize
                -= 201091009) * -40654783];
        ObjectDefinition objectdefinition = DefinitionLoader.getWidget(widgetId,
                (short) -27151);
        // The high 16 bits of the widget id select the component array. For example, 0x00050003
        // uses componentArrays[5].
        ComponentArray componentarray
            = TextEffect.componentArrays[widgetId >> 16];
        WidgetOps.execute(objectdefinition, componentarray, state, (byte) 0);
    }

    /**
     * Any failure from quit is swallowed, so the instance is always cleared. A second call finds
     * null and does nothing.
     */
    public static void shutdownIcmp(int param) {
        if (IcmpServiceImpl.instance != null) {
            try {
                IcmpServiceImpl.instance.quit();
            } catch (Throwable throwable) {
                /* empty */
            }
            IcmpServiceImpl.instance = null;
        }
    }

    /**
     * Returns the shadow flag.
     * @return the shadow flag
     */
    @Override
    boolean isAnimating() {
        return hasShadow;
    }

    /**
     * Same test as isPathable: the culler first, then the model, and false when neither is
     * available.
     */
    @Override
    boolean isObstructed(RenderContext context, int x, int y) {
        BoundingBoxCuller culler = ((ObjectDefinition2) locSource.getDefinition(
                locId * 367597, 573299168)).boundingBox;
        if (culler != null)
            return (context.overlaps(x, y, getBounds(), culler,
                    (byte) -14));
        RenderModel model = getModel(context, 131072, (byte) 51);
        if (model != null) {
            Matrix matrix = getBounds();
            return model.intersects(x, y, matrix, false, 0);
        }
        return false;
    }

    /**
     * Returns the shadow flag.
     * @return the shadow flag
     */
    @Override
    boolean hasShadow() {
        return hasShadow;
    }

    /**
     * Returns the shadow flag.
     * @return the shadow flag
     */
    @Override
    boolean isHidden() {
        return hasShadow;
    }

    /**
     * Does nothing for this location.
     * @param context the rendering context
     * @param angle unused
     */
    @Override
    void applyOrientation(RenderContext context, byte angle) {
        /* empty */
    }

    /**
     * Attaches the other location's render model to this one when both exist.
     * @param context the rendering context
     * @param other the other object
     * @param x the x offset
     * @param y the y offset
     * @param z the z offset
     * @param flip the flag passed to the attach
     * @param param an unused parameter
     */
    @Override
    void renderAt(RenderContext context, SceneEntity other, int x,
            int y, int z, boolean flip, int param) {
        if (other instanceof ModelLocation) {
            ModelLocation object = (ModelLocation) other;
            if (renderModel != null && object.renderModel != null)
                renderModel.attach(object.renderModel, x, y, z,
                        flip);
        }
    }

    /**
     * Clears the shadow flag and its bit in the model flags.
     */
    @Override
    void onAdd() {
        hasShadow = false;
        if (renderModel != null)
            renderModel.setFlags(renderModel.getFlags() & ~0x10000);
    }

    /**
     * Clears the shadow flag and its bit in the model flags.
     */
    @Override
    void onRemove() {
        hasShadow = false;
        if (renderModel != null)
            renderModel.setFlags(renderModel.getFlags() & ~0x10000);
    }

    /**
     * Resets the render model.
     */
    @Override
    public void resetModel4() {
        if (renderModel != null)
            renderModel.reset();
    }

    @Override
    boolean isValidLayer(int param) {
        return hasShadow;
    }
}
