/**
 * Wraps one archive file as an entity context that completes at once: the constructor sets it
 * PENDING, and the first of tick, begin or beginAsync runs prepare, marks it COMPLETE and reports
 * it to the listener under its file id. The byte getters read that file through
 * archiveCache.readSingleFile. The controller factories attach this context to a new
 * EntityController built on componentUpdater. Most other interface methods return fixed defaults.
 * The static helpers pop operands from a ScriptState's int stack and push results onto its int or
 * object stack.
 */
public class ArchiveFileRequest implements EntityContext {
    EntityEventListener listener;
    ActionResult state = ActionResult.IDLE;
    // Stored encoded; multiply by 1665369067 to read the real id.
    int fileId;
    ArchiveCache archiveCache;
    ComponentUpdater componentUpdater;

    @Override
    public boolean isLocal(int i) {
        return false;
    }

    @Override
    public void tick(int i) {
        // Only a PENDING request does work here, and state becomes COMPLETE before the listener is
        // told. So once tick, begin or beginAsync has run, later calls to any of the three do
        // nothing.
        if (state == ActionResult.PENDING) {
            prepare(-1032126045);
            state = ActionResult.COMPLETE;
            // With no listener the request still turns COMPLETE, but no one is notified.
            if (listener != null)
                listener.addEntityAt(this, 0, 1665369067 * fileId, true, 850991277);
        }
    }

    @Override
    public EntityController createEntity(byte i) {
        EntityController entityController = new EntityController(componentUpdater);
        entityController.attachContext(this, -1872543355);
        return entityController;
    }

    @Override
    public ActionResult poll(int i) {
        return state;
    }

    @Override
    public boolean isReady(int i) {
        return true;
    }

    @Override
    public byte[] getData(int i) {
        // A zero argument means this request's own file. Any other value reads that id from the
        // same cache, so getData(5) reads file 5 whatever fileId holds.
        int id = i;
        if (id == 0)
            id = 1665369067 * fileId;
        return archiveCache.readSingleFile(id, 1351637313);
    }

    @Override
    public ActionResult getStatus() {
        return state;
    }

    @Override
    public int getTrackId(byte i) {
        return 0;
    }

    @Override
    public int getIndex(int i) {
        return 0;
    }

    @Override
    public byte[] getData(int i, int dummy) {
        // Same rule as the one-argument getData: zero selects the stored file and the second
        // argument is ignored.
        int id = i;
        if (id == 0)
            id = 1665369067 * fileId;
        return archiveCache.readSingleFile(id, 1501366849);
    }

    @Override
    public void storeBuffer(PacketBuffer node, byte i) {
        /* empty */
    }

    @Override
    public byte[] getBytes(int i) {
        // Zero again falls back to the stored file id.
        int id = i;
        if (id == 0)
            id = 1665369067 * fileId;
        return archiveCache.readSingleFile(id, 606499551);
    }

    @Override
    public boolean hasBuffer(int i, int dummy) {
        return false;
    }

    @Override
    public boolean isCached(byte i) {
        return false;
    }

    public ArchiveFileRequest(ArchiveCache archiveCache, int fileId, ComponentUpdater componentUpdater, EntityEventListener listener) {
        this.archiveCache = archiveCache;
        // The id is stored multiplied by 550145219 and every read multiplies by 1665369067. Any
        // new code that writes or reads fileId must keep to this pair.
        this.fileId = 550145219 * fileId;
        this.componentUpdater = componentUpdater;
        this.listener = listener;
        // This replaces the IDLE field default. Starting PENDING is what lets the first tick or
        // begin complete the request.
        this.state = ActionResult.PENDING;
    }

    @Override
    public void setActive(boolean enabled, int i) {
        /* empty */
    }

    @Override
    public byte[] getRawData(int i) {
        int id = i;
        if (id == 0)
            id = 1665369067 * fileId;
        return archiveCache.readSingleFile(id, 666518332);
    }

    @Override
    public void begin() {
        if (state == ActionResult.PENDING) {
            prepare(-1032126045);
            state = ActionResult.COMPLETE;
            if (listener != null)
                listener.addEntityAt(this, 0, 1665369067 * fileId, true, 850991277);
        }
    }

    @Override
    public void beginAsync() {
        if (state == ActionResult.PENDING) {
            prepare(-1032126045);
            state = ActionResult.COMPLETE;
            if (listener != null)
                listener.addEntityAt(this, 0, 1665369067 * fileId, true, 850991277);
        }
    }

    @Override
    public EntityController createDefaultController() {
        // Each call builds a fresh controller. Repeated calls give distinct controllers that share
        // this context and componentUpdater.
        EntityController entityController = new EntityController(componentUpdater);
        entityController.attachContext(this, -1478365411);
        return entityController;
    }

    @Override
    public ClientState getClientState(byte i) {
        return ClientState.DEFAULT;
    }

    @Override
    public PacketBuffer getNode(int i) {
        return null;
    }

