/**
 * Decodes a definition from a byte stream as a sequence of opcodes ended by a 0 byte. It fills in
 * model file ids, up to five optional sub-model slots, recolor and retexture pairs, and two index
 * maps built from bitmasks. decode and read both send each opcode to parseOpcodeFlagged. The
 * readiness checks then ask the shared archiveCache, while holding its lock, whether the listed
 * files are present, and loadModel or loadSubModel build a ModelData from those files and apply
 * the stored recolor and retexture pairs. The class also holds static script handlers that push
 * values onto a ScriptState's stacks.
 */
public class ConfigStore implements ConfigDefinition {

   /**
    * Model file ids from opcode 2. They stay null when that opcode is absent, which the id checks
    * treat as ready and loadModel treats as no model.
    */
   int[] ids;
   /**
    * Five optional sub-model file ids, filled by opcodes from 60 at index opcode minus 60. A -1
    * marks an empty slot, which the sub-model checks and loadSubModel skip.
    */
   int[] subIds = new int[] {-1, -1, -1, -1, -1};
   /**
    * keysA and valuesA are parallel arrays of equal length from opcode 40, applied pairwise
    * through recolor.
    */
   short[] keysA;
   short[] valuesA;
   /**
    * keysB and valuesB are parallel arrays of equal length from opcode 41, applied pairwise
    * through retexture.
    */
   short[] keysB;
   short[] valuesB;
   /**
    * Index maps built from the 16-bit masks of opcodes 44 and 45. Entry i holds the rank of bit i
    * among the set bits, or -1 when bit i is clear.
    */
   byte[] byteMapA;
   byte[] byteMapB;
   /**
    * Together the two tables list every value from 0 to 15 exactly once, split into two groups of
    * eight.
    */
   public static int[] typeIdsA = new int[] {0, 1, 2, 3, 4, 5, 6, 14};
   public static int[] typeIdsB = new int[] {7, 8, 9, 10, 11, 12, 13, 15};
   /**
    * The cache this instance reads model files from and locks on. Only the constructor sets it.
    */
   ArchiveCache archiveCache;
   public static ArchiveCache sharedArchiveCache;
   public static CacheSource sharedMap;
   public static DataSource sharedSource;
   /** The game settings read from the resource archive at start-up. */
   public static GameSettingsDefinition configDef;
   public static StandardVarTypeLoader shadedRenderer;


   /**
    * Opcode 1 consumes one byte and drops it, and opcode 3 carries no data. Any other unmatched
    * opcode reads nothing further, so the next byte is taken as the next opcode.
    */
   void parseOpcode(PacketBuffer buffer, int opcode) {
      if(opcode == 1) {
         buffer.readUnsignedByte(-1145415882);
      } else {
         int count;
         if(2 == opcode) {
            count = buffer.readUnsignedByte(-1954797513);
            // A repeated opcode 2 replaces the earlier list instead of appending to it.
            this.ids = new int[count];

            for(int i = 0; i < count; ++i) {
               this.ids[i] = buffer.readSmartNullable(-554018677);
            }
         } else if(3 != opcode) {
            if(opcode == 40) {
               count = buffer.readUnsignedByte(-1717951564);
               this.keysA = new short[count];
               this.valuesA = new short[count];

               for(int i = 0; i < count; ++i) {
                  // The unsigned value is narrowed to short, so 40000 is stored as -25536. recolor
                  // still receives the same 16 bits.
                  this.keysA[i] = (short)buffer.readUnsignedShort((byte)-74);
                  this.valuesA[i] = (short)buffer.readUnsignedShort((byte)-128);
               }
            } else if(opcode == 41) {
               count = buffer.readUnsignedByte(-1512264495);
               this.keysB = new short[count];
               this.valuesB = new short[count];

               for(int i = 0; i < count; ++i) {
                  this.keysB[i] = (short)buffer.readUnsignedShort((byte)-9);
                  this.valuesB[i] = (short)buffer.readUnsignedShort((byte)-93);
               }
            } else if(opcode == 44) {
               // each set bit of the mask gets the next index, clear bits get -1
               int mask = buffer.readUnsignedShort((byte)-49);
               int bitCount = 0;

               for(int rest = mask; rest > 0; ++bitCount) {
                  rest >>= 1;
               }

               this.byteMapA = new byte[bitCount];
               byte next = 0;

               for(int bit = 0; bit < bitCount; ++bit) {
                  if((mask & 1 << bit) > 0) {
                     this.byteMapA[bit] = next++;
                  } else {
                     this.byteMapA[bit] = -1;
                  }
               }
            } else if(opcode == 45) {
               int mask = buffer.readUnsignedShort((byte)-96);
               int bitCount = 0;

               for(int rest = mask; rest > 0; ++bitCount) {
                  rest >>= 1;
               }

               this.byteMapB = new byte[bitCount];
               byte next = 0;

               for(int bit = 0; bit < bitCount; ++bit) {
                  if((mask & 1 << bit) > 0) {
                     this.byteMapB[bit] = next++;
                  } else {
                     this.byteMapB[bit] = -1;
                  }
               }
            } else if(opcode >= 60 && opcode < 70) {
               this.subIds[opcode - 60] = buffer.readSmartNullable(-1761673485);
            }
         }
      }

   }

