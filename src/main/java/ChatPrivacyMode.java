/**
 * Holds a fixed set of eighteen instances, each pairing an id with two OptionText values, a
 * minimum and maximum level and two flags. The VALUE_ fields create them in id order, and getAll
 * returns them in that order. The shorter constructors fill in defaults and pass everything on to
 * the full one. Named phase aliases point at seventeen of the instances, and static helpers push
 * script values, load a Font from an archive file and add menu entries for NPCs and players.
 */
public class ChatPrivacyMode {
  public static FontHelper fontHelper;
  
  boolean allowWhenHidden;
  
  OptionText altOption;
  
  public int id;
  
  OptionText option;
  
  int minLevel;
  
  int maxLevel;
  
  boolean allowWhenLoggedOut;
  
  /**
   * The three-argument form uses one option and one level for both pairs, so VALUE_0 covers the
   * single level 2.
   */
  static ChatPrivacyMode VALUE_0 = new ChatPrivacyMode(0, OptionText.OPTION_212, 2);
  
  static ChatPrivacyMode VALUE_1 = new ChatPrivacyMode(1, OptionText.OPTION_212, OptionText.OPTION_212, 2, 3);
  
  static ChatPrivacyMode VALUE_2 = new ChatPrivacyMode(2, OptionText.OPTION_212, 3);
  
  static ChatPrivacyMode VALUE_3 = new ChatPrivacyMode(3, OptionText.OPTION_212, OptionText.OPTION_212, 3, 4);
  
  static ChatPrivacyMode VALUE_4 = new ChatPrivacyMode(4, OptionText.OPTION_212, 4);
  
  static ChatPrivacyMode VALUE_5 = new ChatPrivacyMode(5, OptionText.OPTION_212, OptionText.OPTION_212, 4, 5);
  
  /**
   * VALUE_6 and VALUE_9 are the only instances passing true for both flags; every other instance
   * gets allowWhenHidden true and allowWhenLoggedOut false.
   */
  static ChatPrivacyMode VALUE_6 = new ChatPrivacyMode(6, OptionText.OPTION_212, OptionText.OPTION_212, 5, 98, true, true);
  
  static ChatPrivacyMode VALUE_7 = new ChatPrivacyMode(7, OptionText.OPTION_212, 99);
  
  static ChatPrivacyMode VALUE_8 = new ChatPrivacyMode(8, OptionText.OPTION_212, 100);
  
  static ChatPrivacyMode VALUE_9 = new ChatPrivacyMode(9, OptionText.OPTION_180, OptionText.OPTION_180, 0, 92, true, true);
  
  static ChatPrivacyMode VALUE_10 = new ChatPrivacyMode(10, OptionText.OPTION_180, OptionText.OPTION_180, 92, 93);
  
  static ChatPrivacyMode VALUE_11 = new ChatPrivacyMode(11, OptionText.OPTION_180, OptionText.OPTION_180, 94, 95);
  
  static ChatPrivacyMode VALUE_12 = new ChatPrivacyMode(12, OptionText.OPTION_180, OptionText.OPTION_180, 96, 97);
  
  static ChatPrivacyMode VALUE_13 = new ChatPrivacyMode(13, OptionText.OPTION_180, 97);
  
  static ChatPrivacyMode VALUE_14 = new ChatPrivacyMode(14, OptionText.OPTION_180, 97);
  
  static ChatPrivacyMode VALUE_15 = new ChatPrivacyMode(15, OptionText.OPTION_180, 100);
  
  static ChatPrivacyMode VALUE_16 = new ChatPrivacyMode(16, OptionText.OPTION_180, 100);
  
  /**
   * VALUE_17 is the last instance and the only one without a phase alias below.
   */
  static ChatPrivacyMode VALUE_17 = new ChatPrivacyMode(17, OptionText.OPTION_180, 100);

