/**
 * Keeps a two-state 0/1 setting in scaled form. Every setter stores value times -679503971, and
 * every getter reads it back as value times 272803509. The six refresh methods each repair a read
 * outside 0 and 1 by storing computeDefault, which is 1. getClamped, getAdjusted and getStatus
 * ignore their input and report 1, and no owner mode is consulted anywhere.
 */
public class SimpleToggleSetting extends BoundedValue {
   public static final int STATE_INACTIVE = 0;
   public static final int STATE_ACTIVE = 1;

   // anything other than 0 or 1 falls back to the default
   public void refreshSimple(int a) {
      if(this.value * 272803509 != STATE_ACTIVE && 272803509 * this.value != STATE_INACTIVE) {
         // A stored read of 5 becomes 1 here, while reads of 0 and 1 are left exactly as they are.
         this.value = computeDefault(1078556140) * -679503971;
      }

   }

   public SimpleToggleSetting(int value, Preferences owner) {
      super(value, owner);
   }

   public int getSimpleValue(int value) { return 272803509 * this.value; }

   @Override
   int computeDefault(int value) { return STATE_ACTIVE; }

   public SimpleToggleSetting(Preferences owner) {
      super(owner);
   }

   @Override
   int getAdjusted(int value) { return 1; }

   /**
    * computeDefault ignores its argument, so this method and every other refresh variant store the
    * same result as refreshSimple.
    */
   public void refreshSimpleA() {
      if(this.value * 272803509 != STATE_ACTIVE && 272803509 * this.value != STATE_INACTIVE) {
         this.value = computeDefault(-2023373919) * -679503971;
      }

   }

   public void refreshSimpleB() {
      if(this.value * 272803509 != STATE_ACTIVE && 272803509 * this.value != STATE_INACTIVE) {
         this.value = computeDefault(-1140594832) * -679503971;
      }

   }

   @Override
   int getMinValue() { return STATE_ACTIVE; }

   public void refreshSimpleC() {
      if(this.value * 272803509 != STATE_ACTIVE && 272803509 * this.value != STATE_INACTIVE) {
         this.value = computeDefault(1596689185) * -679503971;
      }

   }

   @Override
   int getStatus(int value, byte a) { return 1; }

   public void refreshSimpleD() {
      if(this.value * 272803509 != STATE_ACTIVE && 272803509 * this.value != STATE_INACTIVE) {
         this.value = computeDefault(1715965558) * -679503971;
      }

   }

   public void refreshSimpleE() {
      if(this.value * 272803509 != STATE_ACTIVE && 272803509 * this.value != STATE_INACTIVE) {
         this.value = computeDefault(85010778) * -679503971;
      }

   }

   @Override
   int getMaxValue() { return STATE_ACTIVE; }

   /**
    * Every input, 0 included, clamps to 1, so clamping can never produce 0 for this setting.
    */
   @Override
   int getClamped(int value) { return 1; }

   @Override
   void forceValue(int value, int a) { this.value = value * -679503971; }

   @Override
   void setValue(int value) { this.value = value * -679503971; }

   @Override
   void setValueRelaxed(int value) { this.value = value * -679503971; }

   @Override
   void setValueDirect(int value) { this.value = value * -679503971; }

   public int getSimpleState() { return 272803509 * this.value; }

   public int getSimpleTotal() { return 272803509 * this.value; }

   /**
    * The argument is ignored; the result equals getSimpleState and getSimpleTotal.
    */
   public int getState(int dummy) {
      return 272803509 * this.value;
   }
}