    @Override
    public ActionResult getResultState() {
        return state;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void setLinked(PacketBuffer node) {
        /* empty */
    }

    @Override
    public boolean isClosed() {
        return false;
    }

    @Override
    public ClientState getState() {
        return ClientState.DEFAULT;
    }

    @Override
    public ClientState getMode() {
        return ClientState.DEFAULT;
    }

    @Override
    public ClientState getPhase() {
        return ClientState.DEFAULT;
    }

    @Override
    public int getFileId() {
        // Returns the same decoded value as getKey and as the id passed to the listener.
        return 1665369067 * fileId;
    }

    void prepare(int i) {
        /* empty */
    }

    @Override
    public void clearNode(PacketBuffer node) {
        /* empty */
    }

    @Override
    public int getCount(int i) {
        return 0;
    }

    @Override
    public PacketBuffer findNode(int i) {
        return null;
    }

    @Override
    public void setFlag(boolean enabled) {
        /* empty */
    }

    void reset() {
        /* empty */
    }

    @Override
    public boolean isPending() {
        return false;
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public boolean isStopped() {
        return false;
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public PacketBuffer readBuffer(int i, byte dummy) {
        return null;
    }

    @Override
    public boolean hasNode(int i) {
        return false;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public EntityController createControllerFor() {
        // Like the other two factories, this creates a new controller each time and differs only
        // in the constant passed to attachContext.
        EntityController entityController = new EntityController(componentUpdater);
        entityController.attachContext(this, 295089653);
        return entityController;
    }

    @Override
    public int getKey(short i) {
        return 1665369067 * fileId;
    }

    @Override
    public boolean isExpired(int i) {
        return false;
    }

    void release() {
        /* empty */
    }

    @Override
    public int getTotal() {
        return 0;
    }

    static void pushStringParam(ScriptState scriptState, int i) {
        // The two top int slots are read in place: second-from-top is the definition id and the
        // top is the index into stringValues. The looked-up definition is cast to CameraState, and
        // an index outside stringValues throws ArrayIndexOutOfBoundsException.
        scriptState.objectStack[(scriptState.objectStackSize += 1516150619) * -1930397485 - 1] = (((CameraState) PixelFilter.definitionCache.lookup(
                scriptState.intStack[scriptState.intStackSize * -40654783 - 2], 1598382380)).stringValues[scriptState
                        .intStack[-40654783 * scriptState.intStackSize - 1]]);
        // The operands are dropped only after the string is pushed. This is the same step
        // pushComponentProperty takes before it reads its two operands.
        scriptState.intStackSize -= 402182018;
    }

    static final void pushParamFromDef(ScriptState scriptState, byte i) {
        // The id is popped and the result is written back to the same slot, so intStackSize ends
        // where it started. The top holds modelArchiveId when modelType reads as 1, otherwise -1.
        int id = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
        ObjectDefinition objectDefinition = DefinitionLoader.getWidget(id, (short) -1258);
        scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = (1 == objectDefinition.modelType * 1731723461
                ? objectDefinition.modelArchiveId * 1360801803
                : -1);
    }

    static final void drawModelOnWidget(ScriptState scriptState, int i) {
        // The size is lowered first and six values are then read upward from the new top. In stack
        // order they are modelId, type, slot, variant, option and componentId, so callers must
        // push them in that order.
        scriptState.intStackSize -= 1206546054;
        int modelId = scriptState.intStack[scriptState.intStackSize * -40654783];
        int type = scriptState.intStack[scriptState.intStackSize * -40654783 + 1];
        int slot = scriptState.intStack[-40654783 * scriptState.intStackSize + 2];
        int variant = scriptState.intStack[scriptState.intStackSize * -40654783 + 3];
        int option = scriptState.intStack[-40654783 * scriptState.intStackSize + 4];
        int componentId = scriptState.intStack[-40654783 * scriptState.intStackSize + 5];
        // createSprite can return null, and then nothing is added to any group and no error is
        // raised.
        EntityController entityController = ArchiveIndexLoader.overlayManager.createSprite(RenderMode.DEFAULT,
                ArchiveIndexLoader.overlayManager, modelId, type, variant, ComponentMode.DEFAULT.getSlotMaskWithArg(-790748465),
                BooleanSetter.DEFAULT, 0.0F, 0.0F, null, 0, option, false, -175110432);
        if (entityController != null)
            ArchiveIndexLoader.overlayManager.addToGroup(entityController, componentId, slot, 1189126685);
    }

    static final void pushComponentProperty(ScriptState scriptState, int i) {
        scriptState.intStackSize -= 402182018;
        int paramMapId = scriptState.intStack[-40654783 * scriptState.intStackSize];
        int paramId = scriptState.intStack[scriptState.intStackSize * -40654783 + 1];
        // The looked-up map is cast to ParamMap2 and used without a null check, so an unknown
        // paramMapId fails here.
        ParamMap2 paramMap2 = (ParamMap2) DefinitionCaches.paramMaps.get(paramMapId, 547643935);
        ObjectType type = paramMap2.secondaryType;
        ObjectType defaultType = ObjectType.DEFAULT;
        // The string value for paramId is pushed onto the object stack, and both int operands stay
        // consumed.
        scriptState.objectStack[(scriptState.objectStackSize += 1516150619) * -1930397485 - 1] = (paramMap2.getStringParam(paramId,
                -1842019387));
    }
}
