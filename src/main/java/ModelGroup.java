/**
 * Draws one background layer and a list of faces over it, and can cross-fade that layer into a
 * second group. The layer is either a 3D model loaded from the archive cache or a square sprite
 * tiled across the target rectangle. update rebuilds the clamped texture size and the sorted list
 * of visible faces whenever its key changes, then prepares faces, loads the model and updates a
 * linked group. render orders the two groups of a transition and calls drawLayer for each, which
 * draws the model through drawWithRotation or tiles the sprite, then draws the faces. The static
 * methods pop script stack values to set a widget model or to send a channel message packet.
 */
public class ModelGroup {

    /**
     * Set again after preparing if any face reported not ready, so the next update retries the
     * preparation.
     */
    boolean needsRefresh;
    int definitionId;
    /**
     * Sized to faces by the constructor; after update its first activeCount entries hold the
     * visible faces in sorted order.
     */
    ModelFace[] activeFaces;
    /**
     * Face chosen by the constructor's groupId, passed to every face's prepare call.
     */
    ModelFace selectedFace;
    ModelFace[] faces;
    /**
     * Alpha last applied to the model, so that applyAlpha runs only when the alpha changes.
     */
    int lastMode;
    /**
     * Built lazily in drawLayer and dropped by update when the texture size changes.
     */
    Sprite sprite;
    /**
     * Key of the last update; a different key makes update rebuild the size and face list.
     */
    int lastKey = -1591261557;
    int textureSize;
    int filterA;
    int filterB;
    static final int MAX_TEXTURE_SIZE = 512;
    int activeCount;
    /**
     * Top and bottom fill hold the first and last texture pixels; in mode ONE they fill the space
     * above and below the row of tiles.
     */
    int topFill;
    int bottomFill;
    ValueEnumA mode;
    /**
     * Archive the model file is read from, shared by every group.
     */
    static ArchiveCache archiveCache;
    /**
     * Looked up by definitionId to get the sprite id and alpha mode of the tiled layer.
     */
    static EntryTable entryTable;
    /**
     * update only tries to load a model while the read value of this id is not negative.
     */
    int spriteFileId;
    RenderModel renderModel;
    /**
     * Separate copy of the model's alphas, handed to applyAlpha on every alpha change.
     */
    byte[] modelBytes;
    /**
     * Linked, parent, progress and baseValue describe a transition: the other group, how far it
     * has gone and where it started.
     */
    boolean linked;
    ModelGroup parent;
    int progress;
    int baseValue;
    int angleA;

    public ModelGroup getParent(int i) {
        return parent;
    }

    /**
     * If this group is already mid-transition, its current progress becomes the new base so the
     * fade goes on from where it is. Otherwise the base is derived from the other group's progress
     * if that group is linked, else it is zero. progress then restarts.
     */
    public void beginTransition(ModelGroup modelgroup, int i) {
        if (linked) {
            baseValue = -115682297 * progress;
        } else if (modelgroup != null && modelgroup.linked) {
            baseValue = -855743959 - modelgroup.progress * -115682297;
        } else {
            baseValue = 0;
        }

        linked = true;
        parent = modelgroup;
        progress = 0;
    }

    public boolean isTransitioning(int i) {
        return linked;
    }

    /**
     * A null faces array leaves activeFaces null and activeCount at zero, so every loop over the
     * active faces does nothing.
     */
    public ModelGroup(int i, ModelFace[] facesArray, int groupId, int angleAValue, int filterAValue, int filterBValue, ValueEnumA enuma, int spriteFileIdValue) {
        needsRefresh = true;
        angleA = -164943527 * angleAValue;
        filterA = filterAValue * -1129198859;
        filterB = 727441951 * filterBValue;
        definitionId = -1281191209 * i;
        faces = facesArray;
        mode = enuma;
        if (facesArray != null) {
            activeFaces = new ModelFace[facesArray.length];
            // A negative groupId selects no face; a groupId at or past the array length throws
            // ArrayIndexOutOfBoundsException.
            selectedFace = groupId >= 0 ? facesArray[groupId] : null;
        } else {
            activeFaces = null;
            selectedFace = null;
        }
        spriteFileId = 2023964669 * spriteFileIdValue;
    }

