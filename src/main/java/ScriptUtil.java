/**
 * Static script handlers for a ScriptState int stack: one pushes the client status, and the other
 * pops an interface id and a slot and queues an interface message for them.
 */
public final class ScriptUtil {
    static boolean wmAvailable;
    static boolean widgetsEnabled;
    static boolean ready;
    static short[] shortValues;
   public static boolean enabled = true;
   public static int counter = 0;

   ScriptUtil() throws Throwable {
      // Throwing here means the class is used only through its statics.
      throw new Error();
   }

   static final void pushResult(ScriptState scriptState, int i) {
      scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = ClientStatus.getStatus(-763497040);
   }

   static final void invokeWithTwoArgs(ScriptState scriptState, int i) {
      scriptState.intStackSize -= 402182018;
      // Two entries are popped; the deeper one is the interface id and the former top is the slot,
      // and nothing is pushed back.
      int interfaceId = scriptState.intStack[scriptState.intStackSize * -40654783];
      int slot = scriptState.intStack[scriptState.intStackSize * -40654783 + 1];
      CachedBlockStore.queueInterfaceMessage(1, interfaceId, slot, "", 1273080891);
   }
}