   @Override
   public void decode(PacketBuffer buffer, int dummy) {
      // Reads opcodes until a 0 byte. Each handler consumes exactly its own payload, so the stream
      // is left at the next opcode. The dummy arguments do not change the parsing.
      for(int opcode = buffer.readUnsignedByte(-1264433925); opcode != 0; opcode = buffer.readUnsignedByte(-1264433925)) {
         this.parseOpcodeFlagged(buffer, opcode, (byte)114);
      }

   }

   void parseOpcodeFlagged(PacketBuffer buffer, int opcode, byte dummy) {
      if(opcode == 1) {
         buffer.readUnsignedByte(-1707317091);
      } else {
         int count;
         if(2 == opcode) {
            // The count is an unsigned byte, so there are at most 255 ids. A count of 0 leaves an
            // empty, non-null array: the id checks report it as loaded, and loadModel hands zero
            // parts to the ModelData constructor.
            count = buffer.readUnsignedByte(-914729455);
            this.ids = new int[count];

            for(int i = 0; i < count; ++i) {
               this.ids[i] = buffer.readSmartNullable(-287117978);
            }
         } else if(3 != opcode) {
            if(opcode == 40) {
               // Each new list replaces both arrays together, so keys and values keep the same
               // length.
               count = buffer.readUnsignedByte(-1353316369);
               this.keysA = new short[count];
               this.valuesA = new short[count];

               for(int i = 0; i < count; ++i) {
                  this.keysA[i] = (short)buffer.readUnsignedShort((byte)-100);
                  this.valuesA[i] = (short)buffer.readUnsignedShort((byte)-66);
               }
            } else if(opcode == 41) {
               count = buffer.readUnsignedByte(-1149121423);
               this.keysB = new short[count];
               this.valuesB = new short[count];

               for(int i = 0; i < count; ++i) {
                  this.keysB[i] = (short)buffer.readUnsignedShort((byte)-99);
                  this.valuesB[i] = (short)buffer.readUnsignedShort((byte)-106);
               }
            } else if(opcode == 44) {
               // Example: mask 11 (binary 1011) gives bitCount 4 and the map [0, 1, -1, 2]. Mask 0
               // gives an empty array.
               int mask = buffer.readUnsignedShort((byte)-20);
               int bitCount = 0;

               // Shifts right until nothing is left, so bitCount ends as the position of the
               // highest set bit plus one.
               for(int rest = mask; rest > 0; ++bitCount) {
                  rest >>= 1;
               }

               this.byteMapA = new byte[bitCount];
               byte next = 0;

               // next counts the set bits seen so far. A 16-bit mask has at most 16 of them, so
               // next fits in a byte.
               for(int bit = 0; bit < bitCount; ++bit) {
                  if((mask & 1 << bit) > 0) {
                     this.byteMapA[bit] = next++;
                  } else {
                     this.byteMapA[bit] = -1;
                  }
               }
            } else if(opcode == 45) {
               // Built the same way as for opcode 44, but written to byteMapB.
               int mask = buffer.readUnsignedShort((byte)-118);
               int bitCount = 0;

               for(int rest = mask; rest > 0; ++bitCount) {
                  rest >>= 1;
               }

               this.byteMapB = new byte[bitCount];
               byte next = 0;

               for(int bit = 0; bit < bitCount; ++bit) {
                  if((mask & 1 << bit) > 0) {
                     this.byteMapB[bit] = next++;
                  } else {
                     this.byteMapB[bit] = -1;
                  }
               }
            } else if(opcode >= 60 && opcode < 70) {
               // The slot is opcode minus 60, so opcode 62 fills subIds[2].
               this.subIds[opcode - 60] = buffer.readSmartNullable(1147284427);
            }
         }
      }

   }

