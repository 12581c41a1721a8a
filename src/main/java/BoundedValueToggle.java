/**
 * Holds an off/on/default setting stored in encoded form and gated by the owner's stateTracker.
 * When the checked state reads 0, the validate methods store MODE_OFF, the boolean queries return
 * false, and adjust, clamp and status return 3 instead of 1. Otherwise a value outside 0..2 is
 * replaced with the encoded form of MODE_DEFAULT. Minimum, maximum and default all report
 * MODE_DEFAULT. The setters only store the encoded value. A static helper writes into LoginState
 * according to the current login mode.
 */
public class BoundedValueToggle extends BoundedValue {
    public static final int MODE_OFF = 0;
    public static final int MODE_ON = 1;
    public static final int MODE_DEFAULT = 2;
    static Resource[] resources;

    public boolean isEnabled() {
        if (this.owner.stateTracker.getState(2090744711) == 0) {
            return false;
        }

        return true;
    }

    public void validate() {
        if (this.owner.stateTracker.getState(1903312028) == 0) {
            // Storing a raw 0 needs no encoding, because it reads back as MODE_OFF under any
            // multiplier.
            super.value = MODE_OFF;
        }

        // the stored value is scrambled by a multiplier; anything outside 0..2 falls back to the default
        if (this.value * 272803509 < MODE_OFF || this.value * 272803509 > MODE_DEFAULT) {
            // For example, MODE_DEFAULT 2 is stored as 2 * -679503971 and reads back as 2.
            super.value = this.computeDefault(-2058704478) * -679503971;
        }

    }

    public boolean isActive() {
        if (this.owner.stateTracker.getState(812748016) == 0) {
            return false;
        }

        return true;
    }

    @Override
    int getMinValue() {
        return MODE_DEFAULT;
    }

    @Override
    int computeDefault(int dummy) {
        return MODE_DEFAULT;
    }

    public void normalize() {
        if (this.owner.stateTracker.getState(357441446) == 0) {
            super.value = MODE_OFF;
        }

        if (this.value * 272803509 < MODE_OFF || this.value * 272803509 > MODE_DEFAULT) {
            super.value = this.computeDefault(1937455798) * -679503971;
        }

    }

    public BoundedValueToggle(Preferences owner) {
        super(owner);
    }

    @Override
    void setValueRelaxed(int newValue) {
        super.value = newValue * -679503971;
    }

    public int currentValue() {
        return 272803509 * super.value;
    }

    public boolean isAllowed() {
        if (this.owner.stateTracker.getState(1478062320) == 0) {
            return false;
        }

        return true;
    }

    public boolean isSupported(short dummy) {
        if (this.owner.stateTracker.getState(192631083) == 0) {
            return false;
        }

        return true;
    }

    @Override
    void setValue(int newValue) {
        // Values are not range-checked on write, so callers must run a validate method to bring
        // them back into 0..2.
        super.value = newValue * -679503971;
    }

    public int getMode() {
        return 272803509 * super.value;
    }

    /**
     * Returns the same decoded mode as getMode(); the argument is ignored.
     */
    public int getMode(int dummy) {
        return 272803509 * super.value;
    }

    @Override
    public int getAdjusted(int value) {
        if (this.owner.stateTracker.getState(1576930743) == 0) {
            return 3;
        }

        return 1;
    }

    public void validateValue(byte dummy) {
        if (this.owner.stateTracker.getState(320349040) == 0) {
            super.value = MODE_OFF;
        }

        if (this.value * 272803509 < MODE_OFF || this.value * 272803509 > MODE_DEFAULT) {
            super.value = this.computeDefault(-2102011637) * -679503971;
        }

    }

    @Override
    public int getClamped(int value) {
        if (this.owner.stateTracker.getState(1389681231) == 0) {
            return 3;
        }

        return 1;
    }

    static void updateLoginValue(int newValue, int dummy) {
        // The login mode is stored encoded, so it is decoded before being compared. Mode 174
        // writes an encoded lastError, mode 273 writes an encoded lastOpcode, and any other mode
        // leaves LoginState unchanged.
        if (956873397 * LoginState.loginMode == 174) {
           LoginState.lastError = newValue * -459645885;
        } else if (273 == 956873397 * LoginState.loginMode) {
           // Each LoginState field uses its own multiplier, so the same newValue is stored
           // differently in lastError and lastOpcode.
           LoginState.lastOpcode = newValue * 1177638135;
        }

     }

    public BoundedValueToggle(int initialValue, Preferences owner) {
        super(initialValue, owner);
    }

    @Override
    int getMaxValue() {
        return MODE_DEFAULT;
    }

    @Override
    public int getStatus(int value, byte dummy) {
        if (this.owner.stateTracker.getState(843651415) == 0) {
            return 3;
        }

        return 1;
    }

    @Override
    void forceValue(int newValue, int dummy) {
        super.value = newValue * -679503971;
    }

    @Override
    void setValueDirect(int newValue) {
        super.value = newValue * -679503971;
    }

    public int getValue(int dummy) {
        // Matches currentValue and both getMode overloads; all of them decode the same field.
        return 272803509 * super.value;
    }

}
