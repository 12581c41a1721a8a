/**
 * One setting of ScriptStateParam, stored and saved as an unsigned byte, 0 when unset.
 */
public class StateHandler4 extends BoundedValue {
    StateHandler4(Preferences owner) {
        super(owner);
    }

    StateHandler4(int value, Preferences owner) {
        super(value, owner);
    }

    /**
     * A value outside 0..255 goes back to the default.
     */
    void validate(byte dummy) {
        // Value is stored key-multiplied; times 272803509 gives the plain setting.
        if (value * 272803509 < getMinValue() || value * 272803509 > getMaxValue()) {
            value = computeDefault(0) * -679503971;
        }
    }

    int getMinValue() {
        return 0;
    }

    int getMaxValue() {
        return 255;
    }

    int computeDefault(int dummy) {
        return 0;
    }

    int getStatus(int newValue, byte dummy) {
        // 3 for newValue outside 0..255, else 1; getAdjusted and getClamped just return this.
        return newValue < getMinValue() || newValue > getMaxValue() ? 3 : 1;
    }

    int getAdjusted(int newValue) {
        return getStatus(newValue, (byte) 0);
    }

    int getClamped(int newValue) {
        return getStatus(newValue, (byte) 0);
    }

    void setValue(int newValue) {
        // No range check; an out-of-range value stays until validate resets it.
        value = newValue * -679503971;
    }

    void forceValue(int newValue, int dummy) {
        value = newValue * -679503971;
    }

    void setValueRelaxed(int newValue) {
        value = newValue * -679503971;
    }

    void setValueDirect(int newValue) {
        value = newValue * -679503971;
    }

    // The value as the script ops read it.
    public int getPlayerValue(int dummy) {
        return value * 272803509;
    }

    /**
     * Returns the plain value like getPlayerValue, not the 1 or 3 of getStatus(int, byte).
     */
    public int getStatus(int dummy) {
        return value * 272803509;
    }

    // Script op handlers whose code is not part of this program; reaching one aborts the
    // script, as an unknown op does.
    static void applyWidgetState(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
