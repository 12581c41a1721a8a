/**
 * Defines four SortKey constants, each pairing an ordinal with a flag that getId and createNode
 * both read. The class also holds static helpers for script stack operations, date formatting and
 * an ASCII letter test.
 */
public class SortKey implements Identifiable {

    public int ordinal;
    int flag;
    public static SortKey sortKeyThree;
    public static SortKey sortKeyTwo;
    public static SortKey sortKeyZero;
    public static SortKey sortKeyOne;

    SortKey(int ordinal, int flag) {
        this.ordinal = ordinal * -1586792451;
        this.flag = flag * -2013695853;
    }

    @Override
    public int getId() {
        return flag * 544550299;
    }

    @Override
    public int createNode() {
        return flag * 544550299;
    }

    static {
        // Ordinal and flag differ for two keys: ordinal 3 has flag 1 and ordinal 1 has flag 3.
        sortKeyZero = new SortKey(0, 0);
        sortKeyThree = new SortKey(3, 1);
        sortKeyTwo = new SortKey(2, 2);
        sortKeyOne = new SortKey(1, 3);
    }

    // The key kinds written by WorldTypeCache: ordinal 0 carries a stored value, 1 and 3 a
    // six-digit account id, 2 nothing.
    public static SortKey REGISTERED = sortKeyZero;
    public static SortKey PREMIUM_SIX = sortKeyOne;
    public static SortKey GUEST = sortKeyTwo;
    public static SortKey FREE_SIX = sortKeyThree;

    static final void pushSlotVisible(ScriptState state, byte unused) {
        int slotIndex = state.intStack[-40654783 * (state.intStackSize -= 201091009)];
        state.intStack[-1 + (state.intStackSize += 201091009) * -40654783] = client.slotStates[slotIndex].visible ? 1 : 0;
    }

    public static String formatDate(long timeMs, int format, int ignored) {
        CalendarSetter.setTime(timeMs);
        // Calendar fields 5, 2 and 1 are the day of month, the zero-based month and the year.
        int day = CalendarCache.calendar.get(5);
        int month = CalendarCache.calendar.get(2);
        int year = CalendarCache.calendar.get(1);

        if (format == 3) {
            // Format 3 goes to GameScriptUtils; any other value indexes monthNames directly.
            return GameScriptUtils.formatDate(timeMs, format, -321955149);
        }
        // day / 10 and day % 10 give a two-digit day, so day 7 prints as 07.
        return Integer.toString(day / 10) + day % 10 + "-" + CalendarCache.monthNames[format][month] + "-" + year;
    }

    public static boolean isAsciiLetter(char c, byte unused) {
        // Only ASCII letters count; accented letters and other alphabets return false.
        if (c >= 'A' && c <= 'Z') {
            return true;
        } else return c >= 'a' && c <= 'z';
    }

    static final void pushIgnoreCount(ScriptState state, int unused) {
        int ignoredCount = ClientState.preferences.handler33.getValue(2092947194);
        // Pushes without popping, so the stack grows by one.
        state.intStack[-1 + (state.intStackSize += 201091009) * -40654783] = ignoredCount;
    }

    static final void setScrollOffset(ScriptState state, int unused) {
        int offset = state.intStack[-40654783 * (state.intStackSize -= 201091009)];

        if (offset < 0) {
            // Negative offsets clamp to 0, so -5 leaves scrollTarget equal to scrollBase.
            offset = 0;
        }

        client.scrollTarget = (offset + 1079907771 * client.scrollBase) * -1619028151;
    }
}
