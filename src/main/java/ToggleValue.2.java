/**
 * An on/off value kept in 0..1. The normalizeState variants switch it off when the current mode or
 * power state does not allow it.
 */
public class ToggleValue extends BoundedValue
{
    public static final int STATE_ON = 1;
    public static final int STATE_OFF = 0;

    @Override
    void forceValue(int newValue, int slot)
    {
        this.value = newValue * -679503971;
    }

    @Override
    public int getClamped(int value)
    {
        // The power check runs first, so a non-zero value under power state 2 reports 3 even where
        // the mode alone would give 2. A zero value reports 1. getStatus and getAdjusted follow
        // the same order.
        if (value != 0 && config.powerState.getStateChecked(2071591878) == 2)
            return 3;
        else if (value != 0 && config.modeState.getMode((byte) 98) != 1)
            return 2;
        else
            return 1;
    }

    public void normalizeState(int ignored)
    {
        // Assigning a raw 0 matches the scaled form, since 0 scales to 0.
        if (value * 272803509 != 0
                && config.modeState.getMode((byte) 83) != 1)
            value = 0;
        if (value * 272803509 != 0
                && config.powerState.getStateChecked(2106534121) == 2)
            value = 0;
        // The range check comes last. An out-of-range value such as 5 is first zeroed if the mode
        // or power state disallow it, and is reset to the default of 1 only otherwise.
        if (272803509 * value < 0 || value * 272803509 > 1)
            value = computeDefault(698227717) * -679503971;
    }

    @Override
    int computeDefault(int ignored)
    {
        // Default, minimum and maximum are all 1, the same as STATE_ON.
        return 1;
    }

    public boolean isAvailable(byte ignored)
    {
        return true;
    }

    @Override
    public int getStatus(int value, byte ignored)
    {
        if (value != 0 && config.powerState.getStateChecked(2103849769) == 2)
            return 3;
        else if (value != 0 && config.modeState.getMode((byte) 24) != 1)
            return 2;
        else
            return 1;
    }

    @Override
    void setValueRelaxed(int value)
    {
        this.value = value * -679503971;
    }

    @Override
    int getMinValue()
    {
        return 1;
    }

    public ToggleValue(int value, Preferences config)
    {
        super(value, config);
    }

    @Override
    int getMaxValue()
    {
        return 1;
    }

    @Override
    void setValueDirect(int value)
    {
        this.value = value * -679503971;
    }

    @Override
    public int getAdjusted(int value)
    {
        if (value != 0 && config.powerState.getStateChecked(2096619551) == 2)
            return 3;
        else if (value != 0 && config.modeState.getMode((byte) 85) != 1)
            return 2;
        else
            return 1;
    }

    @Override
    void setValue(int value)
    {
        this.value = value * -679503971;
    }

    public ToggleValue(Preferences config)
    {
        super(config);
    }

    public int getStateValue(int ignored)
    {
        return 272803509 * value;
    }

    public void normalizeStateA()
    {
        // Same three steps as normalizeState, in the same order.
        if (value * 272803509 != 0
                && config.modeState.getMode((byte) 54) != 1)
            value = 0;
        if (value * 272803509 != 0
                && config.powerState.getStateChecked(2086953666) == 2)
            value = 0;
        if (272803509 * value < 0 || value * 272803509 > 1)
            value = computeDefault(1456075188) * -679503971;
    }

    public void normalizeStateB()
    {
        if (value * 272803509 != 0
                && config.modeState.getMode((byte) 26) != 1)
            value = 0;
        if (value * 272803509 != 0
                && config.powerState.getStateChecked(2131106290) == 2)
            value = 0;
        if (272803509 * value < 0 || value * 272803509 > 1)
            value = computeDefault(871516263) * -679503971;
    }
}
