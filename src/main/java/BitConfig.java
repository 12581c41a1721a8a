/**
 * Describes an inclusive range of bits inside an integer and writes or reads values in that range
 * using a shared table of low-bit masks. The range bounds and an optional handler binding are
 * filled in by readAllEntries, which reads numbered fields from a PacketBuffer until it reaches a
 * zero index. The class also holds static helpers: script handlers that pop and push values on a
 * ScriptState's stacks, a debug overlay drawer, and a sort over parallel key and value arrays.
 */
public class BitConfig implements ConfigEntry {

    /**
     * Set only by readField's case 9, and only when the cache holds a type list for cacheKey.
     */
    public UpdateHandler updateHandler;

    int startBit;                                        // Start bit offset of this range.

    int endBit;                                          // End bit offset of this range

    String name;                                         // Name of this entry, used in range error messages.

    public int id;                                       // Config index

    int parameterValue = -2071597671;

    /**
     * May be null; readField then leaves updateHandler unset instead of failing.
     */
    MapBackedCache cache;

    CacheKey cacheKey;

    static int[] bitMasks = new int[32];                 // Bitmasks used for extracting a range of bits from an integer.

    static {
        // Each pass doubles value, so index i holds 2^(i+1)-1: 1, 3, 7 and so on. At index 30,
        // value wraps to Integer.MIN_VALUE, giving Integer.MAX_VALUE. At index 31 it wraps to 0,
        // giving -1 (all 32 bits set).
        int value = 2;

        for (int index = 0; index < 32; index++) {      // Mask for a range of index + 1 bits.
            bitMasks[index] = value - 1;
            value += value;
        }
    }

    public static ArchiveCache archiveCache;

    @Override
    public void release() {

    }

    @Override
    public void reset() {
    }

    /**
     * The cache is kept for the handler lookup in readField.
     */
    BitConfig(int id, MapBackedCache cache) {
        this.id = id * 1241363263;
        this.cache = cache;
    }

    @Override
    public void setRate(short rate) {
    }

    @Override
    public void readEntriesWithFlag(PacketBuffer buffer, int unused) {
        readAllEntries(buffer, false, -1028002771);
    }

    @Override
    public void readEntries(PacketBuffer buffer) {
        readAllEntries(buffer, false, -248749461);
    }

    /**
     * Insert a value into a range of bits in an integer.
     *
     * @param existingValue Source integer to insert value into
     * @param value         Integer that contains bits to insert into {@code existingValue}
     * @return Integer with {@code value} inserted into {@code existingValue}'s bits between {@code startBit} and {@code endBit}
     * @throws VarBitException If {@code value} is outside the range between 0 and the maximum value a range of size ({@code endBit} - {@code startBit}) bits can have (e.g. 3 bits can store a maximum of 7).
     */
    public int setBits(int existingValue, int value, byte unused) throws VarBitException {
        // The mask index is end minus start, so the range is inclusive: start 4 and end 6 give
        // index 2, a mask of 7, and three bits.
        int maxValue = bitMasks[endBit * 1108097109 - startBit * -1968848091];

        if (value < 0 || value > maxValue)
            throw new VarBitException(name != null ? name : Integer.toString(id * -5522241), value, maxValue);

        // Example with start 4 and end 6: the shifted mask is 0x70. Existing value 0xFF with value
        // 5 gives (0xFF & ~0x70) | (0x50 & 0x70) = 0x8F | 0x50 = 0xDF. Bits outside the range are
        // kept.
        int shiftedMask = maxValue << startBit * -1968848091;
        return existingValue & ~shiftedMask | (value << startBit * -1968848091 & shiftedMask);
    }

    public int extractBits(int value) {
        int maxValue = bitMasks[endBit * 1108097109 - startBit * -1968848091];
        // Shifts the range down to bit 0, then masks off the higher bits. For example, 0xDF with
        // start 4 and end 6 gives 0xD & 7 = 5, the inverse of setBits.
        return value >> startBit * -1968848091 & maxValue;
    }

    public int readBits(int value) {
        // Same shift-and-mask as extractBits.
        int maxValue = bitMasks[endBit * 1108097109 - startBit * -1968848091];
        return value >> startBit * -1968848091 & maxValue;
    }

