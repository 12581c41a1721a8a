/**
 * Holds an on/off setting (OFF_STATE 0 or ON_STATE 1) whose availability comes from
 * Capabilities.isSupported applied to owner.derived8.getStateValue((byte) 1). Every writer stores
 * newValue times -679503971 and every reader multiplies the field by 272803509, so all checks
 * compare that read-back product against OFF_STATE and ON_STATE. The three validate methods run
 * the same two passes in order: first force the value off when a derived8 flag is enabled but the
 * capability is unsupported, then send any out-of-range read-back to computeDefault.
 */
public class BinaryValue extends BoundedValue {
    public static final int OFF_STATE = 0;
    public static final int ON_STATE = 1;

    @Override
    public int getClamped(int unused) {
        // Returns 1 when the capability check passes and 3 otherwise; getStatus and getAdjusted
        // follow the same pattern, each with its own byte argument to isSupported.
        if (!Capabilities.isSupported(owner.derived8.getStateValue((byte) 1), (byte) 81)) {
            return 3;
        }
        return 1;
    }

    public BinaryValue(int key, Preferences valueSet) {
        super(key, valueSet);
    }

    public void validateBinary(int unused) {
        // The capability pass must run before the range check; the OFF_STATE it stores is 0 under
        // either multiplier, so that value passes the check below unchanged.
        if (owner.derived8.isEnabledFlag(-680465250)
                && !Capabilities.isSupported(owner.derived8.getStateValue((byte) 1), (byte) -35)) {
            value = OFF_STATE;
        }
        // Example: a read-back of 2 is above ON_STATE and is replaced; 0 and 1 are kept.
        if (value * 272803509 < OFF_STATE || value * 272803509 > ON_STATE) {
            // computeDefault returns OFF_STATE, so the stored result is 0 times -679503971, which
            // is 0.
            value = computeDefault(-1850846782) * -679503971;
        }
    }

    @Override
    void setValue(int newValue) {
        value = -679503971 * newValue;
    }

    public void validateBinaryAlt() {
        if (owner.derived8.isEnabledFlag(-822892892)
                && !Capabilities.isSupported(owner.derived8.getStateValue((byte) 1), (byte) 71)) {
            value = OFF_STATE;
        }
        if (value * 272803509 < OFF_STATE || value * 272803509 > ON_STATE) {
            value = computeDefault(-792295027) * -679503971;
        }
    }

    @Override
    public int getStatus(int unused, byte b) {
        if (!Capabilities.isSupported(owner.derived8.getStateValue((byte) 1), (byte) 19)) {
            return 3;
        }
        return 1;
    }

    @Override
    void forceValue(int newValue, int unused) {
        value = -679503971 * newValue;
    }

    public int getBinaryValue(int unused) {
        return 272803509 * value;
    }

    @Override
    int getMinValue() {
        return OFF_STATE;
    }

    @Override
    int computeDefault(int unused) {
        return OFF_STATE;
    }

    @Override
    int getMaxValue() {
        return OFF_STATE;
    }

    @Override
    public int getAdjusted(int unused) {
        if (!Capabilities.isSupported(owner.derived8.getStateValue((byte) 1), (byte) -78)) {
            return 3;
        }
        return 1;
    }

    public boolean isBinaryEnabled(byte unused) {
        // Uses the same capability test as getClamped but reports it as a boolean instead of 1 or
        // 3, and ignores the stored value.
        if (!Capabilities.isSupported(owner.derived8.getStateValue((byte) 1), (byte) -59)) {
            return false;
        }
        return true;
    }

    @Override
    void setValueRelaxed(int newValue) {
        value = -679503971 * newValue;
    }

    @Override
    void setValueDirect(int newValue) {
        value = -679503971 * newValue;
    }

    public void validateBinaryBounds() {
        if (owner.derived8.isEnabledFlag(-316014448)
                && !Capabilities.isSupported(owner.derived8.getStateValue((byte) 1), (byte) -15)) {
            value = OFF_STATE;
        }
        if (value * 272803509 < OFF_STATE || value * 272803509 > ON_STATE) {
            value = computeDefault(-919546353) * -679503971;
        }
    }

    public BinaryValue(Preferences valueSet) {
        super(valueSet);
    }

    public int getBinaryRaw() {
        return 272803509 * value;
    }

    public int getBinaryRawAlt() {
        return 272803509 * value;
    }

    public int getBinaryRawBase() {
        return 272803509 * value;
    }
}
