/**
 * Code not part of this program; reaching it aborts the script, as an unknown op does.
 */
public class StateControl {
   static void clear(byte dummy) {
      // Always throws, so a call to clear never returns normally.
      throw new RuntimeException();
   }
}
