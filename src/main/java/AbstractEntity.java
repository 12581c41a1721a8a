/**
 * Holds integer fields named for levels, experience and values, all starting at fixed constants,
 * together with power-of-two flag constants. Each of the four level getters returns currentLevel
 * multiplied by the same constant, so all four give the same result whatever argument is passed.
 * The static pushLevelFromStack pops an id from a script's int stack, looks up that id's widget
 * definition, and passes both to WidgetScripts.executeIndexed.
 */
public abstract class AbstractEntity {
   public static final int FLAG_32 = 32;
   public static final int FLAG_4 = 4;
   public static final int FLAG_2 = 2;
   public static final int FLAG_16 = 16;
   protected int bonus;
   public static final int FLAG_256 = 256;
   public static final int FLAG_512 = 512;
   public static final int FLAG_2048 = 2048;
   public static final int FLAG_64 = 64;
   public static final int FLAG_8192 = 8192;
   public static final int FLAG_16384 = 16384;
   protected int pendingLevel;
   protected int maxLevel = -1624829077;
   protected int experience = 1097300343;
   protected int currentValue = 1419309519;
   public static final int FLAG_4096 = 4096;
   protected int id;
   public static final int FLAG_32768 = 32768;
   protected int baseLevel;
   protected int currentLevel;

   AbstractEntity() {
      this.bonus = 1328115093;
      this.id = -1799959063;
   }

   public int getLevel(int l) {
      return this.currentLevel * -368380061;
   }

   public int getLevelValue() {
      return this.currentLevel * -368380061;
   }

   public int getCurrentLevel() {
      return this.currentLevel * -368380061;
   }

   public int getMaxLevel() {
      return -368380061 * this.currentLevel;
   }


   static final void pushLevelFromStack(ScriptState state, byte unused) {
      // Subtracts a fixed step from intStackSize, then multiplies the new size by a constant to
      // get the slot to read. pushTick below grows the size by the same step.
      int id = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      ObjectDefinition definition = DefinitionLoader.getWidget(id, (short) -10017);
      WidgetScripts.executeIndexed(definition, state, -2104711001);
   }
}
