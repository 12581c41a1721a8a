/**
 * Parses a packed settings record from an archive into public fields, and also holds static
 * helpers for the script engine and client state. The constructor gives most fields a starting
 * value, reads one archive file and passes it to readSettingsWithFlag. That method reads one-byte
 * opcodes, each filling a fixed group of fields, until opcode 0 ends the record. The script
 * helpers share a ScriptState: they pop and push its int stack and read the cursor that
 * initScriptState picks for each step. setGameState guards changes to client.gameState and runs
 * side effects before it stores the new state.
 */
public class GameSettingsDefinition {
   /**
    * Stays null until opcode 1, opcode 3 or the terminator allocates it; every allocation site
    * creates slotIds and slotOffsets together with the same length, so the two arrays always match
    * in size.
    */
   public int[] slotIds = null;
   public int slotCount = -1921086380;
   public int[] slotOffsets;
   static final int minSlotCount = 4;
   public int rotationSpeed;
   public int animationId;
   public int varpIndex;
   public boolean useDefaults;
   public short overrideId;
   public byte overrideType;
   public int tintColor;
   public boolean visible;
   public int headModel;
   public boolean solid;
   public int clipMask;
   public int idleAnimation;
   public int walkAnimation;
   public int renderPriority;
   public int shadowStrength;
   public int viewDistance;
   public boolean interactive;
   public int modelOffsetX;
   public int deltaY;
   public int offsetY;
   public int anchorY;
   public int offsetZ;
   public int offsetA;
   public int scaleX;
   public int scaleMin;
   public int scaleY;
   public int scaleMax;
   public int scaleZ;
   public int rotationOffset;
   public int hitboxWidth;
   public int deltaZ;
   public int anchorZ;

   static final int maxSlotCount = 4;
   public int minimapIcon;
   public int ambientLight;
   public int contrast;

   static final int variantCount = 7;
   /**
    * Indexed as [variant][part][item] and filled only by opcode 7, as 10 by 4 with per-part
    * lengths taken from the data; without opcode 7 it stays null.
    */
   public short[][][] slotItems;
   /**
    * Default id for each [variant][part], set by opcode 7; an entry is -1 where the data held
    * 0xFFFF.
    */
   public short[][] slotDefaults;

   static final int bodyPartCount = 4;

   public GameSettingsDefinition(ArchiveCache archive) {
      this.slotOffsets = null;
      this.minimapIcon = 1529966044;
      this.ambientLight = 243889564;
      this.contrast = -1629350287;
      this.rotationSpeed = 1809295463;
      this.animationId = -665780295;
      this.varpIndex = -1377633959;
      this.useDefaults = true;
      this.overrideId = -1;
      this.overrideType = 0;
      this.tintColor = -7017820;
      this.visible = true;
      this.headModel = -1649730114;
      this.solid = true;
      this.clipMask = 836463565;
      this.idleAnimation = -325613873;
      this.walkAnimation = 55246523;
      this.renderPriority = -167291648;
      this.shadowStrength = 314459347;
      this.viewDistance = -687808896;
      this.modelOffsetX = -1440093921;
      this.deltaY = -1743374543;
      this.offsetY = 1988425633;
      this.anchorY = -1084503899;
      this.offsetZ = -1845212235;
      this.offsetA = -430945179;
      this.scaleY = 958707637;
      this.scaleMax = -1850800737;
      this.scaleZ = 763738775;
      this.rotationOffset = 1325088787;
      this.hitboxWidth = -393414285;
      this.deltaZ = 920549379;
      this.anchorZ = 818797897;
      // The file id comes from MARKER_1's typeId, and the bytes that come back are parsed at once
      // with no length check here.
      byte[] data = archive.readSingleFile(ColourMarker.MARKER_1.typeId * 1674334201, 889071279);
      // Parsing runs after the assignments above so that opcodes overwrite them; any field that no
      // opcode in the file touches keeps its starting value.
      this.readSettingsWithFlag(new PacketBuffer(data), (byte)1);
   }

