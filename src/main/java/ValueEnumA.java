/**
 * Wraps an int for the ZERO and ONE constants, stored multiplied by 1945973949 and returned by
 * getValue and getIndex multiplied by -1956551019. The static script operations pop arguments from
 * a ScriptState's stacks and push results. Preference setters store the popped value and flush
 * output. A packed value is split into two 14-bit coordinates to find an entity, and -1 is pushed
 * when none is found. The camera yaw is pushed masked to 0x3fff, and a RuntimeException is thrown
 * unless the camera has the expected kind and mode. isSeparatorChar accepts non-breaking space,
 * space, underscore and hyphen.
 */
public class ValueEnumA implements Identifiable {
   int value;
   public static ValueEnumA ONE;
   static ValueEnumA ZERO = new ValueEnumA(0);

   static {
      ONE = new ValueEnumA(1);
   }

   @Override
   public int getValue() {
      return value * -1956551019;
   }

   @Override
   public int getIndex() {
      return value * -1956551019;
   }

   ValueEnumA(int value) {
      this.value = 1945973949 * value;
   }

   public static int getChatState(int unused) {
      return SceneCleanup.twitchTV.GetChatState();
   }

   static final void openWidget(ScriptState state, byte unused) {
      int packedId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      ObjectDefinition objectDef = DefinitionLoader.getWidget(packedId, (short) -26046);
      ComponentArray component = TextEffect.componentArrays[packedId >> 16];
      PathTileLayer.executeEntityOp(objectDef, component, state, (byte) -54);
   }

   static final void pushCameraYawAngle(ScriptState state, int unused) {
      if (CacheFile.camera.getKind(1543229664) == MembershipKind.membershipKind2 && CacheFile.camera.getMode(26960775) == OverlayMode.ACTIVE) {
         Position target = ((PathLayer) CacheFile.camera.getLayer((byte) 118)).getTargetPosition(-403221516);
         Position camera = ((AnchoredCamera) CacheFile.camera.getCamera(-1206699053)).getAnchor((byte) 12);
         Position delta = Position.acquireCopy(target);
         delta.subtract(camera);
         float yaw = EntityListener.atan2Positive(delta.x, delta.z, (byte) 6);
         state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = (int) ((double) yaw * 2607.5945876176133) & 0x3fff;
      } else
         throw new RuntimeException();
   }

   static final void resetSelectionState(ScriptState state, int unused) {
      ClientState.preferences.setValue(ClientState.preferences.selectionSetting, state.intStack[(state.intStackSize -= 201091009) * -40654783], -964837422);
      DataType.flushOutput(509744666);
      client.uiFlag = false;
   }

   static final boolean isSeparatorChar(char c, int unused) {
      if ('\u00a0' != c && ' ' != c && c != '_' && c != '-')
         return false;
      return true;
   }

   static final void pushWidgetIndex(ScriptState state, byte unused) {
      int packed = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      MapArea entry = SceneRenderer.findEntityAt(packed >> 14 & 0x3fff, packed & 0x3fff);
      if (entry == null)
         state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1;
      else
         state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = entry.uniqueKey * -2124429861;
   }

   static final void setTextFromStack(ObjectDefinition objectDef, ComponentArray component, ScriptState state, int unused) {
      String text = (String) state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
      if (ScriptStackOps.popIntArray(text, state, 889576067) != null)
         text = text.substring(0, text.length() - 1);
      objectDef.objectArrayD = ArgParamNode.parseStringArgs(text, state, 0xff00);
      objectDef.boolP = true;
   }

   static final void openSelectedFrame(ScriptState state, int unused) {
      ClientState.preferences.setValue(ClientState.preferences.base8, state.intStack[(state.intStackSize -= 201091009) * -40654783], 10349160);
      Orientation.applyOrientation(ClientState.preferences.base8.getStateValue((byte) 1), false, 2093824224);
      DataType.flushOutput(1265099846);
   }
}
