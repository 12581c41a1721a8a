/**
 * Holds one decoded type record: a kind, an optional secondary kind and size override, a name, a
 * description, and parallel keys/values arrays. decodeEntry and decodeCompact fill it from a
 * PacketBuffer using the same layout. Static helpers read a SceneLayer, append a char on a
 * ScriptState object stack, and smooth a CodecA sample.
 */
public class TypeEntry {

   public int[] values;
   /**
    * Stays at this initial value unless a decoded kind is SPECIAL, which reads a replacement.
    */
   int sizeOverride = -811006789;
   String name;
   ConfigLookupB kind;
   public int[] keys;
   ConfigLookupB secondaryKind;
   String description;

   void decodeEntry(PacketBuffer buffer, int unused) {
      int kindIndex = buffer.readSmartInt(576073453);
      this.kind = ArchiveIndexLoader.getDefaultTypes(1367560650)[kindIndex];
      // Only SPECIAL kinds carry the extra secondary index and size fields; other kinds go
      // straight to the name.
      if(ConfigLookupB.SPECIAL == this.kind) {
         int secondaryIndex = buffer.readSmartInt(784865384);
         this.secondaryKind = ArchiveIndexLoader.getDefaultTypes(-1225317412)[secondaryIndex];
         this.sizeOverride = buffer.readSmartInt(377253320) * 811006789;
      }

      this.name = buffer.readJagString(-1481057337);
      this.description = buffer.readJagString(-1656241832);
      int count = buffer.readSmartInt(1176293824);
      this.keys = new int[count];
      this.values = new int[count];

      // Keys and values are interleaved in the stream, one pair per step; a count of zero leaves
      // both arrays empty.
      for(int i = 0; i < count; ++i) {
         this.keys[i] = buffer.readSmartInt(743423858);
         this.values[i] = buffer.readSmartInt(-1056261801);
      }

   }

   TypeEntry() {
   }

   void decodeCompact(PacketBuffer buffer) {
      int kindIndex = buffer.readSmartInt(-2020812260);
      this.kind = ArchiveIndexLoader.getDefaultTypes(-2093503931)[kindIndex];
      if(ConfigLookupB.SPECIAL == this.kind) {
         int secondaryIndex = buffer.readSmartInt(2025616365);
         this.secondaryKind = ArchiveIndexLoader.getDefaultTypes(1660953584)[secondaryIndex];
         this.sizeOverride = buffer.readSmartInt(1580649465) * 811006789;
      }

      this.name = buffer.readJagString(-1861649645);
      this.description = buffer.readJagString(-1909924015);
      int count = buffer.readSmartInt(956745896);
      this.keys = new int[count];
      this.values = new int[count];

      for(int i = 0; i < count; ++i) {
         this.keys[i] = buffer.readSmartInt(-825173430);
         this.values[i] = buffer.readSmartInt(-958677331);
      }

   }

   public static SceneLayer readPayload(PacketBuffer buffer, int unused) {
      // Fields are read in a fixed order: two unsigned-byte table indices, two shorts, a nullable
      // smart, an int and an unsigned byte. This matches the SceneLayer constructor's argument
      // order.
      LayoutParent layoutParent = ActionHelper.getDefaultTypes((byte)15)[buffer.readUnsignedByte(-1712760948)];
      ColourUtil colourUtil = BufferGroupFactory.defaultTypes(-1877675536)[buffer.readUnsignedByte(-1981274288)];
      int firstShort = buffer.readShort(-1054832914);
      int secondShort = buffer.readShort(-1766884192);
      int smartValue = buffer.readSmartNullable(1301071092);
      int intValue = buffer.readInt((byte)-116);
      int byteValue = buffer.readUnsignedByte(-742779393);
      return new SceneLayer(layoutParent, colourUtil, firstShort, secondShort, smartValue, intValue, byteValue);
   }

   static final void appendChar(ScriptState state, int unused) {
      String value = (String)state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
      int character = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      // A popped -1 aborts with an empty-message RuntimeException; any other int is cast to char,
      // keeping its low 16 bits.
      if(character == -1) {
         throw new RuntimeException("");
      } else {
         state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = value + (char)character;
      }
   }

   // Weighted 3x3 average: corners 1/16, edges 1/8, centre 1/4
   static final int sampleSmoothed(int x, int y, int unused) {
      int corners = CodecA.sample(x - 1, y - 1, -1782508867) + CodecA.sample(x + 1, y - 1, -1924443874) + CodecA.sample(x - 1, y + 1, -869192669) + CodecA.sample(x + 1, y + 1, -865299927);
      int edges = CodecA.sample(x - 1, y, -2007657568) + CodecA.sample(x + 1, y, -1968061753) + CodecA.sample(x, y - 1, -1858287690) + CodecA.sample(x, y + 1, -199656702);
      int centre = CodecA.sample(x, y, -767229961);
      // Each group is divided separately, so small inputs truncate away: nine samples of 160 give
      // 40 + 80 + 40 = 160, but nine samples of 1 give 0.
      return corners / 16 + edges / 8 + centre / 4;
   }
}
