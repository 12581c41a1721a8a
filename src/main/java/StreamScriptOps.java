/**
 * Script operations tied to streaming and a refresh interval. One asks an external call whether
 * streaming is active and pushes the answer as 1 or 0. The other stores a new interval and wakes
 * the threads waiting on the shared lock.
 */
public class StreamScriptOps {
   public static final int streamParam841 = 841;
   public static final int streamParam1 = 1;

   StreamScriptOps() throws Throwable {
      throw new Error();
   }

   static final void pushStreamingActive(ScriptState state, byte i) {
      boolean active = false;
      int operand = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      if (client.streamingEnabled) {
         try {
            // The operand is popped before this block. When streaming is disabled
            // it is still consumed, and 0 is pushed.
            Object result = JsCallType.CALL_5.invokeWithArgs(new Object[]{-568577273 * BoundedValueSub28.pendingCount, 1 == LocalPlayerHolder.localPlayer.gender, operand}, (byte) 3);
            if (result != null) {
               // A null result or any Throwable leaves active false, so the push below happens
               // either way.
               active = (Boolean)result;
            }
         } catch (Throwable e) {
            ;
         }
      }

      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = active ? 1 : 0;
   }

   static void updateRefreshInterval(int interval, int unused) {
      GameConstants.refreshInterval = interval * 210159155;
      // notifyAll needs the monitor, so it runs inside the block. The interval is written first,
      // so woken threads read the new value.
      synchronized(GameConstants.refreshLock) {
         GameConstants.refreshLock.notifyAll();
      }
   }
}
