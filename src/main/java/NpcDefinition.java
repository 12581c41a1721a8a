/**
 * Holds one npc type: readEntries and readType fill its fields from an opcode stream, while decode
 * and decodeLegacy read a separate opcode set into the requirement and size fields, the
 * ArchiveCache constructor using decode. Drawing starts at one of the getModel methods, which
 * first hand off to the morphed type from transform when a transform table exists, then add the
 * bone masks of any sequences, take an unposed model from buildBaseModel and pose a copy of it.
 * buildBaseModel shares one static cache across all instances and threads, guarded by
 * synchronizing on it, and rebuilds an entry when it lacks flags a caller asks for. Besides
 * readIds, the static methods are script and camera helpers working on client state.
 */
public class NpcDefinition implements Definition {

   /**
    * Set only by decode and decodeLegacy, which also fill flag11 and the requirement and decoder
    * fields below; readEntries leaves them all untouched.
    */
   public int sizeX;
   public int sizeY;
   public boolean flag11;
   public VarpRequirementSet requirementSet5;
   public VarpRequirementSet requirementSet6;
   public VarpRequirementSet requirementSet7;
   public RequirementCheck decoder1;
   public RequirementCheck decoder2;
   public RequirementCheck decoder3;
   public RequirementCheck decoder4;
   // The NPC type fields. Ints are stored multiplied by the keys their readers use.
   public int id;
   public String name;
   public int size;
   public int tileSize;
   public int level;
   public int pickMode;
   public int varp;
   public int iconIndex;
   public int invertedOffset;
   public int fadeDuration;
   public int flags;
   public int stat;
   public int animation;
   public short overlayId = -1;
   public byte overlayParam;
   public int groundColourA;
   public int groundColourB;
   public int groundAlphaA;
   public int groundAlphaB;
   public boolean castsShadow;
   public boolean randomTint;
   public boolean transformable;
   public int[] partModelIds;
   public short[] partTextureIds;
   public int soundRange;
   public int soundVolume;
   public int soundMinRate;
   public int soundMaxRate;
   public int soundFadeRange;
   public int idleSound;
   public int crawlSound;
   public int walkSound;
   public int runSound;
   // The types this NPC turns into, chosen by the value of morphVarbit, else of morphVarp; the
   // last entry is the fallback.
   public int[] transforms;
   /**
    * With both at -1, transform keeps value -1 and so picks the last transforms entry.
    */
   public int morphVarbit = -1;
   public int morphVarp = -1;
   /**
    * The source transform loads the morphed type from; when it is null, transform returns null
    * even for a valid id.
    */
   public CacheSource loader;
   // The type's own id, and the ids of its body and head models.
   public int npcId;
   public int[] modelIds;
   public int[] faceTypes;
   // Colour and texture replacements; byteArray maps a script's recolour slot to an entry here.
   public short[] recolorFrom;
   public short[] shortArray;
   public byte[] byteArray;
   public short[] retextureFrom;
   public short[] retextureTo;
   public static short[] colorBuffer;
   /**
    * Opcode 4 stores into the slot named by its first byte, so an index above 4 throws.
    */
   public String[] menuActions = new String[5];
   // Per action, the colour of its menu entry, -1 for the default.
   public int[] modelColors;
   public byte menuType;
   public int priority;
   public int markerSprite = 68074601;
   // Whether the npc can be clicked, shows on the minimap, draws its minimap marker, and lends
   // its name to a player made to look like it.
   public boolean visible = true;
   public boolean active = true;
   public boolean showMarker = true;
   public boolean replacesName = false;
   public short shadowModelId = -1;
   public byte shadowModelOffset;
   public NpcFacing sequenceTable = new NpcFacing(new Direction(0));
   public BoundingBoxCuller customShape;
   /**
    * Made on the first opcode 249, sized by nextPowerOfTwo of that block's count; later 249 blocks
    * add to the same map.
    */
   ParamMap params;
   /**
    * One cache for all instances and threads; every get and put synchronizes on it. Created with
    * 64 and keyed as built in buildBaseModel.
    */
   static FixedCache modelCache = new FixedCache(64);