    public int extractValue(int value) {
        int maxValue = bitMasks[endBit * 1108097109 - startBit * -1968848091];
        return value >> startBit * -1968848091 & maxValue;
    }

    public int extractBitsWithMask(int value, byte unused) {
        int maxValue = bitMasks[endBit * 1108097109 - startBit * -1968848091];
        return value >> startBit * -1968848091 & maxValue;
    }

    /**
     * Both readers above pass false for flag, so a missing type list in a non-null cache makes
     * readField throw.
     */
    void readAllEntries(PacketBuffer buffer, boolean flag, int unused) {
        while (true) {
            int index = buffer.readUnsignedByte(-1387060761);

            // Index 0 ends the field list.
            if (index == 0)
                break;

            readField(buffer, index, flag, -1591714253);
        }
    }

    void readField(PacketBuffer buffer, int index, boolean flag, int unused) {
        // The category is resolved from the field index, and its sort index picks which bytes
        // follow; categories other than 7 and 9 read nothing more.
        InterfaceMode category = (InterfaceMode) LoadingScreen.findById(ArchiveCache.getAllCategories(-1047811718), index, 662579011);

        switch (category.sortIndex * 992941683) {

            case 7:
                // The start and end offsets are read as one unsigned byte each.
                startBit = buffer.readUnsignedByte(-1857212369) * 649371821;
                endBit = buffer.readUnsignedByte(-2141410823) * -1679883011;
                break;

            case 9:
                int cacheKeyId = buffer.readUnsignedByte(-809924908);
                cacheKey = (CacheKey) LoadingScreen.findById(CacheKey.getAllKeys(-2028404608), cacheKeyId, -1885017782);

                // An unknown key id is rejected before parameterValue is read.
                if (cacheKey == null)
                    throw new IllegalStateException("");

                parameterValue = buffer.readSmartNullable(-941241794) * 2071597671;

                // With no cache, the key and parameter are stored but no handler is resolved.
                if (cache != null) {
                    ConfigTypeList lookup = (ConfigTypeList) cache.entries.get(cacheKey);

                    if (lookup != null) {
                        updateHandler = (UpdateHandler) lookup.getType(parameterValue * -2002982569, -280019515);
                        break;
                    }

                    // A missing type list is tolerated only when flag is true.
                    if (!flag)
                        throw new IllegalStateException("");
                }
        }
    }

    static final void pushBooleanSetting(ScriptState state, int unused) {
        // Pushes 1 or 0: the size is raised first and the slot just below the new top is written,
        // the same push pattern used throughout.
        if (CameraController.keyboard.isKeyDownWithFlag(86, (short) 11612))
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 1;
        else
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 0;
    }

    static final void pushArrayHalfLength(ScriptState state, byte unused) {
        // Pops a region index, then pushes half the length of that region's tile array, rounded
        // down (13 gives 6).
        int which = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        int length = client.regionTiles[which].length >> 1;
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = length;
    }

