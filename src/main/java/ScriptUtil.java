public final class ScriptUtil {
    static boolean wmAvailable;
    static boolean widgetsEnabled;
    static boolean ready;
    static short[] shortValues;
   public static boolean enabled = true;
   public static int counter = 0;

   ScriptUtil() throws Throwable {
      // Throwing constructor keeps this class static-only.
      throw new Error();
   }

   static final void pushResult(ScriptState scriptState, int i) {
      scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = ClientStatus.getStatus(-763497040);
   }

   static final void invokeWithTwoArgs(ScriptState scriptState, int i) {
      // Drops twice the step a push adds, so the two arguments are the slot at the new size and
      // the one above it.
      scriptState.intStackSize -= 402182018;
      int arg0 = scriptState.intStack[scriptState.intStackSize * -40654783];
      int arg1 = scriptState.intStack[scriptState.intStackSize * -40654783 + 1];
      CachedBlockStore.queueInterfaceMessage(1, arg0, arg1, "", 1273080891);
   }
}
