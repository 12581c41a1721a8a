public class ChatModeType2 {

    public static ChatModeType2 NONE;
    public static ChatModeType2 SINGLE;
    public static ChatModeType2 DOUBLE;

    static {
        NONE = new ChatModeType2(0);
        SINGLE = new ChatModeType2(1);
        DOUBLE = new ChatModeType2(2);
    }

    public static ChatModeType2 FIRST = NONE;
    public static ChatModeType2 SECOND = SINGLE;

    ChatModeType2(int dummy) {
    }

    public static int sendChatMessage(String message, short dummy) {
        return SceneCleanup.twitchTV.ChatSendMessage(message);
    }

    static final void runChatCommand(ScriptState state, int dummy) {
        String message = (String) state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
        Placement.sendStringPacket(message, (byte) -76);
    }

    static int charToIndex(char c, byte dummy) {
        if (c >= '\u0000' && c < EventQueueHolder.charIndex.length) {
            return EventQueueHolder.charIndex[c];
        } else {
            return -1;
        }
    }

    static final void countChildren(ScriptState state, int dummy) {
        ObjectDefinition location = DefinitionLoader
                .getWidget(state.intStack[(state.intStackSize -= 201091009) * -40654783], (short) -9607);
        if (location.subObjects != null) {
            // count stops at the first empty slot
            int count = location.subObjects.length;
            for (int i = 0; i < location.subObjects.length; i++) {
                if (location.subObjects[i] == null) {
                    count = i;
                    break;
                }
            }
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = count;
        } else {
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 0;
        }
    }

    public static NamedEntry findEntryById(int id, int dummy) {
        NamedEntry[] entries = MusicArchive.getEntries(2020204841);
        NamedEntry[] arr = entries;
        for (int i = 0; i < arr.length; i++) {
            NamedEntry entry = arr[i];
            if (id == 2051901775 * entry.id) {
                return entry;
            }
        }
        return null;
    }

    static void recycleCachedEntry(CachedEntry entry, int dummy) {
        entry.cachedValue = null;
        if (1804131685 * CachedEntry.instanceCount < 20) {
            CachedEntry.cachePool.release(entry, -805976630);
            CachedEntry.instanceCount += 769985645;
        }
    }

    static final void getLayoutWidth(ScriptState state, int dummy) {
        int id = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        ObjectDefinition location = DefinitionLoader.getWidget(id, (short) -28897);
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = location.offsetA * -1912525225;
    }
}
