/**
 * A fixed set of groups, each bound to a RequirementType. A handler may be attached only if it reports
 * that same type.
 */
public class LibraryGroup {
    
    /**
     * Every group field is assigned once, in the static block below; values(int) returns all of
     * them.
     */
    public static LibraryGroup GROUP_52;
    
    public static LibraryGroup GROUP_53;
    
    public static LibraryGroup GROUP_54;
    
    public static LibraryGroup GROUP_55;
    
    public static LibraryGroup GROUP_56;
    
    public static LibraryGroup GROUP_57;
    
    public static LibraryGroup GROUP_58;
    
    public static LibraryGroup GROUP_59;
    
    /**
     * Stays null until setHandler accepts a handler of matching type.
     */
    ProgressSource handler;
    
    public static LibraryGroup GROUP_61;
    
    public static LibraryGroup GROUP_62;
    
    public static LibraryGroup GROUP_63;
    
    public static LibraryGroup GROUP_64;
    
    public static LibraryGroup GROUP_65;
    
    public static LibraryGroup GROUP_66;
    
    public static LibraryGroup GROUP_67;
    
    public static LibraryGroup GROUP_68;
    
    public static LibraryGroup GROUP_69;
    
    public static LibraryGroup GROUP_70;
    
    public static LibraryGroup GROUP_71;
    
    public static LibraryGroup GROUP_72;
    
    public static LibraryGroup GROUP_73;
    
    public static LibraryGroup GROUP_74;
    
    public static LibraryGroup GROUP_75;
    
    public static LibraryGroup GROUP_78;
    
    public static LibraryGroup GROUP_79;
    
    /**
     * Stores the value times 943390293, and every getter returns the stored value times 983699197,
     * so reads and writes must go through these methods. The constructor's raw 943390293 is what
     * setIndex(1) would store.
     */
    int index;
    
    RequirementType groupType;
    
    /**
     * The flag is ignored; the result equals getIndexValue() and getIndexCopy().
     */
    public int getIndexWithFlag(short flag) {
        return 983699197 * index;
    }
    
    static {
        // Groups are built in declaration order, and each one gets the same starting index.
        GROUP_52 = new LibraryGroup(RequirementType.INDEXED_FILE);
        GROUP_53 = new LibraryGroup(RequirementType.standardType);
        GROUP_54 = new LibraryGroup(RequirementType.ARCHIVE);
        GROUP_55 = new LibraryGroup(RequirementType.standardType);
        GROUP_56 = new LibraryGroup(RequirementType.standardType);
        GROUP_57 = new LibraryGroup(RequirementType.ARCHIVE);
        GROUP_58 = new LibraryGroup(RequirementType.ARCHIVE);
        GROUP_59 = new LibraryGroup(RequirementType.LABELED_FILE);
        GROUP_61 = new LibraryGroup(RequirementType.ARCHIVE);
        GROUP_62 = new LibraryGroup(RequirementType.ARCHIVE);
        GROUP_63 = new LibraryGroup(RequirementType.ARCHIVE);
        GROUP_64 = new LibraryGroup(RequirementType.ARCHIVE);
        GROUP_65 = new LibraryGroup(RequirementType.ARCHIVE);
        GROUP_66 = new LibraryGroup(RequirementType.ARCHIVE);
        GROUP_67 = new LibraryGroup(RequirementType.ARCHIVE);
        GROUP_68 = new LibraryGroup(RequirementType.ARCHIVE);
        GROUP_69 = new LibraryGroup(RequirementType.ARCHIVE);
        GROUP_70 = new LibraryGroup(RequirementType.ARCHIVE);
        GROUP_71 = new LibraryGroup(RequirementType.ARCHIVE);
        GROUP_72 = new LibraryGroup(RequirementType.ARCHIVE);
        GROUP_73 = new LibraryGroup(RequirementType.ARCHIVE);
        GROUP_74 = new LibraryGroup(RequirementType.ARCHIVE);
        GROUP_75 = new LibraryGroup(RequirementType.standardType);
        GROUP_78 = new LibraryGroup(RequirementType.ARCHIVE);
        GROUP_79 = new LibraryGroup(RequirementType.standardType);
    }
    
    LibraryGroup(RequirementType type) {
        groupType = type;
        index = 943390293;
    }
    
    /**
     * The flag is ignored; this writes the same value as setIndex and setIndexB.
     */
    public void setIndexWithFlag(int value, int flag) {
        index = 943390293 * value;
    }
    
    /**
     * Pops an item id, looks up its definition and pushes that definition's stringD onto the
     * object stack. The stack size is moved before it is used as an index, so the write lands in
     * the new top slot.
     */
    static final void pushItemName(ScriptState state, byte b) {
        int itemId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        ObjectDefinition definition = DefinitionLoader.getWidget(itemId, (short) -16284);
        state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = definition.stringD;
    }
    
