/**
 * Six fixed StateType constants, each keeping its index in an encoded form that getValue and
 * getIndex both decode the same way, plus script-stack operations that pop arguments, push
 * results, set component counts and reset interface preferences.
 */
public class StateType implements Identifiable {

    int value;
    static StateType ONE;
    static StateType TWO;
    static StateType THREE;
    static StateType FOUR;
    static StateType FIVE;
    /**
     * ZERO is built by its field initializer and the other five in the static block below; all
     * exist once class initialization ends.
     */
    static StateType ZERO = new StateType(0);

    @Override
    public int getValue() {
        return value * -2142417617;
    }

    @Override
    public int getIndex() {
        return value * -2142417617;
    }

    StateType(int index) {
        this.value = index * 1058740687;
    }

    static {
        ONE = new StateType(1);
        TWO = new StateType(2);
        THREE = new StateType(3);
        FOUR = new StateType(4);
        FIVE = new StateType(5);
    }

    public static ArchiveCache archiveCache;

    /**
     * Discards the top object-stack slot without reading it.
     */
    static final void popStringSlot(ScriptState state, int dummy) {
        state.objectStackSize -= 1516150619;
    }

    static final void pushFormattedString(ScriptState state, int dummy) {
        // Pops an int, turns it into a time, formats it for the current language and pushes the
        // string; the int pop happens inside the push expression.
        state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1]
                = SortKey.formatDate(
                        TimeUtil.getTime(
                                state.intStack[(state.intStackSize -= 201091009) * -40654783], -911794193),
                        Language.currentLanguage.getValue(), 565681345);
    }

    static final void pushScaledValue(ScriptState state, int dummy) {
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1]
                = ContextMenu.runBenchmark(ClientState.preferences.derived8.getStateValue((byte) 1), 200, 2135332909);
    }

    static final void setComponentSize(ObjectDefinition location, ComponentArray component,
            ScriptState state, byte dummy) {
        // Takes three ints at once: the first goes to countB, the next to countE and the third to
        // countA, each stored encoded before markSeenLoc records the change.
        state.intStackSize -= 603273027;
        location.countB = -1423301661 * state.intStack[-40654783 * state.intStackSize];
        location.countE = state.intStack[state.intStackSize * -40654783 + 1] * 68226139;
        location.countA = state.intStack[2 + state.intStackSize * -40654783] * 1421006031;
        PlayerVarTypeLoader.markSeenLoc(location, (short) 492);
    }

    static final void resetInterfaceState(ScriptState state, byte dummy) {
        ClientState.preferences.setValue(ClientState.preferences.interfaceRoot, 0, -843762783);
        DataType.flushOutput(347884801);
        // Input is unblocked only after the interface root is reset to 0 and the output is
        // flushed.
        client.inputBlocked = false;
    }
}
