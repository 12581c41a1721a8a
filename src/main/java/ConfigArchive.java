/**
 * Decodes a serialized archive header from one PacketBuffer that is read front to back. It fills a
 * name and three arrays: entries, altEntries and groups. The constructor runs decodeVersioned, and
 * decode and decodeLegacy repeat the same steps and the same version check. Each TypeEntry and
 * GroupDefinition reads its own part of the shared buffer, so the order of the loops fixes the
 * byte layout. Static helpers push values onto a ScriptState int stack, return a viewer count, and
 * render npcs, table entities and placed animations.
 */
public class ConfigArchive {

   TypeEntry[] entries;
   static final int VERSION = 4;
   static final int TABLE_SIZE = 256;
   GroupDefinition[] groups;
   TypeEntry[] altEntries;
   String name;
   static final int FORMAT_VERSION = 2;
   protected static CacheFileBuffer[] buffers;
   /** How many cache archives the client opens; set once at start-up. */
   static int instanceCount;

   /**
    * Rejects input whose leading smart int is not 4, throwing before any field is assigned.
    * Otherwise it reads the name and all three counts first, so each array is sized before its
    * elements are decoded.
    */
   void decode(byte[] data) throws DecodeException {
      PacketBuffer buffer = new PacketBuffer(data);
      int version = buffer.readSmartInt(-531217305);
      if(4 != version) {
         throw new DecodeException(this, version, 4);
      } else {
         this.name = buffer.readJagString(-2061371726);
         // The three counts sit together ahead of all element data; a count of zero gives an empty
         // array whose loop reads nothing.
         this.entries = new TypeEntry[buffer.readSmartInt(-372124838)];
         this.altEntries = new TypeEntry[buffer.readSmartInt(-1851654900)];
         this.groups = new GroupDefinition[buffer.readSmartInt(1405216176)];

         int index;
         // Entries come first, then altEntries, then groups. Every decoder advances the same
         // buffer, so reordering these loops would misread every later field.
         for(index = 0; index < this.entries.length; ++index) {
            this.entries[index] = new TypeEntry();
            this.entries[index].decodeEntry(buffer, -1493462042);
         }

         for(index = 0; index < this.altEntries.length; ++index) {
            this.altEntries[index] = new TypeEntry();
            this.altEntries[index].decodeEntry(buffer, 684522320);
         }

         for(index = 0; index < this.groups.length; ++index) {
            this.groups[index] = new GroupDefinition();
            this.groups[index].decode(buffer, (byte)74);
         }

      }
   }

   /**
    * Uses the same layout and version rule as decode; the second argument is not read.
    */
   void decodeVersioned(byte[] data, int unused) throws DecodeException {
      PacketBuffer buffer = new PacketBuffer(data);
      int version = buffer.readSmartInt(1984868557);
      if(4 != version) {
         throw new DecodeException(this, version, 4);
      } else {
         this.name = buffer.readJagString(-1471912075);
         this.entries = new TypeEntry[buffer.readSmartInt(2063439228)];
         this.altEntries = new TypeEntry[buffer.readSmartInt(-1307091333)];
         this.groups = new GroupDefinition[buffer.readSmartInt(-660486404)];

         int index;
         for(index = 0; index < this.entries.length; ++index) {
            this.entries[index] = new TypeEntry();
            this.entries[index].decodeEntry(buffer, 614009008);
         }

         for(index = 0; index < this.altEntries.length; ++index) {
            this.altEntries[index] = new TypeEntry();
            this.altEntries[index].decodeEntry(buffer, -686833143);
         }

         for(index = 0; index < this.groups.length; ++index) {
            this.groups[index] = new GroupDefinition();
            this.groups[index].decode(buffer, (byte)104);
         }

      }
   }

   /**
    * A version other than 4 surfaces here as DecodeException, so no instance is returned.
    */
   public ConfigArchive(byte[] data) throws DecodeException {
      this.decodeVersioned(data, -1040583808);
   }

   /**
    * This is the third copy of the header reader. A format change must be made in decode and
    * decodeVersioned as well, or the three will disagree.
    */
   void decodeLegacy(byte[] data) throws DecodeException {
      PacketBuffer buffer = new PacketBuffer(data);
      int version = buffer.readSmartInt(-1260046971);
      if(4 != version) {
         throw new DecodeException(this, version, 4);
      } else {
         this.name = buffer.readJagString(-2015742882);
         this.entries = new TypeEntry[buffer.readSmartInt(-449046751)];
         this.altEntries = new TypeEntry[buffer.readSmartInt(-1170893150)];
         this.groups = new GroupDefinition[buffer.readSmartInt(-337598873)];

         int index;
         for(index = 0; index < this.entries.length; ++index) {
            this.entries[index] = new TypeEntry();
            this.entries[index].decodeEntry(buffer, -943368659);
         }

         for(index = 0; index < this.altEntries.length; ++index) {
            this.altEntries[index] = new TypeEntry();
            this.altEntries[index].decodeEntry(buffer, 1096865090);
         }

         for(index = 0; index < this.groups.length; ++index) {
            this.groups[index] = new GroupDefinition();
            this.groups[index].decode(buffer, (byte)56);
         }

      }
   }

   public static int getViewerCount(byte unused) {
      return SceneCleanup.twitchTV.GetViewerCount();
   }

   static final void pushOne(ScriptState state, int unused) {
      // Grows the int stack by one and stores 1 in the new top slot, using the same index
      // expression as every other push in this program.
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 1;
   }

   static final void pushFrameCounter(ScriptState state, int unused) {
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = client.frameSkipCount * -936887035;
   }

   /**
    * Draws in three passes: npcs listed in MovementSync.updateIndices, then client.npcTable
    * entries keyed by client.npcIndices, then placed animation infos. Null npc slots and missing
    * table keys are skipped.
    */
   static final void renderEntities(int unused) {
      int[] indices = MovementSync.updateIndices;

      int i;
      PathingEntity player;
      for(i = 0; i < MovementSync.updateCount * 399443027; ++i) {
         NpcEntity npc = client.npcs[indices[i]];
         if(npc != null) {
            npc.render(-804980768);
         }
      }

      for(i = 0; i < 887495425 * client.localNpcCount; ++i) {
         long key = client.npcIndices[i];
         ObjectNode node = (ObjectNode)client.npcTable.get(key);
         if(null != node) {
            player = (PathingEntity)node.value;
            player.render(-804980768);
         }
      }

      // The third pass runs only when the load stage equals 4; in any other stage, animations are
      // not drawn.
      if(4 == 1947779665 * client.loadStage) {
         for(i = 0; i < ArchiveLoader.animationInfos.length; ++i) {
            AnimationInfo info = ArchiveLoader.animationInfos[i];
            if(info.placed) {
               player = info.getActiveAnimation(298962441);
               player.render(-804980768);
            }
         }
      }

   }
}
