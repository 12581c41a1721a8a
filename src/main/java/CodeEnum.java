/**
 * Defines eighteen fixed instances, each built in the static initializer from a position and a
 * code, with getValue and getCode both returning the stored code times the same constant. It also
 * holds static script handlers that work on a ScriptState's int and object stacks. One pops a
 * device id and capability index and pushes five capability fields, or five -1 values when the
 * lookup fails. Others pop an int into an ObjectDefinition, pop a string for
 * PacketWriter.removeFriend, or pick the active location cursor and pass its definition and
 * components to ScreenSize.apply.
 */
public class CodeEnum implements Identifiable {
    static CodeEnum code102;
    static CodeEnum code103;
    static CodeEnum code104;
    static CodeEnum code105;
    static CodeEnum code106;
    static CodeEnum code107;
    static CodeEnum code100;
    static CodeEnum code109;
    static CodeEnum code110;
    static CodeEnum code101;
    static CodeEnum code112;
    static CodeEnum code113;
    static CodeEnum code114;
    static CodeEnum code115;
    static CodeEnum code116;
    static CodeEnum code117;
    /**
     * Held multiplied by 874107771 by the constructor, and nothing in this class reads it back.
     */
    int ordinal;
    static CodeEnum code108;
    /**
     * Held multiplied by -1298785357; both getters multiply it by 781192059, so they always return
     * the same number.
     */
    int code;
    static CodeEnum code111;



    @Override
    public int getValue() {
        return this.code * 781192059;
    }

    @Override
    public int getCode() {
        return this.code * 781192059;
    }

    CodeEnum(int ordinal, int code) {
        super();
        this.ordinal = ordinal * 874107771;
        this.code = code * -1298785357;
    }

    /**
     * Consumes two ints and always produces exactly five, so the script's stack depth changes by a
     * net three whether or not the lookup succeeds.
     */
    static void pushWebcamCapability(ScriptState state, int dummy) {
        // Drops the size by two push steps (402182018 is twice 201091009), so the two reads below
        // see the two values on top, in the order they were pushed.
        state.intStackSize -= 402182018;
        // The lower of the two slots holds the device id, and the slot above it holds the
        // capability index.
        int deviceId = state.intStack[state.intStackSize * -40654783];
        int capabilityIndex = state.intStack[state.intStackSize * -40654783 + 1];
        TwitchWebcamDevice device = WebcamRegistry.getDevice(deviceId, -1389252423);
        // Remains null when no device is found, so a missing device and a missing capability both
        // take the -1 branch.
        TwitchWebcamDeviceCapability capability = null;
        if(device != null) {
            capability = device.getCapability(capabilityIndex);
        }

        if(capability == null) {
            // Five -1 values keep the result count equal to the success case, so callers can pop
            // five values either way.
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1;
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1;
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1;
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1;
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1;
        } else {
            // Pushed in the order index, width, height, frame rate, format, so the format ends up
            // on top; each field is multiplied by its own constant before it is stored.
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = capability.index * 1405332471;
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = capability.width * -1846369251;
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = capability.height * -1361911957;
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = capability.frameRate * 1749980011;
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = capability.format * -1222328375;
        }

    }

    static final void popIntToWidget(ObjectDefinition definition, ComponentArray components, ScriptState state, int dummy) {
        // Pops one int, scales it by 858089783, and stores the result in heightA before the
        // definition is passed on with the fixed 492.
        definition.heightA = state.intStack[(state.intStackSize -= 201091009) * -40654783] * 858089783;
        PlayerVarTypeLoader.markSeenLoc(definition, (short) 492);
    }

    static final void runStringOp(ScriptState state, int dummy) {
        // The object stack uses its own size field and factors, separate from the int stack's.
        String name = (String)state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
        PacketWriter.removeFriend(name, -1913372061);
    }

    static final void runWidgetOp(ScriptState state, byte dummy) {
        // The secondary cursor is used only while useSecondaryCursor is set; otherwise the primary
        // one is used.
        LocationCursor cursor = state.useSecondaryCursor?state.secondaryCursor:state.primaryCursor;
        ObjectDefinition definition = cursor.definition;
        ComponentArray components = cursor.components;
        ScreenSize.apply(definition, components, state, (byte)0);
    }

    static{
        // Across the eighteen instances, positions cover 0 to 17 and codes cover 100 to 117, each
        // exactly once. Each field name matches its code, but the positions do not follow
        // declaration order, so code100 sits at position 5.
        code102 = new CodeEnum(10, 102);
        code103 = new CodeEnum(1, 103);
        code104 = new CodeEnum(6, 104);
        code105 = new CodeEnum(12, 105);
        code106 = new CodeEnum(4, 106);
        code107 = new CodeEnum(11, 107);
        code100 = new CodeEnum(5, 100);
        code109 = new CodeEnum(16, 109);
        code110 = new CodeEnum(17, 110);
        code101 = new CodeEnum(14, 101);
        code112 = new CodeEnum(13, 112);
        code113 = new CodeEnum(9, 113);
        code114 = new CodeEnum(0, 114);
        code115 = new CodeEnum(15, 115);
        code116 = new CodeEnum(8, 116);
        code117 = new CodeEnum(2, 117);
        code108 = new CodeEnum(7, 108);
        code111 = new CodeEnum(3, 111);
    }
}