  // The loading phases, in the order the client steps through them.
  static ChatPrivacyMode phaseCheckCache = VALUE_0;
  /**
   * These aliases must stay below the VALUE_ fields: static fields initialize in textual order, so
   * an alias moved above its target would be null.
   */
  static ChatPrivacyMode phaseLoadIndex = VALUE_1;
  static ChatPrivacyMode phaseCreateDigest = VALUE_2;
  static ChatPrivacyMode phaseProgressDigest = VALUE_3;
  static ChatPrivacyMode phaseWaitDigest = VALUE_4;
  static ChatPrivacyMode phaseCreateAssets = VALUE_5;
  static ChatPrivacyMode phaseApplyCounts = VALUE_6;
  static ChatPrivacyMode phaseLoadModel = VALUE_7;
  static ChatPrivacyMode phaseCreateMap = VALUE_8;
  static ChatPrivacyMode phaseLoadDefs = VALUE_9;
  static ChatPrivacyMode phaseCreateServices = VALUE_10;
  static ChatPrivacyMode phaseProgressBars = VALUE_11;
  static ChatPrivacyMode phaseRender = VALUE_12;
  static ChatPrivacyMode phaseInitAssets = VALUE_13;
  static ChatPrivacyMode phaseLoadScript = VALUE_14;
  static ChatPrivacyMode phaseReset = VALUE_15;
  static ChatPrivacyMode phaseFinish = VALUE_16;
  
  /**
   * Builds a new array on each call, so a caller can change it without affecting other callers;
   * each position equals the id given to that instance's constructor.
   */
  static ChatPrivacyMode[] getAll(int i) {
    return new ChatPrivacyMode[] { 
        VALUE_0, VALUE_1, VALUE_2, VALUE_3, VALUE_4, VALUE_5, VALUE_6, VALUE_7, VALUE_8, VALUE_9, 
        VALUE_10, VALUE_11, VALUE_12, VALUE_13, VALUE_14, VALUE_15, VALUE_16, VALUE_17 };
  }
  
  ChatPrivacyMode(int i, OptionText option, int level) {
    this(i, option, option, level, level, true, false);
  }
  
  ChatPrivacyMode(int i, OptionText option, OptionText altOption, int minLevel, int maxLevel) {
    this(i, option, altOption, minLevel, maxLevel, true, false);
  }
  
  /**
   * The id and both levels are stored multiplied by fixed constants, while the options and flags
   * are kept as given.
   */
  ChatPrivacyMode(int i, OptionText option, OptionText altOption, int minLevel, int maxLevel, boolean allowWhenHidden, boolean allowWhenLoggedOut) {
    this.id = -314991365 * i;
    this.option = option;
    this.altOption = altOption;
    this.minLevel = -1284981153 * minLevel;
    this.maxLevel = maxLevel * -1553361591;
    this.allowWhenHidden = allowWhenHidden;
    this.allowWhenLoggedOut = allowWhenLoggedOut;
  }
  
  /**
   * Pushes 1 when handler1's value is exactly 1 and 0 for any other value.
   */
  static final void pushIsOnline(ScriptState state, int i) {
    (state.intStack[(state.intStackSize += 201091009) * -40654783 - 1]) = ((ClientState.preferences.handler1.getValue(-2041905399) == 1) ? 1 : 0);
  }
  
  static final void pushLocalPlayerState(ScriptState state, byte i) {
    EffectList.runPlayEffectAt(state, LocalPlayerHolder.localPlayer, -1056280884);
  }
  
  /**
   * Returns null when the archive has no data for the file; otherwise returns a Font built from
   * the bytes read.
   */
  public static Font loadFileBuffer(ArchiveCache archiveCache, int archiveId, int fileId, byte i) {
    byte[] data = archiveCache.readFile(archiveId, fileId, -2086042714);
    if (data == null)
      return null; 
    return new Font(data);
  }
  
  /**
   * Picks the menu routine by runtime type and passes true when the actor is on a different plane
   * from the local player. NPCs without a definition and all other actor types are skipped.
   */
  static void updateActorVisibility(PathingEntity actor, int i) {
    if (actor instanceof NpcEntity) {
      NpcEntity npc = (NpcEntity)actor;
      if (npc.definition != null)
        LoaderStateEffect.addPlayerMenuEntries(npc, ((npc.plane) != (LocalPlayerHolder.localPlayer.plane)), 1401708886); 
    } else if (actor instanceof Player) {
      Player player = (Player)actor;
      NamedNodeCache.addPlayerMenuOptions(player, ((LocalPlayerHolder.localPlayer.plane) != (player.plane)), (byte)46);
    } 
  }
}