   // Reads opcode-prefixed settings until a terminating 0 opcode.
   void readSettings(PacketBuffer buffer) {
      // Decodes the same opcode table as readSettingsWithFlag, branch for branch. Only opcode 1
      // sets slotsRead, and slotsRead alone decides whether the terminator writes default slots.
      boolean slotsRead = false;

      while(true) {
         int opcode = buffer.readUnsignedByte(-823711771);
         if(opcode == 0) {
            // No slot data was read: fall back to default slots.
            if(!slotsRead) {
               if(this.slotIds == null) {
                  this.slotCount = -1921086380;
                  this.slotIds = new int[4];
                  this.slotOffsets = new int[4];
               }

               // Default slots give every id 0 and offsets that step by 20, so four slots get
               // offsets 0, 20, 40 and 60; if opcode 3 already sized the arrays, that length is
               // kept.
               for(opcode = 0; opcode < this.slotIds.length; ++opcode) {
                  this.slotIds[opcode] = 0;
                  this.slotOffsets[opcode] = opcode * 20;
               }
            }

            return;
         }

         if(opcode == 1) {
            if(this.slotIds == null) {
               this.slotCount = -1921086380;
               this.slotIds = new int[4];
               this.slotOffsets = new int[4];
            }

            for(opcode = 0; opcode < this.slotIds.length; ++opcode) {
               // Reads exactly slotIds.length signed pairs, so the number of bytes consumed
               // depends on whether opcode 3 came earlier.
               this.slotIds[opcode] = buffer.readShort(-437113285);
               this.slotOffsets[opcode] = buffer.readShort(1928653448);
            }

            slotsRead = true;
         } else if(2 == opcode) {
            this.rotationSpeed = buffer.readSmartNullable(543863390) * -1809295463;
         } else if(3 == opcode) {
            this.slotCount = 593470229 * buffer.readUnsignedByte(-640674324);
            this.slotIds = new int[this.slotCount * -1145662403];
            this.slotOffsets = new int[-1145662403 * this.slotCount];
         } else if(4 == opcode) {
            this.useDefaults = false;
         } else if(5 == opcode) {
            this.animationId = buffer.readUnsignedMedium(-1461249722) * 665780295;
         } else if(opcode == 6) {
            this.varpIndex = 1377633959 * buffer.readUnsignedMedium(-1019735194);
         } else if(7 == opcode) {
            this.slotDefaults = new short[10][4];
            this.slotItems = new short[10][4][];

            for(int variant = 0; variant < 10; ++variant) {
               for(int part = 0; part < 4; ++part) {
                  opcode = buffer.readUnsignedShort((byte)-19);
                  // The char literal is 65535, the all-ones unsigned short, and becomes -1 to mark
                  // an empty entry; other values above 32767 wrap negative in the short cast, for
                  // example 40000 becomes -25536.
                  if(opcode == '\uffff') {
                     opcode = -1;
                  }

                  this.slotDefaults[variant][part] = (short)opcode;
                  int itemCount = buffer.readUnsignedShort((byte)-83);
                  this.slotItems[variant][part] = new short[itemCount];

                  for(int item = 0; item < itemCount; ++item) {
                     int value = buffer.readUnsignedShort((byte)-90);
                     if(65535 == value) {
                        value = -1;
                     }

                     this.slotItems[variant][part][item] = (short)value;
                  }
               }
            }
         } else if(8 == opcode) {
            this.visible = false;
         } else if(9 == opcode) {
            this.headModel = -824865057 * buffer.readUnsignedByte(-1740276237);
         } else if(10 == opcode) {
            this.solid = false;
         } else if(opcode == 11) {
            this.clipMask = -1152834577 * buffer.readUnsignedByte(-1782063537);
         } else if(12 == opcode) {
            this.idleAnimation = 325613873 * buffer.readUnsignedShort((byte)-77);
            this.walkAnimation = -55246523 * buffer.readUnsignedShort((byte)-119);
         } else if(opcode == 13) {
            this.ambientLight = 1134714215 * buffer.readUnsignedByte(-1940839712);
         } else if(14 == opcode) {
            this.minimapIcon = 1456233335 * buffer.readUnsignedByte(-1477258015);
         } else if(15 == opcode) {
            this.contrast = 1607935943 * buffer.readUnsignedByte(-1003558119);
         } else if(opcode == 16) {
            this.interactive = true;
         } else if(17 == opcode) {
            this.renderPriority = -843777877 * buffer.readInt((byte)-27);
         } else if(18 == opcode) {
            this.shadowStrength = 440515373 * buffer.readInt((byte)-28);
         } else if(19 == opcode) {
            this.viewDistance = 257590339 * buffer.readInt((byte)-11);
         } else if(20 == opcode) {
            this.overrideId = (short)buffer.readUnsignedShort((byte)-9);
            this.overrideType = (byte)buffer.readUnsignedByte(-969637656);
         } else if(21 == opcode) {
            this.tintColor = 1932665105 * buffer.readUnsignedByte(-1291848567);
         } else if(22 == opcode) {
            this.modelOffsetX = 1440093921 * buffer.readSmartNullable(186503793);
            this.deltaY = buffer.readSmartNullable(512447455) * 1743374543;
            this.offsetY = buffer.readSmartNullable(-47075492) * -1988425633;
            this.anchorY = 1084503899 * buffer.readSmartNullable(-1141338906);
            this.offsetZ = buffer.readSmartNullable(-1272603852) * 1845212235;
            this.offsetA = 430945179 * buffer.readSmartNullable(228712730);
            this.scaleX = buffer.readSignedByte(-2054665860) * -76993519;
            this.scaleMin = buffer.readSignedByte(-1482667190) * 586688187;
            this.scaleY = buffer.readSmartNullable(-622487086) * -958707637;
            this.scaleMax = buffer.readSmartNullable(-793476932) * 1850800737;
            this.scaleZ = buffer.readSmartNullable(-662027683) * -763738775;
            this.rotationOffset = -1325088787 * buffer.readSmartNullable(-247154818);
            this.hitboxWidth = 393414285 * buffer.readSmartNullable(434497539);
            this.deltaZ = buffer.readSmartNullable(710293969) * -920549379;
            this.anchorZ = buffer.readSmartNullable(-809347721) * -818797897;
         }
      }
   }

