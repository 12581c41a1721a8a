/*
 * Holds a group of ComponentDefinition entries and TextBlock extras decoded from a PacketBuffer,
 * together with header fields (enabled and tracking flags, counter, stamp, name, size) and a
 * CacheResetJ filled from codec-decoded mappings. selectedIndex is the position of the
 * highest-level entry; refreshSelection recomputes it at the end of construction and after each
 * add, removal or setLevel made through the group, while changes to an entry's enabled state,
 * type, count or copied contents leave it alone. resolveEntryState reduces the entries' types to
 * one ModeEnum. Three static helpers also live here: one resets a fixed set of preference values,
 * one pushes a script value, and one places the camera around a target point.
 */
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Many accessors come in several forms that read the same field through the same multiplier, such
 * as getSelectedIndex and getSelectedIndexA, B and C, or getKeyHash, hashCode and getKeyHashA, B
 * and C.
 */
public class WidgetEntryGroup {
    public static int sharedCounter;
    ArrayList extras;
    long keyHash;
    /**
     * Positions in this list are the indexes every per-entry method takes and that selectedIndex
     * holds; a removal shifts all later positions down by one.
     */
    ArrayList entries;
    boolean trackValues;

    long stamp;

    int counter;
    int size;

    String name;

    public static int globalCounter;

    public int getKeyHash() {
        long result = 5539356996184957589L * this.keyHash;
        return (int) result;
    }

    public List getEntries(int dummy) {
        // Writes through the returned view throw UnsupportedOperationException, yet adds and
        // removals made through the group show up in it.
        return Collections.unmodifiableList(this.entries);
    }

    public List getExtras(int dummy) {
        return Collections.unmodifiableList(this.extras);
    }

    int getCounter(int dummy) {
        return this.counter * -955769715;
    }

    void incrementCounter(int dummy) {
        this.counter += 972621381;
    }

    /**
     * The refresh recomputes the selection over the shifted list: with levels [4, 9, 2] and
     * selection 1, removing index 0 makes the selection 0. An out-of-range index throws before the
     * refresh runs.
     */
    void removeEntryAndRefresh(int index, byte dummy) {
        this.entries.remove(index);
        this.refreshSelection(1534129181);
    }

    public int getSize(byte dummy) {
        return -1258360865 * this.size;
    }

    boolean trackNames;

    public long getStamp(int dummy) {
        return 2496122202046919459L * this.stamp;
    }

    @Override
    public int hashCode() {
        // Truncates the multiplied long to its low 32 bits.
        long result = 5539356996184957589L * this.keyHash;
        return (int) result;
    }

    static final int FLAG_ENABLED = 1;

    /**
     * A new level can change which entry is highest; with levels [5, 3], setting 8 at index 1
     * moves the selection from 0 to 1.
     */
    void setEntryValueAndRefresh(int index, int value) {
        ComponentDefinition def = (ComponentDefinition)this.entries.get(index);
        def.setLevel(value, 1276290618);
        this.refreshSelection(1245546179);
    }

    boolean enabled;

    void deactivateEntry(int index) {
        ComponentDefinition def = (ComponentDefinition)this.entries.get(index);
        def.setEnabled(false, 662045783);
    }

    /**
     * An empty list gives mode0. Otherwise, when the first entry's ordinal comes out of the
     * multiplier as 2 or 3, that type is returned as it is; in every other case all entries, the
     * first one included, are scanned, and any mode0 among them makes the result mode0, with mode1
     * when none is found.
     */
    public ModeEnum resolveEntryState(int dummy) {
        if (this.entries.isEmpty()) {
            return ModeEnum.mode0;
        }
        ModeEnum type = ((ComponentDefinition)this.entries.get(0))
            .getType(1179288091);
        switch (type.ordinal * 1615496289) {
            case 2 : 
            case 3 :
                return type;
            default :
                Iterator iterator = this.entries.iterator();
                ComponentDefinition def;
                do {
                    if (!iterator.hasNext()) {
                        return ModeEnum.mode1;
                    }

                    def = (ComponentDefinition) iterator.next();
                } while (def.getType(1316087041) != ModeEnum.mode0);

                return ModeEnum.mode0;
        }
    }