   /**
   * The type this NPC shows under the current vars, or null when that is none.
   */
   public final NpcDefinition transform(VarTypeProvider varTypes, VarSource varValues, int dummy) {
      // Stays -1 when neither var is set or when its type lookup returns null.
      int value = -1;
      if (this.morphVarbit != -1) {
         BitConfig bitConfig = varTypes.getBitConfig(this.morphVarbit, 0);
         if (bitConfig != null) {
            value = varValues.getBitConfigValue(bitConfig, (byte) 0);
         }
      } else if (this.morphVarp != -1) {
         UpdateHandler variable = varTypes.getUpdateHandler(CacheKey.VARP_TYPE, this.morphVarp, 0);
         if (variable != null) {
            value = varValues.getUpdateHandlerValue(variable, 0);
         }
      }
      // Values 0 to length-2 index directly; any other value, negative or too large, takes the
      // last entry. With transforms {10, 11, 12}, value 1 gives 11 while 2, 7 or -1 give 12. The
      // table must be non-null, which both getModel methods check before calling.
      int id = value >= 0 && value < this.transforms.length - 1 ? this.transforms[value] : this.transforms[this.transforms.length - 1];
      // An id of -1 means the npc shows as nothing under these vars.
      if (id == -1 || this.loader == null) {
         return null;
      }
      return (NpcDefinition) this.loader.load(id, 0);
   }

   /**
    * Reads opcodes 1 to 13 until a 0 byte. Opcodes 8 to 10 are parsed only to move past their
    * data, and any other value consumes just its own byte.
    */
   void decode(PacketBuffer packet, byte dummy) {
      while(true) {
         int opcode = packet.readUnsignedByte(-1468418897);
         if (opcode == 0) {
            return;
         }

         if (opcode == 1) {
            this.decoder1 = PacketWriter.createDecoder(packet, 765741735);
         } else if (2 == opcode) {
            this.decoder2 = PacketWriter.createDecoder(packet, 2121355437);
         } else if (opcode == 3) {
            this.decoder3 = PacketWriter.createDecoder(packet, -1194013098);
         } else if (opcode == 4) {
            this.decoder4 = PacketWriter.createDecoder(packet, -379461692);
         } else if (5 == opcode) {
            this.requirementSet5 = TextPacketEntry.readIntArrayValue(packet, -246511489);
         } else if (6 == opcode) {
            this.requirementSet6 = TextPacketEntry.readIntArrayValue(packet, 896688411);
         } else if (opcode == 7) {
            this.requirementSet7 = TextPacketEntry.readIntArrayValue(packet, 1985861591);
         } else if (opcode == 8) {
            PacketWriter.createDecoder(packet, -1696641197);
         } else if (opcode == 9) {
            PacketWriter.createDecoder(packet, 117681037);
         } else if (10 == opcode) {
            PacketWriter.createDecoder(packet, -71414805);
         } else if (11 == opcode) {
            this.flag11 = true;
         } else if (opcode == 12) {
            this.sizeY = packet.readInt((byte)-3) * 1387572793;
         } else if (13 == opcode) {
            this.sizeX = packet.readInt((byte)-17) * 945823777;
         }
      }
   }

   /**
    * Decodes a single archive file with decode, so only the fields of opcodes 1 to 13 are read;
    * npcId, loader and the type fields keep their initial values.
    */
   public NpcDefinition(ArchiveCache archive) {
      byte[] data = archive.readSingleFile(ColourMarker.MARKER_6.typeId * 1674334201, -137173431);
      this.decode(new PacketBuffer(data), (byte)0);
   }

   /**
    * Reads the same opcode layout into the same fields as decode.
    */
   void decodeLegacy(PacketBuffer packet) {
      while(true) {
         int opcode = packet.readUnsignedByte(-1595871877);
         if (opcode == 0) {
            return;
         }

         if (opcode == 1) {
            this.decoder1 = PacketWriter.createDecoder(packet, -57835289);
         } else if (2 == opcode) {
            this.decoder2 = PacketWriter.createDecoder(packet, 1892760786);
         } else if (opcode == 3) {
            this.decoder3 = PacketWriter.createDecoder(packet, -242518952);
         } else if (opcode == 4) {
            this.decoder4 = PacketWriter.createDecoder(packet, -947488167);
         } else if (5 == opcode) {
            this.requirementSet5 = TextPacketEntry.readIntArrayValue(packet, 1486502866);
         } else if (6 == opcode) {
            this.requirementSet6 = TextPacketEntry.readIntArrayValue(packet, 961751562);
         } else if (opcode == 7) {
            this.requirementSet7 = TextPacketEntry.readIntArrayValue(packet, 1993175692);
         } else if (opcode == 8) {
            PacketWriter.createDecoder(packet, 1108367853);
         } else if (opcode == 9) {
            PacketWriter.createDecoder(packet, 1472887800);
         } else if (10 == opcode) {
            PacketWriter.createDecoder(packet, -1788025226);
         } else if (11 == opcode) {
            this.flag11 = true;
         } else if (opcode == 12) {
            this.sizeY = packet.readInt((byte)-52) * 1387572793;
         } else if (13 == opcode) {
            this.sizeX = packet.readInt((byte)-57) * 945823777;
         }
      }
   }

