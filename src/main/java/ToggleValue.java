/**
 * On/off setting that is forced on whenever the value set reports anything other than AVAILABLE.
 * The normalizeState variants switch it off when the current mode or power state does not allow
 * it.
 */
public class ToggleValue extends BoundedValue {
    public static final int OFF_STATE = 0;
    public static final int ON_STATE = 1;

    @Override
    void forceValue(int newValue, int unused) {
        value = newValue * -679503971;
    }

    @Override
    void setValue(int newValue) {
        value = newValue * -679503971;
    }

    public ToggleValue(Preferences valueSet) {
        super(valueSet);
    }

    public ToggleValue(int key, Preferences valueSet) {
        super(key, valueSet);
    }

    public void validateToggle(byte unused) {
        if (owner.getAvailability((byte) -118) != Availability.AVAILABLE) {
            // The field receives -679503971, which is exactly what setValue(1) would store, so an
            // owner that is not AVAILABLE leaves the toggle at ON_STATE.
            value = -679503971;
        }
        // Any read-back other than 0 or 1, for example 2, is reset to computeDefault, which here
        // is ON_STATE.
        if (272803509 * value != OFF_STATE && ON_STATE != value * 272803509) {
            value = -679503971 * computeDefault(1568346953);
        }
    }

    @Override
    public int getStatus(int unused, byte b) {
        // Returns 1 only when the owner reports AVAILABLE and 3 otherwise; getAdjusted and
        // getClamped repeat this test.
        if (owner.getAvailability((byte) -9) == Availability.AVAILABLE) {
            return 1;
        }
        return 3;
    }

    @Override
    int computeDefault(int unused) {
        return ON_STATE;
    }

    public int getToggleValue(int unused) {
        return 272803509 * value;
    }

    @Override
    int getMinValue() {
        return ON_STATE;
    }

    @Override
    int getMaxValue() {
        return ON_STATE;
    }

    public boolean isToggleOn(int unused) {
        // Boolean form of the same availability test; like isToggleActive and isToggleReady, it
        // ignores the stored value.
        if (owner.getAvailability((byte) -43) == Availability.AVAILABLE) {
            return true;
        }
        return false;
    }

    @Override
    public int getAdjusted(int unused) {
        if (owner.getAvailability((byte) -82) == Availability.AVAILABLE) {
            return 1;
        }
        return 3;
    }

    @Override
    public int getClamped(int unused) {
        if (owner.getAvailability((byte) -91) == Availability.AVAILABLE) {
            return 1;
        }
        return 3;
    }

    @Override
    void setValueRelaxed(int newValue) {
        value = newValue * -679503971;
    }

    public void validateToggleAlt() {
        // Repeats validateToggle's two steps, differing only in the arguments passed to
        // getAvailability and computeDefault.
        if (owner.getAvailability((byte) -82) != Availability.AVAILABLE) {
            value = -679503971;
        }
        if (272803509 * value != OFF_STATE && ON_STATE != value * 272803509) {
            value = -679503971 * computeDefault(-1250167636);
        }
    }

    @Override
    void setValueDirect(int newValue) {
        value = newValue * -679503971;
    }

    public boolean isToggleActive() {
        if (owner.getAvailability((byte) -67) == Availability.AVAILABLE) {
            return true;
        }
        return false;
    }

    public boolean isToggleReady() {
        if (owner.getAvailability((byte) -60) == Availability.AVAILABLE) {
            return true;
        }
        return false;
    }

    public int getToggleRaw() {
        return 272803509 * value;
    }

    /**
     * STATE_ON and STATE_OFF hold the same numbers as ON_STATE and OFF_STATE.
     */
    public static final int STATE_ON = 1;
    public static final int STATE_OFF = 0;

    public void normalizeState(int ignored) {
        // Two turn-off rules run in order: first a mode other than 1 from owner.modeSetting, then
        // a power state equal to 2 from owner.powerState. Once the first rule clears the value,
        // the second is skipped, because its guard requires a non-zero read-back.
        if (value * 272803509 != OFF_STATE
                && owner.modeSetting.getMode((byte) 83) != 1)
            value = OFF_STATE;
        if (value * 272803509 != OFF_STATE
                && owner.powerState.getStateChecked(2106534121) == 2)
            value = OFF_STATE;
        // Last, any read-back outside 0..1 goes to computeDefault, which yields ON_STATE.
        if (272803509 * value < OFF_STATE || value * 272803509 > ON_STATE)
            value = computeDefault(698227717) * -679503971;
    }

    /**
     * Returns true unconditionally, unlike isToggleOn, which depends on availability.
     */
    public boolean isAvailable(byte ignored) {
        return true;
    }

    public int getStateValue(int ignored) {
        return 272803509 * value;
    }

    public void normalizeStateA() {
        // Performs the same three steps as normalizeState; only the arguments passed to getMode,
        // getStateChecked and computeDefault differ, as in normalizeStateB.
        if (value * 272803509 != OFF_STATE
                && owner.modeSetting.getMode((byte) 54) != 1)
            value = OFF_STATE;
        if (value * 272803509 != OFF_STATE
                && owner.powerState.getStateChecked(2086953666) == 2)
            value = OFF_STATE;
        if (272803509 * value < OFF_STATE || value * 272803509 > ON_STATE)
            value = computeDefault(1456075188) * -679503971;
    }

    public void normalizeStateB() {
        if (value * 272803509 != OFF_STATE
                && owner.modeSetting.getMode((byte) 26) != 1)
            value = OFF_STATE;
        if (value * 272803509 != OFF_STATE
                && owner.powerState.getStateChecked(2131106290) == 2)
            value = OFF_STATE;
        if (272803509 * value < OFF_STATE || value * 272803509 > ON_STATE)
            value = computeDefault(871516263) * -679503971;
    }
}
