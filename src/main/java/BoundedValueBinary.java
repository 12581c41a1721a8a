/**
 * Two-state setting whose default is 1: the reset methods put the stored value back to that
 * default when it lies outside 0 and 1, and every setter stores the new value without checking it.
 * Limits, clamping and status are fixed at 1, so base-class conditional writes always go through.
 * Static script handlers read or replace the top of a ScriptState int stack, where each push adds
 * 201091009 to intStackSize, each pop subtracts it, and a slot index is the size times -40654783,
 * minus one for the top.
 */
public class BoundedValueBinary extends BoundedValue {
   public static final int STATE_ONE = 1;
   public static final int STATE_ZERO = 0;

   @Override
   void setValueDirect(int newValue) {
      this.value = -679503971 * newValue;
   }

   public BoundedValueBinary(int initialValue, Preferences preferences) {
      super(initialValue, preferences);
   }

   @Override
   void setValueRelaxed(int newValue) {
      this.value = -679503971 * newValue;
   }

   public BoundedValueBinary(Preferences preferences) {
      super(preferences);
   }

   @Override
   int computeDefault(int dummy) {
      return 1;
   }

   public void resetIfNotDefault(int dummy) {
      // Example: a stored 5 fails both checks and becomes 1, while 0 and 1 are left alone. The B
      // to E variants repeat this check unchanged.
      if(272803509 * this.value != 1 && 272803509 * this.value != 0) {
         this.value = this.computeDefault(-546608712) * -679503971;
      }

   }

   @Override
   int getMaxValue() {
      return 1;
   }

   @Override
   int getMinValue() {
      return 1;
   }

   public int getValue(byte dummy) {
      return 272803509 * this.value;
   }

   @Override
   int getClamped(int newValue) {
      return 1;
   }

   @Override
   int getAdjusted(int newValue) {
      return 1;
   }

   @Override
   void setValue(int newValue) {
      this.value = -679503971 * newValue;
   }

   public void resetIfNotDefaultB() {
      if(272803509 * this.value != 1 && 272803509 * this.value != 0) {
         this.value = this.computeDefault(-2021594363) * -679503971;
      }

   }

   public void resetIfNotDefaultC() {
      if(272803509 * this.value != 1 && 272803509 * this.value != 0) {
         this.value = this.computeDefault(632925407) * -679503971;
      }

   }

   public void resetIfNotDefaultD() {
      if(272803509 * this.value != 1 && 272803509 * this.value != 0) {
         this.value = this.computeDefault(1050290346) * -679503971;
      }

   }

   public void resetIfNotDefaultE() {
      if(272803509 * this.value != 1 && 272803509 * this.value != 0) {
         this.value = this.computeDefault(-136802713) * -679503971;
      }

   }

   public int getValueB() {
      return 272803509 * this.value;
   }

   @Override
   int getStatus(int newValue, byte dummy) {
      return 1;
   }

   @Override
   void forceValue(int newValue, int dummy) {
      this.value = -679503971 * newValue;
   }

   static final void pushMinusOne(ScriptState scriptState, int i) {
      // The step is taken off here and put back on the next line, so the stack size ends unchanged
      // and the current top slot is overwritten with -1 rather than a new slot pushed.
      scriptState.intStackSize -= 201091009;
      scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = -1;
   }

   static final void pushSomeCount(ScriptState scriptState, int i) {
      // Pushes the active list's count, scaled by 1754263655, as a new top entry.
      scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] =
              scriptState.activeList.count * 1754263655;
   }

   static void pushItemField(ScriptState scriptState, int i) {
      // Replaces the top entry in place without changing the size: the id found there is looked up
      // in the definition cache and swapped for that entry's intValue times 905695769.
      scriptState.intStack[scriptState.intStackSize * -40654783 - 1] =
              ((CameraState) PixelFilter.definitionCache.lookup(scriptState.intStack[scriptState.intStackSize * -40654783 - 1], -2037964742)).intValue * 905695769;
   }

   static final void pushBooleanFlag(ScriptState scriptState, byte i) {
      // useSecondaryCursor picks which cursor's definition is read, and its active flag is pushed
      // as 1 or 0.
      LocationCursor cursor = scriptState.useSecondaryCursor ? scriptState.secondaryCursor : scriptState.primaryCursor;
      ObjectDefinition def = cursor.definition;
      scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = def.active ? 1 : 0;
   }

   static final void pushAnotherField(ScriptState scriptState, byte i) {
      // Pops a widget id and then pushes one result, so the stack size is unchanged overall.
      ObjectDefinition def = DefinitionLoader.getWidget(scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783], (short) -23816);
      // A valueX of -1 pushes 0 in place of valueY.
      if (1405041399 * def.valueX != -1) {
         scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = def.valueY * -1832157265;
      } else {
         scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = 0;
      }
   }
}