   /**
    * Reads a record as a run of one-byte opcodes, each followed by its fixed payload, until opcode
    * 0; the byte argument plays no part in decoding. An opcode outside 1 to 22 matches no branch
    * and consumes no payload, so the byte after it is read as the next opcode.
    */
   void readSettingsWithFlag(PacketBuffer buffer, byte dummy) {
      boolean slotsRead = false;

      while(true) {
         int opcode = buffer.readUnsignedByte(-1439907866);
         if(opcode == 0) {
            // No slot data was read: fall back to default slots.
            if(!slotsRead) {
               // Allocates four-slot arrays only if neither opcode 1 nor opcode 3 has created
               // them; an existing pair of any length is reused as is.
               if(this.slotIds == null) {
                  this.slotCount = -1921086380;
                  this.slotIds = new int[4];
                  this.slotOffsets = new int[4];
               }

               for(opcode = 0; opcode < this.slotIds.length; ++opcode) {
                  this.slotIds[opcode] = 0;
                  this.slotOffsets[opcode] = opcode * 20;
               }
            }

            return;
         }

         // Opcode 1 fills every slot pair of the current arrays. If opcode 3 comes first, it sets
         // how many pairs are read. If opcode 3 comes after, it replaces the arrays with
         // zero-filled ones, and the terminator does not refill them because slotsRead is already
         // true.
         if(opcode == 1) {
            if(this.slotIds == null) {
               this.slotCount = -1921086380;
               this.slotIds = new int[4];
               this.slotOffsets = new int[4];
            }

            for(opcode = 0; opcode < this.slotIds.length; ++opcode) {
               this.slotIds[opcode] = buffer.readShort(-849453495);
               this.slotOffsets[opcode] = buffer.readShort(1726503703);
            }

            slotsRead = true;
         } else if(2 == opcode) {
            this.rotationSpeed = buffer.readSmartNullable(-711029430) * -1809295463;
         } else if(3 == opcode) {
            // Opcode 3 resizes both slot arrays from one unsigned byte and discards any values
            // already read into them.
            this.slotCount = 593470229 * buffer.readUnsignedByte(-1634412327);
            this.slotIds = new int[this.slotCount * -1145662403];
            this.slotOffsets = new int[-1145662403 * this.slotCount];
         } else if(4 == opcode) {
            // Opcodes 4, 8 and 10 clear a flag and opcode 16 sets one; none of them reads a
            // payload byte.
            this.useDefaults = false;
         } else if(5 == opcode) {
            // Opcodes 5 and 6 each read a three-byte unsigned value.
            this.animationId = buffer.readUnsignedMedium(1677812470) * 665780295;
         } else if(opcode == 6) {
            this.varpIndex = 1377633959 * buffer.readUnsignedMedium(1807573554);
         } else if(7 == opcode) {
            // Opcode 7 replaces both tables completely. For each of 10 variants and 4 parts it
            // reads a default id, then an item count, then that many ids, all as unsigned shorts.
            // A part with count 0 gets an empty array, not null.
            this.slotDefaults = new short[10][4];
            this.slotItems = new short[10][4][];

            for(int variant = 0; variant < 10; ++variant) {
               for(int part = 0; part < 4; ++part) {
                  opcode = buffer.readUnsignedShort((byte)-67);
                  if(opcode == '\uffff') {
                     opcode = -1;
                  }

                  this.slotDefaults[variant][part] = (short)opcode;
                  int itemCount = buffer.readUnsignedShort((byte)-37);
                  this.slotItems[variant][part] = new short[itemCount];

                  for(int item = 0; item < itemCount; ++item) {
                     int value = buffer.readUnsignedShort((byte)-125);
                     if(65535 == value) {
                        value = -1;
                     }

                     this.slotItems[variant][part][item] = (short)value;
                  }
               }
            }
         } else if(8 == opcode) {
            this.visible = false;
         } else if(9 == opcode) {
            this.headModel = -824865057 * buffer.readUnsignedByte(-628302974);
         } else if(10 == opcode) {
            this.solid = false;
         } else if(opcode == 11) {
            this.clipMask = -1152834577 * buffer.readUnsignedByte(-1767846592);
         } else if(12 == opcode) {
            // Opcode 12 reads two unsigned shorts in a fixed order, idle first and then walk.
            this.idleAnimation = 325613873 * buffer.readUnsignedShort((byte)-17);
            this.walkAnimation = -55246523 * buffer.readUnsignedShort((byte)-16);
         } else if(opcode == 13) {
            this.ambientLight = 1134714215 * buffer.readUnsignedByte(-1560200077);
         } else if(14 == opcode) {
            this.minimapIcon = 1456233335 * buffer.readUnsignedByte(-1966129024);
         } else if(15 == opcode) {
            this.contrast = 1607935943 * buffer.readUnsignedByte(-1297825214);
         } else if(opcode == 16) {
            this.interactive = true;
         } else if(17 == opcode) {
            // Opcodes 17 to 19 each read a full four-byte int.
            this.renderPriority = -843777877 * buffer.readInt((byte)-57);
         } else if(18 == opcode) {
            this.shadowStrength = 440515373 * buffer.readInt((byte)-51);
         } else if(19 == opcode) {
            this.viewDistance = 257590339 * buffer.readInt((byte)-109);
         } else if(20 == opcode) {
            // Opcode 20 reads a two-byte id and then a one-byte type; the short and byte casts
            // keep only the low bits, so 65535 becomes -1 and 255 becomes -1.
            this.overrideId = (short)buffer.readUnsignedShort((byte)-29);
            this.overrideType = (byte)buffer.readUnsignedByte(-1511931227);
         } else if(21 == opcode) {
            this.tintColor = 1932665105 * buffer.readUnsignedByte(-1594134777);
         } else if(22 == opcode) {
            // Opcode 22 has a fixed layout: six smart values, then two signed bytes, then seven
            // smart values. Reordering these reads would shift every later field.
            this.modelOffsetX = 1440093921 * buffer.readSmartNullable(286597685);
            this.deltaY = buffer.readSmartNullable(-917094134) * 1743374543;
            this.offsetY = buffer.readSmartNullable(-50640293) * -1988425633;
            this.anchorY = 1084503899 * buffer.readSmartNullable(-1461474920);
            this.offsetZ = buffer.readSmartNullable(-1994135304) * 1845212235;
            this.offsetA = 430945179 * buffer.readSmartNullable(-1708210191);
            // Each of these is one signed byte in the range -128 to 127. Only opcode 22 sets
            // scaleX and scaleMin, so otherwise they keep Java's default of 0.
            this.scaleX = buffer.readSignedByte(-1807828116) * -76993519;
            this.scaleMin = buffer.readSignedByte(-991498868) * 586688187;
            this.scaleY = buffer.readSmartNullable(140011882) * -958707637;
            this.scaleMax = buffer.readSmartNullable(592385720) * 1850800737;
            this.scaleZ = buffer.readSmartNullable(719928390) * -763738775;
            this.rotationOffset = -1325088787 * buffer.readSmartNullable(-1988301835);
            this.hitboxWidth = 393414285 * buffer.readSmartNullable(-18288716);
            this.deltaZ = buffer.readSmartNullable(109502664) * -920549379;
            this.anchorZ = buffer.readSmartNullable(-824179482) * -818797897;
         }
      }
   }

