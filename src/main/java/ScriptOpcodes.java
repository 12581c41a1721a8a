/**
 * Holds ten instances that differ only by ordinal, with alias fields naming them as
 * stream-controller states, plus static script handlers that pop arguments from a ScriptState's
 * int stack and push results onto its int or object stack. Stack sizes are stored scaled: a push
 * adds a fixed step to the stored size, scales the new value by another constant and writes one
 * below that slot, while a pop subtracts the step first and reads the slot the scaled new size
 * gives. Every handler keeps this pattern so pushes and pops stay paired.
 */
public class ScriptOpcodes {

    static Font font;
    public int ordinalValue;

    ScriptOpcodes(int ordinal) {
        // The field holds the ordinal times a constant, so for ordinal 1 it holds the constant
        // itself, not 1.
        ordinalValue = ordinal * -82065801;
    }

    static ScriptOpcodes OP_8;
    public static ScriptOpcodes OP_7;
    public static ScriptOpcodes OP_6;
    public static ScriptOpcodes OP_5;
    public static ScriptOpcodes OP_4;
    public static ScriptOpcodes OP_3;
    public static ScriptOpcodes OP_2;
    public static ScriptOpcodes OP_1;
    public static ScriptOpcodes OP_9;
    /**
     * Java runs this initializer before the static block below, which creates OP_1 to OP_9.
     */
    static ScriptOpcodes OP_0 = new ScriptOpcodes(0);

    static {
        OP_1 = new ScriptOpcodes(1);
        OP_2 = new ScriptOpcodes(2);
        OP_3 = new ScriptOpcodes(3);
        OP_4 = new ScriptOpcodes(4);
        OP_5 = new ScriptOpcodes(5);
        OP_6 = new ScriptOpcodes(6);
        OP_7 = new ScriptOpcodes(7);
        OP_8 = new ScriptOpcodes(8);
        OP_9 = new ScriptOpcodes(9);
    }

    // The states of a stream controller, in the order its range checks expect.
    public static ScriptOpcodes IDLE = OP_0;
    /**
     * These aliases come after the static block in the source, so they are assigned once OP_1 to
     * OP_9 exist; moving them above it would leave READY through STOPPED null.
     */
    public static ScriptOpcodes READY = OP_1;
    public static ScriptOpcodes REQUESTED = OP_2;
    public static ScriptOpcodes WAITING = OP_3;
    public static ScriptOpcodes PLAYING = OP_4;
    public static ScriptOpcodes FADING_OUT = OP_5;
    public static ScriptOpcodes PAUSED = OP_6;
    public static ScriptOpcodes STOPPING = OP_7;
    public static ScriptOpcodes FAILED = OP_8;
    public static ScriptOpcodes STOPPED = OP_9;

    static final void pushClientFlag(ScriptState state, byte dummy) {
        // Pushes 1 when client.flag is set and 0 otherwise, growing the size before writing to the
        // slot just below it.
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = client.flag ? 1 : 0;
    }

    static final void pushTileTestResult(ScriptState state, short dummy) {
        // Pops the packed coordinate; the size shrinks first so the new size addresses the vacated
        // top slot.
        int packedCoord = state.intStack[(state.intStackSize -= 201091009) * -40654783];

        MapArea region = SceneRenderer.selectedEntity;
        if (region != null) {

            // coordinate is packed as two 14-bit halves
            boolean bool = region.tryFillAt(packedCoord >> 14 & 16383,
                    packedCoord & 16383, ScriptIntScratch.values, (byte) 105);
            // For packedCoord 16386 (1 << 14 | 2), tryFillAt receives 1 and 2; on success it has
            // filled ScriptIntScratch.values, whose slots 1 and 2 are pushed in that order, so the
            // script pops values[2] first.
            if (bool) {
                state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ScriptIntScratch.values[1];
                state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ScriptIntScratch.values[2];
            } else {
                // Every path pushes exactly two ints, -1 twice on failure or when no entity is
                // selected, so a script can always pop two results.
                state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1;
                state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1;
            }
        } else {
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1;
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1;
        }
    }

    static final void pushRecordString(ScriptState state, byte dummy) {
        // Pops an ordinal, looks up its definition and pushes stringD, or "" when stringD is null,
        // so this handler never puts null on the object stack.
        int dataOrdinal = state.intStack[(state.intStackSize -= 201091009) * -40654783];

        ObjectDefinition dataType = DefinitionLoader.getWidget(dataOrdinal, (short) -30808);
        if (dataType.stringD == null) {
            state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = "";
        } else {
            state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = dataType.stringD;
        }
    }

    public static void reloadRecord(int recordOrdinal, byte reloadType) {
        // Fetches the event keyed by 13 and recordOrdinal and rearms it at once; reloadType plays
        // no part.
        ScheduledEvent dataTemplate = ConfigException.obtainEvent(13, recordOrdinal);
        dataTemplate.rearm((short) -18441);
    }

}