    static final int FLAG_ALT_ENABLED = 1;

    void addExtra(TextBlock extra, int dummy) {
        this.extras.add(extra);
    }

    public String getName(byte dummy) {
        return this.name;
    }

    /**
     * Each call builds a new StorageAccessor over ENTRY_KEY and this group's cacheReset, which the
     * constructor has already filled with the decoded mappings.
     */
    public VarStorage createProvider(byte dummy) {
        return new StorageAccessor(CacheKey.ENTRY_KEY, this.cacheReset);
    }

    void addEntry(ComponentDefinition entry, int dummy) {
        this.entries.add(entry);
        this.refreshSelection(1115869110);
    }

    /**
     * Reads in a fixed order the stream must match: a skipped byte, the flags byte, counter,
     * stamp, name, size, a skipped int and long, then counted entries, extras and mappings, and
     * the optional tail. Each ComponentDefinition and TextBlock consumes its own bytes from the
     * same stream, so one misread shifts every later field.
     */
    public WidgetEntryGroup(long keyHashValue, PacketBuffer stream, boolean hasTail, EntryContext provider) {
        this.keyHash = keyHashValue * 1588899748065761469L;
        stream.readUnsignedByte(-752385100);
        int flags = stream.readUnsignedByte(-840326713);
        // Flags 0x05 set enabled and trackNames, 0x02 sets only trackValues, and bits above 0x04
        // are ignored.
        this.enabled = (flags & FLAG_ENABLED) != 0;
        this.trackValues = (flags & FLAG_TRACK_NAMES) != 0;
        this.trackNames = (flags & FLAG_TRACK_VALUES) != 0;
        this.counter = stream.readInt((byte) -35) * 972621381;
        this.stamp = stream.readLongAlt((byte) -12) * -9089709564042292085L;
        this.name = stream.readCString((byte) 1);

        this.size = stream.readShort(534940934) * 2020445215;
        stream.readInt((byte) -125);
        stream.readLongAlt((byte) -60);

        int entryCount = stream.readUnsignedShort((byte) -81);
        // Counts are unsigned shorts, so each list holds at most 65535 items, and the list is
        // sized to that count up front.
        this.entries = new ArrayList(entryCount);
        for (int i = 0; i < entryCount; i++) {
            this.entries.add(new ComponentDefinition(stream, this.trackValues, this.trackNames, provider));
        }

        int extraCount = stream.readUnsignedShort((byte) -75);
        this.extras = new ArrayList(extraCount);
        for (int i = 0; i < extraCount; i++) {
            this.extras.add(new TextBlock(stream, this.trackValues, this.trackNames));
        }

        // Has to exist before the mapping loop, since each decoded message is stored into it by
        // index.
        this.cacheReset = new CacheResetJ(provider.getCodec(1020303994));

        int mappingCount = stream.readUnsignedShort((byte) -23);
        for (int i = 0; i < mappingCount; i++) {
            PendingMessage message = provider.getCodec(-489798852).readEntry(stream, 192372057);
            this.cacheReset.storeObject(message.index * -377780785, message.value, (byte) 37);
        }

        // Without the tail flag, five trailing values are read and discarded.
        if (!hasTail) {
            stream.readUnsignedShort((byte) -36);
            stream.readUnsignedShort((byte) -109);
            stream.readUnsignedShort((byte) -103);
            stream.readUnsignedShort((byte) -125);
            stream.readUnsignedShort((byte) -52);
        }

        // Runs after all entries are read, replacing the field's initial value with a real
        // selection.
        this.refreshSelection(1982821412);
    }

    public ComponentDefinition getEntryAt(int index, int dummy) {
        // A -1 from getSelectedIndex yields null instead of an exception; any other out-of-range
        // index still throws.
        if (-1 == index) {
            return null;
        }
        return (ComponentDefinition)this.entries.get(index);
    }

    void setEntryValueRefresh(int index, int value, int dummy) {
        ComponentDefinition def = (ComponentDefinition)this.entries.get(index);
        def.setLevel(value, 1276290618);
        this.refreshSelection(2002823330);
    }

