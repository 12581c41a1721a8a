/**
 * Keeps a 0/1 setting whose allowed value depends on the owner's ClientMode. Outside RESTRICTED
 * the refresh methods force it to 1. Inside RESTRICTED they keep a read of 0 or 1 and replace
 * anything else with computeDefault's 1. The field is never used raw: every setter stores value
 * times -679503971, and every getter reads it back as value times 272803509. getClamped,
 * getAdjusted and getStatus share one rule that answers 3 outside RESTRICTED and 1 or 2 inside it.
 * A static helper serves scripts by reading from the cursor that ScriptState selects.
 */
public class GatedToggleSetting extends BoundedValue {
   public static final int STATE_ACTIVE = 1;
   public static final int STATE_INACTIVE = 0;
   public static int pendingCount;

   @Override
   void setValueDirect(int value) {
      this.value = value * -679503971;
   }

   public GatedToggleSetting(int value, Preferences owner) {
      super(value, owner);
   }

   // forced to 1 while the owner is not in the gate state; other invalid values fall back to the default
   public void refreshGated(short a) {
      if(this.owner.getOwner((byte) -88) != ClientMode.RESTRICTED) {
         // -679503971 is exactly what setValue(1) would store. The owner check runs first, so this
         // forced 1 always passes the range test below.
         this.value = -679503971;
      }

      // Inside RESTRICTED a read of 0 or 1 is kept. A read of 4 is replaced, and computeDefault
      // ignores its argument and returns 1.
      if(272803509 * this.value != STATE_INACTIVE && this.value * 272803509 != STATE_ACTIVE) {
         this.value = computeDefault(165769093) * -679503971;
      }

   }

   /**
    * Same steps as refreshGated; only the ignored arguments differ, as in refreshGatedAlt.
    */
   public void refreshGatedDefault() {
      if(this.owner.getOwner((byte) -107) != ClientMode.RESTRICTED) {
         this.value = -679503971;
      }

      if(272803509 * this.value != STATE_INACTIVE && this.value * 272803509 != STATE_ACTIVE) {
         this.value = computeDefault(1395989737) * -679503971;
      }

   }

   public boolean isGateOpen(int flag) {
      // True only while the owner is RESTRICTED, the one mode in which the refresh methods leave a
      // stored 0 in place. isGateReady, isGateActive and isGateLocked test the same condition.
      return this.owner.getOwner((byte) -42) == ClientMode.RESTRICTED;
   }

   public int getGateValue() { return value * 272803509; }

   @Override
   void forceValue(int value, int y) { this.value = value * -679503971; }

   public int getGateValueByte(byte b) { return value * 272803509; }

   @Override
   int getMinValue() { return STATE_ACTIVE; }

   @Override
   int getMaxValue() { return STATE_ACTIVE; }

   @Override
   public int getClamped(int value) {
      // Outside RESTRICTED every input maps to 3. Inside it, only a request of 0 can give 2, and
      // only if the owner's modeSetting reads 1, its toggleSetting reads 1, or handler5 is
      // positive. For example, 0 with none of these gives 1, and 5 gives 1 at once.
      if(owner.getOwner((byte) -124) == ClientMode.RESTRICTED) {
         if(value == 0) {
            if(owner.modeSetting.getMode(454221515) == 1) {
               return 2;
            }

            if(owner.toggleSetting.getState(253419569) == 1) {
               return 2;
            }

            if(owner.handler5.getValue(-40654783) > 0) {
               return 2;
            }
         }

         return 1;
      } else {
         return 3;
      }
   }

   @Override
   public int getAdjusted(int value) {
      // Repeats the getClamped rule step for step, as getStatus does, so all three give the same
      // answer for the same input.
      if(owner.getOwner((byte) -112) == ClientMode.RESTRICTED) {
         if(value == 0) {
            if(owner.modeSetting.getMode(-290266621) == 1) {
               return 2;
            }

            if(owner.toggleSetting.getState(1311355396) == 1) {
               return 2;
            }

            if(owner.handler5.getValue(-40654783) > 0) {
               return 2;
            }
         }

         return 1;
      } else {
         return 3;
      }
   }

   public int getGateValueAlt() { return value * 272803509; }

   @Override
   void setValueRelaxed(int value) { this.value = value * -679503971; }

   @Override
   int computeDefault(int value) { return STATE_ACTIVE; }

   public int getGateValueTwo() { return value * 272803509; }

   public void refreshGatedAlt() {
      if(this.owner.getOwner((byte) -27) != ClientMode.RESTRICTED) {
         this.value = -679503971;
      }

      if(272803509 * this.value != STATE_INACTIVE && this.value * 272803509 != STATE_ACTIVE) {
         this.value = computeDefault(-855946086) * -679503971;
      }

   }

   public boolean isGateReady() {
      return this.owner.getOwner((byte) -101) == ClientMode.RESTRICTED;
   }

   public boolean isGateActive() {
      return this.owner.getOwner((byte) -83) == ClientMode.RESTRICTED;
   }

   public boolean isGateLocked() {
      return this.owner.getOwner((byte) -43) == ClientMode.RESTRICTED;
   }

   @Override
   public int getStatus(int index, byte owner) {
      // The byte parameter named owner hides the field, so the field has to be reached as
      // this.owner.
      if(this.owner.getOwner((byte) -80) == ClientMode.RESTRICTED) {
         if(index == 0) {
            if(this.owner.modeSetting.getMode(-253035707) == 1) {
               return 2;
            }

            if(this.owner.toggleSetting.getState(575916706) == 1) {
               return 2;
            }

            if(this.owner.handler5.getValue(-40654783) > 0) {
               return 2;
            }
         }

         return 1;
      } else {
         return 3;
      }
   }

   public int getGateValueThree() { return value * 272803509; }

   public GatedToggleSetting(Preferences owner) { super(owner); }

   @Override
   void setValue(int value) { this.value = value * -679503971; }

   // pushes the archive id of the current cursor's definition onto the int stack
   static final void pushCurrentValue(ScriptState scriptState, int flag) {
      // A null cursor or a null definition throws NullPointerException before anything is pushed.
      LocationCursor cursor = scriptState.useSecondaryCursor?scriptState.secondaryCursor:scriptState.primaryCursor;
      ObjectDefinition definition = cursor.definition;
      // The stack size is advanced inside the index expression itself, so the slot written is
      // computed from the already-advanced size minus one. There is no bounds check, so a full
      // stack throws ArrayIndexOutOfBoundsException.
      scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = definition.archiveId * 1209506367;
   }
}
