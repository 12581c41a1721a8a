/**
 * Implements EntryFactory by building a CameraState from an id and a source in every creation
 * method and by reporting CameraState.class from both type queries, ignoring the extra int
 * arguments. The class also hosts static helpers that work independently of the factory. Script
 * handlers pop operands from ScriptState.intStack and push one result, an overlay call forwards to
 * the grid renderer, and a highlight routine finds an entity's world-space centre and projects it
 * to the screen.
 */
public class EntryFactoryImpl implements EntryFactory {

    EntryFactoryImpl() {
    }

    /**
     * All four creation methods build the same CameraState; the trailing int here is never read.
     */
    @Override
    public CacheEntry createEntry(int id, CacheSource source, int unused) {
        CameraState entry = new CameraState(id, source);
        return entry;
    }

    @Override
    public Class getEntryType(int unused) {
        return CameraState.class;
    }

    @Override
    public CacheEntry makeEntry(int id, CacheSource source) {
        CameraState entry = new CameraState(id, source);
        return entry;
    }

    @Override
    public CacheEntry newEntry(int id, CacheSource source) {
        CameraState entry = new CameraState(id, source);
        return entry;
    }

    @Override
    public CacheEntry buildEntry(int id, CacheSource source) {
        CameraState entry = new CameraState(id, source);
        return entry;
    }

    @Override
    public Class entryType() {
        return CameraState.class;
    }

    public static void renderOverlay(int x, int y, float alpha, ValueSource overlay, byte unused) {
        // With no renderer set, the overlay is dropped without any error.
        if (Grid.renderer != null) {
            Grid.renderer.getUpdater((byte) -90).addEntry(x, y, alpha, overlay, (byte) 103);
        }
    }

    static final void pushBlend(ScriptState state, byte unused) {
        // 402182018 is twice the single-slot step, so this pops two values. entryId is the deeper
        // one, and one result is pushed back.
        state.intStackSize -= 402182018;
        int entryId = state.intStack[-40654783 * state.intStackSize];
        int index = state.intStack[-40654783 * state.intStackSize + 1];
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = LazyEntryTableSub1.getArrayElement(entryId, index, true, 988829449);
    }

    static final void pushPlayerCount(ScriptState state, int unused) {
        state.intStack[-1 + (state.intStackSize += 201091009) * -40654783] = ClientState.preferences.handler32.getValue(1011828168);
    }

    /**
     * Entities that are both TileAreaEntity and LocEntity are centred on their tile bounds; any
     * other entity uses its transform position, with z as the second axis and fractions truncated.
     */
    static final void highlightEntity(SceneEntity entity, int mode, boolean highlight, boolean isArrow, byte unused) {
        int centerX;
        int centerY;
        if (entity instanceof TileAreaEntity && entity instanceof LocEntity) {
            TileAreaEntity multiTile = (TileAreaEntity) entity;
            // Each tile spans 512 units (a shift by 9) and the bounds are inclusive: minX 2 and
            // maxX 4 give width 1536 and centerX 1024 + 768 = 1792.
            int width = (multiTile.maxX - multiTile.minX + 1) << 9;
            int height = (1 + (multiTile.maxY - multiTile.minY)) << 9;
            centerX = (multiTile.minX << 9) + width / 2;
            centerY = height / 2 + (multiTile.minY << 9);
        } else {
            Position position = entity.getWorldTransform().position;
            centerX = (int) position.x;
            centerY = (int) position.z;
        }

        LocDefinitionFactory.projectScreenPoint(entity.plane, centerX, centerY, 0, mode, highlight, isArrow, (byte) -92);
    }

    static final void pushRectOverlap(ScriptState state, int unused) {
        state.intStackSize -= 402182018;
        // Same two-pop, one-push pattern as pushBlend: containerId is the deeper value and itemId
        // the top one.
        int containerId = state.intStack[state.intStackSize * -40654783];
        int itemId = state.intStack[-40654783 * state.intStackSize + 1];
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ItemCounts.getTotalCountForId(containerId, itemId, true, -368215923);
    }
}
