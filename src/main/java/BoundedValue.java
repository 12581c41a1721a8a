/**
 * Base for an integer setting owned by a Preferences object: subclasses supply the default,
 * limits, status check and setters, and this class holds the stored value and routes conditional
 * writes through getStatus and forceValue. The value is kept multiplied by -679503971 and read
 * back by multiplying by 272803509, and every accessor here and in the subclasses uses that same
 * pair. A static helper also returns a login result code that depends on the client state.
 */
public abstract class BoundedValue {
   protected Preferences owner;
   protected static final int FLAG_TWO = 2;
   public static final int FLAG_THREE = 3;
   protected static final int FLAG_ONE = 1;
   protected int value;

   abstract int getMinValue();

   BoundedValue(Preferences preferences) {
      this.owner = preferences;
      // computeDefault runs here, before any subclass constructor body, so an override must not
      // rely on subclass instance fields; the two subclasses return a constant or a static lookup.
      this.value = this.computeDefault(-2039043837) * -679503971;
   }

   abstract int computeDefault(int dummy);

   abstract void setValue(int newValue);

   /**
    * Writes only when getStatus does not report 3. Both subclasses return 1 from getStatus, so for
    * them forceValue always runs; ensureInRange and its B, C and D variants behave the same way.
    */
   void adjustValue(int newValue, int dummy) {
      if(this.getStatus(newValue, (byte)64) != 3) {
         this.forceValue(newValue, -1708986777);
      }

   }

   abstract void forceValue(int newValue, int dummy);

   abstract int getMaxValue();

   abstract int getStatus(int newValue, byte dummy);

   abstract int getAdjusted(int newValue);

   BoundedValue(int initialValue, Preferences preferences) {
      this.value = -679503971 * initialValue;
      this.owner = preferences;
   }

   abstract int getClamped(int newValue);

   abstract void setValueRelaxed(int newValue);

   abstract void setValueDirect(int newValue);

   void ensureInRange(int newValue) {
      if(this.getStatus(newValue, (byte)84) != 3) {
         this.forceValue(newValue, -1708986777);
      }

   }

   void ensureInRangeB(int newValue) {
      if(this.getStatus(newValue, (byte)67) != 3) {
         this.forceValue(newValue, -1708986777);
      }

   }

   void ensureInRangeC(int newValue) {
      if(this.getStatus(newValue, (byte)70) != 3) {
         this.forceValue(newValue, -1708986777);
      }

   }

   void ensureInRangeD(int newValue) {
      if(this.getStatus(newValue, (byte)45) != 3) {
         this.forceValue(newValue, -1708986777);
      }

   }


   /*
    * The current value, for the settings that have no reader of their own.
    */
   public int getValue(int dummy) {
      return this.value * 272803509;
   }

   /**
    * Returns 12 when streaming support is unavailable and 42 when the client is not in its ready
    * state; the checks run in that order. Otherwise it returns whatever the login call returns.
    */
   public static int loginTwitch(String username, String password, int dummy) {
      if(!TwitchSupport.available) {
         return 12;
      } else if(ClientStateSource.currentState((byte)20) != client.readyState) {
         return 42;
      } else {
         return SceneCleanup.twitchTV.Login(username, password);
      }
   }
}
