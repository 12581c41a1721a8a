/**
 * Display mode constants, each a static instance keyed by an integer id that getId and getIndex
 * both return; the id is stored multiplied by 1676472809 and read back through 748353113. Static
 * helpers report whether a camera controller is present and push a login value onto a script
 * stack.
 */
public class DisplayMode implements Identifiable {
   public static DisplayMode modeMinus3 = new DisplayMode(-3);
   public static DisplayMode modeMinus2 = new DisplayMode(-2);
   static DisplayMode mode2 = new DisplayMode(2);
   public static DisplayMode mode3 = new DisplayMode(3);
   static DisplayMode mode4 = new DisplayMode(4);
   static DisplayMode mode5 = new DisplayMode(5);
   static DisplayMode mode6 = new DisplayMode(6);
   static DisplayMode mode7 = new DisplayMode(7);
   static DisplayMode mode8 = new DisplayMode(8);
   int code;
   static int cachedValue;
   static int cachedCount;
   static int transitionStartX;

   @Override
   public int getId() {
      return 748353113 * this.code;
   }

   @Override
   public int getIndex() {
      return 748353113 * this.code;
   }

   DisplayMode(int id) {
      this.code = 1676472809 * id;
   }

   /**
    * The camera mode a reset returns to: 1 while a camera controller drives the view, else 0.
    */
   static int getDisplayModeCode(byte dummy) {
      return CacheFile.camera != null ? 1 : 0;
   }

   static final void pushNegatedCounter(ScriptState scriptState, int i) {
      // Pushes LoginState.value scaled by -1513832701 as a new top entry without popping anything.
      scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = -1513832701 * LoginState.value;
   }
}