   @Override
   public void reset(short dummy) {
   }

   /**
    * Returns true when there are no ids. Otherwise every id is checked, without stopping at the
    * first that fails, and the result is true only if all of them pass. The check runs while
    * holding the archiveCache lock, and the argument is unused.
    */
   public boolean isIdsLoadedA(int dummy) {
      if(this.ids == null) {
         return true;
      } else {
         boolean loaded = true;
         synchronized(this.archiveCache) {
            for(int i = 0; i < this.ids.length; ++i) {
               if(!this.archiveCache.ensureFileLoadedWithFlag(this.ids[i], 0, 906213730)) {
                  loaded = false;
               }
            }

            return loaded;
         }
      }
   }

   /**
    * Same check as isIdsLoadedA; only the constant passed to ensureFileLoadedWithFlag differs.
    */
   public boolean isIdsLoadedB() {
      if(this.ids == null) {
         return true;
      } else {
         boolean loaded = true;
         synchronized(this.archiveCache) {
            for(int i = 0; i < this.ids.length; ++i) {
               if(!this.archiveCache.ensureFileLoadedWithFlag(this.ids[i], 0, 1355890567)) {
                  loaded = false;
               }
            }

            return loaded;
         }
      }
   }

   /**
    * Checks only the non-empty sub-model slots. When all five slots are -1, it returns true after
    * taking the lock without checking any file.
    */
   public boolean isSubIdsLoaded() {
      boolean loaded = true;
      synchronized(this.archiveCache) {
         for(int i = 0; i < 5; ++i) {
            if(this.subIds[i] != -1 && !this.archiveCache.ensureFileLoadedWithFlag(this.subIds[i], 0, -168670147)) {
               loaded = false;
            }
         }

         return loaded;
      }
   }

   /**
    * Builds one model from the non-empty sub-model slots, packed to the front of parts in slot
    * order. For example, with slots 0 and 3 set, parts becomes [slot0, slot3, null, null, null]
    * and count is 2.
    */
   public ModelData loadSubModel(byte dummy) {
      ModelData[] parts = new ModelData[5];
      int count = 0;
      int i;
      synchronized(this.archiveCache) {
         for(i = 0; i < 5; ++i) {
            if(this.subIds[i] != -1) {
               parts[count++] = ModelData.load(this.archiveCache, this.subIds[i], 0);
            }
         }
      }

      // Scans all five entries. The unfilled tail and any part that failed to load are null and
      // are skipped. Parts with a version below 13 are rescaled by 2 before merging.
      for(i = 0; i < 5; ++i) {
         if(parts[i] != null && parts[i].version < 13) {
            parts[i].rescale(2);
         }
      }

      // Only the first count entries are combined. Recolor and retexture then apply to the merged
      // model, not to the separate parts.
      ModelData model = new ModelData(parts, count);
      if(this.keysA != null) {
         for(int j = 0; j < this.keysA.length; ++j) {
            model.recolor(this.keysA[j], this.valuesA[j]);
         }
      }

      if(this.keysB != null) {
         for(int j = 0; j < this.keysB.length; ++j) {
            model.retexture(this.keysB[j], this.valuesB[j]);
         }
      }

      return model;
   }

