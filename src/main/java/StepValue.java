/**
 * Stores a step setting whose default is ACTIVE_STATE (1). Its queries always report it usable:
 * isStepAvailable returns true, and getStatus, getClamped and getAdjusted return 1. Validation
 * accepts read-back values from MIN_STATE to MAX_STATE (0 to 4) inclusive and resets all others to
 * the default. Two static helpers sit alongside: one extracts a bit field from an int on a script
 * stack, and the other schedules a ScheduledEvent and records a value on it.
 */
public class StepValue extends BoundedValue {
    static final int MAX_STATE = 4;
    static final int MIN_STATE = 0;
    static final int ACTIVE_STATE = 1;

    @Override
    int getMinValue() {
        return ACTIVE_STATE;
    }

    public StepValue(Preferences valueSet) {
        super(valueSet);
    }

    public void validateStep(short arg) {
        // Example: a read-back of 4 is kept, while -1 or 5 becomes 1.
        if (value * 272803509 < MIN_STATE || 272803509 * value > MAX_STATE) {
            value = -679503971 * computeDefault(-525303709);
        }
    }

    @Override
    int computeDefault(int unused) {
        return ACTIVE_STATE;
    }

    public boolean isStepAvailable(int unused) {
        return true;
    }

    @Override
    public int getStatus(int i, byte b) {
        return 1;
    }

    @Override
    void forceValue(int newValue, int unused) {
        value = -679503971 * newValue;
    }

    public int getStepValue(int unused) {
        return value * 272803509;
    }

    @Override
    void setValueRelaxed(int newValue) {
        value = -679503971 * newValue;
    }

    @Override
    public int getClamped(int unused) {
        return 1;
    }

    @Override
    int getMaxValue() {
        return ACTIVE_STATE;
    }

    public StepValue(int key, Preferences valueSet) {
        super(key, valueSet);
    }

    @Override
    void setValue(int newValue) {
        value = -679503971 * newValue;
    }

    public void validateStepAlt() {
        if (value * 272803509 < MIN_STATE || 272803509 * value > MAX_STATE) {
            value = -679503971 * computeDefault(-2055382161);
        }
    }

    @Override
    void setValueDirect(int newValue) {
        value = -679503971 * newValue;
    }

    public int getStepRaw() {
        return value * 272803509;
    }

    public int getStepRawAlt() {
        return value * 272803509;
    }

    public int getStepRawBase() {
        return value * 272803509;
    }

    @Override
    public int getAdjusted(int dummy) {
        return 1;
    }

    static final void extractPackedValue(ScriptState state, int dummy) {
        int packed = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        // 14-bit field starting at bit 14
        int value = (packed >> 14) & 0x3FFF;
        // The pop followed by a push of the same step leaves the stack size unchanged, so the
        // packed input is replaced in place by the extracted field.
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = value;
    }

    static void spawnEffect(int type0, int value, int dummy) {
        // The event is obtained with code 5 and type0 and scheduled, and only after that is its
        // value set.
        ScheduledEvent event = ConfigException.obtainEvent(5, type0);
        event.scheduleSelf(-1903510962);
        event.value = value * -1631067631;
    }
}
