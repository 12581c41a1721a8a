/**
 * On/off setting that is forced on whenever the value set reports anything other than AVAILABLE.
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

    public ToggleValue(ValueSet valueSet) {
        super(valueSet);
    }

    public ToggleValue(int key, ValueSet valueSet) {
        super(key, valueSet);
    }

    public void validateToggle(byte unused) {
        if (valueSet.getAvailability((byte) -118) != Availability.AVAILABLE) {
            // -679503971 is the scaled form of ON_STATE (1 * -679503971), so this forces the
            // toggle on.
            value = -679503971;
        }
        // Runs after the forcing step. Any state other than 0 or 1, for example 2, resets to the
        // default 1.
        if (272803509 * value != 0 && ON_STATE != value * 272803509) {
            value = -679503971 * computeDefault(1568346953);
        }
    }

    @Override
    public int getStatus(int unused, byte b) {
        if (valueSet.getAvailability((byte) -9) == Availability.AVAILABLE) {
            return 1;
        }
        return 3;
    }

    @Override
    int computeDefault(int unused) {
        return 1;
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
        if (valueSet.getAvailability((byte) -43) == Availability.AVAILABLE) {
            return true;
        }
        return false;
    }

    @Override
    public int getAdjusted(int unused) {
        if (valueSet.getAvailability((byte) -82) == Availability.AVAILABLE) {
            return 1;
        }
        return 3;
    }

    @Override
    public int getClamped(int unused) {
        if (valueSet.getAvailability((byte) -91) == Availability.AVAILABLE) {
            return 1;
        }
        return 3;
    }

    @Override
    void setValueRelaxed(int newValue) {
        value = newValue * -679503971;
    }

    public void validateToggleAlt() {
        if (valueSet.getAvailability((byte) -82) != Availability.AVAILABLE) {
            value = -679503971;
        }
        if (272803509 * value != 0 && ON_STATE != value * 272803509) {
            value = -679503971 * computeDefault(-1250167636);
        }
    }

    @Override
    void setValueDirect(int newValue) {
        value = newValue * -679503971;
    }

    public boolean isToggleActive() {
        if (valueSet.getAvailability((byte) -67) == Availability.AVAILABLE) {
            return true;
        }
        return false;
    }

    public boolean isToggleReady() {
        if (valueSet.getAvailability((byte) -60) == Availability.AVAILABLE) {
            return true;
        }
        return false;
    }

    public int getToggleRaw() {
        return 272803509 * value;
    }
}
