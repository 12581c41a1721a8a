/**
 * Holds a three-level setting (LEVEL_LOW, LEVEL_MEDIUM, LEVEL_HIGH) whose behaviour depends on a
 * limit setting read from the owning Preferences. When that reading is below 245, the boolean
 * queries report false, the minimum, maximum and default all become LEVEL_LOW, and status, adjust
 * and clamp return 3 instead of 1. The level is stored in encoded form: it is written as level *
 * -679503971 and read back as value * 272803509. Every setter and both constructors pass the
 * decoded level to LevelApplier.apply right after storing it. The validate methods first force
 * LEVEL_LOW when the limit is below threshold, then fall back to computeDefault when the level
 * lies outside 0..2. The class also holds two static script handlers that pop operands from a
 * ScriptState and push results onto it.
 */
public class BoundedValueLevel extends BoundedValue {
   public static final int LEVEL_HIGH = 2;
   public static final int LEVEL_MEDIUM = 1;
   public static final int LEVEL_LOW = 0;

   @Override
   int getMaxValue() {
      if (this.owner.getLimitSetting(-427038020).readValue((byte) -44) < 245) {
         return LEVEL_LOW;
      } else {
         return LEVEL_HIGH;
      }
   }

   @Override
   public int getAdjusted(int value) {
      if (this.owner.getLimitSetting(1237402253).readValue((byte) -15) < 245) {
         return 3;
      } else {
         return 1;
      }
   }

   @Override
   public int getClamped(int value) {
      if (this.owner.getLimitSetting(940698757).readValue((byte) -87) < 245) {
         return 3;
      } else {
         return 1;
      }
   }

   public void validateValue(int dummy) {
      if (this.owner.getLimitSetting(122757328).readValue((byte) -103) < 245) {
         // Storing a raw 0 needs no encoding, because 0 times either multiplier is still 0, so
         // this always reads back as LEVEL_LOW.
         super.value = LEVEL_LOW;
      }

      // the stored value is scrambled by a multiplier; out-of-range levels fall back to the default
      if (this.value * 272803509 < LEVEL_LOW || this.value * 272803509 > LEVEL_HIGH) {
         // computeDefault returns a plain level, so it is encoded before it is stored; for
         // example, a limit of at least 245 gives LEVEL_HIGH, which is stored as 2 * -679503971.
         super.value = this.computeDefault(59615126) * -679503971;
      }

   }

   public boolean isSupported() {
      if (super.owner.getLimitSetting(-240793518).readValue((byte) -62) < 245) {
          return false;
      } else {
         return true;
      }
   }

   public int currentValue() {
      return value * 272803509;
   }

   public boolean isAvailable(int dummy) {
      if (owner.getLimitSetting(734677006).readValue((byte) -21) < 245) {
         return false;
      }

      return true;
   }

   @Override
   public int getStatus(int value, byte dummy) {
      if (owner.getLimitSetting(-321931654).readValue((byte) -28) < 245) {
         return 3;
      }

      return 1;
   }

   public boolean isEnabled() {
      if (owner.getLimitSetting(1363754222).readValue((byte) -6) < 245) {
         return false;
      }

      return true;
   }

   @Override
   void forceValue(int newValue, int dummy) {
      value = newValue * -679503971;
      // The applier receives the decoded level, and only after the field is updated, so it always
      // sees the new level and never the previous one.
      LevelApplier.apply(this.value * 272803509, 772229628);
   }

   @Override
   void setValue(int newValue) {
      value = newValue * -679503971;
      LevelApplier.apply(this.value * 272803509, 962222249);
   }

   @Override
   void setValueRelaxed(int newValue) {
      super.value = newValue * -679503971;
      LevelApplier.apply(this.value * 272803509, -1165487619);
   }

   @Override
   int computeDefault(int dummy) {
      if (this.owner.getLimitSetting(-468550602).readValue((byte) -66) < 245) {
          return LEVEL_LOW;
      } else{
         return LEVEL_HIGH;
      }
   }

   public BoundedValueLevel(int initialValue, Preferences owner) {
      super(initialValue, owner);
      // The level stored by the superclass constructor is pushed to the applier at once, so the
      // applier matches this setting from construction onward.
      LevelApplier.apply(this.value * 272803509, 487690298);
   }

   public BoundedValueLevel(Preferences owner) {
      super(owner);
      LevelApplier.apply(this.value * 272803509, -715700377);
   }

   public void validate() {
      if (this.owner.getLimitSetting(-43057053).readValue((byte) -60) < 245) {
         super.value = LEVEL_LOW;
       }

       // Because the low-limit override runs first, a raw 0 stored there reads back as 0 and
       // passes this range check unchanged.
       if (this.value * 272803509 < LEVEL_LOW || this.value * 272803509 > LEVEL_HIGH) {
          super.value = this.computeDefault(-1215696331) * -679503971;
       }

   }

   public int getValue(int dummy) {
      return value * 272803509;
   }

   @Override
   void setValueDirect(int newValue) {
      value = newValue * -679503971;
      LevelApplier.apply(this.value * 272803509, -849296104);
   }

   public void normalize() {
      if (this.owner.getLimitSetting(1556189850).readValue((byte) -19) < 245) {
         super.value = LEVEL_LOW;
      }

      if (this.value * 272803509 < LEVEL_LOW || this.value * 272803509 > LEVEL_HIGH) {
         super.value = this.computeDefault(-1698624535) * -679503971;
       }

   }

   public int getLevel() {
      return value * 272803509;
   }

   @Override
   int getMinValue() {
      if (owner.getLimitSetting(-1066765129).readValue((byte) -60) < 245) {
         return LEVEL_LOW;
      }

      return LEVEL_HIGH;
   }

   public boolean isAllowed() {
      if (owner.getLimitSetting(-599221138).readValue((byte) -35) < 245) {
         return false;
      }

      return true;
   }

   static final void handleOpenScript(ScriptState clientScriptData, byte dummy) {
      // Both stack sizes are held in encoded form; the decoded int size after this decrement is
      // the base index of the operands popped here.
      clientScriptData.intStackSize -= 402182018;
      int id = clientScriptData.intStack[-40654783 * clientScriptData.intStackSize];
      String text = (String)clientScriptData.objectStack[(clientScriptData.objectStackSize -= 1516150619) * -1930397485];
      // The flag comes from the int slot just after the id, and only the value 1 counts as true.
      boolean flag = clientScriptData.intStack[clientScriptData.intStackSize * -40654783 + 1] == 1;
      RendererSwitcher.switchRenderer(id, text, flag, (byte)7);
   }

   static final void pushDominantFrame(ScriptState state, int dummy) {
      // Pops the set id, then looks up its AnimationSet in the shared definition cache.
      int setId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      AnimationSet set = (AnimationSet)DefCache.animationSets.getEntry(setId, -1427722506);
      if (set.frameIds == null || set.frameIds.length <= 0) {
         // With no frames, the set's stored defaultValue is decoded with its own multiplier and
         // pushed into the slot the id was popped from.
         state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = set.defaultValue * 710999697;
      } else {
         // pick the frame with the highest weight
         int bestIndex = 0;
         int bestWeight = set.weights[0];

         for(int index = 1; index < set.frameIds.length; ++index) {
            // The strict comparison keeps the earliest index when weights tie; for example,
            // weights {3, 7, 7} pick index 1. The loop is bounded by frameIds.length but reads
            // weights, so both arrays are expected to be at least that long.
            if (set.weights[index] > bestWeight) {
               bestIndex = index;
               bestWeight = set.weights[index];
            }
         }

         state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = set.frameIds[bestIndex];
      }

   }
}
