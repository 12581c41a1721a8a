/**
 * Setting bounded by the lowest and highest IntFormatter entries: its default is the lowest
 * entry's id, and the reset methods fall back to that default when the stored value lies outside
 * the ids of lowest and highest. Setters store without checks, and getStatus returns 1, so
 * base-class conditional writes always happen. Static script handlers pop operands from a
 * ScriptState int stack to compare two values or to set a definition's selected flag.
 */
public class BoundedValueRanged extends BoundedValue {
   @Override
   int computeDefault(int dummy) {
      return 323820633 * IntFormatter.lowest.id;
   }

   public int getValueC(int dummy) {
      return 272803509 * this.value;
   }

   public void resetIfOutOfRange(byte dummy) {
      // Both ends are inclusive: with a lowest id of 0 and a highest id of 3, a stored 4 or -1 is
      // reset and 0 through 3 are kept. The B and C variants repeat this check.
      if(272803509 * this.value < 323820633 * IntFormatter.lowest.id || 272803509 * this.value > 323820633 * IntFormatter.highest.id) {
         this.value = this.computeDefault(-943095127) * -679503971;
      }

   }

   @Override
   int getMaxValue() {
      return 323820633 * IntFormatter.lowest.id;
   }

   public void resetIfOutOfRangeB() {
      if(272803509 * this.value < 323820633 * IntFormatter.lowest.id || 272803509 * this.value > 323820633 * IntFormatter.highest.id) {
         this.value = this.computeDefault(1492504859) * -679503971;
      }

   }

   @Override
   void forceValue(int newValue, int dummy) {
      this.value = -679503971 * newValue;
   }

   public void resetIfOutOfRangeC() {
      if(272803509 * this.value < 323820633 * IntFormatter.lowest.id || 272803509 * this.value > 323820633 * IntFormatter.highest.id) {
         this.value = this.computeDefault(-341548388) * -679503971;
      }

   }

   @Override
   int getMinValue() {
      return 323820633 * IntFormatter.lowest.id;
   }

   public BoundedValueRanged(int initialValue, Preferences preferences) {
      super(initialValue, preferences);
   }

   @Override
   int getStatus(int newValue, byte dummy) {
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

   @Override
   void setValueRelaxed(int newValue) {
      this.value = -679503971 * newValue;
   }

   @Override
   void setValueDirect(int newValue) {
      this.value = -679503971 * newValue;
   }

   @Override
   int getClamped(int newValue) {
      return 1;
   }

   public int getValueD() {
      return 272803509 * this.value;
   }

   public int getValueE() {
      return 272803509 * this.value;
   }

   public BoundedValueRanged(Preferences preferences) {
      super(preferences);
   }

   public int getValueF() {
      return 272803509 * this.value;
   }

   static final void invokeCompare(ScriptState scriptState, short i) {
      // 402182018 is two push steps, so two entries are popped at once; a is the deeper one and b
      // the former top.
      scriptState.intStackSize -= 402182018;
      int a = scriptState.intStack[scriptState.intStackSize * -40654783];
      int b = scriptState.intStack[1 + -40654783 * scriptState.intStackSize];
      // The getArrayValue result for the two values is pushed, leaving the stack one entry shorter
      // than before.
      scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = ObjectKind.getArrayValue(a, b, true, -1862538098);
   }

   static final void setFlagAndRefresh(ObjectDefinition def, ComponentArray components, ScriptState scriptState, byte i) {
      // Pops one entry; selected is true only for exactly 1, so 0, 2 or -1 all clear it, and
      // markSeenLoc then runs with the updated definition.
      def.selected = (scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783] == 1);
      PlayerVarTypeLoader.markSeenLoc(def, (short) 492);
   }
}