   /**
    * Resets the state for a fresh run of script and seeds cacheMap with shared entries. It then
    * steps through the script's opcode array until HALT at block depth zero. maxOps caps the
    * number of steps; going past it throws, and that exception, like any other from an opcode, is
    * logged and not passed on.
    */
   static void initScriptState(ClientScript script, int maxOps, ScriptState state, int dummy) {
      state.intStackSize = 0;
      state.objectStackSize = 0;
      state.programCounter = 1554985777;
      state.source = script;
      state.actions = state.source.valueTypes;
      state.intOperands = state.source.intValues;
      ScriptOpcode action = null;
      state.blockCount = 0;
      // cacheMap is cleared on every run, so entries left by an earlier script are gone; auxMap is
      // not cleared here.
      state.cacheMap.clear();
      state.cacheMap.put(CacheKey.KEY_5007, WorldScene.varProvider);
      state.cacheMap.put(CacheKey.KEY_5002, CacheStore.defaultEntry);
      state.cacheMap.put(CacheKey.KEY_5010, Effect18.entry);
      // KEY_5009 and the conditional entries below are added only when their condition holds, so a
      // lookup of those keys can find nothing.
      if(state.sourceHandle != null) {
         state.cacheMap.put(CacheKey.KEY_5009, UpdateFlag.createSource(state.sourceHandle, (byte)-53));
      }

      if(state.target instanceof TransformSubA) {
         state.cacheMap.put(CacheKey.KEY_5001, ((TransformSubA) state.target).targetData);
      }

      if(state.target instanceof TransformSubB) {
         // This target goes into auxMap, under the same key that cacheMap uses for the var
         // provider.
         state.auxMap.put(CacheKey.KEY_5007, ((TransformSubB) state.target).targetData);
      }

      if(TransformNodeSub.service != null) {
         state.cacheMap.put(CacheKey.KEY_5006, TransformNodeSub.service.snapshot((byte)125));
      }

      try {
         // Resetting the counter before the loop makes the op limit count from zero on every run.
         ScriptIntScratch.counter = 0;

         while(true) {
            ScriptIntScratch.counter += 1935042057;
            // Abort scripts that exceed the allowed number of operations.
            if(ScriptIntScratch.counter * -423950279 > maxOps) {
               throw new RuntimeException("");
            }

            // The program counter is updated before the fetch, and the same position then indexes
            // intOperands, so each opcode is paired with the operand at its own index.
            action = state.actions[(state.programCounter -= 1554985777) * 1776597551];
            if(ScriptIntScratch.debugEnabled && (ScriptIntScratch.debugFilter == null || state.source.name != null && state.source.name.indexOf(ScriptIntScratch.debugFilter) != -1)) {
               System.out.println(state.source.name + ": " + action);
            }

            // An int operand of exactly 1 selects secondaryCursor for this opcode, and any other
            // value selects primaryCursor; executeScriptFrame reads this choice.
            if(state.intOperands[state.programCounter * 1776597551] == 1) {
               state.useSecondaryCursor = true;
            } else {
               state.useSecondaryCursor = false;
            }

            // HALT ends the run only when blockCount reads zero; inside an open block it goes to
            // the dispatcher like any other opcode.
            if(ScriptOpcode.HALT == action && state.blockCount * -1273576133 == 0) {
               break;
            }

            ScriptDispatcher.executeOpcode(action, state, -1386657255);
         }
      } catch (Exception e) {
         // action holds the last opcode fetched, or null if none was fetched before the failure.
         ScriptOps4.logException(state, action, e, "S", (byte)-118);
      } finally {
         // Runs on every exit, whether through HALT, the op limit or any other exception.
         Flags.resetFrameCounter(-1062225179);
      }

   }

