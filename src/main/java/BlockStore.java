/**
 * Declares an abstract store of numbered blocks and entries. Subclasses supply the reads,
 * releases, per-entry length, size, flag and value queries, and lookups of a primary, secondary,
 * tertiary or numbered IdTableDecoder. Static script helpers sit alongside. One reads a three-byte
 * header plus a list of bytes from a PacketBuffer into a ConditionGroup. The others pick the
 * primary or secondary LocationCursor of a ScriptState and pass its definition and components on,
 * or turn an int into a colour tag on the object stack.
 */
abstract public class BlockStore {
   abstract byte[] readBlock(int blockId);

   abstract void releaseBlock(int blockId);

   abstract byte[] readBlockRange(int blockId, int length);

   abstract IdTableDecoder getPrimaryIndex();

   abstract int getEntryLength(int entryId, int part);

   abstract IdTableDecoder getSecondaryIndex();

   BlockStore() {
   }

   abstract IdTableDecoder getTertiaryIndex();

   abstract IdTableDecoder getIndexById(int indexId);

   abstract byte[] readEntry(int entryId);

   abstract void clearEntry(int entryId);

   abstract int getEntryCount(int archiveId);

   abstract int getEntrySize(int entryId);

   abstract int getEntryFlags(int entryId);

   abstract void setEntryValue(int entryId, int value);

   /**
    * Reads first, second and a count in that order, then exactly count more bytes. For example,
    * bytes 4, 7, 2, 9, 1 give first 4, second 7 and values {9, 1}, and a count byte of zero gives
    * an empty array.
    */
   static ConditionGroup readIntArrayHeader(PacketBuffer reader, int unused) {
      int first = reader.readUnsignedByte(-1770897571);
      int second = reader.readUnsignedByte(-1235233859);
      int count = reader.readUnsignedByte(-1287314740);
      int[] values = new int[count];

      for(int i = 0; i < count; ++i) {
         values[i] = reader.readUnsignedByte(-1408405132);
      }

      return new ConditionGroup(first, second, values);
   }
   static final void pushWidgetInfo(ScriptState scriptState, int unused) {
      LocationCursor locationCursor = scriptState.useSecondaryCursor ? scriptState.secondaryCursor
              : scriptState.primaryCursor;
      ObjectDefinition objectDefinition = locationCursor.definition;
      ComponentArray componentArray = locationCursor.components;
      RenderContext.applyComponentInfo(objectDefinition, componentArray, scriptState,
              -95638120);
   }
   static final void pushWidgetLayout(ScriptState scriptState, byte unused) {
      LocationCursor locationCursor = scriptState.useSecondaryCursor ? scriptState.secondaryCursor
              : scriptState.primaryCursor;
      ObjectDefinition objectDefinition = locationCursor.definition;
      ComponentArray componentArray = locationCursor.components;
      RequirementType.applyLayout(objectDefinition, componentArray, scriptState,
              -1317414335);
   }
   static void flushTemporaryState(int unused) {
      RecentEntryCache.resetGameState((byte) -101);
   }
   /**
    * Reads the int at the shrunk intStackSize, then writes the colour tag for it into the object
    * stack slot just below the grown objectStackSize.
    */
   static final void pushStringFromId(ScriptState scriptState, int unused) {
      int id = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
      scriptState.objectStack[(scriptState.objectStackSize += 1516150619) * -1930397485 - 1] = ColourMarker.colourTag(id,
              822595093);
   }
}
