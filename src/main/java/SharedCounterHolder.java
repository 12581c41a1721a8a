/**
 * Width of the laid-out menu panel.
 */
public class SharedCounterHolder {
   /**
    * Stays 0 until the menu panel is laid out.
    */
   static int sharedCounter;
}
