/**
 * Defines seven instances, each with a sort index and a shown flag, plus public aliases that reuse
 * three of them. The static block creates every instance before the MODE_5, MODE_0, MODE_6 and
 * MODE_4 declarations appear. The aliases further down then read values that already exist. Two
 * static helpers work on a script state: one pops a string into an object definition, and the
 * other pushes whether the OS name begins with "win".
 */
public class OverlayMode {
  public static OverlayMode MODE_1;
  
  public static OverlayMode MODE_2;
  
  public static OverlayMode MODE_3;
  
  public int sortIndex;
  
  boolean shown;
  
  static {
    MODE_2 = new OverlayMode(0, false);
    MODE_1 = new OverlayMode(1, false);
    MODE_5 = new OverlayMode(2, true);
    MODE_3 = new OverlayMode(3, false);
    MODE_0 = new OverlayMode(4, true);
    MODE_6 = new OverlayMode(5, true);
    MODE_4 = new OverlayMode(6, true);
  }
  
  /**
   * This declaration has no initializer, so the value set in the static block above is kept;
   * adding an initializer would overwrite it.
   */
  static OverlayMode MODE_5;
  
  static OverlayMode MODE_0;
  
  static OverlayMode MODE_6;
  
  static OverlayMode MODE_4;

  // The look-at kinds of the camera manager under the names their users give them: the freely
  // turned TargetCamera, the PointCamera and the AnchoredCamera.
  public static OverlayMode DISABLED = MODE_2;
  /**
   * DISABLED, CONTROLLED and panMode are all MODE_2, and ENABLED, ANCHORED and ACTIVE are all
   * MODE_5, so reference comparisons cannot tell those aliases apart.
   */
  public static OverlayMode LOBBY = MODE_1;
  public static OverlayMode ENABLED = MODE_5;
  public static OverlayMode CONTROLLED = MODE_2;
  public static OverlayMode ANCHORED = MODE_5;
  public static OverlayMode panMode = MODE_2;
  public static OverlayMode ACTIVE = MODE_5;
  
  public boolean isOverlayShown() {
    return this.shown;
  }
  
  /**
   * Ignores its argument and returns the same flag as isOverlayShown.
   */
  public boolean isOverlayShownFor(int i) {
    return this.shown;
  }
  
  OverlayMode(int sortIndex, boolean shown) {
    this.sortIndex = -1314982157 * sortIndex;
    this.shown = shown;
  }
  
  static final void resolveStringArgument(ObjectDefinition objectDefinition, ComponentArray componentArray, ScriptState state, int i) {
    // Pops a string. When popIntArray returns non-null, the last character is dropped, and in that
    // case an empty string makes substring throw.
    String text = ((String)state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485]);
    if (null != ScriptStackOps.popIntArray(text, state, 889576067))
      text = text.substring(0, text.length() - 1); 
    objectDefinition.stringValue = ArgParamNode.parseStringArgs(text, state, 65280);
    objectDefinition.boolP = true;
  }
  
  /**
   * startsWith is case-sensitive, so only a lowercase "win" prefix pushes 1.
   */
  static final void pushIsWindowsOs(ScriptState scriptState, byte i) {
    (scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1]) = ((TextPacketEntry.osNameLower.startsWith("win")) ? 1 : 0);
  }
}
