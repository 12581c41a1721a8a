/**
 * Holds a fixed set of shared instances, each built once in the static block from a small signed
 * int and stored multiplied by a constant, with getId and getValue multiplying it back the same
 * way so both return the same number. Three static helpers work on a script's int stack. One
 * pushes three mouse flags as 0 or 1, one pops an int into a preference and flushes output, and
 * one schedules an event carrying a boolean.
 */
public class SettingFlag implements Identifiable
{
	public static SettingFlag FLAG_1;
	static SettingFlag FLAG_2;
	public static SettingFlag FLAG_3;
	static SettingFlag FLAG_4;
	static SettingFlag FLAG_5;
	public static SettingFlag FLAG_6;
	static SettingFlag FLAG_7;
	int value;
	static SettingFlag FLAG_8;
	public static SettingFlag FLAG_9;
	static SettingFlag FLAG_10;
	public static int sharedValue;
	
	static 
	{
		FLAG_5 = new SettingFlag(-1);
		FLAG_1 = new SettingFlag(-2);
		FLAG_3 = new SettingFlag(-3);
		FLAG_4 = new SettingFlag(-4);
		FLAG_9 = new SettingFlag(-5);
		FLAG_6 = new SettingFlag(2);
		FLAG_7 = new SettingFlag(3);
		FLAG_2 = new SettingFlag(7);
		FLAG_8 = new SettingFlag(9);
		FLAG_10 = new SettingFlag(37);
	}
	
	@Override
	public int getId()
	{
		return value * 128990707;
	}
	
	@Override
	public int getValue()
	{
		return value * 128990707;
	}
	
	// the value is stored encoded; reads multiply it back
	SettingFlag(int _value)
	{
		value = _value * 2102436667;
	}
	
	static final void pushSettingFlags(ScriptState thisScript, int opcode)
	{
		// Each push first grows the encoded stack size, then writes at the new decoded size minus
		// one, so the three flags land in call order with the third on top.
		thisScript.intStack[-40654783 * (thisScript.intStackSize += 201091009) - 1] = CameraState.mouse.isFlagOne(2003678239) ? 1 : 0;
		thisScript.intStack[-40654783 * (thisScript.intStackSize += 201091009) - 1] = CameraState.mouse.isFlagTwo(-358786287) ? 1 : 0;
		thisScript.intStack[-40654783 * (thisScript.intStackSize += 201091009) - 1] = CameraState.mouse.isFlagThree(1206111659) ? 1 : 0;
	}
	
	static final void flushPending(ScriptState thisScript, int opcode)
	{
		// The size shrinks before the read, so the read hits the old top slot; that popped value
		// is stored under handler6 and output is flushed only afterwards.
		ClientState.preferences.setValue(ClientState.preferences.handler6, thisScript.intStack[-40654783 * (thisScript.intStackSize -= 201091009)], -938309451);
		DataType.flushOutput(-388371832);
	}
	
	static void setObjectFlag(int id, boolean flag, int opcode)
	{
		// The node is scheduled before its value is written; true is stored as the constant times
		// 1 and false as 0.
		ScheduledEvent node = ConfigException.obtainEvent(22, id);
		node.scheduleSelf(-1598782602);
		node.value = -1631067631 * (flag ? 1 : 0);
	}
}
