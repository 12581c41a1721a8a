/**
 * Channel handler carrying a TextBlock that each of its three apply phases adds to the group as an
 * extra. It also holds static script helpers that toggle a preference, queue an interface message
 * or reset camera state. Other helpers read a byte-length list of unsigned bytes and draw a
 * bordered box.
 */
public class TextPacketEntry implements ChannelHandler {

    TextBlock text;
    EventChannel eventChannel;
    public static String cachedText;
    /** The operating system name in lower case. */
    public static String osNameLower;

    @Override
    public void applyUpdate(WidgetEntryGroup group, byte dummy) {
        group.addExtra(text, 1907470537);
    }

    @Override
    public void applyInitial(WidgetEntryGroup group) {
        group.addExtra(text, 1912280985);
    }

    TextPacketEntry(EventChannel channel, PacketBuffer stream) {
        eventChannel = channel;
        // A leading 255 means there is no leading long; that byte is consumed and the block reads
        // only the string.
        boolean hasId = stream.readUnsignedByte(-1537210074) != 255;
        if (hasId) {
            // step back so the byte is read again as part of the block
            stream.position -= 850991277;
        }
        // The string is always read, because the last flag is always true here.
        text = new TextBlock(stream, hasId, true);
    }

    @Override
    public void apply(WidgetEntryGroup group) {
        group.addExtra(text, 2100452139);
    }

    public static CachedEntry getCachedEntry(int key, int dummy) {
        // Reads from the same map that TextBlock.clearCaches empties, so a lookup after that clear
        // returns whatever get gives for an absent key.
        return (CachedEntry) ErrorReporter.paramMap.get(key);
    }

    public static VarpRequirementSet readIntArrayValue(PacketBuffer buffer, int dummy) {
        // The count is one unsigned byte, so at most 255 values follow; a count of 0 gives an
        // empty array.
        int count = buffer.readUnsignedByte(-1773977637);
        int[] values = new int[count];
        for (int index = 0; index < count; index++) {
            values[index] = buffer.readUnsignedByte(-722690249);
        }
        return new VarpRequirementSet(values);
    }

    static final void toggleGameFlag(ScriptState state, int dummy) {
        ClientState.preferences.setValue(ClientState.preferences.toggleSetting,
                state.intStack[(state.intStackSize -= 201091009) * -40654783] != 0 ? 1 : 0, 1294971282);
        DataType.flushOutput(-185686932);
    }

    static final void showMessageBox(ScriptState state, int dummy) {
        // Two values are dropped in one step and then read in the order they were pushed.
        state.intStackSize -= 402182018;
        int first = state.intStack[state.intStackSize * -40654783];
        int second = state.intStack[state.intStackSize * -40654783 + 1];
        CachedBlockStore.queueInterfaceMessage(3, first, second, "", 791835178);
    }

    static final void clearSessionCache(ScriptState state, byte dummy) {
        // Nothing is taken from the script stack; this only resets CameraState.
        CameraState.reset(-2140315266);
    }

    static void drawBorderedRect(RenderContext renderContext, int x, int y, int width, int height, int borderColor, int fillColor, int dummy) {
        renderContext.drawRect(x, y, width, height, borderColor, 1105777151);
        // A 16-pixel band is drawn just inside the top edge and the body is filled from y + 18, so
        // row y + 17 is left untouched; with y = 0 and height 50 the body covers rows 18 to 48.
        renderContext.drawRect(x + 1, y + 1, width - 2, 16, fillColor, 973550737);
        renderContext.fillRect(1 + x, y + 18, width - 2, height - 19, fillColor, (short) -10904);
    }
}
