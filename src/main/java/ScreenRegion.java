/**
 * Stores four screen edges, each multiplied by its own constant in the constructor, and carries
 * static script operations. processStartupArgs, given more than one argument, submits each one as
 * chat input until one starting with pause. For that one it reads seconds from index 6 on,
 * defaulting to 5 when parsing fails, logs the pause, keeps the arguments, the next index and a
 * deadline, then returns. A single argument is appended to chat input and the cursor advanced. The
 * other operations pop an int to set a preference or look up a status, or queue a script event for
 * the definition under the chosen cursor.
 */
public class ScreenRegion {
   int rightEdge;
   int leftEdge;
   int bottomEdge;
   int topEdge;
   public static int pendingCount;

   ScreenRegion(int left, int top, int right, int bottom) {
      leftEdge = -953270001 * left;
      topEdge = 54209769 * top;
      rightEdge = -1803725089 * right;
      bottomEdge = bottom * -2025099769;
   }

   static final void runWidgetScript(ScriptState state, int unused) {
      LocationCursor cursor = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
      ObjectDefinition objectDef = cursor.definition;
      InterfaceHelper.queueScriptEvent(objectDef, state, (byte) -15);
   }

   static void processStartupArgs(String[] args, int unused) {
      if (args.length > 1) {
         for (int i = 0; i < args.length; i++) {
            if (args[i].startsWith("pause")) {
               int pauseSeconds = 5;
               try {
                  pauseSeconds = Integer.parseInt(args[i].substring(6));
               } catch (Exception exception) {
               }
               ComponentArray.appendChatLog("Pausing for " + pauseSeconds + " seconds...", (byte) -66);
               ResourceParamNode.startupArgs = args;
               ChatInput.pauseIndex = (i + 1) * 768093709;
               ChatInput.pauseUntil =
                  (ClockUtils.nowMillisWithSeed(1944942304) + pauseSeconds * 1000)
                  * 3786625369396239683L;
               return;
            }
            ChatInput.input = args[i];
            StringUtils.submitChatInput(false, -1543423563);
         }
      } else {
         ChatInput.input = ChatInput.input + args[0];
         ChatInput.cursorPos += args[0].length() * -734209547;
      }
   }

   static final void applyCameraOption(ScriptState state, int unused) {
      int value = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      ClientState.preferences.setValue(ClientState.preferences.cameraSetting, value, -1481925612);
      DataType.flushOutput(98247122);
      client.uiFlag = false;
   }

   static final void pushSettingValue(ScriptState state, byte unused) {
      int id = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ClientState.preferences.statusSetting.getStatus(id, (byte) 58);
   }
}
