/**
 * One setting of ScriptStateParam, stored and saved as an unsigned byte, 0 when unset.
 */
public class StateHandler18 extends BoundedValue {
    StateHandler18(Preferences owner) {
        super(owner);
    }

    StateHandler18(int value, Preferences owner) {
        super(value, owner);
    }

    /**
     * A value outside 0..255 goes back to the default.
     */
    void validate(byte dummy) {
        // value holds the setting times -679503971; the two keys multiply to 1 modulo 2^32, so
        // multiplying by 272803509 gives it back: after setValue(200), this tests 200.
        if (value * 272803509 < getMinValue() || value * 272803509 > getMaxValue()) {
            // computeDefault is 0, and 0 times the key stays 0.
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
        // Returns 3 for a number outside 0..255 and 1 for one inside; nothing is stored.
        return newValue < getMinValue() || newValue > getMaxValue() ? 3 : 1;
    }

    int getAdjusted(int newValue) {
        return getStatus(newValue, (byte) 0);
    }

    int getClamped(int newValue) {
        return getStatus(newValue, (byte) 0);
    }

    void setValue(int newValue) {
        // No range check here or in the three setters below; validate resets a bad number.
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
}