   static final void executeScriptFrame(ScriptState state, int dummy) {
      // Uses the cursor picked by the operand check in initScriptState for the current opcode.
      LocationCursor cursor = state.useSecondaryCursor?state.secondaryCursor:state.primaryCursor;
      ObjectDefinition definition = cursor.definition;
      ComponentArray components = cursor.components;
      ComponentOps.initSceneEntity(definition, components, state, (byte)-2);
   }

   static final void setModeFromStack(ObjectDefinition definition, ComponentArray components, ScriptState state, int dummy) {
      // Pops the top int. The value is stored only if it equals one of the four counter values;
      // any other value is still popped but leaves definition unchanged.
      int mode = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      if(mode == ObjectDefinition.staticCounterI * -1131862207 || ObjectDefinition.staticCounterR * 1779493111 == mode || ObjectDefinition.staticCounterQ * 1453194767 == mode || ObjectDefinition.staticCounterJ * 1347991215 == mode) {
         definition.valueU = 409632413 * mode;
      }

   }

   static final void clearPendingDialog(ScriptState state, byte dummy) {
      // Pops the top int, stores it under the preferences' fieldKey, flushes output, and only then
      // clears pendingUpdate.
      ClientState.preferences.setValue(ClientState.preferences.fieldKey, state.intStack[(state.intStackSize -= 201091009) * -40654783], -985373980);
      DataType.flushOutput(1748789374);
      client.pendingUpdate = false;
   }

