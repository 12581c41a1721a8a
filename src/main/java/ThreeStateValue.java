/**
 * Setting with states MIN_STATE to MAX_STATE (0 to 2), gated by Capabilities.isSupported on
 * owner.derived8.getStateValue((byte) 1). The query methods return false or 3 when that check
 * fails and true or 1 when it passes. Each validate method first forces MIN_STATE when a derived8
 * flag is enabled but the capability is unsupported. It then resets any read-back outside 0..2 to
 * computeDefault, which returns MIN_STATE. Values are stored as newValue times -679503971 and read
 * back as value times 272803509.
 */
public class ThreeStateValue extends BoundedValue {
    static final int MAX_STATE = 2;
    public static final int MIN_STATE = 0;

    public void validateState(int unused) {
        // The capability pass runs before the range check; the MIN_STATE it stores is 0 under
        // either multiplier, so it passes that check unchanged.
        if (owner.derived8.isEnabledFlag(-570246010)
                && !Capabilities.isSupported(owner.derived8.getStateValue((byte) 1), (byte) -11)) {
            value = MIN_STATE;
        }
        // Example: a read-back of 2 is kept as the highest state, while 3 or -1 falls back to
        // MIN_STATE.
        if (value * 272803509 < MIN_STATE || value * 272803509 > MAX_STATE) {
            value = -679503971 * computeDefault(-1250968508);
        }
    }

    public ThreeStateValue(int key, Preferences valueSet) {
        super(key, valueSet);
    }

    public int getStateValue() {
        return value * 272803509;
    }

    @Override
    int computeDefault(int unused) {
        return MIN_STATE;
    }

    public boolean isSelectable(int unused) {
        // Each boolean query and status method passes its own byte argument to isSupported, and
        // none of them looks at the current value.
        if (!Capabilities.isSupported(owner.derived8.getStateValue((byte) 1), (byte) -48)) {
            return false;
        }
        return true;
    }

    @Override
    public int getStatus(int unused, byte b) {
        if (!Capabilities.isSupported(owner.derived8.getStateValue((byte) 1), (byte) -29)) {
            return 3;
        }
        return 1;
    }

    public ThreeStateValue(Preferences valueSet) {
        super(valueSet);
    }

    public int getStateScaled(int unused) {
        return value * 272803509;
    }

    @Override
    int getMinValue() {
        return MIN_STATE;
    }

    @Override
    public void forceValue(int newValue, int unused) {
        value = -679503971 * newValue;
    }

    public boolean isStateEnabled() {
        if (!Capabilities.isSupported(owner.derived8.getStateValue((byte) 1), (byte) -47)) {
            return false;
        }
        return true;
    }

    @Override
    public int getAdjusted(int unused) {
        if (!Capabilities.isSupported(owner.derived8.getStateValue((byte) 1), (byte) 37)) {
            return 3;
        }
        return 1;
    }

    @Override
    public void setValue(int newValue) {
        value = -679503971 * newValue;
    }

    public void validateStateAlt() {
        if (owner.derived8.isEnabledFlag(1659164956)
                && !Capabilities.isSupported(owner.derived8.getStateValue((byte) 1), (byte) -57)) {
            value = MIN_STATE;
        }
        if (value * 272803509 < MIN_STATE || value * 272803509 > MAX_STATE) {
            value = -679503971 * computeDefault(1949995754);
        }
    }

    @Override
    public void setValueDirect(int newValue) {
        value = -679503971 * newValue;
    }

    public void validateStateBounds() {
        if (owner.derived8.isEnabledFlag(575177977)
                && !Capabilities.isSupported(owner.derived8.getStateValue((byte) 1), (byte) 28)) {
            value = MIN_STATE;
        }
        if (value * 272803509 < MIN_STATE || value * 272803509 > MAX_STATE) {
            value = -679503971 * computeDefault(-1960458744);
        }
    }

    @Override
    public int getClamped(int unused) {
        if (!Capabilities.isSupported(owner.derived8.getStateValue((byte) 1), (byte) -3)) {
            return 3;
        }
        return 1;
    }

    public boolean isStateAvailable() {
        if (!Capabilities.isSupported(owner.derived8.getStateValue((byte) 1), (byte) 15)) {
            return false;
        }
        return true;
    }

    public boolean isStateReady() {
        if (!Capabilities.isSupported(owner.derived8.getStateValue((byte) 1), (byte) -17)) {
            return false;
        }
        return true;
    }

    @Override
    public void setValueRelaxed(int newValue) {
        value = -679503971 * newValue;
    }

    public int getStateRaw() {
        return value * 272803509;
    }

    public int getStateRawAlt() {
        return value * 272803509;
    }

    public int getStateRawBase() {
        return value * 272803509;
    }

    @Override
    int getMaxValue() {
        return MIN_STATE;
    }

    /**
     * Returns the same read-back as getStateValue, getStateScaled and the getStateRaw variants.
     */
    public int getCurrent(int dummy) {
        return 272803509 * value;
    }
}
