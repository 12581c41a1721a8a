/*
 * Groups static helpers: one closes a cache holder together with its AWT window, one eases the
 * camera zoom once, and one writes a script value into an object's recolor overrides. Others
 * dispatch a default script entry and find the nearest map marker of a given kind. The methods
 * here never touch the three offset fields or the two static stores.
 */
import java.awt.Frame;

public class WindowCloser {
  public int offsetX = 0;
  
  public int offsetY = 0;
  
  public int offsetZ = 0;
  
  public static SettingsStore settingsStore;
  public static LocStoreList storeList = new LocStoreList();
  
  /**
   * Closes the cache holder first, then hides the frame and disposes it, which releases its native
   * window resources.
   */
  public static void shutdownFrame(CacheHolderK cacheHolder, Frame frame, int i) {
    cacheHolder.close(-1324751840);
    frame.setVisible(false);
    frame.dispose();
  }
  
  /**
   * Moves the zoom halfway toward 24 only once, because zoomEased blocks repeats until something
   * else clears it. Example: a zoom of 40 becomes 40 + (24 - 40) / 2 = 32.
   */
  public static final void easeCameraZoom(int i) {
    if (!client.zoomEased) {
      client.cameraZoom += (24.0F - client.cameraZoom) / 2.0F;
      client.cameraDirty = true;
      client.zoomEased = true;
    } 
  }
  
  /**
   * Pops a value and then a 1-based index, so the script pushes the index first. Only model types
   * 2 and 6 are accepted; any other type throws.
   */
  static final void storeShortElement(ObjectDefinition objectDefinition, ScriptState state, byte i) {
    int value = (state.intStack[(state.intStackSize -= 201091009) * -40654783]);
    int index = ((state.intStack[(state.intStackSize -= 201091009) * -40654783]) - 1);
    int mappedIndex = index;
    if ((objectDefinition.modelType * 1731723461) != 6 && (objectDefinition.modelType * 1731723461) != 2)
      throw new RuntimeException(""); 
    NpcDefinition modelDefinition = (NpcDefinition)NpcTypes.loader.get(1360801803 * objectDefinition.modelArchiveId, 251091897);
    // Created on first use, with the boolean true only for model type 6.
    if (objectDefinition.animData == null)
      objectDefinition.animData = new AnimationSequence(modelDefinition, ((6 == 1731723461 * objectDefinition.modelType))); 
    objectDefinition.animData.seed = 3202116999784416643L * PackedValueTable.nextId((byte)-97);
    // The byte table, when present, remaps the script's index.
    if (modelDefinition.byteArray != null) {
      if (index < 0 || index >= modelDefinition.byteArray.length)
        throw new RuntimeException(""); 
      mappedIndex = modelDefinition.byteArray[index];
    } 
    // A missing shortArray, or an index outside it, throws before anything is written.
    if (modelDefinition.shortArray == null || mappedIndex < 0 || mappedIndex >= modelDefinition.shortArray.length)
      throw new RuntimeException(""); 
    objectDefinition.animData.recolorOverride[mappedIndex] = (short)value;
    PlayerVarTypeLoader.markSeenLoc(objectDefinition, (short)492);
  }
  
  static final void invokeWidgetScript(ScriptState scriptState, int i) {
    ScriptDispatcher.dispatch(ParticleEmitter.getDefaultEntry(-1732195254), scriptState, 1660309982);
  }
  
  // Returns the packed position (x << 14 | y) of the closest matching marker, or -2 if none or not loaded.
  public static int findNearestTileIndex(int x, int y, int z, byte i) {
    if (MapView.loadProgress * 1848066855 < 100)
      return -2; 
    int bestIndex = -2;
    int bestDistance = Integer.MAX_VALUE;
    // Makes y and z relative to the region origin so they compare directly with node offsets,
    // while x chooses which nodes count by matching slotIndex.
    int dx = y - SceneRenderer.regionOriginX;
    int dy = z - SceneRenderer.regionOriginY;
    for (MapEntity node = (MapEntity)SceneRenderer.eventQueue.first((short)4060); node != null; node = (MapEntity)SceneRenderer.eventQueue.next((byte)-53)) {
      if ((923654319 * node.slotIndex) == x) {
        int nodeX = 311188537 * node.lastValue;
        int nodeY = -1553732535 * node.lastKey;
        // Addition binds tighter than <<, so the packed value is (originX + nodeX) << 14 |
        // (originY + nodeY).
        int packed = SceneRenderer.regionOriginX + nodeX << 14 | SceneRenderer.regionOriginY + nodeY;
        int distance = (dx - nodeX) * (dx - nodeX) + (dy - nodeY) * (dy - nodeY);
        // The first match is always taken, and later ones replace it only when strictly closer, so
        // ties keep the earlier node. Example: with relative offsets (10, 5), a node at (12, 5)
        // has squared distance 4.
        if (bestIndex < 0 || distance < bestDistance) {
          bestIndex = packed;
          bestDistance = distance;
        } 
      } 
    } 
    return bestIndex;
  }
}
