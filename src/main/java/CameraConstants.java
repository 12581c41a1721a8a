/**
 * Shared camera fields plus three script helpers: one passes the active cursor's location
 * definition and components to the legacy callback runner, one pushes playtime in whole minutes,
 * and one tests whether an opcode is one of five listed values.
 */
public class CameraConstants {

   String label;
   int index;
   public static int cameraModeA;
   public static int cameraFocusZ;
   public static int viewTargetZ;

   CameraConstants() {
   }

   static final void runCallbackLegacy(ScriptState state, int dummy) {
      LocationCursor cursor = state.useSecondaryCursor?state.secondaryCursor:state.primaryCursor;
      ObjectDefinition loc = cursor.definition;
      ComponentArray transmitCallbacks = cursor.components;
      AnimationSet.runCallbackLegacy(loc, transmitCallbacks, state, (byte)-33);
   }

   static final void pushPlaytimeMinutes(ScriptState state, byte dummy) {
      // The stamp divided by 60000 truncates toward zero, so 125000 gives 2.
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = (int)(PlaytimeNode.playtimeGroup.getStamp(865131626) / 60000L);
   }

   static boolean isSpecialOp(int opCode, int dummy) {
      return 57 == opCode || opCode == 58 || opCode == 1007 || 25 == opCode || 30 == opCode;
   }
}