    /**
     * Returns true if at least one face of this group or of its linked group finished preparing
     * during this call.
     */
    public boolean update(RenderContext renderContext, int i, int priority, int ignored) {
        if (1304792797 * lastKey != i) {
            lastKey = 1591261557 * i;
            // The key with its highest bit cleared gives the texture size, clamped to 1..512: for
            // example 900 becomes 512 and 0 becomes 1.
            int requestedSize = ScriptOpUtil.clearHighestBit(i, (byte) 27);
            if (requestedSize > 512) {
                requestedSize = 512;
            }
            if (requestedSize <= 0) {
                requestedSize = 1;
            }
            // Dropping the sprite makes drawLayer build it again at the new size.
            if (-450803179 * textureSize != requestedSize) {
                textureSize = requestedSize * -577817283;
                sprite = null;
            }
            if (faces != null) {
                // Collect the faces visible for this key, then sort them by their keys
                activeCount = 0;
                // Sort keys are kept parallel to activeFaces so the sort can move each face with
                // its key.
                int[] sortKeys = new int[faces.length];
                for (int faceIndex = 0; faceIndex < faces.length; faceIndex++) {
                    ModelFace modelface = faces[faceIndex];
                    if (modelface.isVisible(angleA * -1895264535, filterA * -908914339, filterB * 1543444959, 1304792797 * lastKey)) {
                        sortKeys[1353221303 * activeCount] = modelface.sortKey;
                        // Stores the face at the slot of its sort key and advances activeCount.
                        activeFaces[(activeCount -= 410674937) * 1353221303 - 1] = modelface;
                    }
                }
                // Sorts only the filled range; with no visible faces the upper bound is -1.
                ModelRenderer2.sortFaces(sortKeys, activeFaces, 0, 1353221303 * activeCount - 1, (byte) -10);
            }
            // A new face list must be prepared again, even if the previous preparation had
            // finished.
            needsRefresh = true;
        }
        boolean updated = false;
        if (needsRefresh) {
            needsRefresh = false;
            // Example: with three active faces where one returns false, needsRefresh ends true and
            // updated is true.
            for (int index = 1353221303 * activeCount - 1; index >= 0; index--) {
                boolean faceReady = activeFaces[index].prepare(renderContext, selectedFace);
                needsRefresh |= !faceReady;
                updated |= faceReady;
            }
        }
        // A zero priority or a context without model support drops the model; otherwise it is
        // loaded once, and loadModel returns quietly until the archive has the file, so each
        // update retries.
        if (priority == 0 || !renderContext.supportsModels()) {
            renderModel = null;
        } else if (renderModel == null && 2071729493 * spriteFileId >= 0) {
            loadModel(renderContext, (byte) -47);
        }
        if (parent != null && parent != this) {
            // Unlinking the other group first clears its parent, so its update cannot call back
            // into this group.
            parent.clearTransition(918712024);
            updated |= parent.update(renderContext, i, priority, -412701471);
        }
        return updated;
    }

    /**
     * Moves progress from the base toward the target by factor/255 with truncating division: base
     * 0, target 200, factor 128 gives 200*128/255 = 100.
     */
    public void setProgress(int distanceDelta, int distance) {
        progress = ((distance - baseValue * 505659111) * distanceDelta / 255 + baseValue * 505659111) * 1336427697;
    }

