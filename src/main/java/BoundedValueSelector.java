/**
 * Holds a selector setting with values 0 to 2, stored in the same encoded form and read back as
 * value * 272803509. Whenever the owner reports ClientMode.RESTRICTED, the validate methods store
 * the encoded form of 2; any value outside 0..2 then falls back to computeDefault, which is 1.
 * Minimum, maximum, clamp, adjust, status and default all return the constant 1. The setters only
 * store the encoded value and trigger no other work. getStateTypes builds a new six-element
 * StateType array on each call.
 */
public class BoundedValueSelector extends BoundedValue {
   public static final int MODE_ZERO = 0;
   public static final int MODE_ONE = 1;
   static final int MODE_TWO = 2;

   public void validateValue(int dummy) {
      if (this.owner.getOwner((byte) -42) == ClientMode.RESTRICTED) {
         // scrambled form of 2
         super.value = -1359007942;
      }

      // The RESTRICTED override stores 2, which lies inside 0..2, so in that mode this fallback
      // never replaces it.
      if (this.value * 272803509 < 0 || this.value * 272803509 > 2) {
         super.value = this.computeDefault(1270089875) * -679503971;
       }

   }

   public BoundedValueSelector(int initialValue, Preferences owner) {
      super(initialValue, owner);
   }

   public int currentValue() {
      return 272803509 * super.value;
   }

   @Override
   int getClamped(int value) {
      return 1;
   }

   public void normalize() {
      if (super.owner.getOwner((byte) -6) == ClientMode.RESTRICTED) {
         super.value = -1359007942;
      }

      if (this.value * 272803509 < 0 || this.value * 272803509 > 2) {
         // The default 1 is encoded before it is stored, so reading it back gives 1.
         super.value = this.computeDefault(-1318106081) * -679503971;
      }

   }

   @Override
   void setValueDirect(int newValue) {
      super.value = newValue * -679503971;
   }

   @Override
   void setValue(int newValue) {
      // No range check is done here; an out-of-range selection stays until a validate method runs.
      super.value = newValue * -679503971;
   }

   @Override
   int getMinValue() {
      return 1;
   }

   public void validate() {
      if (super.owner.getOwner((byte) -19) == ClientMode.RESTRICTED) {
         super.value = -1359007942;
      }

      if (this.value * 272803509 < 0 || this.value * 272803509 > 2) {
         super.value = this.computeDefault(-518689267) * -679503971;
       }

   }

   public int getSelection() {
      return 272803509 * super.value;
   }

   @Override
   void setValueRelaxed(int newValue) {
      super.value = newValue * -679503971;
   }

   @Override
   int computeDefault(int dummy) {
      return 1;
   }

   public int getValue(int dummy) {
      return 272803509 * super.value;
   }

   public static StateType[] getStateTypes(byte dummy) {
      // A new array is built on every call, so callers never share a single instance.
      return new StateType[]{StateType.ZERO, StateType.ONE, StateType.TWO, StateType.THREE, StateType.FOUR, StateType.FIVE};
   }

   public BoundedValueSelector(Preferences owner) {
      super(owner);
   }

   @Override
   int getStatus(int value, byte dummy) {
      return 1;
   }

   @Override
   int getMaxValue() {
      return 1;
   }

   @Override
   int getAdjusted(int value) {
      return 1;
   }

   @Override
   void forceValue(int newValue, int dummy) {
      super.value = newValue * -679503971;
   }

   public int getPage(byte dummy) {
      return 272803509 * super.value;
   }
}
