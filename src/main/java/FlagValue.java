/**
 * Keeps a flag setting whose queries report it as always usable: isFlagSet, isFlagAvailable,
 * isFlagActive and isFlagReady return true, and getStatus, getClamped and getAdjusted return 1.
 * The four validate methods only reset a read-back that is neither OFF_STATE nor ON_STATE, using
 * computeDefault, which yields ON_STATE. Two static script handlers also live here and work on a
 * ScriptState's stacks. One resolves an entity parameter and pushes the result; the other resolves
 * a widget definition and its component array and passes both to ColourUtil.
 */
public class FlagValue extends BoundedValue {
    public static final int OFF_STATE = 0;
    public static final int ON_STATE = 1;

    public boolean isFlagSet() {
        return true;
    }

    public FlagValue(int key, Preferences valueSet) {
        super(key, valueSet);
    }

    public void validateFlag(byte unused) {
        // Example: a read-back of 2 matches neither state, so the flag is reset; 0 and 1 are left
        // as they are.
        if (272803509 * value != ON_STATE && value * 272803509 != OFF_STATE) {
            // Because computeDefault yields ON_STATE, an invalid flag comes back on rather than
            // off.
            value = computeDefault(1081778624) * -679503971;
        }
    }

    @Override
    int computeDefault(int unused) {
        return ON_STATE;
    }

    public boolean isFlagAvailable(int unused) {
        return true;
    }

    @Override
    public int getStatus(int unused, byte b) {
        return 1;
    }

    @Override
    void forceValue(int newValue, int dummy) {
        value = newValue * -679503971;
    }

    @Override
    public int getClamped(int unused) {
        return 1;
    }

    @Override
    int getMinValue() {
        return ON_STATE;
    }

    public int getFlagValue(int unused) {
        return 272803509 * value;
    }

    public boolean isFlagActive() {
        return true;
    }

    @Override
    public int getAdjusted(int dummy) {
        return 1;
    }

    @Override
    void setValue(int newValue) {
        value = newValue * -679503971;
    }

    @Override
    void setValueRelaxed(int newValue) {
        value = newValue * -679503971;
    }

    @Override
    void setValueDirect(int newValue) {
        value = newValue * -679503971;
    }

    public void validateFlagAlt() {
        if (272803509 * value != ON_STATE && value * 272803509 != OFF_STATE) {
            value = computeDefault(145492746) * -679503971;
        }
    }

    public FlagValue(Preferences valueSet) {
        super(valueSet);
    }

    public void validateFlagBounds() {
        if (272803509 * value != ON_STATE && value * 272803509 != OFF_STATE) {
            value = computeDefault(105326399) * -679503971;
        }
    }

    public void validateFlagRange() {
        if (272803509 * value != ON_STATE && value * 272803509 != OFF_STATE) {
            value = computeDefault(-416914878) * -679503971;
        }
    }

    public boolean isFlagReady() {
        return true;
    }

    @Override
    int getMaxValue() {
        return ON_STATE;
    }

    static final void pushLookupResult(ScriptState state, int dummy) {
        // The decrement is exactly twice the single-entry step used by the other handlers, so two
        // ints are popped: the id sits in the lower slot and the type in the slot just above it.
        state.intStackSize -= 402182018;
        int id = state.intStack[state.intStackSize * -40654783];
        int type = state.intStack[state.intStackSize * -40654783 + 1];
        // The type definition decides both which stack receives the result and which default is
        // passed to the parameter lookup.
        TypeDefinition typeDef = (TypeDefinition) Cache.typeCache.lookup(type, 565931611);
        // String-typed entries go onto the object stack, all others onto the int stack
        if (typeDef.isStaticType(-1624786139)) {
            state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = ((EntityDefinition) EntryTable.bundle.lookup(id, -1456323236)).getStringParam(type, typeDef.defaultString, -571457868);
        } else {
            // Non-string parameters take typeDef.count, read through its multiplier, as the
            // default and are pushed onto the int stack.
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ((EntityDefinition) EntryTable.bundle.lookup(id, 1651444534)).getIntParam(type, typeDef.count * 213104173, -1100727225);
        }
    }

    static final void applyLocationOp(ScriptState state, int dummy) {
        // Pops one packed int; the full value identifies the widget definition, while its upper 16
        // bits select the component array.
        int packedId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        ObjectDefinition definition = DefinitionLoader.getWidget(packedId, (short) -14499);
        // Example: packedId 0x00030005 shifts right by 16 to 3, so componentArrays[3] is used.
        ComponentArray components = TextEffect.componentArrays[packedId >> 16];
        ColourUtil.applyToComponent(definition, components, state, 2115212829);
    }
}