    /**
     * Returns without change until the archive has the file; any exception leaves the fields as
     * they were.
     */
    void loadSkyboxModel(RenderContext renderContext) {
        try {
            boolean ready = archiveCache.isFileReady(spriteFileId * 2071729493, 2057179959);

            if (!ready) {
                return;
            }

            // The sun light is set before createModel builds the model from the loaded data.
            renderContext.setSunLight(0xffffff, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
            ModelData modelData = ModelData.load(archiveCache, spriteFileId * 2071729493, 0);
            renderModel = (renderContext.createModel(modelData, 1099776, 0, 255, 1));
            // The alphas are copied so applyAlpha always gets this group's own array, separate
            // from the one the model returned.
            byte[] bytes = renderModel.getAlphas();
            if (bytes != null) {
                modelBytes = new byte[bytes.length];
                System.arraycopy(bytes, 0, modelBytes, 0, bytes.length);
            } else {
                modelBytes = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Same interpolation as setProgress, with factor and target.
     */
    public void updateProgress(int factor, int target) {
        progress = ((target - baseValue * 505659111) * factor / 255 + baseValue * 505659111) * 1336427697;
    }

    /**
     * transparency 0 draws fully opaque; the faces are always drawn after the layer, with the same
     * alpha.
     */
    void drawLayer(RenderContext renderContext, int i, int x, int y, int width, int height, int pitch,
                    int yaw, int roll, int fillColor, boolean fillFirst, boolean overrideProjection,
                    int transparency, int ignored) {

        int alpha = 255 - transparency;
        renderContext.resetClip();
        renderContext.clearDepth();

        if (renderModel == null) {
            renderContext.setBlendMode(2, 0);
            // The yaw is offset by the key and wrapped to 0..16383 (addition binds before the
            // mask): 16000 + 500 gives 116.
            yaw = yaw + i & 0x3fff;

            // With no definition or no texture size, a flat rectangle of the fill colour is drawn
            // with the alpha in its top byte.
            if (definitionId * 1575911655 == -1 || textureSize * -450803179 == 0) {
                renderContext.fillRect(x, y, width, height, alpha << 24 | fillColor, fillFirst ? 0 : 1);
            } else {
                ColorModifier colorModifier = entryTable.getEntry(definitionId * 1575911655, 2106215019);
                // The sprite is built only once the source reports the pixels ready; the PLAIN
                // alpha mode takes sprite pixels, any other mode takes texture pixels.
                if (sprite == null && CameraState3.spriteSource
                        .isSpriteReady(ResourceKind.SPRITE, colorModifier.spriteId * 328187141,
                                colorModifier.alphaMode == AlphaMode.PLAIN ? ChatModeType2.FIRST : ChatModeType2.SECOND,
                                0.7F, textureSize * -450803179, textureSize * -450803179, false, -952560229)) {
                    int[] pixels = AlphaMode.PLAIN == colorModifier.alphaMode ? CameraState3.spriteSource.getSpritePixels(
                            ResourceKind.SPRITE, 328187141 * colorModifier.spriteId, 0.7F, textureSize * -450803179,
                            textureSize * -450803179, false, -36260525) : CameraState3.spriteSource.getTexturePixels(ResourceKind.SPRITE,
                            328187141 * colorModifier.spriteId, 0.7F, textureSize * -450803179, textureSize * -450803179,
                            false, 1541162683);
                    topFill = pixels[0] * 301205591;
                    bottomFill = pixels[pixels.length - 1] * 1216951997;
                    sprite = renderContext.createSprite(pixels, 0, textureSize * -450803179, textureSize *
                                    -450803179,
                            textureSize * -450803179, 0xff0000);
                }

                // 1 when alpha is below 255 or the mode is PLAIN; 0 only for a fully opaque
                // non-PLAIN layer.
                int fillMode = 255 == alpha ? colorModifier.alphaMode == AlphaMode.PLAIN ? 1 : 0 : 1;

                // The fill colour goes underneath the tiles only in fill mode 1 and when the
                // caller asked for the fill first.
                if (fillMode == 1 && fillFirst) {
                    renderContext.fillRect(x, y, width, height, fillColor, 0);
                }

                if (sprite != null) {
                    // Pitch shifts the tiles vertically: pitch 1024 with height 400 gives -100.
                    int offsetY = pitch * height / -4096;
                    int offsetX;
                    // The horizontal offset is wrapped into 0..height: width 800, height 400, yaw
                    // 1024 gives 200 + 100 = 300.
                    for (offsetX = (width - height) / 2 + height * yaw / 4096; offsetX > height; offsetX -= height) {}
                    for (; offsetX < 0; offsetX += height) {}
                    if (ValueEnumA.ONE == mode) {
                        // One row of tiles, with the edge colours filling the space above and below
                        for (int tileX = offsetX - height; tileX < width; tileX += height) {
                            sprite.draw(x + tileX, offsetY + y, height, height, 0,
                                    alpha << 24 | 0xffffff, fillMode);
                        }
                        // Each edge fill is drawn only when that edge pixel has a nonzero top
                        // byte.
                        if ((topFill * 314663783 & ~0xffffff) != 0) {
                            renderContext.fillRect(0, 0, width, 1 + (offsetY + y), 314663783 * topFill, -1779819739);
                        }
                        if ((1724118165 * bottomFill & ~0xffffff) != 0) {
                            renderContext.fillRect(0, y + offsetY + height, width, height - (height + (y + offsetY)),
                                    bottomFill * 1724118165, -1215243527);
                        }
                    } else {
                        // In the other mode the vertical offset is wrapped as well and tiles fill
                        // a 2D grid.
                        for (; offsetY > height; offsetY -= height) {}
                        for (; offsetY < 0; offsetY += height) {}
                        for (int tileX = offsetX - height; tileX < width; tileX += height) {
                            for (int tileY = offsetY - height; tileY < height; tileY += height) {
                                sprite.draw(x + tileX, tileY + y, height, height, 0,
                                        alpha << 24 | 0xffffff, fillMode);
                            }
                        }
                    }
                }
            }

        } else {
            // Copies the fourth entry of each group of four in the projection into the third,
            // draws the model, then sets the second getProjection result back.
            if (overrideProjection) {
                Projection projectionMatrix = renderContext.getProjection();
                Projection modelMatrix = renderContext.getProjection();

                projectionMatrix.matrix[2] = projectionMatrix.matrix[3];
                projectionMatrix.matrix[6] = projectionMatrix.matrix[7];
                projectionMatrix.matrix[10] = projectionMatrix.matrix[11];
                projectionMatrix.matrix[14] = projectionMatrix.matrix[15];

                renderContext.setProjection(projectionMatrix);
                drawWithRotation(renderContext, pitch, yaw, roll, transparency, (byte) -121);
                renderContext.setProjection(modelMatrix);
            } else {
                // With fillFirst the fill colour is set as blend mode 3 before the model is drawn.
                if (fillFirst) {
                    renderContext.setBlendMode(3, fillColor);
                }
                drawWithRotation(renderContext, pitch, yaw, roll, transparency, (byte) -32);
            }
        }

        // Faces are drawn from the highest sorted index down to zero.
        for (int index = 1353221303 * activeCount - 1; index >= 0; index--) {
            activeFaces[index].draw(renderContext, x, y, width, height, pitch, yaw, -1895264535 * angleA,
                    -908914339 * filterA, 1543444959 * filterB, alpha);
        }

        // Restores blend mode 2 and flushes so the next layer starts from the same state.
        renderContext.setBlendMode(2, 0);
        renderContext.flush();
    }

    /**
     * Yaw, pitch and roll are each negated, wrapped to 0..16383 and applied in that order about
     * the negative Y, X and Z axes; changing the order changes the result.
     */
    void drawWithRotation(RenderContext renderContext, int pitch, int yaw, int roll, int alpha, byte b) {
        Matrix originalTransform = renderContext.getTransform();

        Matrix transform = new Matrix();
        transform.setTranslation(0.0f, 0.0f, 0.0f);
        transform.rotate(0.0f, -1.0f, 0.0f, TrigTables.toRadians(-yaw & 0x3fff));
        transform.rotate(-1.0f, 0.0f, 0.0f, TrigTables.toRadians(-pitch & 0x3fff));
        transform.rotate(0.0f, 0.0f, -1.0f, TrigTables.toRadians(-roll & 0x3fff));

        renderContext.setTransform(transform);

        Matrix translation = new Matrix();
        // applyAlpha runs only when this alpha differs from the last one applied.
        if (lastMode * 1254660417 != alpha) {
            renderModel.applyAlpha((byte) alpha, modelBytes);
            lastMode = 2072049345 * alpha;
        }
        renderModel.render(translation, null, 0);
        // The caller's transform is restored so later drawing is not rotated.
        renderContext.setTransform(originalTransform);
    }

    /**
     * Each clearCaches method only clears the ModelFace cache.
     */
    public static void clearCachesA() {
        ModelFace.clearCache();
    }

    public static void clearCachesB() {
        ModelFace.clearCache();
    }

    public static void clearCachesC() {
        ModelFace.clearCache();
    }

    public void applyProgress(int factor, int target) {
        progress = ((target - baseValue * 505659111) * factor / 255 + baseValue * 505659111) * 1336427697;
    }

    public void stepProgress(int alpha, int distanceDelta) {
        progress = ((distanceDelta - baseValue * 505659111) * alpha / 255 + baseValue * 505659111) * 1336427697;
    }

    /**
     * Unlinks this group and resets progress; update calls it on the linked group before updating
     * that group.
     */
    public void clearTransition(int i) {
        linked = false;
        parent = null;
        progress = 0;
    }

    public void resetTransition() {
        linked = false;
        parent = null;
        progress = 0;
    }

    public void cancelTransition() {
        linked = false;
        parent = null;
        progress = 0;
    }

    public void stopTransition() {
        linked = false;
        parent = null;
        progress = 0;
    }

    public void endTransition() {
        linked = false;
        parent = null;
        progress = 0;
    }

    /**
     * Ignores its roll and passes 0, with the fill first and no projection override.
     */
    public void draw(RenderContext renderContext, int i, int x, int y, int width, int height, int pitch, int yaw, int roll, int fillColor, byte b) {
        render(renderContext, i, x, y, width, height, pitch, yaw, 0, fillColor, true, false, -1098171266);
    }

    public void draw(RenderContext renderContext, int i, int x, int y, int width, int height, int pitch, int yaw, int roll, int fillColor, boolean fillFirst, boolean overrideProjection, int dummy) {
        render(renderContext, i, x, y, width, height, pitch, yaw, roll, fillColor, fillFirst, overrideProjection, dummy);
    }

    /**
     * Same loading as loadModel.
     */
    void fetchModel(RenderContext renderContext) {
        try {
            boolean ready = archiveCache.isFileReady(spriteFileId * 2071729493, 2038022778);
            if (!ready) {
                return;
            }
            renderContext.setSunLight(0xffffff, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
            ModelData modelData = ModelData.load(archiveCache, spriteFileId * 2071729493, 0);
            renderModel = (renderContext.createModel(modelData, 1099776, 0, 255, 1));
            byte[] bytes = renderModel.getAlphas();
            if (bytes != null) {
                modelBytes = new byte[bytes.length];
                System.arraycopy(bytes, 0, modelBytes, 0, bytes.length);
            } else {
                modelBytes = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Forwards to advanceProgress unchanged.
     */
    public void applyFadeAlt3(int factor, int target, int ignored) {
        this.advanceProgress(factor, target, ignored);
    }

    /**
     * Same interpolation as setProgress.
     */
    public void advanceProgress(int factor, int target, int ignored) {
        progress = ((target - baseValue * 505659111) * factor / 255 + baseValue * 505659111) * 1336427697;
    }

    void prepareModel(RenderContext renderContext) {
        try {
            boolean ready = archiveCache.isFileReady(spriteFileId * 2071729493, 2028484743);

            if (!ready) {
                return;
            }

            renderContext.setSunLight(0xffffff, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);

            ModelData modelData = ModelData.load(archiveCache, spriteFileId * 2071729493, 0);
            renderModel = (renderContext.createModel(modelData, 1099776, 0, 255, 1));

            byte[] bytes = renderModel.getAlphas();
            if (bytes != null) {
                modelBytes = new byte[bytes.length];
                System.arraycopy(bytes, 0, modelBytes, 0, bytes.length);
            } else {
                modelBytes = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The transition alpha comes from progress only while linked; otherwise the layer is drawn at
     * transparency 0.
     */
    public void render(RenderContext renderContext, int i, int x, int y, int width, int height, int pitch, int yaw, int roll, int fillColor, boolean fillFirst, boolean overrideProjection, int ignored) {
        int transitionAlpha = 0;
        if (linked) {
            transitionAlpha = progress * 2139587665;
        }
        if (parent != null) {
            // Draw both groups of a transition in a fixed order, cross-fading between them
            ModelGroup first = this;
            ModelGroup second = parent;
            // Ordering by hashCode keeps the same draw order whichever group of the pair renders;
            // swapping turns the alpha around, so 64 becomes 191.
            if (first.hashCode() > second.hashCode()) {
                ModelGroup tmp = first;
                first = second;
                second = tmp;
                transitionAlpha = 255 - transitionAlpha;
            }
            first.drawLayer(renderContext, i, x, y, width, height, pitch, yaw, roll, fillColor, fillFirst, overrideProjection,
                    transitionAlpha, 2082084176);
            // The second layer never gets the fill first, so the background fill is drawn at most
            // once.
            second.drawLayer(renderContext, i, x, y, width, height, pitch, yaw, roll, fillColor, false, overrideProjection,
                    255 - transitionAlpha, 1404922337);
        } else {
            // Without a definition an opaque fill is drawn before the layer.
            if (-1 == 1575911655 * definitionId) {
                renderContext.fillRect(x, y, width, height, fillColor | 0xff000000, 0);
            }
            drawLayer(renderContext, i, x, y, width, height, pitch, yaw, roll, fillColor, fillFirst, overrideProjection, transitionAlpha, 1344227505);
        }
    }

    /**
     * Called from update; returns quietly until the archive has the file and swallows any
     * exception.
     */
    void loadModel(RenderContext renderContext, byte b) {
        try {
            boolean ready = archiveCache.isFileReady(spriteFileId * 2071729493, 2021111013);

            if (!ready) {
                return;
            }

            renderContext.setSunLight(0xffffff, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);

            ModelData modelData = ModelData.load(archiveCache, spriteFileId * 2071729493, 0);
            renderModel = (renderContext.createModel(modelData, 1099776, 0, 255, 1));

            byte[] bytes = renderModel.getAlphas();
            if (bytes != null) {
                modelBytes = new byte[bytes.length];
                System.arraycopy(bytes, 0, modelBytes, 0, bytes.length);
            } else {
                modelBytes = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Pops a widget id; its upper 16 bits pick the component array, so 0x00050003 uses array 5.
     */
    static final void runWidgetModelOp(ScriptState scriptState, int i) {
        int stackIndex = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];

        ObjectDefinition definition = DefinitionLoader.getWidget(stackIndex, (short) -19329);
        ComponentArray componentArray = TextEffect.componentArrays[stackIndex >> 16];

        setWidgetModel(definition, componentArray, scriptState, 124);
    }

    /**
     * Pops the model archive id for the widget and clears its current model.
     */
    static final void setWidgetModel(ObjectDefinition definition, ComponentArray componentArray, ScriptState scriptState, int i) {
        definition.modelType = -693832626;
        definition.model = null;
        definition.modelArchiveId = (777837475 * scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783]);

        // The location is queued only when the cache key is -1 and the components are not
        // interactive.
        if (-1 == definition.cacheKey * 741091239 && !componentArray.interactive) {
            StaticModelLoc.queueLocation(definition.ambientSeed * -612115075, -583339521);
        }
    }

    static boolean isSceneReady(int i) {
        return BitMasks.isSceneReady(InputState.inputState.requirements, (byte) 0);
    }

    /**
     * True only for states 5 and 7.
     */
    static boolean isReadyState(int i, int ignored) {
        if (5 != i && 7 != i) {
            return false;
        }
        return true;
    }

    /**
     * Pops two strings: the channel name at the lower slot and the message above it.
     */
    static final void sendChannelMessage(ScriptState scriptState, int i) {
        scriptState.objectStackSize -= -1262666058;
        String channelName = (String) scriptState.objectStack[-1930397485 * scriptState.objectStackSize];
        String message = (String) scriptState.objectStack[1 + -1930397485 * scriptState.objectStackSize];

        // The message is sent when the member rank is nonzero, or when chat is not muted and not
        // restricted without an unlock.
        if (client.memberRank * 1925762073 != 0 || !(client.chatRestricted && !client.chatUnlocked || client.chatMuted)) {

            PacketWriter packetWriter = ArchiveIndex.getPacketWriter((byte) 43);
            OutgoingPacket packet = PacketFactory.createPacket(PacketType.MESSAGE, packetWriter.keyProvider,
                    852043838);
            packet.buffer.writeByte(0, 1187763869);
            // The start position is taken after the leading byte, so the size byte counts only the
            // name and the message.
            int start = -1980757211 * packet.buffer.position;
            packet.buffer.writeString(channelName, -1054474757);
            AnimationSet.writeString(packet.buffer, message, 696003224);
            // The size is written after the content, once its length is known.
            packet.buffer.writeSizeByte(-1980757211 * packet.buffer.position - start, -815787470);
            packetWriter.queuePacket(packet, (byte) 50);
        }
    }
}
