/**
 * Declares the polled mouse interface that AwtMouseState implements, plus default methods built
 * from three button tests: isLeftDown, isMiddleButton and isRightButton. It also holds static
 * script operations that work on a ScriptState. These operations share its int, long and object
 * stacks: a pop steps the size field back and reads at the new position, and a push steps it
 * forward and writes one slot below. decodeRects instead turns a flat int array from a
 * CacheHolderK into ViewOffset records.
 */
public abstract class MouseState {
   static int sharedCounter;

   public abstract int getX();

   public abstract void advance(int dummy);

   public abstract boolean isLeftDown(int dummy);

   public abstract void advanceFrame();

   public abstract int getLastX();

   /**
    * True if any of the three button tests is set; isAnyButtonHeld, isAnyButtonPressed and
    * isAnyButtonReleased run the same three tests with other arguments.
    */
   public boolean isAnyButtonDown(byte dummy) {
      return this.isLeftDown(1829119369) || this.isMiddleButton(-517363476) || this.isRightButton(340337213);
   }

   public abstract int getMoveX(int dummy);

   public abstract int getY(int dummy);

   public abstract QueuedEvent pollEvent(byte dummy);

   MouseState() {
   }

   public int getX(int dummy) {
      return this.getX();
   }

   // A drag is any movement made with the first button held.
   public boolean isDragging(int dummy) {
      return this.isLeftDown(dummy);
   }

   /**
    * Delegates to reset, which in AwtMouseState detaches from the component.
    */
   public void dispose(int dummy) {
      this.reset(dummy);
   }

   public abstract int getPrevX();

   public abstract boolean isLeftHeld();

   public boolean isAnyButtonHeld() {
      return this.isLeftDown(1932067691) || this.isMiddleButton(-323034568) || this.isRightButton(-1728602724);
   }

   public abstract boolean isMiddleDown();

   public abstract boolean isRightDown();

   public abstract boolean isRightHeld();

   public boolean isAnyButtonPressed() {
      return this.isLeftDown(1924599438) || this.isMiddleButton(-1590433703) || this.isRightButton(-1649593736);
   }

   public boolean isAnyButtonReleased() {
      return this.isLeftDown(1782086030) || this.isMiddleButton(-780356893) || this.isRightButton(51711455);
   }

   public abstract void reset(int dummy);

   public abstract int getStartX();

   public abstract boolean isRightButton(int dummy);

   public abstract boolean isLeftPressed();

   public abstract boolean isMiddleButton(int dummy);

   /**
    * isFlagOne, isFlagTwo and isFlagThree pass their argument straight to the three button tests.
    */
   public boolean isFlagOne(int dummy) {
      return this.isLeftDown(dummy);
   }

   public boolean isFlagTwo(int dummy) {
      return this.isMiddleButton(dummy);
   }

   public boolean isFlagThree(int dummy) {
      return this.isRightButton(dummy);
   }

   public abstract void clear();

   public abstract int getClickX();

   public abstract int getClickY();

   public abstract int getReleaseY();

   public abstract QueuedEvent pollEventSecond();

   public abstract QueuedEvent pollEventThird();

   public abstract QueuedEvent pollEventFourth();

   public abstract int getReleaseX();

   static final void pushBase36String(ScriptState state, int dummy) {
      // Pops one long and pushes text: -1 becomes the empty string, and any other value becomes
      // its upper-case base-36 form. For example, 35 gives Z, 36 gives 10, and a negative value
      // keeps its minus sign.
      long value = state.longStack[(state.longStackSize -= -553619301) * -1188956781];
      state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = -1L == value?"":Long.toString(value, 36).toUpperCase();
   }

   static final void pushScreenOffsets(ScriptState state, byte dummy) {
      // Pushes two ints: regionOriginX plus a multiple of MapView.currentPosition, then
      // regionOriginY plus a multiple of ClientUtil.selectionIndex, so the second value ends on
      // top.
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = SceneRenderer.regionOriginX + 1675380369 * MapView.currentPosition;
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 1050292149 * ClientUtil.selectionIndex + SceneRenderer.regionOriginY;
   }

   static final void pushFlag(ScriptState state, int dummy) {
      // Pushes 1 when SceneViewport.cameraLocked is set, otherwise 0.
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = SceneViewport.cameraLocked?1:0;
   }

   static final void resetClientState(ScriptState state, int dummy) {
      // Pops one int and stores it as the actionData preference, then clears the render queue,
      // flushes output and clears client.resetPending, in that order.
      int value = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      ClientState.preferences.setValue(ClientState.preferences.actionData, value, -39167374);
      client.renderQueue.clear(-2066576317);
      DataType.flushOutput(727039410);
      client.resetPending = false;
   }

   public static ViewOffset[] decodeRects(CacheHolderK holder, int dummy) {
      int[] values = holder.readInts(578158270);
      // Each record takes four ints and any remainder is dropped: 10 ints give 2 records and the
      // last 2 ints are ignored.
      ViewOffset[] offsets = new ViewOffset[values.length >> 2];

      for(int i = 0; i < offsets.length; ++i) {
         ViewOffset offset = new ViewOffset();
         offsets[i] = offset;
         // Within each group of four the order is rotation, offsetY, offsetX, offsetZ, and each
         // value is multiplied by its own constant as it is stored.
         offset.rotation = -8898413 * values[i << 2];
         offset.offsetY = values[(i << 2) + 1] * -1136722677;
         offset.offsetX = values[(i << 2) + 2] * -1574496907;
         offset.offsetZ = -704900851 * values[3 + (i << 2)];
      }

      return offsets;
   }

   static final void pushObjectField(ScriptState state, byte dummy) {
      // Pops an item id, looks up its definition and pushes its countScale, so the stack size ends
      // unchanged.
      int itemId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      ItemDefinition definition = (ItemDefinition)CacheHolder.itemDefinitions.lookup(itemId, -744448648);
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 1893599375 * definition.countScale;
   }
}