    /**
     * The flag is set before enabling; the level is untouched, so the selection is not recomputed.
     */
    void updateEntryAndActivate(int index, int flag, int dummy) {
        ComponentDefinition def = (ComponentDefinition)this.entries.get(index);
        def.setIndexWithFlag(flag, -2009585617);
        def.setEnabled(true, 662045783);
    }

    void deactivateEntryAt(int index, int dummy) {
        ComponentDefinition def = (ComponentDefinition)this.entries.get(index);
        def.setEnabled(false, 662045783);
    }

    /**
     * Maps true to mode1 and false to mode0, the two results resolveEntryState can reach through
     * its scan.
     */
    void setEntryState(int index, boolean active, int dummy) {
        ComponentDefinition def = (ComponentDefinition)this.entries.get(index);
        def.setType(active ? ModeEnum.mode1
            : ModeEnum.mode0, -224814968);
    }

    void setEntryValueAndRefreshB(int index, int value) {
        ComponentDefinition def = (ComponentDefinition)this.entries.get(index);
        def.setLevel(value, 1276290618);
        this.refreshSelection(1737401585);
    }

    /**
     * Sets mode2 on each entry, while resetAllEntriesB, setAllEntriesInactive and
     * setAllEntriesInactiveB set mode3; an empty list leaves nothing to change.
     */
    void resetAllEntries(int dummy) {
        Iterator iterator = this.entries.iterator();
        while (iterator.hasNext()) {
            ComponentDefinition def = (ComponentDefinition) iterator.next();
            def.setType(ModeEnum.mode2, -1750887110);
        }
    }

    void replaceEntry(int index, ComponentDefinition replacement, int dummy) {
        ComponentDefinition def = (ComponentDefinition)this.entries.get(index);
        def.copyFrom(replacement, 1668690966);
    }

    public int getSizeValue() {
        return -1258360865 * this.size;
    }

    int selectedIndex = 1405431671;

    public int getSelectedIndex(short dummy) {
        return 1017095609 * this.selectedIndex;
    }

    int getCounterSnapshot() {
        return this.counter * -955769715;
    }

    int getCounterCopy() {
        return this.counter * -955769715;
    }

    void incrementCounterA() {
        this.counter += 972621381;
    }

