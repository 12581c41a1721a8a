/**
 * Fixed set of connection state constants, each a shared static instance built from an integer id
 * that getId and getIndex both return. The id is kept multiplied by 109786423 and read back
 * through -1969713017. Static helpers clear the map view's selection, lists and grids, and run
 * script handlers that push a param map count or execute the current cursor's definition.
 */
public class ConnectionState3 implements Identifiable {
   static ConnectionState3 state6 = new ConnectionState3(6);
   static ConnectionState3 state7 = new ConnectionState3(7);
   static ConnectionState3 state32 = new ConnectionState3(32);
   static ConnectionState3 state4 = new ConnectionState3(4);
   static ConnectionState3 state5 = new ConnectionState3(5);
   static ConnectionState3 state2 = new ConnectionState3(2);
   static ConnectionState3 state8 = new ConnectionState3(8);
   public static ConnectionState3 stateMinus3 = new ConnectionState3(-3);
   static ConnectionState3 state9 = new ConnectionState3(9);
   static ConnectionState3 state10 = new ConnectionState3(10);
   public static ConnectionState3 stateMinus2 = new ConnectionState3(-2);
   public static ConnectionState3 state3 = new ConnectionState3(3);
   static ConnectionState3 state21 = new ConnectionState3(21);
   static ConnectionState3 state20 = new ConnectionState3(20);
   static ConnectionState3 state31 = new ConnectionState3(31);
   static ConnectionState3 state30 = new ConnectionState3(30);
   static ConnectionState3 state33 = new ConnectionState3(33);
   static ConnectionState3 state34 = new ConnectionState3(34);
   static ConnectionState3 state38 = new ConnectionState3(38);
   int ordinalValue;

   @Override
   public int getIndex() {
      return -1969713017 * this.ordinalValue;
   }

   @Override
   public int getId() {
      return -1969713017 * this.ordinalValue;
   }

   ConnectionState3(int id) {
      this.ordinalValue = id * 109786423;
   }

   static void resetCaches(int i) {
      // Clears the tile arrays first, then the selected and hovered entries and both entry lists.
      SceneRenderer.clearTileArrays();
      MapView.selectedEntry = null;
      MapCache.hoveredEntry = null;
      MapView.primaryList.clear((byte)1);
      MapView.secondaryList.clear((byte)1);

      // The loops cover a 3 by 5 grid, so 15 cells each of slotGrid and iconGrid are set to null.
      for(int row = 0; row < 3; ++row) {
         for(int col = 0; col < 5; ++col) {
            MapView.slotGrid[row][col] = null;
            MapView.iconGrid[row][col] = null;
         }
      }

   }

   static final void pushObjectField(ScriptState state, byte b) {
      // Pops an object id, looks up its param map and pushes the map's count, so the stack size is
      // unchanged overall.
      int objectId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      ParamMap2 map = (ParamMap2)DefinitionCaches.paramMaps.get(objectId, 46618367);
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = map.getCount((byte) -32);
   }

   static final void pushZero(ScriptState scriptState, int i) {
      scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = 0;
   }

   static final void executeWidgetAction(ScriptState state, int i) {
      // The cursor chosen by useSecondaryCursor supplies both the definition and the components
      // passed to execute, so both always come from the same cursor.
      LocationCursor cursor = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
      ObjectDefinition def = cursor.definition;
      ComponentArray components = cursor.components;
      ScriptExecutor.execute(def, components, state, (byte) -116);
   }
}
