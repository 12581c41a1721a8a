/**
 * One element of the loading screen, decoded from the loading screen archive. Subclasses read
 * their own fields from the buffer and act when started, on each tick and when stopped.
 */
public abstract class Effect {
   static int counter;
   static int counterReset;
   static ColourMarkerHolder effectHolder;

   /**
    * The base reads nothing, so only subclasses move the buffer position.
    */
   Effect(PacketBuffer buffer) {
   }

   public abstract void execute(int tick);

   public abstract void onTick();

   public abstract void onStop();

   // True once everything the element needs has loaded.
   boolean isComplete(int tick) {
      // By default an element has nothing to wait for.
      return true;
   }

   boolean isDone() {
      return true;
   }

   // Called when the loading screen goes away while the element is still shown.
   void discard(int dummy) {
      // Stopping is all the base does when discarded.
      this.onStop();
   }

   // Names match in their raw form or, when both sanitize, in their sanitized form.
   static boolean matchesKey(String name, String sanitized, String otherName, String otherSanitized, int dummy) {
      // Sanitized forms are compared only when both exist; a null on either side falls back to raw
      // names.
      if (sanitized != null && otherSanitized != null && sanitized.equals(otherSanitized)) {
         return true;
      }
      // Two null names never match.
      return name != null && name.equals(otherName);
   }

   static int countChar(String text, char value, int dummy) {
      int count = 0;
      // Empty text gives zero; null text throws.
      for(int i = 0; i < text.length(); ++i) {
         if(text.charAt(i) == value) {
            ++count;
         }
      }
      return count;
   }

   // Script op handlers whose code is not part of this program; reaching one aborts the
   // script, as an unknown op does.
   static void method2558(ScriptState state, byte dummy) {
      throw new RuntimeException();
   }
}
