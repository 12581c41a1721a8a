/**
 * Holds the static state of one archive load and drives it in stages. loadArchive decodes the
 * archive's sections into the static arrays, then returns true only once every animation, effect
 * and model reports ready. The reset methods drop all of that state and restore the camera zoom
 * and scale that backupClientState saved. sendLoadStart and sendLoadStartAlt end a load, run the
 * end script for the loaded id, reset, and queue a LOAD_FINISHED packet. The class also carries
 * small script ops and packet helpers that do not touch the load fields.
 */
public class ArchiveLoader {

    /**
     * Decoded by loadArchive in the DECODING stage and set to null on every reset; it is not among
     * the parts checked while PREPARING.
     */
    static StreamRecord[] streamRecords;
    static boolean stateSaved;
    public static AnimationInfo[] animationInfos;
    static ModelInfo[] modelInfos;
    static EventTable[] eventTables;
    /**
     * progressValue and progressStep are zeroed on reset; when both are nonzero, backupClientState
     * derives the zoom from their ratio.
     */
    static int progressValue;
    static GlyphRenderer glyphRenderer;
    static int progressStep;
    /**
     * Filled with one EventEntry per event in the archive header section, and emptied on every
     * reset.
     */
    public static EventQueue eventQueue = new EventQueue();
    static int progressMax;
    static int loadingSpriteId;
    /**
     * Cleared on every reset along with the decoded arrays.
     */
    public static ParamMap pendingArchives = new ParamMap(32);
    /**
     * Holds the archive id in scaled form; loadArchive compares against it to decide whether a
     * call continues the current load or starts a new one.
     */
    static int currentArchiveId;

    public static VarSource loader;

    /**
     * Returns the loader to its idle state, so the next loadArchive call starts from scratch. If
     * backupClientState ran since the last reset, its saved zoom and scale go back to client, and
     * the flag is cleared so they are restored only once.
     */
    public static void resetLoader() {
        pendingArchives.clear((byte) 1);
        eventQueue.clear((byte) -64);
        streamRecords = null;
        animationInfos = null;
        modelInfos = null;
        eventTables = null;
        CanvasState.effects = null;
        progressMax = -1775221725;
        progressStep = 0;
        progressValue = 0;
        FileBuffer.loadStage = null;
        currentArchiveId = -1406813907;
        loadingSpriteId = 2141487933;
        if (stateSaved) {
            client.zoomPrimary = Account.savedZoomPrimary;
            client.zoomSecondary = SavedCameraZoom.savedZoomSecondary;
            client.scalePrimary = CodecD.savedScalePrimary;
            client.scaleSecondary = ClientLayoutManager.savedScaleSecondary;
            stateSaved = false;
        }
    }

    /**
     * Throws on construction, so the class is used only through its static members.
     */
    ArchiveLoader() throws Throwable {
        throw new Error();
    }

    /**
     * Steps a load forward by one call and returns whether it finished. Callers poll it: false
     * means try again later. Example: the first call with id 5 resets, enters DECODING and stores
     * 5. If the file is not yet readable it returns false, and the next call with 5 retries the
     * read without resetting. A call with 6 instead throws away everything decoded for 5.
     */
    public static boolean loadArchive(int archiveId) {
        // A null stage also forces a restart, which covers the first call and any call after a
        // reset.
        if (archiveId != 454426971 * currentArchiveId
            || FileBuffer.loadStage == null) {
            resetLoader();
            FileBuffer.loadStage = LoadStage.DECODING;
            currentArchiveId = 1406813907 * archiveId;
        }
        // first decode the archive, then wait until every part reports ready
        if (LoadStage.DECODING == FileBuffer.loadStage) {
            byte[] data
                = ArchiveRegistry.archiveN.readSingleFile(archiveId, 1178489056);
            // The stage stays DECODING, so a later call reads the file again.
            if (data == null)
                return false;
            PacketBuffer buffer = new PacketBuffer(data);
            // The sections below are read in a fixed order: header, events, streams, animations,
            // models, event tables, effects. Each section must be read in full before the next one
            // starts.
            ScriptState.readHeader(buffer, -1893164864);
            // The event count is a single unsigned byte, so there are at most 255 events. The
            // later counts are read as unsigned smarts.
            int eventCount = buffer.readUnsignedByte(-1880063894);
            for (int i = 0; i < eventCount; i++)
                eventQueue.add(new EventEntry(buffer),
                               (byte) 3);
            int streamCount = buffer.readSmartUnsigned((byte) -15);
            streamRecords = new StreamRecord[streamCount];
            for (int i = 0; i < streamCount; i++)
                streamRecords[i] = new StreamRecord(buffer);
            int animationCount = buffer.readSmartUnsigned((byte) -38);
            animationInfos = new AnimationInfo[animationCount];
            // Each animation also receives its position in the array.
            for (int i = 0; i < animationCount; i++)
                animationInfos[i] = new AnimationInfo(buffer, i);
            int modelCount = buffer.readSmartUnsigned((byte) 47);
            modelInfos = new ModelInfo[modelCount];
            for (int i = 0; i < modelCount; i++)
                modelInfos[i] = new ModelInfo(buffer);
            int eventTableCount = buffer.readSmartUnsigned((byte) 17);
            eventTables = new EventTable[eventTableCount];
            for (int i = 0; i < eventTableCount; i++)
                eventTables[i] = new EventTable(buffer);
            int effectCount = buffer.readSmartUnsigned((byte) -106);
            CanvasState.effects = new Effect[effectCount];
            for (int i = 0; i < effectCount; i++)
                CanvasState.effects[i]
                    = (ComponentFactory.decodeEffect(buffer, 56425859));
            // Only after every section is decoded does the load move on, so PREPARING always sees
            // fully built arrays.
            FileBuffer.loadStage = LoadStage.PREPARING;
        }
        if (LoadStage.PREPARING == FileBuffer.loadStage) {
            boolean loaded = true;
            AnimationInfo[] animations = animationInfos;
            // The loops keep going after a part reports not ready, so every animation, effect and
            // model is checked on each pass.
            for (int i = 0; i < animations.length; i++) {
                AnimationInfo animation = animations[i];

                if (!animation.isReadyChecked((byte) 89))
                    loaded = false;
            }
            Effect[] effects = CanvasState.effects;
            for (int i = 0; i < effects.length; i++) {
                Effect effect = effects[i];

                if (!effect.isComplete(-1855548168))
                    loaded = false;
            }
            ModelInfo[] models = modelInfos;
            for (int i = 0; i < models.length; i++) {
                ModelInfo modelInfo = models[i];

                if (!modelInfo.isLoaded(1197322009))
                    loaded = false;
            }
            // The stage stays PREPARING, and every part is checked again on the next call.
            if (!loaded)
                return false;
            // From now on, calls for the same id skip both stages and return true at once.
            FileBuffer.loadStage = LoadStage.READY;
        }
        return true;
    }

