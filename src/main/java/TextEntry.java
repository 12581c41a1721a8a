/**
 * Holds three strings set once by the constructor, and hosts static script handlers. Each handler
 * pops or pushes ints on a ScriptState's int stack and forwards the values to definitions,
 * widgets, appearance slots or preferences.
 */
public class TextEntry {
    String third;
    String second;
    String first;

    TextEntry(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // stack pointers are stored scaled by obfuscation multipliers
    static final void setSeenFlag(ObjectDefinition definition, ComponentArray components, ScriptState state, int dummy) {
        // Pops one int, and only a value of exactly 1 sets seen to true.
        definition.seen = state.intStack[(state.intStackSize -= 201091009) * -40654783] == 1;
        PlayerVarTypeLoader.markSeenLoc(definition, (short) 492);
    }
    static final void setSharedLimitOp(ScriptState state, int dummy) {
        SharedLimitOption.setSharedLimit(1229582281 * SharedLimitSource.limit, (byte)1);
    }
    static final void handleWidgetOp(ScriptState state, int dummy) {
        int id = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        ObjectDefinition widget = DefinitionLoader.getWidget(id, (short)-30570);
        ComponentArray components = TextEffect.componentArrays[id >> 16];
        Vibrato.handleScriptOp(widget, components, true, 1, state, -1320803683);
    }
    static final void callLocalOp(ScriptState state, byte dummy) {
        // Pops two slots in one step, because this decrement is twice the single-pop step. first
        // is the lower slot and second is the one above it.
        state.intStackSize -= 402182018;
        int first = state.intStack[state.intStackSize * -40654783];
        int second = state.intStack[-40654783 * state.intStackSize + 1];
        // Without an appearance, the two popped values are dropped.
        if(LocalPlayerHolder.localPlayer.appearance != null) {
            LocalPlayerHolder.localPlayer.appearance.setSlotFromShape(first, second, CacheHolder.itemDefinitions, -84054186);
        }
    }

    static final void pushArchiveValue(ScriptState state, int dummy) {
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ClientState.preferences.handler12.getStateByteValue((byte)9);
    }

}
