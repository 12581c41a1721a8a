/**
 * Four integer mode constants plus a helper that lowers ScriptIntScratch.pendingCount by a fixed
 * step; the constructor always throws.
 */
public class Flags {

   public static final int MODE_1 = 1;
   public static final int MODE_2 = 2;
   public static final int MODE_3 = 3;
   public static final int MODE_4 = 4;

   Flags() throws Throwable {
      throw new Error();
   }

   static final void resetFrameCounter(int unused) {
      ScriptIntScratch.pendingCount -= 966577361;
   }
}
