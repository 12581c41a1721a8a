/*
 * Holds shared applet, name and grid statics, with applet and name set to null when the class
 * loads, plus one script op that tests a location; the constructor always throws, so the class is
 * used only through its statics.
 */
import java.applet.Applet;

public class ClientScriptOps {
    static String host;
    static boolean[][] collisionGrid;
   public static final int DEFAULT_MODE = 1;

   static final int MODE_NONE = 0;

   static final int MODE_SECOND = 2;

   static final int MODE_THIRD = 3;

   static Applet applet;

   static String name;

   static boolean[][] flags;

   ClientScriptOps() throws Throwable {
      throw new Error();
   }

   static final void executeTileCheck(ScriptState state, byte b) {
      state.intStackSize -= 402182018;

      int x = state.intStack[-40654783 * state.intStackSize];
      int y = state.intStack[-40654783 * state.intStackSize + 1];
      LocationCursor cursor;
      if (state.useSecondaryCursor) {
         cursor = state.secondaryCursor;
      } else {
         cursor = state.primaryCursor;
      }

      // y is tested first, so a y of -1 pushes 0 without calling tryLoadLocation.
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1 != y && cursor.tryLoadLocation(x, y, (byte) 43) ? 1 : 0;
   }

   static {
      applet = null;
      name = null;
   }
}
