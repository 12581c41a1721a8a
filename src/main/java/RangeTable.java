/**
 * Stores parallel starts and lengths arrays that define inclusive numeric ranges, and tests
 * whether a value falls in the range at a given position. Static helpers operate on a ScriptState:
 * they read and write its integer stack and act on whichever location cursor it currently selects.
 */
public class RangeTable {
   static String osVersion;
   public int[] lengths;
   public int index;
   int priority;
   public int[] starts;
   public int baseId;
   public Material material;
   public static String label;
   static int counter;

   /**
    * The range is inclusive at both ends: start 10 with length 5 accepts 10 through 15. A position
    * outside starts returns false instead of throwing.
    */
   public boolean isInRange(int value, int position) {
      if(position >= 0 && position < this.starts.length) {
         int start = this.starts[position];
         if(value >= start && value <= start + this.lengths[position]) {
            return true;
         }
      }

      return false;
   }

   /**
    * Performs the same inclusive check as isInRange, as do the variants below.
    */
   public boolean isInRangeWithFlag(int value, int position, byte unused) {
      if(position < 0 || position >= this.starts.length) {
         return false;
      }

      int start = this.starts[position];
      return value >= start && value <= start + this.lengths[position];
   }

   public boolean isInRangeSecondary(int value, int position) {
      if(position < 0 || position >= this.starts.length) {
         return false;
      }

      int start = this.starts[position];
      return value >= start && value <= start + this.lengths[position];
   }

   public boolean isInRangeTertiary(int value, int position) {
      if(position < 0 || position >= this.starts.length) {
         return false;
      }

      int start = this.starts[position];
      return value >= start && value <= start + this.lengths[position];
   }

   public boolean isInRangeQuaternary(int value, int position) {
      if(position < 0 || position >= this.starts.length) {
         return false;
      }

      int start = this.starts[position];
      return value >= start && value <= start + this.lengths[position];
   }

   public boolean isInRangeQuinary(int value, int position) {
      if(position < 0 || position >= this.starts.length) {
         return false;
      }

      int start = this.starts[position];
      return value >= start && value <= start + this.lengths[position];
   }

   // Integer fields are stored scaled by fixed multipliers.
   RangeTable(int baseId, int index, int[] lengths, int[] starts, Material material, int priority) {
      this.baseId = baseId * 2031053461;
      this.index = -2044100825 * index;
      // The arrays are kept as passed in. Lengths needs at least as many entries as starts, since
      // positions are validated only against starts.
      this.lengths = lengths;
      this.starts = starts;
      this.material = material;
      this.priority = priority * 1599468951;
   }

   static ValueEnumA[] listValues(byte unused) {
      // A new array is built on each call, so callers may modify it.
      return new ValueEnumA[]{ValueEnumA.ZERO, ValueEnumA.ONE};
   }

   public static int getWebcamDeviceCount(int unused) {
      // A missing device list counts as zero devices.
      return WebcamState.devices == null?0:WebcamState.devices.length;
   }

   static void checkCameraState(ScriptState state, int unused) {
      // The definition id in the second-from-top slot is replaced by 1 or 0, according to whether
      // that definition matches the top value.
      state.intStack[state.intStackSize * -40654783 - 2] = ((CameraState)PixelFilter.definitionCache.lookup(state.intStack[state.intStackSize * -40654783 - 2], -1657082493)).matches(WorldScene.varProvider, state.intStack[state.intStackSize * -40654783 - 1], 1227280159)?1:0;
      // Shrinks the stack by the same step that pushZero grows it, so the result written into the
      // lower slot becomes the new top.
      state.intStackSize -= 201091009;
   }

   static final void clearChildReference(ScriptState state, byte unused) {
      LocationCursor cursor = state.useSecondaryCursor?state.secondaryCursor:state.primaryCursor;
      // A cache key reading -1 means no child is selected, which is treated as an error.
      if(-1 == cursor.definition.cacheKey * 741091239) {
         if(state.useSecondaryCursor) {
            throw new RuntimeException("");
         } else {
            throw new RuntimeException("");
         }
      } else {
         ObjectDefinition parent = cursor.getCurrentLocation((byte)37);
         // Clears the child slot named by the cursor's cache key, then marks the parent location
         // as seen.
         parent.subObjects[cursor.definition.cacheKey * 741091239] = null;
         PlayerVarTypeLoader.markSeenLoc(parent, (short)492);
      }
   }

   static final void applyCursorDefinition(ScriptState state, int unused) {
      LocationCursor cursor = state.useSecondaryCursor?state.secondaryCursor:state.primaryCursor;
      ObjectDefinition definition = cursor.definition;
      ComponentArray components = cursor.components;
      DefinitionScripts.applyDefinition(definition, components, state, 1663324214);
   }

   static final void pushZero(ScriptState state, int unused) {
      // The size is raised before indexing, so the zero lands in the new top slot.
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 0;
   }

   static final void applyWidgetById(ScriptState state, int unused) {
      // Pops the widget id from the top of the stack.
      int widgetId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      ObjectDefinition widget = DefinitionLoader.getWidget(widgetId, (short)-3833);
      // The upper 16 bits of the id select the component group.
      ComponentArray components = TextEffect.componentArrays[widgetId >> 16];
      WidgetScripts.applyWidget(widget, components, state, -650345106);
   }
}
