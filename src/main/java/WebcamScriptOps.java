/**
 * Script operations for webcams: one refreshes the device list, one pushes an int looked up for an
 * id, and one pushes the value of benchmarkRenderer. A fourth passes the current cursor's
 * definition and the state to a store step. Each pushing operation writes one int onto the integer
 * stack of the ScriptState.
 */
public class WebcamScriptOps {
   static final int webcamParam3 = 3;
   static final int webcamParam11 = 11;
   static final int webcamParam9 = 9;
   static final int webcamParam2 = 2;
   static final int webcamParam13 = 13;
   static final int webcamParam12 = 12;
   static final int webcamParam6 = 6;
   static final int webcamParam4 = 4;
   static final int webcamParam8 = 8;
   static final int webcamParam7 = 7;
   static final int webcamParam5 = 5;
   static final int webcamParam1 = 1;
   static final int webcamParam10 = 10;

   WebcamScriptOps() throws Throwable {
      throw new Error();
   }

   static void updateWebcamDevices(int dummy) {
      // Each call replaces the whole device list instead of merging into it.
      WebcamState.devices = SceneCleanup.twitchTV.GetWebcamDevices();
   }

   static final void pushWebcamName(ScriptState state, int dummy) {
      int id = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      // The id is read and the looked-up int is written back at the same position, so the stack
      // depth is unchanged.
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = SceneLoader.nameTable.getName(id, 1655609989);
   }

   static final void pushWebcamCount(ScriptState state, int dummy) {
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ScheduledEntryNode.benchmarkRenderer(-750884045);
   }

   static final void executeWebcamOp(ScriptState state, byte dummy) {
      // useSecondaryCursor decides whose definition is stored, and the state itself is passed on
      // too.
      LocationCursor cursor = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
      ObjectDefinition def = cursor.definition;
      WindowCloser.storeShortElement(def, state, (byte) 88);
   }
}
