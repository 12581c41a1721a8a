/**
 * A BoundedValue with fixed answers: its default, minimum and maximum are all 0, and every status,
 * clamp and adjust query returns 1 whatever the input. Each setter stores the given value without
 * checks, scaled by the same write multiplier, and both state getters scale it back with the read
 * multiplier. The class also hosts script handlers that work on ScriptState stacks.
 */
public class PlainValue extends BoundedValue
{
    @Override
    void setValueRelaxed(int value)
    {
        this.value = value * -679503971;
    }

    static final void pushClientCounter(ScriptState scriptState, byte ignored)
    {
        scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = client.affiliateId * 364453011;
    }

    public PlainValue(int value, Preferences config)
    {
        super(value, config);
    }

    @Override
    void setValue(int value)
    {
        this.value = value * -679503971;
    }

    @Override
    int computeDefault(int ignored)
    {
        return 0;
    }

    @Override
    int getStatus(int value, byte ignored)
    {
        return 1;
    }

    @Override
    void forceValue(int newValue, int slot)
    {
        this.value = newValue * -679503971;
    }

    /**
     * Pops the top object and casts it to String, which throws ClassCastException for any other
     * type, then passes it to ArrayUtil.removeFriendByName. Nothing is pushed back.
     */
    static final void sendMessage(ScriptState scriptState, int ignored)
    {
        String message = (String) scriptState.objectStack[(scriptState.objectStackSize -= 1516150619) * -1930397485];
        ArrayUtil.removeFriendByName(message, 260332875);
    }

    public int getState(byte ignored)
    {
        return value * 272803509;
    }

    public PlainValue(Preferences config)
    {
        super(config);
    }

    @Override
    int getClamped(int value)
    {
        return 1;
    }

    @Override
    int getMinValue()
    {
        return 0;
    }

    /**
     * Steps the stack size back by two pushes, reads base from the new top slot and exponent from
     * the slot above it, then pushes one result. A base of 0 gives 0, and because this is checked
     * first, base 0 with exponent 0 also gives 0. An exponent of 0 gives Integer.MAX_VALUE.
     * Otherwise the result is the exponent-th root truncated toward zero, so base 16 with exponent
     * 2 gives 4.
     */
    static final void pushPowerResult(ScriptState scriptState, int ignored)
    {
        scriptState.intStackSize -= 402182018;
        int base = scriptState.intStack[scriptState.intStackSize * -40654783];
        int exponent = scriptState.intStack[1
                + -40654783 * scriptState.intStackSize];
        if (base == 0)
            scriptState.intStack[(scriptState.intStackSize += 201091009)
                    * -40654783 - 1] = 0;
        else if (exponent == 0)
            scriptState.intStack[(scriptState.intStackSize += 201091009)
                    * -40654783 - 1] = Integer.MAX_VALUE;
        else
            scriptState.intStack[(scriptState.intStackSize += 201091009)
                    * -40654783 - 1] = (int) Math.pow(base,
                    1.0 / exponent);
    }

    @Override
    int getAdjusted(int value)
    {
        return 1;
    }

    @Override
    int getMaxValue()
    {
        return 0;
    }

    public int getStateCopy()
    {
        return value * 272803509;
    }

    @Override
    void setValueDirect(int value)
    {
        this.value = value * -679503971;
    }

    public void reset()
    {

    }

    public void flush(byte ignored)
    {

    }
}
