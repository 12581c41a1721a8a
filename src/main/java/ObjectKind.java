/**
 * Holds nine shared ObjectKind constants built from ids 0 to 8, a second constructor that pairs a
 * language with two archive caches, and static helpers, several of which take a ScriptState and
 * read or write its int and object stacks or pass it on to widget routines. Other helpers reset
 * input tracking, blend two values with a cosine table, build and cache a filtered, sorted list of
 * display modes, read bounded array entries, and refresh or create an entity's sequence emitter.
 * State is shared through static fields of other classes; getDisplayModes alone fills a cache,
 * DisplaySettings.displayModes.
 */
public class ObjectKind {

    static ObjectKind KIND_7;
    static ObjectKind KIND_0 = new ObjectKind(0);
    static ObjectKind KIND_2;
    public static ObjectKind KIND_3;
    static ObjectKind KIND_8;
    public static ObjectKind KIND_5;
    static ObjectKind KIND_6;
    public static ObjectKind KIND_1 = new ObjectKind(1);
    public static ObjectKind KIND_4;
    int kindId;
    public static ArchiveCache archiveCache;

    ObjectKind(int kindId) {
        this.kindId = kindId * -171283705;
    }

    Language language;
    ArchiveCache archive;
    ArchiveCache secondArchive;

    /**
     * Sets only the language and the two archive caches; kindId keeps its default of 0.
     */
    public ObjectKind(Language language, ArchiveCache archive, ArchiveCache secondArchive) {
        this.language = language;
        this.archive = archive;
        this.secondArchive = secondArchive;
    }

    static {
        KIND_2 = new ObjectKind(2);
        KIND_3 = new ObjectKind(3);
        KIND_4 = new ObjectKind(4);
        KIND_5 = new ObjectKind(5);
        KIND_6 = new ObjectKind(6);
        KIND_7 = new ObjectKind(7);
        KIND_8 = new ObjectKind(8);
    }

    public static void resetSceneState(byte dummy) {
        InputManager.altPositionSender.resetTrackingWith((byte) -44);
        InputManager.positionSender.resetTrackingWith((byte) -19);
        InputManager.lastTimestamp = -7205790212075433709L;
        InputManager.resetPending = true;
    }

    static void invokeBooleanCheck(ScriptState script, int dummy) {
        // Reads the definition id and the argument from the top two int slots without moving
        // intStackSize first; the result, 1 or 0, overwrites the id slot before the size is
        // adjusted.
        Object value = PixelFilter.definitionCache.lookup(script.intStack[-40654783 * script.intStackSize - 2], 1949297338);
        script.intStack[-40654783 * script.intStackSize - 2] = ((CameraState) value).isEnabled(WorldScene.varProvider, script.intStack[-40654783 * script.intStackSize - 1], -1049378815) ? 1 : 0;
        script.intStackSize -= 201091009;
    }

    static final void openInterfaceOp(ScriptState script, int dummy) {
        int interfaceId = script.intStack[(script.intStackSize -= 201091009) * -40654783];
        ObjectDefinition definition = DefinitionLoader.getWidget(interfaceId, (short) -14157);
        // The high 16 bits of the id pick the component array, for example 0x00050003 >> 16 is 5.
        ComponentArray componentArray = TextEffect.componentArrays[interfaceId >> 16];
        DefinitionLoader.handleWidgetSize(definition, componentArray, script, -1108321263);
    }

    static final int interpolate(int a, int b, int position, int length, int dummy) {
        // Shift binds looser than subtraction, so the weight is (65536 - c) >> 1 for cosine entry
        // c, indexed by position * 8192 / length: position 0 reads entry 0 and position equal to
        // length reads entry 8192.
        int interpolated = 65536 - TrigTables.COS[position * 8192 / length] >> 1;
        // Blends a and b in 16.16 fixed point; with c = 0 the weight is 32768, so a = 100 and b =
        // 200 give 50 + 100 = 150.
        return ((a) * (65536 - interpolated) >> 16) + ((b) * interpolated >> 16);
    }

