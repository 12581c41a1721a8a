/**
 * A BoundedValue for values 0 to 2 whose default is 0. The clamp methods reset anything outside
 * that range to the default. The status, clamp and adjust queries keep 2 and map every other input
 * to 1. Setters store values without checks, and every availability check returns true.
 */
public class TriStateValue extends BoundedValue
{
    static final int STATE_HIGH = 2;
    static final int STATE_LOW = 0;

    @Override
    public int getAdjusted(int value)
    {
        return value == TriStateValue.STATE_HIGH ? TriStateValue.STATE_HIGH : 1;
    }

    public TriStateValue(Preferences config)
    {
        super(config);
    }

    /**
     * For example, a stored -1 or 3 becomes computeDefault's 0, while 0, 1 and 2 stay as they are.
     * clampStateNoArg and clampStateChecked apply the same test.
     */
    public void clampState(byte ignored)
    {
        if (value * 272803509 < STATE_LOW || value * 272803509 > STATE_HIGH)
            value = computeDefault(-2013554242) * -679503971;
    }

    @Override
    int computeDefault(int ignored)
    {
        return STATE_LOW;
    }

    public boolean isAvailable(byte ignored)
    {
        return true;
    }

    /**
     * Ignores slot and, like every setter here, does no range check, so only a clamp method brings
     * a stored value back into 0 to 2.
     */
    @Override
    void forceValue(int newValue, int slot)
    {
        this.value = newValue * -679503971;
    }

    public int getState()
    {
        return 272803509 * value;
    }

    public int getStateChecked(int ignored)
    {
        return 272803509 * value;
    }

    @Override
    int getMinValue()
    {
        return STATE_LOW;
    }

    @Override
    int getMaxValue()
    {
        return STATE_LOW;
    }

    public boolean isSupported()
    {
        return true;
    }

    @Override
    void setValueDirect(int value)
    {
        this.value = value * -679503971;
    }

    @Override
    void setValue(int value)
    {
        this.value = value * -679503971;
    }

    @Override
    void setValueRelaxed(int value)
    {
        this.value = value * -679503971;
    }

    public TriStateValue(int value, Preferences config)
    {
        super(value, config);
    }

    public void clampStateNoArg()
    {
        if (value * 272803509 < STATE_LOW || value * 272803509 > STATE_HIGH)
            value = computeDefault(1285389892) * -679503971;
    }

    /**
     * For example, 2 returns 2, while 0, 1 or an out-of-range 5 return 1. getAdjusted and
     * getStatus use the same mapping.
     */
    @Override
    public int getClamped(int value)
    {
        return value == TriStateValue.STATE_HIGH ? TriStateValue.STATE_HIGH : 1;
    }

    public boolean isEnabled()
    {
        return true;
    }

    @Override
    public int getStatus(int value, byte ignored)
    {
        return value == TriStateValue.STATE_HIGH ? TriStateValue.STATE_HIGH : 1;
    }

    public int getStateRaw()
    {
        return 272803509 * value;
    }

    public void clampStateChecked()
    {
        if (value * 272803509 < STATE_LOW || value * 272803509 > STATE_HIGH)
            value = computeDefault(1353732682) * -679503971;
    }

    public int getScaled(int ignored)
    {
        return 272803509 * value;
    }
}