    void incrementCounterB() {
        this.counter += 972621381;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    void removeEntryAt(int index) {
        this.entries.remove(index);
        this.refreshSelection(1288332455);
    }

    static final int FLAG_TRACK_NAMES = 2;

    static final int FLAG_TRACK_VALUES = 4;

    public boolean isEnabledAlt() {
        return this.enabled;
    }

    void setAllEntriesInactive() {
        Iterator iterator = this.entries.iterator();
        while (iterator.hasNext()) {
            ComponentDefinition def = (ComponentDefinition) iterator.next();
            def.setType(ModeEnum.mode3, 279308065);
        }
    }

    void removeExtraAt(int index, byte dummy) {
        this.extras.remove(index);
    }

    public int getKeyHashA() {
        long result = 5539356996184957589L * this.keyHash;
        return (int) result;
    }

    public int getKeyHashB() {
        long result = 5539356996184957589L * this.keyHash;
        return (int) result;
    }

    CacheResetJ cacheReset;

    // Selects the entry with the highest level.
    void refreshSelection(int dummy) {
        // With bestValue starting at -1 and a strict >, the first of equal maxima wins and only a
        // level of 0 or more can be chosen: levels [3, 7, 7] select 1, while [-2] or an empty list
        // leave -1.
        int bestIndex = -1;
        int bestValue = -1;
        for (int i = 0; i < this.entries.size(); i++) {
            ComponentDefinition def = (ComponentDefinition) this.entries.get(i);
            int level = def.getLevel(1786158716);
            if (level > bestValue) {
                bestValue = level;
                bestIndex = i;
            }
        }
        this.selectedIndex = -1405431671 * bestIndex;
    }

    void refreshSelectionB() {
        int bestIndex = -1;
        int bestValue = -1;
        for (int i = 0; i < this.entries.size(); i++) {
            ComponentDefinition def = (ComponentDefinition) this.entries.get(i);
            int level = def.getLevel(-1788831457);
            if (level > bestValue) {
                bestValue = level;
                bestIndex = i;
            }
        }
        this.selectedIndex = -1405431671 * bestIndex;
    }

    void refreshSelectionC() {
        int bestValue = -1;
        int bestIndex = -1;
        for (int i = 0; i < this.entries.size(); i++) {
            ComponentDefinition def = (ComponentDefinition) this.entries.get(i);
            int level = def.getLevel(1975321858);
            if (level > bestValue) {
                bestValue = level;
                bestIndex = i;
            }
        }
        this.selectedIndex = -1405431671 * bestIndex;
    }

    void setEntryFlag(int index, int flag, int dummy) {
        ComponentDefinition def = (ComponentDefinition)this.entries.get(index);
        def.setCount(flag, -1397133943);
    }

    public int getSelectedIndexA() {
        return 1017095609 * this.selectedIndex;
    }

    public int getSelectedIndexB() {
        return 1017095609 * this.selectedIndex;
    }

    public int getSizeB() {
        return -1258360865 * this.size;
    }

    void removeEntryAtB(int index) {
        this.entries.remove(index);
        this.refreshSelection(1070780178);
    }

    int getCounterLive() {
        return this.counter * -955769715;
    }

    void setEntryFlagB(int index, int flag) {
        ComponentDefinition def = (ComponentDefinition)this.entries.get(index);
        def.setCount(flag, -1397133943);
    }

    public int getKeyHashC() {
        long result = 5539356996184957589L * this.keyHash;
        return (int) result;
    }

    void removeExtraAtB(int index) {
        this.extras.remove(index);
    }

    void setEntryValueC(int index, int value) {
        ComponentDefinition def = (ComponentDefinition)this.entries.get(index);
        def.setLevel(value, 1276290618);
        this.refreshSelection(1169683153);
    }

    public boolean isEnabledB() {
        return this.enabled;
    }

    void updateEntryB(int index, int flag) {
        ComponentDefinition def = (ComponentDefinition)this.entries.get(index);
        def.setIndexWithFlag(flag, 1329874278);
        def.setEnabled(true, 662045783);
    }

    void deactivateEntryB(int index) {
        ComponentDefinition def = (ComponentDefinition)this.entries.get(index);
        def.setEnabled(false, 662045783);
    }

    public boolean isEnabledC(int dummy) {
        return this.enabled;
    }

    void setAllEntriesInactiveB(int dummy) {
        Iterator iterator = this.entries.iterator();
        while (iterator.hasNext()) {
            ComponentDefinition def = (ComponentDefinition) iterator.next();
            def.setType(ModeEnum.mode3, -1704868341);
        }
    }

    public int getSelectedIndexC() {
        return 1017095609 * this.selectedIndex;
    }

    void resetAllEntriesB() {
        Iterator iterator = this.entries.iterator();
        while (iterator.hasNext()) {
            ComponentDefinition def = (ComponentDefinition) iterator.next();
            def.setType(ModeEnum.mode3, -1407491973);
        }
    }

    /**
     * Sets a fixed list of state slots to 0, 1 or 2, and one slot to the scaled index of
     * ContentType.TYPE_0. The renderer is rebuilt with the new settings only if it exists, is
     * initialized and is running. Both flushes run after every slot is set, and loadedFlag is raised
     * last.
     */
    public static void resetClientVarps(boolean b, int unused) {
        ClientState.preferences.setValue(
                ClientState.preferences.base25, 1, 1938759308);
        ClientState.preferences.setValue(
                ClientState.preferences.derived25, 1, -1319581732);
        ClientState.preferences.setValue(
                ClientState.preferences.handler7, 0, -952857015);
        ClientState.preferences.setValue(
                ClientState.preferences.handler9, 0, 571430050);
        ClientState.preferences.setValue(
                ClientState.preferences.handler14, 0, 2135397312);
        ClientState.preferences.setValue(
                ClientState.preferences.handler15, 0, 1009864881);
        ClientState.preferences.setValue(
                ClientState.preferences.handler17, 0, 1395621059);
        ClientState.preferences.setValue(
                ClientState.preferences.handler18, 0, 1863354660);
        ClientState.preferences.setValue(
                ClientState.preferences.handler24, 0, 1000908724);
        ClientState.preferences.setValue(
                ClientState.preferences.handler19, 0, -1545143718);
        ClientState.preferences.setValue(
                ClientState.preferences.handler21, 0, 1881582824);
        ClientState.preferences.setValue(
                ClientState.preferences.handler23, 0, 573657842);
        ClientState.preferences.setValue(
                ClientState.preferences.base11, 0, 1783225857);
        ClientState.preferences.setValue(ClientState.preferences.derived11,
                0, -1292753976);
        ClientState.preferences.setValue(
                ClientState.preferences.handler26, 0, -1461970019);
        ClientState.preferences.setValue(
                ClientState.preferences.handler13,
                ContentType.TYPE_0.index * 1448025851, -270167578);
        ClientState.preferences.setValue(
                ClientState.preferences.handler3, 0, -860069180);
        // The null test comes first so the two state checks are never called on a missing
        // renderer.
        if (client.renderer != null
                && client.renderer.isInitialized()
                && client.renderer.isRunning()) {
            client.renderer.restart();
        }
        ClientState.preferences.setValue(
                ClientState.preferences.handler27, 0, 1491960273);
        ClientState.preferences.setValue(
                ClientState.preferences.handler28, 0, -1316867120);
        DualArchiveSource.refreshMinimap(-1875647819);
        ClientState.preferences.setValue(
                ClientState.preferences.handler30, 2, -1285428067);
        ClientState.preferences.setValue(
                ClientState.preferences.handler16, 1, 287009854);
        DataType.flushOutput((byte) -62);
        DataType.flushOutput(-958531707);
        client.loadedFlag = true;
    }

    static final void pushClientConstant(ScriptState scriptState,
            int dummy) {
        // Pushes one int by raising intStackSize first and writing at the new top minus one.
        scriptState.intStack[((scriptState.intStackSize += 201091009)
                * -40654783) - 1] = InstanceTracker.instanceCount
                * 1805812775;
    }
    /**
     * Places the camera back from (x, y, z) along a direction set by pitch and yaw, at a distance
     * scaled by timeValue, then stores position and angles in the shared camera fields.
     */
    static final void applyCameraShake(int x, int y, int z, int pitch,
            int yaw, int magnitude, int timeValue, byte dummy) {
        // timeValue 384 gives 50, 300 is clamped to 0 and 500 to 100.
        int percent = timeValue - 334;
        if (percent < 0) {
            percent = 0;
        } else if (percent > 100) {
            percent = 100;
        }
        // Interpolates linearly between the two limits; with min 100, max 300 and percent 50 the
        // result is 200.
        int maxMagnitude = ((client.cameraShakeMax - client.cameraShakeMin)
                * percent / 100) + client.cameraShakeMin;
        // Scales by maxMagnitude/256 with a truncating shift: magnitude 128 with maxMagnitude 200
        // gives 100.
        magnitude = (maxMagnitude * magnitude) >> 8;
        // Masking with 0x3fff wraps the angle into 0..16383; pitch 0 gives 16384 & 0x3fff = 0,
        // which skips the rotation below.
        int pitchAngle = (16384 - pitch) & 0x3fff;
        int yawAngle = (16384 - yaw) & 0x3fff;
        int dx = 0;
        int dy = 0;
        int value = magnitude;
        if (pitchAngle != 0) {
            // Splits the distance into the vertical offset dy and the remaining value; each >> 14
            // divides the product by 16384.
            dy = (-value * TrigTables.SIN[pitchAngle]) >> 14;
            value = (value * TrigTables.COS[pitchAngle]) >> 14;
        }
        if (yawAngle != 0) {
            // Splits the remaining value into dx and the part left in value, which becomes the z
            // offset.
            dx = (value * TrigTables.SIN[yawAngle]) >> 14;
            value = (value * TrigTables.COS[yawAngle]) >> 14;
        }
        // Subtracting the offsets puts the camera on the opposite side of the target from the
        // rotated vector.
        LoadingScreen2.cameraPosX = -654283599 * (x - dx);
        CameraPosY.cameraY = (y - dy) * -1080422359;
        CameraOffsetZ.cameraZ = (z - value) * 1443128491;
        Account.cameraPitch = -437871187 * pitch;
        CameraState.yaw = yaw * -391488131;
        CameraPitch.pitchDelta = 0;
    }
}