    /**
     * Runs the same steps as resetLoader.
     */
    public static void resetLoaderState() {
        pendingArchives.clear((byte) 1);
        eventQueue.clear((byte) -64);
        streamRecords = null;
        animationInfos = null;
        modelInfos = null;
        eventTables = null;
        CanvasState.effects = null;
        progressMax = -1775221725;
        progressStep = 0;
        progressValue = 0;
        FileBuffer.loadStage = null;
        currentArchiveId = -1406813907;
        loadingSpriteId = 2141487933;
        if (stateSaved) {
            client.zoomPrimary = Account.savedZoomPrimary;
            client.zoomSecondary = SavedCameraZoom.savedZoomSecondary;
            client.scalePrimary = CodecD.savedScalePrimary;
            client.scaleSecondary = ClientLayoutManager.savedScaleSecondary;
            stateSaved = false;
        }
    }

    /**
     * Runs the same steps as resetLoader.
     */
    public static void clearLoaderState() {
        pendingArchives.clear((byte) 1);
        eventQueue.clear((byte) -64);
        streamRecords = null;
        animationInfos = null;
        modelInfos = null;
        eventTables = null;
        CanvasState.effects = null;
        progressMax = -1775221725;
        progressStep = 0;
        progressValue = 0;
        FileBuffer.loadStage = null;
        currentArchiveId = -1406813907;
        loadingSpriteId = 2141487933;
        if (stateSaved) {
            client.zoomPrimary = Account.savedZoomPrimary;
            client.zoomSecondary = SavedCameraZoom.savedZoomSecondary;
            client.scalePrimary = CodecD.savedScalePrimary;
            client.scaleSecondary = ClientLayoutManager.savedScaleSecondary;
            stateSaved = false;
        }
    }

    /**
     * Saves the client's zoom and scale so that the next reset can restore them, and records the
     * overlay's active id as the loading sprite.
     */
    public static void backupClientState() {
        Account.savedZoomPrimary = client.zoomPrimary;
        SavedCameraZoom.savedZoomSecondary = client.zoomSecondary;
        CodecD.savedScalePrimary = client.scalePrimary;
        ClientLayoutManager.savedScaleSecondary = client.scaleSecondary;
        stateSaved = true;
        loadingSpriteId = (ArchiveIndexLoader.overlayManager.getActiveId
                           (-600524253)) * -2141487933;
        // Only when both progress values are nonzero are the scales fixed and both zooms set to a
        // value derived from their ratio. The nonzero check on progressStep also keeps the
        // division below from dividing by zero.
        if (15361731 * progressValue != 0 && progressStep * 1809267781 != 0) {
            client.scalePrimary = client.scaleSecondary = 334;
            client.zoomSecondary = (client.zoomPrimary
                = ((short) ((-724728320 * progressValue) / (progressStep * 1809267781))));
        }
    }

