/**
 * Chooses a level among ContentType indexes, limited by a capacity read from
 * owner.getCapacitySource(...).getCapacity(...). Every query and validate method reads that
 * capacity again: below 245 every candidate level is rejected, and below 500 TYPE_3 is also
 * rejected. The validate methods rewrite the stored value in that same order, then send any level
 * outside TYPE_0..TYPE_4 to computeDefault, which returns TYPE_0. Two static script handlers also
 * live here: one opens a component taken from the active cursor, and the other updates a
 * preferences value from the int stack and then clears client.refreshPending.
 */
public class LevelValue extends BoundedValue {
    public void validateLevel(int unused) {
        int capacity = owner.getCapacitySource(1248299690).getCapacity((byte) -75);
        // A low capacity forces the lowest level, a moderate one rules out the demanding level
        if (capacity < 245) {
            value = -984544017 * ContentType.TYPE_0.index;
        }
        // This runs after the low-capacity step. With capacity 300, a stored TYPE_3 drops to
        // TYPE_2; with capacity 100, the previous step has already replaced it. A capacity of
        // exactly 500 keeps TYPE_3.
        if (1448025851 * ContentType.TYPE_3.index == value * 272803509 && capacity < 500) {
            value = -984544017 * ContentType.TYPE_2.index;
        }
        // The final range check catches any read-back the rules did not produce, for example a
        // value above TYPE_4's index, and replaces it with computeDefault (TYPE_0).
        if (value * 272803509 < 1448025851 * ContentType.TYPE_0.index
                || value * 272803509 > 1448025851 * ContentType.TYPE_4.index) {
            value = -679503971 * computeDefault(-2131109077);
        }
    }

    public LevelValue(int key, Preferences valueSet) {
        super(key, valueSet);
    }

    @Override
    void setValueRelaxed(int newValue) {
        value = -679503971 * newValue;
    }

    @Override
    int computeDefault(int unused) {
        return 1448025851 * ContentType.TYPE_0.index;
    }

    public boolean isLevelReady(byte unused) {
        // Returns false only when capacity is below 245; unlike getStatus it never considers
        // TYPE_3. isLevelAvailable and isLevelEnabled apply the same single test.
        int capacity = owner.getCapacitySource(-1995185785).getCapacity((byte) -2);
        if (capacity < 245) {
            return false;
        }
        return true;
    }

    @Override
    public int getStatus(int i, byte b) {
        // Returns 3 when the candidate level i is unusable at the current capacity (any level
        // below 245, TYPE_3 below 500) and 1 otherwise. getAdjusted and getClamped apply the same
        // test to their argument.
        int capacity = owner.getCapacitySource(797264081).getCapacity((byte) -88);
        if (capacity < 245) {
            return 3;
        }
        if (i == 1448025851 * ContentType.TYPE_3.index && capacity < 500) {
            return 3;
        }
        return 1;
    }

    public int getLevelValue() {
        return 272803509 * value;
    }

    public int getLevelValueAlt(int unused) {
        return 272803509 * value;
    }

    @Override
    int getMinValue() {
        return 1448025851 * ContentType.TYPE_0.index;
    }

    @Override
    int getMaxValue() {
        return 1448025851 * ContentType.TYPE_0.index;
    }

    @Override
    void setValue(int newValue) {
        value = -679503971 * newValue;
    }

    @Override
    void forceValue(int newValue, int unused) {
        value = -679503971 * newValue;
    }

    @Override
    public int getAdjusted(int level) {
        int capacity = owner.getCapacitySource(-1230292208).getCapacity((byte) -59);
        if (capacity < 245) {
            return 3;
        }
        if (level == 1448025851 * ContentType.TYPE_3.index && capacity < 500) {
            return 3;
        }
        return 1;
    }

    @Override
    public int getClamped(int level) {
        int capacity = owner.getCapacitySource(-918502966).getCapacity((byte) -22);
        if (capacity < 245) {
            return 3;
        }
        if (level == 1448025851 * ContentType.TYPE_3.index && capacity < 500) {
            return 3;
        }
        return 1;
    }

    public LevelValue(Preferences valueSet) {
        super(valueSet);
    }

    @Override
    void setValueDirect(int newValue) {
        value = -679503971 * newValue;
    }

    public void validateLevelAlt() {
        int capacity = owner.getCapacitySource(-253719212).getCapacity((byte) -23);
        if (capacity < 245) {
            value = -984544017 * ContentType.TYPE_0.index;
        }
        if (1448025851 * ContentType.TYPE_3.index == value * 272803509 && capacity < 500) {
            value = -984544017 * ContentType.TYPE_2.index;
        }
        if (value * 272803509 < 1448025851 * ContentType.TYPE_0.index
                || value * 272803509 > 1448025851 * ContentType.TYPE_4.index) {
            value = -679503971 * computeDefault(-1625965231);
        }
    }

    public boolean isLevelAvailable() {
        int capacity = owner.getCapacitySource(-2018927428).getCapacity((byte) -58);
        if (capacity < 245) {
            return false;
        }
        return true;
    }

    public boolean isLevelEnabled() {
        int capacity = owner.getCapacitySource(-1975145047).getCapacity((byte) -27);
        if (capacity < 245) {
            return false;
        }
        return true;
    }

    public int getLevelRaw() {
        return 272803509 * value;
    }

    public void validateLevelBounds() {
        int capacity = owner.getCapacitySource(14158363).getCapacity((byte) -110);
        if (capacity < 245) {
            value = -984544017 * ContentType.TYPE_0.index;
        }
        if (1448025851 * ContentType.TYPE_3.index == value * 272803509 && capacity < 500) {
            value = -984544017 * ContentType.TYPE_2.index;
        }
        if (value * 272803509 < 1448025851 * ContentType.TYPE_0.index
                || value * 272803509 > 1448025851 * ContentType.TYPE_4.index) {
            value = -679503971 * computeDefault(-234283602);
        }
    }

    static final void openComponentInterface(ScriptState state, int i) {
        // useSecondaryCursor selects one cursor, and both the definition and the component array
        // are taken from it, so the pair always comes from the same cursor.
        LocationCursor cursor = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
        ObjectDefinition definition = cursor.definition;
        ComponentArray components = cursor.components;
        MapRegion.openComponent(definition, components, state, -1867220172);
    }

    static final void closeInterfaces(ScriptState state, byte dummy) {
        // Pops one int and passes it, together with the preferences' targetValue, to setValue. The
        // output flush and the clearing of refreshPending follow only after that update.
        ClientState.preferences.setValue(ClientState.preferences.targetValue, state.intStack[(state.intStackSize -= 201091009) * -40654783], -328239447);
        DataType.flushOutput(1717053956);
        client.refreshPending = false;
    }
}
