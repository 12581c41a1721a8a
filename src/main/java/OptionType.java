public class OptionType implements Identifiable {

    int value;
    static OptionType FIRST;
    static OptionType SECOND;
    static OptionType NONE = new OptionType(0);

    static {
        FIRST = new OptionType(1);
        SECOND = new OptionType(2);
    }

    OptionType(int index) {
        this.value = index * 861864091;
    }

    @Override
    public int getValue() {
        return value * -650582637;
    }

    @Override
    public int getIndex() {
        return value * -650582637;
    }

    static final void pushComponentField(ScriptState state, int dummy) {
        int id = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        ObjectDefinition location = DefinitionLoader.getWidget(id, (short) -26804);
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1787185643 * location.valueA;
    }

    static final void pushChatEntryNames(ScriptState state, int dummy) {
        int index = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        if (1889737585 * client.listState != 0 && index < client.ignoreCount * 1927772793) {
            ClientStringHolder entry = client.ignores[index];
            state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = entry.name;
            if (entry.prefix != null) {
                state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = entry.prefix;
            } else {
                state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = "";
            }
        } else {
            state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = "";
            state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = "";
        }
    }

    static final void pushWorldIsMember(ScriptState state, int dummy) {
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = PlayerVarTypeLoader.isSpecialType(
                487402729 * client.gameState, 1619152690) ? 1 : 0;
    }

    static final void sendInterfaceAction(ScriptState state, int dummy) {
        ClientState.preferences.setValue(ClientState.preferences.handler22,
                state.intStack[(state.intStackSize -= 201091009) * -40654783], -324493023);
        DataType.flushOutput(1913701057);
    }

    // folds ligatures and sharp s to an ASCII letter, or returns 0
    static char foldLigatureChar(char c, int unused) {
        if (c == '\u00c6') {
            return 'E';
        } else if (c == '\u00e6') {
            return 'e';
        } else if (c == '\u00df') {
            return 's';
        } else if ('\u0152' == c) {
            return 'E';
        } else if (c == '\u0153') {
            return 'e';
        } else {
            return '\u0000';
        }
    }
}