   static final void openInterfaceFromStack(ScriptState state, int dummy) {
      int widgetId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      ObjectDefinition definition = DefinitionLoader.getWidget(widgetId, (short)-23915);
      // The high 16 bits of the id pick the component array, so an id of 0x00050003 selects array
      // 5.
      ComponentArray components = TextEffect.componentArrays[widgetId >> 16];
      PipelineSub.applyObject(definition, components, state, (byte)88);
   }

   static final void logoutToLoginScreen(ScriptState state, byte dummy) {
      // Refreshes caches and clears the pool before copying scene loader state, then flushes
      // output and clears pendingUpdate, in the same closing order as clearPendingDialog.
      ModeEnum.refreshAllCaches(904255047);
      CameraSpeed.clearPool((byte)4);
      client.sceneLoader.copyFromLocal(-1604969775);
      DataType.flushOutput(-505299994);
      client.pendingUpdate = false;
   }

   /**
    * Does nothing if newState equals the current state. Otherwise side effects run in a fixed
    * order, and for some targets the method returns early without storing newState; stateTimer and
    * the other effects before that return have already happened by then.
    */
   public static void setGameState(int newState, int dummy) {
      if(client.gameState * 487402729 != newState) {
         client.stateTimer = 0;
         // Leaving state 8 for any state other than 15 triggers logout.
         if(487402729 * client.gameState == 8 && 15 != newState) {
            DefaultChannelLayout.logout(186965370);
         }

         // For targets 16 and 4 the readiness check runs only for its side effects; its result is
         // discarded.
         if(newState == 16 || 4 == newState) {
            ConditionGroup.isSessionReady(-789289074);
         }

         // Any pending action is cancelled on every change except a change into state 16.
         if(16 != newState && PendingAction.pendingAction != null) {
            PendingAction.pendingAction.cancel(-614834343);
            PendingAction.pendingAction = null;
         }

         if(newState == 14) {
            // A full reset happens when coming from 0 or 19, or when the config's animationId
            // differs from rootInterface.
            boolean resetAll = client.gameState * 487402729 == 0 || client.gameState * 487402729 == 19 || 969451895 * ConfigStore.configDef.animationId != client.rootInterface * -1899467487;
            ReflectiveFactory.resetGameState(resetAll, (byte)48);
         }

         if(5 == newState) {
            boolean resetWorld;
            // A varpIndex of -1 means the world resets only when coming from 6 or 9; otherwise it
            // resets whenever rootInterface differs from varpIndex.
            if(-2077474537 * ConfigStore.configDef.varpIndex == -1) {
               resetWorld = client.gameState * 487402729 == 6 || 487402729 * client.gameState == 9;
            } else {
               resetWorld = client.rootInterface * -1899467487 != -2077474537 * ConfigStore.configDef.varpIndex;
            }

            ModelRenderer.resetWorldState(resetWorld, 786900177);
         }

         // Some states may only be entered once their preconditions are ready.
         if(6 != newState && 9 != newState) {
            // Entering 6 or 9 needs the connection ready. Entering 2, or 7 from any state but 10,
            // needs the session ready. For example, 10 to 7 skips the check, while 3 to 7 returns
            // early if the session is not ready.
            if(2 != newState && (newState != 7 || client.gameState * 487402729 == 10)) {
               if(newState == 19) {
                  ConditionGroup.resetDefaultState(-1074015182);
               }
            } else if(!ConditionGroup.isSessionReady(1746559561)) {
               return;
            }
         } else if(!TypeDefinition.isConnectionReady(974380437)) {
            return;
         }

         if(ConditionGroup.isSpecialTypeA(newState, 363407603)) {
            client.sceneLoader.resetState((byte) 78);
         }

         if(15 == newState || 14 == newState) {
            ModeHolder.checkStateAndStop(189453959);
         }

         // A state counts as special if it is 3 or is recognized by FileBuffer or BitField. The
         // sync fires only when crossing between special and non-special, and it passes true when
         // the new state is not special.
         boolean isSpecialState = 3 == newState || FileBuffer.isKnownType(newState, -1612160365) || BitField.isSpecialType(newState, -1346298216);
         boolean wasSpecialState = client.gameState * 487402729 == 3 || FileBuffer.isKnownType(client.gameState * 487402729, -162266401) || BitField.isSpecialType(client.gameState * 487402729, -1123504856);
         if(isSpecialState != wasSpecialState) {
            IndexedFileRequest.cacheStore.sendPriorityFlagAndSync(!isSpecialState, (byte)54);
         }

         if(ConditionGroup.isSpecialTypeA(newState, 150479382) || 16 == newState || 4 == newState) {
            ArchiveIndexLoader.overlayManager.stop();
         }

         // gameState is stored last, so every check above compares against the previous state.
         client.gameState = 1605790553 * newState;
      }

   }

   static final void pushLoggedInFlag(ScriptState state, int dummy) {
      // Pushes 1 if the camera mode equals 1 and 0 otherwise, growing the int stack by one slot.
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 1 == CameraMode.mode * -532631733?1:0;
   }
}
