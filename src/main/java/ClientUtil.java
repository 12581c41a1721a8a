/**
 * Holds static client values and two helpers. getAllModes builds a new array of the ten
 * SettingFlag constants on each call, and setScriptOption stores an int read from a script's int
 * stack as the preferences' scriptOption, then flushes output. Construction always throws.
 */
public final class ClientUtil {
  static int selectionIndex;
  static boolean compactMode;
  static int pendingCount;
  static boolean showUseLabel;
  static boolean flag;
  
  ClientUtil() throws Throwable {
    throw new Error();
  }
  
  public static SettingFlag[] getAllModes(int i) {
    return (new SettingFlag[] { SettingFlag.FLAG_1, SettingFlag.FLAG_2,
        SettingFlag.FLAG_3, SettingFlag.FLAG_4, SettingFlag.FLAG_5,
        SettingFlag.FLAG_6, SettingFlag.FLAG_7, SettingFlag.FLAG_8,
        SettingFlag.FLAG_9, SettingFlag.FLAG_10 });
  }
  
  static final void setScriptOption(ScriptState state, int i) {
    ClientState.preferences.setValue(ClientState.preferences.scriptOption,
        state.intStack[(state.intStackSize -= 201091009) * -40654783], 1699683758);
    DataType.flushOutput(-486318390);
  }
  
  static int count;
  public static int value;
}