    public static ViewOffset[] getDisplayModes(byte dummy) {
        // Computed once; while DisplaySettings.displayModes is non-null it is returned as is, and
        // every caller gets that same array.
        if (null == DisplaySettings.displayModes) {
            ViewOffset[] allModes = MouseState.decodeRects(DisplayHolder.displayManager, 1331408353);
            ViewOffset[] filtered = new ViewOffset[allModes.length];
            int count = 0;
            int mode = ClientState.preferences.handler34.getValue(-2125036631);
            for (int i = 0; i < allModes.length; i++) {
                ViewOffset candidate = allModes[i];
                // Keeps a candidate only if offsetX is at most 0 or at least 24, rotation at least
                // 800 and offsetY at least 600; mode 2 further requires exactly 800 and 600, and
                // mode 1 caps them at 1024 and 768.
                if (((candidate.offsetX * -1367911715 <= 0) || (candidate.offsetX * -1367911715 >= 24)) && candidate.rotation * -2052741733 >= 800 && candidate.offsetY * 734520995 >= 600 && (2 != mode || (candidate.rotation * -2052741733 <= 800 && candidate.offsetY * 734520995 <= 600)) && (1 != mode || (((candidate.rotation * -2052741733) <= 1024) && candidate.offsetY * 734520995 <= 768))) {
                    int j = 0;
                    // Linear scan for an earlier entry with the same rotation and offsetY: a match
                    // is replaced only when the new offsetX is larger, otherwise the candidate is
                    // appended, so each pair appears once.
                    for (;;) {
                        if (j >= count) {
                            filtered[count] = candidate;
                            count++;
                            break;
                        }
                        ViewOffset existing = filtered[j];
                        if (-2052741733 * existing.rotation == candidate.rotation * -2052741733 && 734520995 * candidate.offsetY == 734520995 * existing.offsetY) {
                            if (-1367911715 * candidate.offsetX > -1367911715 * existing.offsetX) filtered[j] = candidate;
                            break;
                        }
                        j++;
                    }
                }
            }
            DisplaySettings.displayModes = new ViewOffset[count];
            System.arraycopy(filtered, 0, DisplaySettings.displayModes, 0, count);
            int[] keys = new int[DisplaySettings.displayModes.length];
            for (int i = 0; i < DisplaySettings.displayModes.length; i++) {
                ViewOffset displayMode = DisplaySettings.displayModes[i];
                // Each key is offsetY times rotation, e.g. 600 and 800 give 480000, and keys is
                // passed with the modes to ArraySorter.sort.
                keys[i] = displayMode.offsetY * 734520995 * (displayMode.rotation * -2052741733);
            }
            ArraySorter.sort(keys, DisplaySettings.displayModes, -1753833532);
        }
        return DisplaySettings.displayModes;
    }

    public static int getArrayValue(int arrayId, int index, boolean allowMissing, int dummy) {
        IntArrayEntry entry = MapRegionTools.lookupEntry(arrayId, allowMissing, 746195622);
        // A missing entry and an index outside 0 to length - 1 both give -1, e.g. index 3 on a
        // three-element ids array.
        if (entry == null) return -1;
        if (index < 0 || index >= entry.ids.length) return -1;
        return entry.ids[index];
    }

    public static void updateEntityEffect(Player sceneEntity, int dummy) {
        SequenceEmitter sequence = (SequenceEmitter) SequenceEmitter.paramMap.get(sceneEntity.index * -1633046203);
        // With no emitter under the entity's index, a new scene object is added at the first path
        // point on the entity's plane; otherwise the existing emitter is refreshed.
        if (sequence == null) ModeType.addSceneObject(sceneEntity.plane, sceneEntity.pathX[0], sceneEntity.pathY[0], 0, null, null, sceneEntity, (short) 8192); else sequence.refresh(-1468178372);
    }

    static void setViewport(int width, int dummy) {
        // Only the current position depends on width; target and frame setting are set to fixed
        // values before clampCounters runs.
        MapView.currentPosition = -79152527 * width;
        MapView.targetPosition = 468547289;
        MapView.frameSetting = -1120055591;
        EntryQueueNode.clampCounters((byte) 82);
    }

    static final void applyTargetOp(ScriptState script, int dummy) {
        LocationCursor cursor;
        // useSecondaryCursor picks whose definition and components are handed on to
        // setStringArgument.
        if (script.useSecondaryCursor) cursor = script.secondaryCursor;
        else cursor = script.primaryCursor;
        ObjectDefinition definition = cursor.definition;
        ComponentArray componentarray = cursor.components;
        CachedBlockStore.setStringArgument(definition, componentarray, script, 762411415);
    }

    static final void pushItemName(ScriptState script, int dummy) {
        MapArea spawnableObject = SceneRenderer.getEntityAt(script.intStack[(script.intStackSize -= 201091009) * -40654783]);
        // An empty string is pushed when the lookup fails or the name is null, so exactly one
        // object is pushed on both branches.
        if (null != spawnableObject && null != spawnableObject.name) script.objectStack[(script.objectStackSize += 1516150619) * -1930397485 - 1] = spawnableObject.name; else script.objectStack[(script.objectStackSize += 1516150619) * -1930397485 - 1] = "";
    }
}