    static void drawDebugOverlay(int x, int y, ObjectDefinition objectDefinition, byte unused) {
        // The offset from the definition and the first 15-pixel step apply before the debug check;
        // each following text line moves down by 15 more.
        x += objectDefinition.offsetC * 1280928277;
        y += 15;

        if (!client.showDebug)
            return;

        int colour = -256;

        // Below 20 fps the line uses the alternate colour.
        if (client.measuredFps * 2094833465 < 20) {
            colour = -65536;
        }

        ClientDisplay.glyphRenderer.drawText("Fps:" + client.measuredFps * 2094833465 + " (" + client.lastFrameDuration * -1681112571 + " ms)", x, y, colour, -1, -914482610);
        y += 15;

        Runtime runtime = Runtime.getRuntime();
        long total = runtime.totalMemory() / 1024L;
        // Both terms are in kilobytes, so memory is used heap in KB; above 262144 KB (256 MB) it
        // switches colour.
        long memory = total - runtime.freeMemory() / 1024L;
        int colour2 = -256;

        if (memory > 262144L) {
            colour2 = -65536;
        }

        ClientDisplay.glyphRenderer.drawText("Mem:" + memory + "/" + total + "k", x, y, colour2, -1, -707170452);
        y += 15;
        long ping = client.connection.pinger.getLatencyRaw((byte) 29);
        String pingStr;

        // -1 means no latency sample, shown as "N/A". Pings over 500 ms are wrapped in colour
        // tags.
        if (-1L != ping) {
            pingStr = "" + ping + "ms";

            if (ping > 500L) {
                pingStr = ColourMarker.colourTag(16711680, 453915026) + pingStr + ColourMarker.colourTag(16776960, 438738711);
            }
        } else {
            pingStr = "N/A";
        }

        ClientDisplay.glyphRenderer.drawText("Game: In:" + client.connection.bytesSentThisPeriod * 1849711057 + "B/s Out:" + client.connection.bytesSent * -1056792267 + "B/s Ping:" + pingStr, x, y, -256, -1, -1023083219);
        y += 15;
        long lobbyPing = client.lobbyConnection.pinger.getLatencyRaw((byte) 101);
        String lobbyPingStr;

        if (lobbyPing != -1L) {
            lobbyPingStr = "" + lobbyPing + "ms";

            if (lobbyPing > 500L) {
                lobbyPingStr = ColourMarker.colourTag(16711680, 1137448515) + lobbyPingStr + ColourMarker.colourTag(16776960, 985251950);
            }
        } else {
            lobbyPingStr = "N/A";
        }

        ClientDisplay.glyphRenderer.drawText("Lobby: In:" + client.lobbyConnection.bytesSentThisPeriod * 1849711057 + "B/s Out:" + client.lobbyConnection.bytesSent * -1056792267 + "B/s Ping:" + lobbyPingStr, x, y, -256, -1, -442818104);
        y += 15;
        // Off-heap size in KB; above 65536 KB (64 MB) it is drawn in the alternate colour.
        int offHeap = AudioHolder.offheapTracker.getSize() / 1024;
        ClientDisplay.glyphRenderer.drawText("Offheap:" + offHeap + "k", x, y, offHeap > 65536 ? -65536 : -256, -1, -1269285224);
        y += 15;
        int total_capacity = 0;
        int total_used = 0;
        int total_percent = 0;

        for (int index = 0; index < LoaderHolder.archiveLoader.blocks.length; index++) {
            // Only non-null blocks that report themselves valid add to the totals.
            if (LoaderHolder.archiveLoader.blocks[index] != null && LoaderHolder.archiveLoader.blocks[index].isValid(2049120105)) {
                total_capacity += LoaderHolder.archiveLoader.blocks[index].getCapacity(1302193858);
                total_used += LoaderHolder.archiveLoader.blocks[index].getUsed(-244437432);
                total_percent += LoaderHolder.archiveLoader.blocks[index].getPercent(2107019939);
            }
        }

        // Fill is in hundredths of a percent: 1234 used of 5000 gives 2468. A zero capacity yields
        // 0 instead of dividing by zero.
        int fill = total_capacity == 0 ? 0 : total_used * 10000 / total_capacity;
        int averageFill = total_capacity == 0 ? 0 : 100 * total_percent / total_capacity;
        String cacheText = "Cache:" + NumberFormatter.format(fill, 2, true, Language.EN, (byte) 103) + "% (" + averageFill + "%)";
        ClientDisplay.glyphRenderer.drawText(cacheText, x, y, -256, -1, -1169786855);
        y += 12;
    }

    static final void pushCheckName(ScriptState state, int unused) {
        // Pops the map id and the key name, one from the int stack and one from the object stack.
        int paramMapId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        String name = (String) state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];

        // An id of -1 is rejected, as is a map whose secondary type differs from
        // ObjectType.expected.
        if (-1 == paramMapId)
            throw new RuntimeException();

        ParamMap2 paramMap = (ParamMap2) DefinitionCaches.paramMaps.get(paramMapId, 2032284206);

        if (ObjectType.expected != paramMap.secondaryType)
            throw new RuntimeException();

        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = paramMap.hasKey(name, 2065255081) ? 1 : 0;
    }

    public static void sortByKeys(long[] keys, Object[] values, int unused) {
        // Covers the whole array from 0 to length - 1; an empty array passes -1 as the upper
        // bound.
        ConnectionState.quickSort(keys, values, 0, keys.length - 1, -1741671895);
    }
}