   /**
    * Sets the defaults readEntries may overwrite: the name starts as the text null and castsShadow
    * as true, while the int defaults are already in their stored, key-multiplied form.
    */
   NpcDefinition(int id, ModelDefinitionCache factory, CacheSource loader) {
      this.npcId = id;
      this.loader = loader;
      this.name = "null";
      this.size = -1946266935;
      this.varp = 728001201;
      this.iconIndex = -917454969;
      this.pickMode = 1372192297;
      this.invertedOffset = -1288009755;
      this.castsShadow = true;
      this.soundVolume = 951923535;
      this.soundMinRate = -2121593088;
      this.soundMaxRate = -1832819968;
      this.idleSound = 1149148485;
      this.crawlSound = -1702047491;
      this.walkSound = -1991834407;
      this.runSound = 1951989187;
   }

   @Override
   public void setId(int id, byte dummy) {
      this.npcId = id;
   }

   /**
    * The npc type's opcode stream, read until a 0 byte. Ids that may be unset are read as
    * nullable smarts.
    */
   @Override
   public void readEntries(PacketBuffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-1468418897);
         if (opcode == 0) {
            return;
         }

         // readType reads each opcode's data; for an opcode it does not know, nothing past the
         // opcode byte is read.
         this.readType(buffer, opcode);
      }
   }

   /**
    * Reads the data of one opcode into its field. Most ints are stored multiplied by a key, but
    * flags, the ground colour and alpha values, the morph fields, transforms and part ids are
    * stored as read.
    */
   void readType(PacketBuffer buffer, int opcode) {
      if (opcode == 1) {
         // Opcode 1: body model ids, read by readIds as a count byte and that many ids.
         this.modelIds = readIds(buffer);
      } else if (opcode == 2) {
         this.name = buffer.readCString((byte)118);
      } else if (opcode == 3) {
         this.size = buffer.readUnsignedByte(-1468418897) * -1946266935;
      } else if (opcode == 4) {
         int index = buffer.readUnsignedByte(-1468418897);
         this.menuActions[index] = buffer.readCString((byte)118);
      } else if (opcode == 5) {
         // Opcode 5: a count byte, then count pairs of unsigned shorts into parallel from and to
         // arrays; buildBaseModel uses the to side as recolour targets. Casting to short folds
         // values above 32767 negative, so 40000 becomes -25536.
         int count = buffer.readUnsignedByte(-1468418897);
         this.recolorFrom = new short[count];
         this.shortArray = new short[count];
         for (int i = 0; i < count; i++) {
            this.recolorFrom[i] = (short)buffer.readUnsignedShort((byte)-40);
            this.shortArray[i] = (short)buffer.readUnsignedShort((byte)-40);
         }
      } else if (opcode == 6) {
         // Opcode 6: the same pair layout, for texture ids.
         int count = buffer.readUnsignedByte(-1468418897);
         this.retextureFrom = new short[count];
         this.retextureTo = new short[count];
         for (int i = 0; i < count; i++) {
            this.retextureFrom[i] = (short)buffer.readUnsignedShort((byte)-40);
            this.retextureTo[i] = (short)buffer.readUnsignedShort((byte)-40);
         }
      } else if (opcode == 7) {
         // Opcode 7: a count byte, then one byte per slot.
         int count = buffer.readUnsignedByte(-1468418897);
         this.byteArray = new byte[count];
         for (int i = 0; i < count; i++) {
            this.byteArray[i] = (byte)buffer.readUnsignedByte(-1468418897);
         }
      } else if (opcode == 8) {
         this.faceTypes = readIds(buffer);
      } else if (opcode == 9) {
         this.id = buffer.readUnsignedShort((byte)-40) * 1985940333;
      } else if (opcode == 10) {
         this.visible = false;
      } else if (opcode == 11) {
         this.active = false;
      } else if (opcode == 12) {
         this.showMarker = false;
      } else if (opcode == 13) {
         this.replacesName = true;
      } else if (opcode == 14) {
         this.markerSprite = buffer.readSmartNullable(304683621) * -68074601;
      } else if (opcode == 15) {
         this.priority = buffer.readUnsignedShort((byte)-40) * -229120587;
      } else if (opcode == 16) {
         this.menuType = (byte)buffer.readUnsignedByte(-1468418897);
      } else if (opcode == 17) {
         this.modelColors = readIds(buffer);
      } else if (opcode == 18) {
         this.varp = buffer.readSmartNullable(304683621) * -728001201;
      } else if (opcode == 19) {
         this.iconIndex = buffer.readSmartNullable(304683621) * 917454969;
      } else if (opcode == 20) {
         this.level = buffer.readUnsignedByte(-1468418897) * -1251823701;
      } else if (opcode == 21) {
         this.pickMode = buffer.readUnsignedByte(-1468418897) * -1372192297;
      } else if (opcode == 22) {
         this.invertedOffset = buffer.readSmartNullable(304683621) * 1288009755;
      } else if (opcode == 23) {
         this.fadeDuration = buffer.readUnsignedShort((byte)-40) * 555292495;
      } else if (opcode == 24) {
         this.flags = buffer.readUnsignedByte(-1468418897);
      } else if (opcode == 25) {
         this.overlayId = (short)buffer.readShort(67902055);
         this.overlayParam = (byte)buffer.readUnsignedByte(-1468418897);
      } else if (opcode == 26) {
         this.groundColourA = buffer.readUnsignedShort((byte)-40);
         this.groundColourB = buffer.readUnsignedShort((byte)-40);
         this.groundAlphaA = buffer.readUnsignedByte(-1468418897);
         this.groundAlphaB = buffer.readUnsignedByte(-1468418897);
      } else if (opcode == 27) {
         this.castsShadow = false;
      } else if (opcode == 28) {
         this.randomTint = true;
      } else if (opcode == 29) {
         this.transformable = true;
      } else if (opcode == 30) {
         // Opcode 30: a count byte, then for each part a nullable smart id followed by an unsigned
         // short.
         int count = buffer.readUnsignedByte(-1468418897);
         this.partModelIds = new int[count];
         this.partTextureIds = new short[count];
         for (int i = 0; i < count; i++) {
            this.partModelIds[i] = buffer.readSmartNullable(304683621);
            this.partTextureIds[i] = (short)buffer.readUnsignedShort((byte)-40);
         }
      } else if (opcode == 31) {
         this.soundRange = buffer.readUnsignedByte(-1468418897) * 201741447;
         this.soundVolume = buffer.readUnsignedByte(-1468418897) * -2017428047;
         this.soundMinRate = buffer.readUnsignedShort((byte)-40) * 2122418959;
         this.soundMaxRate = buffer.readUnsignedShort((byte)-40) * 1066582371;
         this.soundFadeRange = buffer.readUnsignedByte(-1468418897) * 1055433135;
      } else if (opcode == 32) {
         // Opcode 32: four sound ids that hasSounds tests.
         this.idleSound = buffer.readSmartNullable(304683621) * -1149148485;
         this.crawlSound = buffer.readSmartNullable(304683621) * 1702047491;
         this.walkSound = buffer.readSmartNullable(304683621) * 1991834407;
         this.runSound = buffer.readSmartNullable(304683621) * -1951989187;
      } else if (opcode == 33) {
         // Opcode 33: varbit id, varp id, a count byte, then count + 1 ids; the extra last entry
         // is transform's fallback. A count of 2 gives three entries, with values 0 and 1
         // selecting directly.
         this.morphVarbit = buffer.readSmartNullable(304683621);
         this.morphVarp = buffer.readSmartNullable(304683621);
         int count = buffer.readUnsignedByte(-1468418897);
         this.transforms = new int[count + 1];
         for (int i = 0; i <= count; i++) {
            this.transforms[i] = buffer.readSmartNullable(304683621);
         }
      } else if (opcode == 34) {
         this.shadowModelId = (short)buffer.readShort(67902055);
         this.shadowModelOffset = (byte)buffer.readUnsignedByte(-1468418897);
      } else if (opcode == 249) {
         // Opcode 249: a count byte, then per param a type byte (1 for string, anything else for
         // int), a 3-byte key and either a C string or a 4-byte int.
         int count = buffer.readUnsignedByte(-1468418897);
         if (this.params == null) {
            this.params = new ParamMap(SpritePipeline.nextPowerOfTwo(count, (byte)0));
         }
         for (int i = 0; i < count; i++) {
            boolean isString = buffer.readUnsignedByte(-1468418897) == 1;
            int key = buffer.readUnsignedMedium(-222704073);
            ParamNode node;
            if (isString) {
               node = new ObjectNode(buffer.readCString((byte)118));
            } else {
               node = new IntNode(buffer.readInt((byte)-97));
            }
            this.params.put(node, key);
         }
      }
   }

   /**
    * Reads a count byte and that many nullable smart ids; a count of 0 gives an empty array, not
    * null.
    */
   static int[] readIds(PacketBuffer buffer) {
      int count = buffer.readUnsignedByte(-1468418897);
      int[] ids = new int[count];
      for (int i = 0; i < count; i++) {
         ids[i] = buffer.readSmartNullable(304683621);
      }
      return ids;
   }

   /**
    * An int param of the type, or the given default when it has none.
    */
   public int getActionValue(int key, int defaultValue, byte dummy) {
      if (this.params == null) {
         return defaultValue;
      }
      // The cast assumes an int param under this key; a string param there throws
      // ClassCastException.
      IntNode node = (IntNode)this.params.get(key);
      return node == null ? defaultValue : node.value * -1323364665;
   }

   public int getMenuFlag(int action, byte dummy) {
      // No table, or an index at or past its end, gives -1; a negative index is not checked.
      return this.modelColors != null && action < this.modelColors.length ? this.modelColors[action] : -1;
   }

   /**
    * Whether the npc makes any sound of its own, and so may have a sound emitter.
    */
   public final boolean hasSounds(byte dummy) {
      // Each field is decoded with its own key before the test, and any one set field is enough.
      return -745106829 * this.idleSound != -1 || -1343867989 * this.crawlSound != -1 || 718718103 * this.walkSound != -1 || -1451088619 * this.runSound != -1;
   }

   /**
    * Whether every body model file is at hand.
    */
   public final boolean isLoaded(int dummy) {
      boolean ready = true;
      // No modelIds counts as ready, -1 ids are skipped, and faceTypes is not checked. The loop
      // does not stop at the first miss, so every id is queried.
      if (this.modelIds != null) {
         for (int i = 0; i < this.modelIds.length; i++) {
            if (this.modelIds[i] != -1 && !UpdateHandlerSub.modelArchive.isFileReady(this.modelIds[i], 0)) {
               ready = false;
            }
         }
      }
      return ready;
   }

   /**
    * The unposed body or head model, merged, recoloured and lit; null while a model file is not
    * at hand. Models built without an override are cached per render context.
    */
   RenderModel buildBaseModel(RenderContext context, int flags, ModelOverride override, boolean head) {
      int[] ids = head ? this.faceTypes : this.modelIds;
      // An override's partModelIds replace both the body and the head list.
      if (override != null && override.partModelIds != null) {
         ids = override.partModelIds;
      }
      if (ids == null) {
         return null;
      }
      // Bit 0 holds the head flag, the npc id sits above it and the decoded context id starts at
      // bit 40. Npc 5 as a head in context 2 gives 5 << 1 | 1 = 11, plus 2 << 40.
      long key = (long)this.npcId << 1 | (long)(head ? 1 : 0) | (long)(context.contextId * -2086935455) << 40;
      if (override instanceof AnimationSequence) {
         // The sequence override's seed is multiplied and xored in from bit 20, so the seed
         // changes the key.
         key ^= ((AnimationSequence)override).seed * 6864630890317050155L << 20;
      }
      // Other override kinds are neither read from nor stored in the cache.
      boolean cached = override == null || override instanceof AnimationSequence;
      RenderModel model = null;
      if (cached) {
         synchronized(modelCache) {
            model = (RenderModel)modelCache.get(key);
         }
      }
      // A cached model is rebuilt when it lacks flags this call needs; the rebuilt model carries
      // the old and new flags as merged by the context, so it still serves earlier callers.
      if (model == null || context.missingFlags(model.getFlags(), flags) != 0) {
         if (model != null) {
            flags = context.mergeFlags(flags, model.getFlags());
         }
         // Every file is checked before any is loaded, so a missing file returns null before any
         // work starts.
         for (int i = 0; i < ids.length; i++) {
            if (ids[i] != -1 && !UpdateHandlerSub.modelArchive.isFileReady(ids[i], 0)) {
               return null;
            }
         }
         ModelData[] parts = new ModelData[ids.length];
         int count = 0;
         for (int i = 0; i < ids.length; i++) {
            if (ids[i] != -1) {
               ModelData part = ModelData.load(UpdateHandlerSub.modelArchive, ids[i], 0);
               if (part == null) {
                  return null;
               }
               if (part.version < 13) {
                  part.rescale(2);
               }
               parts[count++] = part;
            }
         }
         // Only -1 ids leave nothing to build.
         if (count == 0) {
            return null;
         }
         // A lone part is used as it is; several are merged into one ModelData.
         ModelData data = count == 1 ? parts[0] : new ModelData(parts, count);
         // The recolour and retexture bits go only to the build call; the model's stored flags are
         // set back to flags afterwards.
         int createFlags = flags;
         if (this.recolorFrom != null) {
            createFlags |= 16384;
         }
         if (this.retextureFrom != null) {
            createFlags |= 32768;
         }
         model = context.createModel(data, createFlags, SeqAppearance.lightLevel * -374104141, 64, 850);
         if (this.recolorFrom != null) {
            // Override targets replace the npc's own, but the source colours stay recolorFrom, so
            // an override array must be at least as long.
            short[] targets = override != null && override.recolorOverride != null ? override.recolorOverride : this.shortArray;
            for (int i = 0; i < this.recolorFrom.length; i++) {
               model.recolor(this.recolorFrom[i], targets[i]);
            }
         }
         if (this.retextureFrom != null) {
            short[] targets = override != null && override.retextureOverride != null ? override.retextureOverride : this.retextureTo;
            for (int i = 0; i < this.retextureFrom.length; i++) {
               model.retexture(this.retextureFrom[i], targets[i]);
            }
         }
         model.setFlags(flags);
         // Stored under the same key it was looked up with.
         if (cached) {
            synchronized(modelCache) {
               modelCache.put(model, key);
            }
         }
      }
      return model;
   }

   /**
    * The head model, posed by the sequence when one is given.
    */
   public final RenderModel getModel(RenderContext context, int flags, VarTypeProvider varTypes, VarSource varValues, SequencePlayer sequence, ModelOverride override, int dummy) {
      // A morphing npc draws its current type with the same arguments, or nothing when transform
      // returns null.
      if (this.transforms != null) {
         NpcDefinition type = this.transform(varTypes, varValues, 0);
         return type == null ? null : type.getModel(context, flags, varTypes, varValues, sequence, override, dummy);
      }
      int modelFlags = flags;
      // The sequence's bone mask is added so the built model keeps what posing needs; the caller's
      // flags are restored on return.
      if (sequence != null) {
         modelFlags |= sequence.getBoneMask((byte)0);
      }
      RenderModel model = this.buildBaseModel(context, modelFlags, override, true);
      if (model == null) {
         return null;
      }
      if (sequence != null) {
         // Posing works on a copy, as the base model may be the cached instance other callers
         // share.
         model = model.copy((byte)1, modelFlags, true);
         sequence.draw(model, 0, (short)0);
      }
      model.setFlags(flags);
      return model;
   }

   public final RenderModel buildModel(RenderContext context, int flags, CacheSource animations, VarTypeProvider varTypes, VarSource varValues, SequencePlayer primary, SequencePlayer secondary, SequencePlayer[] layers, int[] layerAngles, int angle, ModelOverride override, byte dummy) {
      // Draws the body, passing the decoded varp field as the animation set id and head as false.
      return this.getModel(context, flags, animations, varTypes, varValues, primary, secondary, layers, layerAngles, angle, override, this.varp * 1213096367, false, dummy);
   }

   /**
    * The body model posed like a player's: bone layers turned by their angles relative to the
    * given one, inside the bone frames of the animation set, then the primary and secondary
    * sequences.
    */
   public final RenderModel getModel(RenderContext context, int flags, CacheSource animations, VarTypeProvider varTypes, VarSource varValues, SequencePlayer primary, SequencePlayer secondary, SequencePlayer[] layers, int[] layerAngles, int angle, ModelOverride override, int animationSetId, boolean head, byte dummy) {
      if (this.transforms != null) {
         NpcDefinition type = this.transform(varTypes, varValues, 0);
         return type == null ? null : type.getModel(context, flags, animations, varTypes, varValues, primary, secondary, layers, layerAngles, angle, override, animationSetId, head, dummy);
      }
      // The flags of every sequence and layer are merged before building; hasLayers is set only by
      // a non-null layer.
      int modelFlags = flags;
      boolean hasLayers = false;
      if (primary != null) {
         modelFlags |= primary.getBoneMask((byte)0);
      }
      if (secondary != null) {
         modelFlags |= secondary.getBoneMask((byte)0);
      }
      if (layers != null) {
         for (int i = 0; i < layers.length; i++) {
            if (layers[i] != null) {
               modelFlags |= layers[i].getBoneMask((byte)0);
               hasLayers = true;
            }
         }
      }
      RenderModel model = this.buildBaseModel(context, modelFlags, override, head);
      if (model == null) {
         return null;
      }
      // A copy is always posed, since the base model may be the shared cached one.
      RenderModel drawn = model.copy((byte)4, modelFlags, true);
      if (hasLayers) {
         Matrix[] frames = null;
         // Frames need a set id other than -1 and an animation source; if the set is missing,
         // frames stays null and both frame passes are skipped.
         if (animationSetId != -1 && animations != null) {
            AnimationSet set = (AnimationSet)animations.lookup(animationSetId, 0);
            if (set != null) {
               frames = set.getBoneTransforms(0);
            }
         }
         if (frames != null) {
            // Each frame is applied with true before and with false after the layer and turn
            // steps, so those steps run between them; layer i and frame i act on bone group 1 <<
            // i.
            for (int i = 0; i < frames.length && i < layers.length; i++) {
               if (frames[i] != null) {
                  drawn.applyTransform(frames[i], 1 << i, true);
               }
            }
         }
         // mask doubles for every slot, null or not, so layer i always gets bit i; the third layer
         // uses 4.
         int mask = 1;
         for (int i = 0; i < layers.length; i++) {
            if (layers[i] != null) {
               layers[i].drawWithOffset(drawn, 0, mask, 0);
            }
            mask <<= 1;
         }
         if (layerAngles != null) {
            for (int i = 0; i < layerAngles.length; i++) {
               // -1 leaves a layer unturned; otherwise the difference is masked into 0 to 16383
               // and turned about the Y axis. Layer angle 100 with angle 16300 gives (100 - 16300)
               // & 16383 = 184.
               if (layerAngles[i] != -1) {
                  Matrix turn = new Matrix();
                  turn.setRotationAxisAngle(0.0F, 1.0F, 0.0F, TrigTables.toRadians(layerAngles[i] - angle & 16383));
                  drawn.applyTransform(turn, 1 << i, false);
               }
            }
         }
         if (frames != null) {
            for (int i = 0; i < frames.length && i < layers.length; i++) {
               if (frames[i] != null) {
                  drawn.applyTransform(frames[i], 1 << i, false);
               }
            }
         }
      }
      // With both sequences present they are drawn together by drawLinkedPair; otherwise whichever
      // exists is drawn alone.
      if (primary != null && secondary != null) {
         LocationSpawn.drawLinkedPair(drawn, primary, secondary, (short)0);
      } else if (primary != null) {
         primary.draw(drawn, 0, (short)0);
      } else if (secondary != null) {
         secondary.draw(drawn, 0, (short)0);
      }
      drawn.setFlags(flags);
      return drawn;
   }

   /**
    * Pops one string from the script's object stack and queues a SEND_STRING packet holding a
    * length byte from lengthWithTerminator followed by the C string.
    */
   static final void sendStringPacket(ScriptState state, int dummy) {
      String string = (String)state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
      OutgoingPacket packet = PacketFactory.createPacket(PacketType.SEND_STRING, client.connection.keyProvider, 852043838);
      packet.buffer.writeByte(ArchiveDefinitionSource.lengthWithTerminator(string, (byte)-15), (byte)34);
      packet.buffer.writeCString(string, -1054474757);
      client.connection.queuePacket(packet, (byte)99);
   }

   /**
    * Pops a loc id, looks up its LocDefinition in the shared directory and pushes its decoded
    * rotation in the popped slot's place.
    */
   static final void pushSlotValue(ScriptState state, byte dummy) {
      int id = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      LocDefinition definition = (LocDefinition)MixerWorker.directory.get(id, -1426096648);
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = definition.rotation * 1968628027;
   }

   // Eases the camera from its start values toward the target over 100 ticks (cubic ease-out).
   static final void updateCameraTransition(int shakeStrength, int dummy) {
      // Client cycles since the decoded transitionStartCycle.
      int elapsed = client.cycle - -1521492385 * client.transitionStartCycle;
      // From 100 cycles on the transition is over: the mode is set from the display mode code and
      // the two view target fields take fixed stored values, with no blending.
      if (elapsed >= 100) {
         CameraMode.mode = DisplayMode.getDisplayModeCode((byte)36) * 322232931;
         CameraConstants.viewTargetZ = -407569933;
         SceneLoader.viewTargetX = -745385441;
      } else {
         // Cubic ease-out from 0 to 1: elapsed 0 gives 0, 50 gives 1 - 125000 / 1000000 = 0.875,
         // and 90 gives 0.999.
         float progress = 1.0F - (float)((100 - elapsed) * (100 - elapsed) * (100 - elapsed)) / 1000000.0F;
         int angleDelta;
         // Display mode 1 follows the camera object: pitch, yaw and projection scale come straight
         // from it, and position is blended from the start values toward its layer target, made
         // relative to the current region's base.
         if (DisplayMode.getDisplayModeCode((byte)36) == 1) {
            Coordinate target = CacheFile.camera.getLayer((byte)95).getModelAt(648231539);
            MapRegion region = client.sceneLoader.getCurrentOrigin((byte)30);
            Account.cameraPitch = ((int)(CacheFile.camera.getPitch((byte)8) * 2607.5945876176133D) & 16383) * -437871187;
            CameraState.yaw = ((int)(CacheFile.camera.getYaw(782173124) * -2607.5945876176133D) & 16383) * -391488131;
            CameraPitch.pitch = 0;
            client.projectionScale = (int)((double)(client.viewportWidth * 1642857143) / (4.0D * Math.tan((double)(CacheFile.camera.getFov(-1564311520) / 2.0F)))) * 1559658319;
            LoadingScreen2.cameraPosX = -654283599 * (int)((float)(DisplayMode.transitionStartX * -1973682045) + progress * (float)(target.x * -1871098091 - region.baseX * 289285632 - DisplayMode.transitionStartX * -1973682045));
            CameraPosY.cameraY = (int)((float)(CameraStartY.counter * 1073452457) + progress * (float)(-(target.y * -1104460365) - CameraStartY.counter * 1073452457)) * -1080422359;
            CameraOffsetZ.cameraZ = (int)((float)(ScriptStack.transitionStartZ * 343788135) + progress * (float)(target.z * 290496665 - region.baseY * -522412544 - ScriptStack.transitionStartZ * 343788135)) * 1443128491;
            // Wrapped into -8192 to 8192 so the yaw turns the short way; a delta of 12000 becomes
            // -4384.
            angleDelta = -(CameraState.yaw * -279788587) - ViewportBase.transitionStartYaw * 2100765151 & 16383;
            if (angleDelta > 8192) {
               angleDelta -= 16384;
            } else if (angleDelta < -8192) {
               angleDelta += 16384;
            }
         } else {
            // The height limit is the largest of the camera height, minCameraHeight shifted down
            // by 8 and, when slot 4 is locked, its value plus 128.
            int heightLimit = (int)client.cameraHeight;
            if (-320802255 * client.minCameraHeight >> 8 > heightLimit) {
               heightLimit = -320802255 * client.minCameraHeight >> 8;
            }

            if (client.heightLocked[4] && 128 + client.heightLockValues[4] > heightLimit) {
               heightLimit = 128 + client.heightLockValues[4];
            }

            int yaw = (int)client.cameraYawBase + client.jitterZ * 788947263 & 16383;
            Position pos = LocalPlayerHolder.localPlayer.getWorldTransform().position;
            // The blends below use the position and pitch fields as they stand after this call as
            // their targets.
            WidgetEntryGroup.applyCameraShake(Camera.cameraFocusX * -1755102753, ComponentUpdater.getTileHeight((int)pos.x, (int)pos.z, PlaneHolder.sharedCount * -705395661, -182014684) - -1206580487 * client.cameraXOffset, -1755256677 * CameraConstants.cameraFocusZ, heightLimit, yaw, (heightLimit >> 3) * 3 + 600 << 2, shakeStrength, (byte)8);
            LoadingScreen2.cameraPosX = -654283599 * (int)(progress * (float)(674126929 * LoadingScreen2.cameraPosX - -1973682045 * DisplayMode.transitionStartX) + (float)(DisplayMode.transitionStartX * -1973682045));
            CameraPosY.cameraY = -1080422359 * (int)((float)(CameraStartY.counter * 1073452457) + progress * (float)(1273924633 * CameraPosY.cameraY - CameraStartY.counter * 1073452457));
            CameraOffsetZ.cameraZ = 1443128491 * (int)(progress * (float)(1856271875 * CameraOffsetZ.cameraZ - 343788135 * ScriptStack.transitionStartZ) + (float)(ScriptStack.transitionStartZ * 343788135));
            Account.cameraPitch = (int)((float)(CameraSpeed.transitionStartPitch * -1492633311) + progress * (float)(-483209691 * Account.cameraPitch - CameraSpeed.transitionStartPitch * -1492633311)) * -437871187;
            angleDelta = CameraState.yaw * -279788587 - ViewportBase.transitionStartYaw * 2100765151;
            if (angleDelta > 8192) {
               angleDelta -= 16384;
            } else if (angleDelta < -8192) {
               angleDelta += 16384;
            }
         }

         // Yaw is blended by the wrapped delta from its start value, then masked back into 0 to
         // 16383.
         CameraState.yaw = -391488131 * (int)(progress * (float)angleDelta + (float)(ViewportBase.transitionStartYaw * 2100765151));
         CameraState.yaw = -391488131 * (CameraState.yaw * -279788587 & 16383);
         // Projection scale is blended from the start value kept in RenderCache.frameCounter
         // toward its current value.
         client.projectionScale = 1559658319 * (int)((float)(RenderCache.frameCounter * 1164113157) + progress * (float)(776681391 * client.projectionScale - RenderCache.frameCounter * 1164113157));
      }
   }

   /**
    * Same as CameraConstants.runCallbackLegacy, but through AnimationSet.runCallback.
    */
   static final void runCallbackOnLocation(ScriptState state, byte dummy) {
      LocationCursor cursor = state.useSecondaryCursor?state.secondaryCursor:state.primaryCursor;
      ObjectDefinition loc = cursor.definition;
      ComponentArray transmitCallbacks = cursor.components;
      AnimationSet.runCallback(loc, transmitCallbacks, state, -142610953);
   }
}