   /**
    * Returns null when there are no ids, or when the single loaded part is null.
    */
   public ModelData loadModel(int dummy) {
      if(this.ids == null) {
         return null;
      } else {
         ModelData[] parts = new ModelData[this.ids.length];
         synchronized(this.archiveCache) {
            for(int i = 0; i < this.ids.length; ++i) {
               parts[i] = ModelData.load(this.archiveCache, this.ids[i], 0);
            }
         }

         // Rescaling runs after the cache lock is released; it touches only the parts already
         // loaded.
         for(int i = 0; i < this.ids.length; ++i) {
            if(parts[i] != null && parts[i].version < 13) {
               parts[i].rescale(2);
            }
         }

         ModelData model;
         // With exactly one id, the loaded part itself becomes the result, so recolor and
         // retexture change that object. With zero or several ids, a new combined model is built
         // instead.
         if(1 == parts.length) {
            model = parts[0];
         } else {
            model = new ModelData(parts, parts.length);
         }

         if(model == null) {
            return null;
         } else {
            if(this.keysA != null) {
               for(int j = 0; j < this.keysA.length; ++j) {
                  model.recolor(this.keysA[j], this.valuesA[j]);
               }
            }

            if(this.keysB != null) {
               for(int j = 0; j < this.keysB.length; ++j) {
                  model.retexture(this.keysB[j], this.valuesB[j]);
               }
            }

            return model;
         }
      }
   }

   @Override
   public void prepare() {
   }

   @Override
   public void release() {
   }

   /**
    * Same payload handling as parseOpcodeFlagged; any change to the format has to match in each of
    * these parsing methods.
    */
   void parseOpcodeAlt(PacketBuffer buffer, int opcode) {
      if(opcode == 1) {
         buffer.readUnsignedByte(-1716372406);
      } else {
         int count;
         if(2 == opcode) {
            count = buffer.readUnsignedByte(-2098133239);
            this.ids = new int[count];

            for(int i = 0; i < count; ++i) {
               this.ids[i] = buffer.readSmartNullable(-970215564);
            }
         } else if(3 != opcode) {
            if(opcode == 40) {
               count = buffer.readUnsignedByte(-914394887);
               this.keysA = new short[count];
               this.valuesA = new short[count];

               for(int i = 0; i < count; ++i) {
                  this.keysA[i] = (short)buffer.readUnsignedShort((byte)-22);
                  this.valuesA[i] = (short)buffer.readUnsignedShort((byte)-60);
               }
            } else if(opcode == 41) {
               count = buffer.readUnsignedByte(-1659056819);
               this.keysB = new short[count];
               this.valuesB = new short[count];

               for(int i = 0; i < count; ++i) {
                  this.keysB[i] = (short)buffer.readUnsignedShort((byte)-27);
                  this.valuesB[i] = (short)buffer.readUnsignedShort((byte)-102);
               }
            } else if(opcode == 44) {
               int mask = buffer.readUnsignedShort((byte)-30);
               int bitCount = 0;

               for(int rest = mask; rest > 0; ++bitCount) {
                  rest >>= 1;
               }

               this.byteMapA = new byte[bitCount];
               byte next = 0;

               for(int bit = 0; bit < bitCount; ++bit) {
                  if((mask & 1 << bit) > 0) {
                     this.byteMapA[bit] = next++;
                  } else {
                     this.byteMapA[bit] = -1;
                  }
               }
            } else if(opcode == 45) {
               int mask = buffer.readUnsignedShort((byte)-75);
               int bitCount = 0;

               for(int rest = mask; rest > 0; ++bitCount) {
                  rest >>= 1;
               }

               this.byteMapB = new byte[bitCount];
               byte next = 0;

               for(int bit = 0; bit < bitCount; ++bit) {
                  if((mask & 1 << bit) > 0) {
                     this.byteMapB[bit] = next++;
                  } else {
                     this.byteMapB[bit] = -1;
                  }
               }
            } else if(opcode >= 60 && opcode < 70) {
               this.subIds[opcode - 60] = buffer.readSmartNullable(524458901);
            }
         }
      }

   }

