public final class ClientUtil {
  static int selectionIndex;
  static boolean compactMode;
  static int pendingCount;
  static boolean showUseLabel;
  static boolean flag;
  
  /**
   * The constructor always throws, so this class is used only through its static members.
   */
  ClientUtil() throws Throwable {
    throw new Error();
  }
  
  /**
   * Returns a new array of all ten modes in declaration order on each call. The argument is not
   * read.
   */
  public static ClientMode[] getAllModes(int i) {
    return (new ClientMode[] { ClientMode.FIRST, ClientMode.SECOND,
        ClientMode.THIRD, ClientMode.FOURTH, ClientMode.FIFTH,
        ClientMode.SIXTH, ClientMode.SEVENTH, ClientMode.EIGHTH,
        ClientMode.NINTH, ClientMode.TENTH });
  }
  
  static final void setScriptOption(ScriptState state, int i) {
    ClientState.preferences.setOption(ClientState.preferences.scriptOption,
        state.intStack[(state.intStackSize -= 201091009) * -40654783], 1699683758);
    PreferenceSaver.save(-486318390);
  }
  
  static int count;
  public static int value;
}
