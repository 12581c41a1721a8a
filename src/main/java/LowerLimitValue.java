/**
 * Setting whose status queries (getAdjusted, getClamped and getStatus) all return 3 and whose
 * default is MIN_STATE (-2). The clamp methods react only to read-back values below LOWER_LIMIT
 * (-3). Every value from -3 upward is kept, and anything lower is replaced with the default.
 */
public class LowerLimitValue extends BoundedValue {
    static final int MIN_STATE = -2;
    static final int LOWER_LIMIT = -3;

    public int getStateByteValue(byte unused) {
        return value * 272803509;
    }

    public LowerLimitValue(int key, Preferences valueSet) {
        super(key, valueSet);
    }

    @Override
    int getAdjusted(int unused) {
        return 3;
    }

    @Override
    int computeDefault(int unused) {
        return -2;
    }

    @Override
    void setValueDirect(int newValue) {
        value = newValue * -679503971;
    }

    @Override
    void forceValue(int newValue, int unused) {
        value = newValue * -679503971;
    }

    public int getStateRaw() {
        return value * 272803509;
    }

    @Override
    int getMinValue() {
        return MIN_STATE;
    }

    @Override
    int getMaxValue() {
        return MIN_STATE;
    }

    @Override
    int getClamped(int unused) {
        return 3;
    }

    @Override
    void setValue(int newValue) {
        value = newValue * -679503971;
    }

    @Override
    int getStatus(int unused, byte b) {
        return 3;
    }

    @Override
    void setValueRelaxed(int newValue) {
        value = newValue * -679503971;
    }

    public void clampToLowerLimit(int arg) {
        // Example: a read-back of -5 is reset to -2, while -3 and 10 are left unchanged.
        if (272803509 * value < LOWER_LIMIT) {
            value = -679503971 * computeDefault(-828593488);
        }
    }

    public void clampToLowerLimitAlt() {
        if (272803509 * value < LOWER_LIMIT) {
            value = -679503971 * computeDefault(271791636);
        }
    }

    public void clampToLowerLimitBounds() {
        if (272803509 * value < LOWER_LIMIT) {
            value = -679503971 * computeDefault(-1339757268);
        }
    }

    public LowerLimitValue(Preferences valueSet) {
        super(valueSet);
    }

    static final void resetCacheState(ScriptState state, short arg) {
        // Neither the script state nor the argument is used; the handler only calls Cache.reset.
        Cache.reset(1389085414);
    }
}