   public boolean isIdsLoadedC() {
      if(this.ids == null) {
         return true;
      } else {
         boolean loaded = true;
         synchronized(this.archiveCache) {
            for(int i = 0; i < this.ids.length; ++i) {
               if(!this.archiveCache.ensureFileLoadedWithFlag(this.ids[i], 0, -11596660)) {
                  loaded = false;
               }
            }

            return loaded;
         }
      }
   }

   /**
    * Same opcode handling again; see parseOpcodeFlagged for the payload of each opcode.
    */
   void parseOpcodeAlt2(PacketBuffer buffer, int opcode) {
      if(opcode == 1) {
         buffer.readUnsignedByte(-900881921);
      } else {
         int count;
         if(2 == opcode) {
            count = buffer.readUnsignedByte(-1275257674);
            this.ids = new int[count];

            for(int i = 0; i < count; ++i) {
               this.ids[i] = buffer.readSmartNullable(998235987);
            }
         } else if(3 != opcode) {
            if(opcode == 40) {
               count = buffer.readUnsignedByte(-1537628578);
               this.keysA = new short[count];
               this.valuesA = new short[count];

               for(int i = 0; i < count; ++i) {
                  this.keysA[i] = (short)buffer.readUnsignedShort((byte)-74);
                  this.valuesA[i] = (short)buffer.readUnsignedShort((byte)-88);
               }
            } else if(opcode == 41) {
               count = buffer.readUnsignedByte(-724325382);
               this.keysB = new short[count];
               this.valuesB = new short[count];

               for(int i = 0; i < count; ++i) {
                  this.keysB[i] = (short)buffer.readUnsignedShort((byte)-42);
                  this.valuesB[i] = (short)buffer.readUnsignedShort((byte)-96);
               }
            } else if(opcode == 44) {
               int mask = buffer.readUnsignedShort((byte)-78);
               int bitCount = 0;

               for(int rest = mask; rest > 0; ++bitCount) {
                  rest >>= 1;
               }

               this.byteMapA = new byte[bitCount];
               byte next = 0;

               for(int bit = 0; bit < bitCount; ++bit) {
                  if((mask & 1 << bit) > 0) {
                     this.byteMapA[bit] = next++;
                  } else {
                     this.byteMapA[bit] = -1;
                  }
               }
            } else if(opcode == 45) {
               int mask = buffer.readUnsignedShort((byte)-28);
               int bitCount = 0;

               for(int rest = mask; rest > 0; ++bitCount) {
                  rest >>= 1;
               }

               this.byteMapB = new byte[bitCount];
               byte next = 0;

               for(int bit = 0; bit < bitCount; ++bit) {
                  if((mask & 1 << bit) > 0) {
                     this.byteMapB[bit] = next++;
                  } else {
                     this.byteMapB[bit] = -1;
                  }
               }
            } else if(opcode >= 60 && opcode < 70) {
               this.subIds[opcode - 60] = buffer.readSmartNullable(1240143233);
            }
         }
      }

   }

   @Override
   public void read(PacketBuffer buffer) {
      for(int opcode = buffer.readUnsignedByte(-802628451); opcode != 0; opcode = buffer.readUnsignedByte(-802628451)) {
         this.parseOpcodeFlagged(buffer, opcode, (byte)20);
      }

   }