    public ProgressSource getHandler(short flag) {
        return handler;
    }
    
    public int getIndexValue() {
        return 983699197 * index;
    }
    
    /**
     * Builds a new array on each call, so callers may change it freely. It holds all 25 groups,
     * each once, in an order other than declaration order.
     */
    public static LibraryGroup[] values(int b) {
        return (new LibraryGroup[] { GROUP_78, GROUP_53, GROUP_75, GROUP_55, GROUP_56, GROUP_79, GROUP_58, GROUP_57, GROUP_64, GROUP_65, GROUP_62, GROUP_63, GROUP_54, GROUP_72, GROUP_66, GROUP_67, GROUP_68, GROUP_69, GROUP_70, GROUP_71, GROUP_59, GROUP_73, GROUP_74, GROUP_61, GROUP_52 });
    }
    
    public int getIndexCopy() {
        return index * 983699197;
    }
    
    public void setIndex(int value) {
        index = 943390293 * value;
    }
    
    public void setIndexB(int value) {
        index = 943390293 * value;
    }
    
    public static int startStreaming(int inputScale, int outputScale, int fps, boolean auto, int b) {
        // A scale of 0 means auto; any other value outside 50 to 100 falls back to auto. For
        // example, 40 becomes 0 and 75 is kept.
        if (inputScale != 0 && (inputScale < 50 || inputScale > 100)) inputScale = 0;
        if (outputScale != 0 && (outputScale < 50 || outputScale > 100)) outputScale = 0;
        boolean isMac = TextPacketEntry.osNameLower.startsWith("mac");
        int[] result = SceneCleanup.twitchTV.GetRecommendedSettings(ComponentMode.defaultX * 1881245841, -1922042493 * CameraConstants.cameraModeA, inputScale, 2000, fps, StreamSettings.quality, isMac);
        // A nonzero first element is returned as the result before any stream state is touched.
        if (result[0] != 0) return result[0];
        int scaled = result[1];
        int outputHeight = result[2];
        int Ultrasettings = result[3];
        int beforeScalingUltrasettings = Ultrasettings;
        StreamSettings.lastFrameTime = 0L;
        // 1000 / fps in float, truncated to a long, so 30 fps gives 33 ms, which is stored
        // multiplied by the constant.
        StreamSettings.frameInterval = (long) (1000.0F / fps) * -5075688010145108701L;
        StreamConfig.outputWidth = scaled * -710485277;
        StreamState.outputHeight = outputHeight * -547861529;
        // The output scale changes only the bitrate: 3000 kbps at 80 gives 2400 kbps, while the
        // size stays as recommended.
        if (outputScale != 0) Ultrasettings = Ultrasettings * outputScale / 100;
        ComponentArray.appendChatLog("Stream - Input: " + ComponentMode.defaultX * 1881245841 + "x" + -1922042493 * CameraConstants.cameraModeA + " (" + beforeScalingUltrasettings + "kbps)" + " => " + "Output: " + scaled + "x" + outputHeight + " [" + (inputScale == 0 ? "auto" : inputScale + "%") + "] (" + Ultrasettings + "kbps [" + (outputScale == 0 ? "auto" : outputScale + "%") + "])", (byte) 34);
        return SceneCleanup.twitchTV.StartStreaming(scaled, outputHeight, fps, Ultrasettings, outputScale != 0, StreamSettings.quality, 2057487169 * StreamSettings.bitrateValue, auto);
    }
    
    public void setHandler(ProgressSource handler, int flag) {
        // The field is left unchanged when this throws, and a null handler throws
        // NullPointerException from the type call.
        if (handler.getRequirementType((byte) -90) != groupType) throw new IllegalArgumentException(); else this.handler = handler;
    }
    
    static final void pushItemIndex(ScriptState state, int b) {
        // The cursor is picked by useSecondaryCursor, and the pushed value is its definition's
        // offsetB times the constant.
        LocationCursor cursor = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
        ObjectDefinition definition = cursor.definition;
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = definition.offsetB * -1510378357;
    }
    
    /**
     * Reads a length, caps it at the length argument, and Huffman-decodes that many bytes. The
     * position advances by the count the decoder returns. With a cap of 80 and a stored length of
     * 120, only 80 bytes are decoded. Any exception returns "Cabbage", and by then the length read
     * has already moved the position.
     */
    static String readStringOrDefault(PacketBuffer buffer, int length, int b) {
        try {
            int stringLength = buffer.readSmartUnsigned((byte) -124);
            if (stringLength > length) stringLength = length;
            byte[] data = new byte[stringLength];
            buffer.position += 850991277 * ScriptOps2.huffmanCodec.huffmanDecode(buffer.data, buffer.position * -1980757211, data, 0, stringLength, -1858108667);
            String decoded = ComponentHelper.decodeText(data, 0, stringLength, (byte) 0);
            return decoded;
        } catch (Exception exception) {
            return "Cabbage";
        }
    }
}
