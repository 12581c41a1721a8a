/**
 * Static helpers around one shared FixedCache pool, built with 4, which callers can clear, clean
 * with a value or trim. The rest are a tile-coordinate rotation, two handlers that pop from or
 * push to a ScriptState's int stack, and a check that appends a definition's id and position to
 * the CameraState3 queue. None of these methods touch the instance fields.
 */
public class PageBufferManager {

    public int width;
    public int offsetY;
    public int angle;
    public int speed;
    public int count;
    public int cacheKey = -1621994001;
    int version;
    int offsetX;
    int height;
    int lastIndex;
    static FixedCache pool = new FixedCache(4);

    static void resetPool() {
        pool.clear(1024877536);
    }

    static void addToPool(int i) {
        pool.clean(i, 457113347);
    }

    static void compactPool() {
        pool.trim(1711112224);
    }

    static void clearPool() {
        pool.clear(-1971600107);
    }

    PageBufferManager() {
    }

    static void addToPoolSized(int i) {
        pool.clean(i, -1924593838);
    }

    static void compactPoolSized() {
        pool.trim(1237963611);
    }

    // Picks the coordinate seen after rotating a 4096-unit tile by the given quarter turns.
    public static int rotateTileValue(int x, int y, int rotation, int extra) {
        // Only the low two bits count, so 5 acts as 1 and -1 as 3. With x = 100 and y = 200,
        // rotations 0 to 3 give 200, 3995, 3895 and 100.
        rotation &= 0x3;
        if (rotation == 0) return y;
        if (1 == rotation) return 4095 - x;
        if (rotation == 2) return 4095 - y;
        return x;
    }

    /**
     * Pops the value, then a 1-based index, so scripts push the index first. Both pops happen
     * before the modelType-2 and index-range checks, each of which throws RuntimeException. The
     * animation data is created on first use, reseeded on every call, and the definition is then
     * marked as seen.
     */
    static final void popIntIntoCollection(ObjectDefinition definition, ScriptState state, int flags) {
        int value = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        int index = state.intStack[(state.intStackSize -= 201091009) * -40654783] - 1;
        if (definition.modelType * 1731723461 != 2) throw new RuntimeException("");
        NpcDefinition model = (NpcDefinition) NpcTypes.loader.getDefinition(definition.modelArchiveId * 1360801803, -1514338374);
        if (definition.animData == null) definition.animData = new AnimationSequence(model, false);
        definition.animData.seed = PackedValueTable.nextId((byte) -21) * 3202116999784416643L;
        if (index < 0 || index >= model.faceTypes.length) throw new RuntimeException("");
        definition.animData.partModelIds[index] = value;
        PlayerVarTypeLoader.markSeenLoc(definition, (short) 492);
    }

    static final void pushPlayerCount(ScriptState state, int unused) {
        // Ranks below 2 all push 0; rank 2 or above pushes the rank itself.
        if (client.memberRank * 1925762073 >= 2) state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = client.memberRank * 1925762073; else state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 0;
    }

    /**
     * Returns false for a null source, or for members-only definitions when allowAll is off. Each
     * later morph child with a non-negative mapIconX replaces the value, so the last one wins, and
     * -1 children are skipped. A non-negative result appends the id, level and x to the queue
     * arrays and advances the queue size.
     */
    static boolean enqueueSpotAnimation(SceneObject source, CacheSource defs, int level, int x, int y) {
        if (source == null) return false;
        ObjectDefinition2 def = (ObjectDefinition2) defs.getDefinition(source.getId((byte) 32), 1879118925);
        if (def.membersOnly && !client.allowAll) return false;
        int mapIcon = def.mapIconX * -1441001159;
        if (def.morphChildren != null) {
            for (int childIndex = 0; childIndex < def.morphChildren.length; childIndex++) {
                if (-1 != def.morphChildren[childIndex]) {
                    ObjectDefinition2 child = (ObjectDefinition2) defs.getDefinition(def.morphChildren[childIndex], -402028942);
                    if (child.mapIconX * -1441001159 >= 0) mapIcon = child.mapIconX * -1441001159;
                }
            }
        }
        if (mapIcon >= 0) {
            CameraState3.queueIds[757443645 * CameraState3.queueSize] = 772649609 * def.definitionId;
            CameraState3.queueArgs[757443645 * CameraState3.queueSize] = level;
            CameraState3.queueParams[757443645 * CameraState3.queueSize] = x;
            CameraState3.queueSize += 611273493;
            return true;
        }
        return false;
    }
}