   /**
    * Same ids check as isIdsLoadedA, with a different constant passed to the cache.
    */
   public boolean isIdsLoadedD() {
      if(this.ids == null) {
         return true;
      } else {
         boolean loaded = true;
         synchronized(this.archiveCache) {
            for(int i = 0; i < this.ids.length; ++i) {
               if(!this.archiveCache.ensureFileLoadedWithFlag(this.ids[i], 0, 1547298442)) {
                  loaded = false;
               }
            }

            return loaded;
         }
      }
   }

   public boolean isIdsLoadedE() {
      if(this.ids == null) {
         return true;
      } else {
         boolean loaded = true;
         synchronized(this.archiveCache) {
            for(int i = 0; i < this.ids.length; ++i) {
               if(!this.archiveCache.ensureFileLoadedWithFlag(this.ids[i], 0, 1466698322)) {
                  loaded = false;
               }
            }

            return loaded;
         }
      }
   }

   /**
    * Same sub-model check as isSubIdsLoaded, and the argument is unused.
    */
   public boolean isSubIdsLoadedA(int dummy) {
      boolean loaded = true;
      synchronized(this.archiveCache) {
         for(int i = 0; i < 5; ++i) {
            if(this.subIds[i] != -1 && !this.archiveCache.ensureFileLoadedWithFlag(this.subIds[i], 0, 1754809197)) {
               loaded = false;
            }
         }

         return loaded;
      }
   }

   /**
    * The dummy argument is ignored. archiveCache must be non-null before any check or load call,
    * because each of them synchronizes on it, and synchronizing on null throws
    * NullPointerException.
    */
   ConfigStore(int dummy, ArchiveCache archiveCache) {
      this.archiveCache = archiveCache;
   }

   public boolean isSubIdsLoadedB() {
      boolean loaded = true;
      synchronized(this.archiveCache) {
         for(int i = 0; i < 5; ++i) {
            if(this.subIds[i] != -1 && !this.archiveCache.ensureFileLoadedWithFlag(this.subIds[i], 0, 406388299)) {
               loaded = false;
            }
         }

         return loaded;
      }
   }

   public boolean isSubIdsLoadedC() {
      boolean loaded = true;
      synchronized(this.archiveCache) {
         for(int i = 0; i < 5; ++i) {
            if(this.subIds[i] != -1 && !this.archiveCache.ensureFileLoadedWithFlag(this.subIds[i], 0, 1881908875)) {
               loaded = false;
            }
         }

         return loaded;
      }
   }

   public boolean isSubIdsLoadedD() {
      boolean loaded = true;
      synchronized(this.archiveCache) {
         for(int i = 0; i < 5; ++i) {
            if(this.subIds[i] != -1 && !this.archiveCache.ensureFileLoadedWithFlag(this.subIds[i], 0, 1856884012)) {
               loaded = false;
            }
         }

         return loaded;
      }
   }

   /**
    * Reads the shared static field on each call; the argument is unused.
    */
   public static Sprite getSprite(int dummy) {
      return WebcamState.webcamSprite;
   }

   // stack pointers are stored scaled by obfuscation multipliers
   static final void pushPlayerFlag(ScriptState state, byte dummy) {
      // Pushes one int in either case. If Mode.packedTable exists, it pushes 1 and sets
      // activeTable to that table; otherwise it pushes 0 and leaves activeTable as it was.
      if(Mode.packedTable != null) {
         state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 1;
         state.activeTable = Mode.packedTable;
      } else {
         state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 0;
      }
   }

   static final void pushChatText(ScriptState state, int dummy) {
      String text = null;
      // A missing active field and a field whose getText returns null both end as an empty string,
      // so this handler never pushes null.
      if(ChatInput.activeField != null) {
         text = ChatInput.activeField.getText(1917326443);
      }

      if(text == null) {
         text = "";
      }

      // Pushes the text as one slot on the object stack, which is separate from the int stack used
      // by the other handlers.
      state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = text;
   }
}
