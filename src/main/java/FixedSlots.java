/**
 * Pairs an int array with a short array. The NPC constructor fills eight slots of each from the
 * definition's part model and texture ids and pads the unused slots with −1. The static helpers
 * map an id to one of two CodecC constants and run two script ops that read operands from the int
 * stack.
 */
public class FixedSlots {

    public int[] ints;
    public short[] shorts;

    public FixedSlots(int[] ints, short[] shorts) {
        // Keeps references to the caller's arrays rather than copies, so later changes the caller
        // makes are visible here.
        this.ints = ints;
        this.shorts = shorts;
    }

    public FixedSlots(NpcDefinition def) {
        this.ints = new int[8];
        this.shorts = new short[8];

        int i = 0;

        // Both id arrays must be present for anything to be copied, and the count comes from
        // partModelIds alone. For example, three parts fill slots 0–2, and slots 3–7 become −1. A
        // texture array shorter than the model array, or more than eight parts, makes arraycopy
        // throw.
        if (def.partModelIds != null && def.partTextureIds != null) {
            i = def.partModelIds.length;
            System.arraycopy(def.partModelIds, 0, this.ints, 0, i);
            System.arraycopy(def.partTextureIds, 0, this.shorts, 0, i);
        }

        // unused slots are marked empty
        for (int slot = i; slot < 8; slot++) {
            this.ints[slot] = -1;
            this.shorts[slot] = -1;
        }
    }

    /**
     * The first constant is checked before the second, and any other id returns null.
     */
    static CodecC forId(int i, int dummy) {
        if (CodecC.first.id * -308256631 == i) {
            return CodecC.first;
        }
        if (i == CodecC.second.id * -308256631) {
            return CodecC.second;
        }
        return null;
    }

    static final void executeIntCall(ScriptState state, byte dummy) {
        state.intStackSize -= 804364036;
        int i = state.intStack[-40654783 * state.intStackSize];
        // Only an exact 1 counts as true, and every other stored int reads as false. The op reads
        // four consecutive slots and pushes nothing back.
        boolean bool = 1 == state.intStack[-40654783 * state.intStackSize + 1];
        int j = state.intStack[-40654783 * state.intStackSize + 2];
        boolean secondBool = 1 == state.intStack[-40654783 * state.intStackSize + 3];
        ComponentStateHandler.resetCache(i, bool, j, secondBool, -518702285);
    }

    static final void applyWidgetAction(ScriptState state, int dummy) {
        // The secondary cursor is used only while useSecondaryCursor is set.
        LocationCursor cursor
                = (state.useSecondaryCursor ? state.secondaryCursor
                : state.primaryCursor);
        ObjectDefinition definition = cursor.definition;
        state.intStackSize -= 402182018;
        int i = state.intStack[-40654783 * state.intStackSize];
        int value = state.intStack[-40654783 * state.intStackSize + 1];
        TypeDefinition type = ((TypeDefinition) Cache.typeCache.get(i, 1864024361));
        // If the popped value equals the type's scaled count field, the param is invalidated
        // instead of being stored.
        if (value != 213104173 * type.count) {
            definition.setIntParamMap(i, value, (byte) 117);
        } else {
            definition.invalidateParamA(i, -83742115);
        }
    }
}
