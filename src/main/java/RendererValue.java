/**
 * A BoundedValue whose accepted values are 0 to 5 except 2. Its three clamp methods replace
 * anything else with 3 or 1, chosen by whether the owner's config reports transparency. Every
 * setter clears usingDefault and every fallback lookup sets it, so the flag shows which kind of
 * write came last. Many getters return the same scaled-back value, and enabledFlag is a separate
 * switch with its own accessors.
 */
public class RendererValue extends BoundedValue
{
    boolean enabledFlag = true;
    public boolean usingDefault = false;

    public boolean isReady()
    {
        return true;
    }

    public RendererValue(int value, Preferences config)
    {
        super(value, config);
    }

    /**
     * For example, a stored 2 or 7 is replaced by computeDefault's result: 3 when owner.getConfig
     * reports transparent, otherwise 1. The values 0, 1, 3, 4 and 5 are kept. clampStateDefault
     * and clampStateAlt behave the same way.
     */
    public void clampState(byte ignored)
    {
        if (value * 272803509 < 0 || value * 272803509 > 5 || value * 272803509 == 2)
            value = computeDefault(1942090866) * -679503971;
    }

    @Override
    int computeDefault(int ignored)
    {
        usingDefault = true;
        return owner.getConfig(1281461279).isTransparent((byte) 18) ? 3 : 1;
    }

    public boolean canSwitch(int ignored)
    {
        return true;
    }

    @Override
    void forceValue(int newValue, int slot)
    {
        usingDefault = false;
        this.value = newValue * -679503971;
    }

    public int getStateValue(byte ignored)
    {
        return 272803509 * value;
    }

    boolean isEnabledFlag(int ignored)
    {
        return enabledFlag;
    }

    public int getStateIndex()
    {
        return 272803509 * value;
    }

    /**
     * getMinValue and getMaxValue return the same fallback as computeDefault, so the minimum
     * equals the maximum, and just asking for either bound sets usingDefault.
     */
    @Override
    int getMinValue()
    {
        usingDefault = true;
        return owner.getConfig(797477180).isTransparent((byte) 18) ? 3 : 1;
    }

    @Override
    int getMaxValue()
    {
        usingDefault = true;
        return owner.getConfig(-1849279759).isTransparent((byte) 18) ? 3 : 1;
    }

    /**
     * Returns 3 only when value is 3 and LibraryHost reports the checked library missing. Any
     * other input, such as 1, or 3 with the library present, gives 2. getAdjusted and getStatus
     * repeat this rule.
     */
    @Override
    public int getClamped(int value)
    {
        return 3 == value && !LibraryHost.getInstance((byte) 76).
                hasLibrary("jagdx", 733357575) ? 3 : 2;
    }

    @Override
    public int getAdjusted(int value)
    {
        return 3 == value && !LibraryHost.getInstance((byte) 123).hasLibrary(
                "jagdx", 733357575) ? 3 : 2;
    }

    @Override
    void setValue(int value)
    {
        this.usingDefault = false;
        this.value = value * -679503971;
    }

    @Override
    void setValueRelaxed(int value)
    {
        this.usingDefault = false;
        this.value = value * -679503971;
    }

    /**
     * Pops a string, drops each character from a '<' through the next '>' inclusive, and pushes
     * the rest back into the same slot. For example, "a<b>c" gives "ac", and an unclosed "a<b"
     * gives "a". A lone '>' is removed while the text after it is kept, so "a>b" gives "ab".
     */
    static final void stripAngleBrackets(ScriptState scriptState, int ignored)
    {
        String original = (String) scriptState.objectStack[(scriptState.objectStackSize -= 1516150619) * -1930397485];
        StringBuilder result = new StringBuilder(original.length());
        boolean inTag = false;
        for (int i = 0; i < original.length(); i++) {
            char c = original.charAt(i);
            if (c == '<')
                inTag = true;
            else if (c == '>')
                inTag = false;
            else if (!inTag)
                result.append(c);
        }
        scriptState.objectStack[(scriptState.objectStackSize += 1516150619)
                                   * -1930397485 - 1]
                = result.toString();
    }

    @Override
    void setValueDirect(int value)
    {
        this.usingDefault = false;
        this.value = value * -679503971;
    }

    public void clampStateDefault()
    {
        if (value * 272803509 < 0 || value * 272803509 > 5 || value * 272803509 == 2)
            value = computeDefault(-1100841188) * -679503971;
    }

    public void clampStateAlt()
    {
        if (value * 272803509 < 0 || value * 272803509 > 5 || value * 272803509 == 2)
            value = computeDefault(505533061) * -679503971;
    }

    public void setEnabled(boolean enabled, byte ignored)
    {
        this.enabledFlag = enabled;
    }

    public int getStateSnapshot()
    {
        return 272803509 * value;
    }

    boolean isEnabled()
    {
        return enabledFlag;
    }

    public int getStateCode()
    {
        return 272803509 * value;
    }

    public RendererValue(Preferences config)
    {
        super(config);
    }

    public int getStateId()
    {
        return 272803509 * value;
    }

    public int getStateLevel()
    {
        return 272803509 * value;
    }

    @Override
    public int getStatus(int value, byte ignored)
    {
        return 3 == value && !LibraryHost.getInstance((byte) 127).
                hasLibrary("jagdx", 733357575) ? 3 : 2;
    }
}