    /**
     * Does nothing unless the client's load stage is other than 0 and 1. Otherwise it ends the
     * load and tells the server, with silent sent as a byte of 1 or 0.
     */
    public static void sendLoadStart(boolean silent) {
        if (1947779665 * client.loadStage != 0
                && 1 != client.loadStage * 1947779665) {
            // When not silent, the decoded effects are discarded and the loading sprite, if one
            // was recorded, is added to the overlay.
            if (!silent) {
                if (CanvasState.effects != null) {
                    Effect[] effects = CanvasState.effects;
                    for (int i = 0; i < effects.length; i++) {
                        Effect effect = effects[i];
                        effect.discard(-667637651);
                    }
                }
                if (loadingSpriteId * 588649451 != -1)
                    ArchiveIndexLoader.overlayManager.addSpriteSimple(loadingSpriteId * 588649451, 255, (byte) 104);
            }
            client.loadStage = 0;
            StatType.pendingBuffer = null;
            client.loadingActive = false;
            // Reads the archive id before resetLoader runs, because the reset overwrites it. The
            // end script runs only for a positive id.
            if (454426971 * currentArchiveId > 0)
                SceneLayer.runScriptAtPosition(ActionType.LOAD_END, 454426971 * currentArchiveId, -1, 2031923934);
            // The reset also restores any camera state saved by backupClientState.
            resetLoader();
            OutgoingPacket request = PacketFactory
                    .createPacket(PacketType.LOAD_FINISHED,
                            client.connection.keyProvider, 852043838);
            request.buffer.writeByte(silent ? 1 : 0, (byte) -17);
            client.connection.queuePacket(request, (byte) 44);
        }
    }

    /**
     * Runs the same steps as sendLoadStart.
     */
    public static void sendLoadStartAlt(boolean silent) {
        if (1947779665 * client.loadStage != 0
                && 1 != client.loadStage * 1947779665) {
            if (!silent) {
                if (CanvasState.effects != null) {
                    Effect[] effects = CanvasState.effects;
                    for (int i = 0; i < effects.length; i++) {
                        Effect effect = effects[i];
                        effect.discard(-346140843);
                    }
                }
                if (loadingSpriteId * 588649451 != -1)
                    ArchiveIndexLoader.overlayManager.addSpriteSimple(loadingSpriteId * 588649451, 255, (byte) 83);
            }
            client.loadStage = 0;
            StatType.pendingBuffer = null;
            client.loadingActive = false;
            if (454426971 * currentArchiveId > 0)
                SceneLayer.runScriptAtPosition(ActionType.LOAD_END, 454426971 * currentArchiveId, -1, 2128358306);
            resetLoader();
            OutgoingPacket request = PacketFactory
                    .createPacket(PacketType.LOAD_FINISHED,
                            client.connection.keyProvider, 852043838);
            request.buffer.writeByte(silent ? 1 : 0, (byte) -31);
            client.connection.queuePacket(request, (byte) 55);
        }
    }

    /**
     * Pops an object id from the int stack and pushes that definition's valueAC in its place, so
     * the stack depth ends where it began.
     */
    static final void getSpriteIdOp(ScriptState state, byte bool) {
        int objectId
                = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        ObjectDefinition def
                = DefinitionLoader.getWidget(objectId, (short) -2011);
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1]
                = 560325403 * def.valueAC;
    }

    /**
     * Replaces the viewport's mover with a new one for the given region id and name. It always
     * returns true.
     */
    public static boolean createLoadRequest(int regionID, String lcContinent, int bool) {
        ClientViewport.mover = new EntityMover(false);
        ClientViewport.mover.entityId = regionID * 1186417605;
        ClientViewport.mover.entityName = lcContinent;
        // Offsets are derived from the id only outside the DEFAULT world type; otherwise the new
        // mover keeps its initial offsets.
        if (CalendarCache.worldType != MenuTargetType.DEFAULT) {
            ClientViewport.mover.offsetX
                    = -1409549248 + ClientViewport.mover.entityId * 841564813;
            ClientViewport.mover.offsetY
                    = -118433936 + -313962689 * ClientViewport.mover.entityId;
        }
        return true;
    }

    /**
     * Makes a world of the world list the one the next login goes to. A world id outside the list
     * gives no entry, and the script stops.
     */
    static void connectWorld(NamedEntry world, boolean fromList, int bool) throws ScriptException {
        // A null world throws before anything changes, so the current mover stays in place.
        if (world == null)
            throw new ScriptException();
        createLoadRequest(world.slot * 1872376529, world.name, bool);
    }

    /**
     * Hands the script state and its active player to EffectList.runPlayEffectAt.
     */
    static final void executeStringOp(ScriptState state, int i) {
        EffectList.runPlayEffectAt(state, state.activePlayer, -965921220);
    }

    /**
     * Takes an OutgoingPacket from the pool and clears its type and extra count, so no values
     * carry over from a previous use. It gets a fresh 5000-byte buffer rather than reusing the old
     * one.
     */
    public static OutgoingPacket allocatePacket(int i) {
        OutgoingPacket buffer = LocDefinition2.acquirePooledBuffer((byte) 8);
        buffer.type = null;
        buffer.extraCount = 0;
        buffer.buffer
                = (new PacketBuffer(5000));
        return buffer;
    }

    static {
        // These starting values match the ones each reset writes.
        progressMax = -1775221725;
        progressStep = 0;
        progressValue = 0;
        stateSaved = false;
        loadingSpriteId = 2141487933;
        currentArchiveId = -1406813907;
        loader = new DefinitionLoader();
    }
}
