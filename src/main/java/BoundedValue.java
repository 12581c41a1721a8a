/**
 * Integer setting owned by a Preferences. Subclasses supply the bounds, the default and the status
 * check.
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
      // Calls an overridable method during construction, so computeDefault runs before any
      // subclass field initialisers.
      this.value = this.computeDefault(-2039043837) * -679503971;
   }

   abstract int computeDefault(int dummy);

   abstract void setValue(int newValue);

   void adjustValue(int newValue, int dummy) {
      // A status of 3 rejects the value. Any other status stores it through forceValue, as in each
      // ensureInRange variant.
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
    * Readers of the current value under the names callers use; all return the same number.
    */
   public int getValue(int dummy) {
      return this.value * 272803509;
   }

   public int getCount(int dummy) {
      return this.value * 272803509;
   }

   public int getLevel(int dummy) {
      return this.value * 272803509;
   }

   public int getPlayerValue(int dummy) {
      return this.value * 272803509;
   }

   public int getBrightnessValue(int dummy) {
      return this.value * 272803509;
   }

   public int getFogMode(int dummy) {
      return this.value * 272803509;
   }

   public int getStateCode(int dummy) {
      return this.value * 272803509;
   }

   public int getHash(int dummy) {
      return this.value * 272803509;
   }

   public int getStatus(int dummy) {
      return this.value * 272803509;
   }

   public int getSkillLevel(int dummy) {
      return this.value * 272803509;
   }

   public int getPlayerCount(int dummy) {
      return this.value * 272803509;
   }

   public int getStateIndex(int dummy) {
      return this.value * 272803509;
   }

   public int getContentId(int dummy) {
      return this.value * 272803509;
   }

   public int getDetailLevel(int dummy) {
      return this.value * 272803509;
   }

   public int getTypeKey(int dummy) {
      return this.value * 272803509;
   }

   public int getScale(int dummy) {
      return this.value * 272803509;
   }

   public int getFlagA(int dummy) {
      return this.value * 272803509;
   }

   public int getFlagC(int dummy) {
      return this.value * 272803509;
   }

   public int getSettingValue(int dummy) {
      return this.value * 272803509;
   }

   public int getOptionValue(int dummy) {
      return this.value * 272803509;
   }

   public int getScaled(int dummy) {
      return this.value * 272803509;
   }

   public int getCurrentValue(int dummy) {
      return this.value * 272803509;
   }

   public int getMode(int dummy) {
      return this.value * 272803509;
   }

   public int getState(int dummy) {
      return this.value * 272803509;
   }

   public int getCurrent(int dummy) {
      return this.value * 272803509;
   }

   public int getStateChecked(int dummy) {
      return this.value * 272803509;
   }

   public int getValue(byte dummy) {
      return this.value * 272803509;
   }

   public int getFrameCount(byte dummy) {
      return this.value * 272803509;
   }

   public int getEnabledFlag(byte dummy) {
      return this.value * 272803509;
   }

   public int getMode(byte dummy) {
      return this.value * 272803509;
   }

   public int getFlag(byte dummy) {
      return this.value * 272803509;
   }

   public int getFlagB(byte dummy) {
      return this.value * 272803509;
   }

   public int getPage(byte dummy) {
      return this.value * 272803509;
   }

   public int getCount(byte dummy) {
      return this.value * 272803509;
   }

   public int read(byte dummy) {
      return this.value * 272803509;
   }

   public int getSelected(byte dummy) {
      return this.value * 272803509;
   }

   public int getSelection(byte dummy) {
      return this.value * 272803509;
   }

   public int readValue(byte dummy) {
      return this.value * 272803509;
   }

   public int getCapacity(byte dummy) {
      return this.value * 272803509;
   }

   public boolean isEnabled(byte dummy) {
      return this.value * 272803509 == 1;
   }

   public boolean isEnabled(int dummy) {
      return this.value * 272803509 == 1;
   }

   public boolean isMembers(byte dummy) {
      return this.value * 272803509 == 1;
   }

   public boolean isConnected(int dummy) {
      return this.value * 272803509 == 1;
   }

   public boolean isLoaded(int dummy) {
      return this.value * 272803509 == 1;
   }

   public boolean isReady(byte dummy) {
      return this.value * 272803509 == 1;
   }

   public boolean hasSelection(int dummy) {
      return this.value * 272803509 == 1;
   }

   /*
    * Whether newValue may be stored: 1 or 2 accept it, 3 rejects it.
    */
   public int getString(int newValue, byte dummy) {
      return this.getStatus(newValue, dummy);
   }

   public int lookup(int newValue, byte dummy) {
      return this.getStatus(newValue, dummy);
   }

   public int query(int newValue, byte dummy) {
      return this.getStatus(newValue, dummy);
   }

   public int valueFor(int newValue, byte dummy) {
      return this.getStatus(newValue, dummy);
   }

   public int validate(int newValue, byte dummy) {
      return this.getStatus(newValue, dummy);
   }

   public int getValue(int newValue, byte dummy) {
      return this.getStatus(newValue, dummy);
   }

   public void reset(short dummy) {
      this.value = this.computeDefault(-2039043837) * -679503971;
   }

   public static int loginTwitch(String username, String password, int dummy) {
      // Returns 12 when Twitch support is unavailable and 42 when the client is not in the ready
      // state. Otherwise it returns the login call's result.
      if(!TwitchSupport.available) {
         return 12;
      } else if(ClientStateSource.currentState((byte)20) != client.readyState) {
         return 42;
      } else {
         return SceneCleanup.twitchTV.Login(username, password);
      }
   }
}
