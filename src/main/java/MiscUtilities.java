/**
 * Holds static helpers: named integer constants, three script instructions that work on the int
 * stack of a ScriptState, an ASCII alphanumeric test, and a sweep that calls unload on every
 * Unloadable object attached to a three-dimensional tile grid. The class cannot be instantiated.
 */
public class MiscUtilities {
   static int sharedCounter;
   static int value;
   public static final int FIFTEEN = 15;
   public static final int TWENTY = 20;
   public static final int TWO = 2;
   public static final int FOUR = 4;
   public static final int SIX = 6;
   public static final int TWENTY_FIVE = 25;
   public static final int TWENTY_TWO = 22;
   public static final int NINETEEN = 19;
   public static final int EIGHT = 8;
   public static final int FIVE = 5;
   public static final int TWENTY_FOUR = 24;
   public static final int TWENTY_SIX = 26;
   public static final int ONE = 1;
   public static final int THIRTEEN = 13;
   public static final int NINE = 9;
   public static final int TWENTY_ONE = 21;
   public static final int TWENTY_NINE = 29;
   public static final int TWENTY_THREE = 23;
   public static final int TEN = 10;
   public static final int FOURTEEN = 14;
   public static final int SEVEN = 7;
   public static final int SEVENTEEN = 17;
   public static final int SIXTEEN = 16;
   public static final int THREE = 3;
   public static final int TWENTY_SEVEN = 27;
   public static final int ELEVEN = 11;


   /**
    * Always throws, so the class is reached only through its static members.
    */
   MiscUtilities() throws Throwable {
      throw new Error();
   }

   // Pops three ints: the packed component id (group in the high 16 bits), and two further arguments.
   static final void executeOpenComponent(ScriptState state, byte dummy) {
      // intStackSize is never used as an index directly: each access multiplies it by -40654783,
      // and 603273027 is three times the 201091009 step used for a single push or pop.
      state.intStackSize -= 603273027;
      int componentId = state.intStack[state.intStackSize * -40654783];
      int firstArgument = state.intStack[-40654783 * state.intStackSize + 1];
      int secondArgument = state.intStack[state.intStackSize * -40654783 + 2];
      DefinitionLoader.getWidget(componentId, (short)-26939);
      // For componentId 0x00050003, group 5 selects the component array and 3 is the child index.
      WidgetHelper.addChildComponent(TextEffect.componentArrays[componentId >>> 16], componentId & '\uffff', firstArgument, secondArgument, state.useSecondaryCursor, state, -945392287);
   }

   static final void executeLookupOp(ScriptState state, short dummy) {
      // Pops one id and writes the lookup result back into the same slot, so the stack size ends
      // unchanged.
      int id = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ArchiveIndex.lookup(id, false, (byte)-78);
   }

   static final void pushBooleanFlag(ScriptState state, int dummy) {
      // Pushes 1 when EntityDefinition.enabled is set, otherwise 0.
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = EntityDefinition.enabled?1:0;
   }

   public static boolean isAlphanumeric(char c, int dummy) {
      // Only ASCII digits and letters pass, so accented or other Unicode letters return false.
      return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
   }

   static void releaseTileObjects(ActorSlotHolder[][][] tiles, int dummy) {
      // Every level, column and row is visited, and null tiles are skipped. The five sub-nodes and
      // each entity in the objectPoolNode chain are unloaded only if they implement Unloadable.
      for(int level = 0; level < tiles.length; ++level) {
         ActorSlotHolder[][] plane = tiles[level];

         for(int x = 0; x < plane.length; ++x) {
            for(int y = 0; y < plane[x].length; ++y) {
               ActorSlotHolder tile = plane[x][y];
               if(tile != null) {
                  if(tile.subNodeE instanceof Unloadable) {
                     ((Unloadable)tile.subNodeE).unload(-959162310);
                  }

                  if(tile.subNodeB instanceof Unloadable) {
                     ((Unloadable)tile.subNodeB).unload(686590270);
                  }

                  if(tile.subNodeC instanceof Unloadable) {
                     ((Unloadable)tile.subNodeC).unload(-297654371);
                  }

                  if(tile.subNodeA instanceof Unloadable) {
                     ((Unloadable)tile.subNodeA).unload(752247230);
                  }

                  if(tile.subNodeD instanceof Unloadable) {
                     ((Unloadable)tile.subNodeD).unload(-594688133);
                  }

                  for(ObjectPoolNode node = tile.objectPoolNode; node != null; node = node.next) {
                     TileAreaEntity sceneObject = node.entity;
                     if(sceneObject instanceof Unloadable) {
                        ((Unloadable)sceneObject).unload(-226056599);
                     }
                  }
               }
            }
         }
      }

   }
}
