/**
 * Holds display settings stored scaled by fixed multipliers, and static helpers that share global
 * client state: a script op that passes two stack values to a pair handler, a cached item-name
 * search, a pending-state reset and a staged archive loader. The search and the loader are called
 * repeatedly. Each keeps its progress in static fields on other classes, so a repeat call can skip
 * work already done. The loader steps through DECODING, PREPARING and READY, tracked in
 * FileBuffer.loadStage, and reports true only once READY is reached.
 */
public abstract class AbstractDisplayConfig {
   protected int offset;
   protected int anchorX;
   protected int width;
   protected int anchorY;
   protected int alpha;
   protected int height;
   protected boolean flagA;
   protected boolean flagB;
   protected int id;
   public static SharedCache sharedCache;
   static TypeHolderCache loader;

   /**
    * Width is capped at 65535 and alpha at 255 before scaling, so a width of 70000 is stored as
    * 65535; values below zero are not clamped.
    */
   AbstractDisplayConfig(int id, int anchorX, int width, int anchorY, int alpha, int height, boolean flagA, boolean flagB, int offset) {
      this.id = id * -1954079857;
      this.anchorX = anchorX * 1046692717;
      this.width = (width > '\uffff'?'\uffff':width) * 1265276071;
      this.anchorY = anchorY * 283205327;
      this.alpha = (alpha > 255?255:alpha) * -1559668457;
      this.height = height * -1793742581;
      this.flagA = flagA;
      this.flagB = flagB;
      this.offset = offset * -1606383813;
   }

   static final void applyPair(ScriptState state, byte unused) throws ScriptException {
      // The stack size is lowered first, so the two adjacent slots read next are the ones just
      // above the new top.
      state.intStackSize -= 402182018;
      int first = state.intStack[state.intStackSize * -40654783];
      int second = state.intStack[-40654783 * state.intStackSize + 1];
      ScriptServices.pairHandler.apply(first, second, (byte)0);
   }

   public static void searchByName(String query, boolean eligibleOnly, byte unused) {
      // Lowercasing here and on each item name below makes the substring match case-insensitive.
      query = query.toLowerCase();
      WidgetEntryGroup.sharedCounter = 0;
      // The search reruns only when the cycle, the eligibility flag or the query differs from the
      // last search; otherwise the earlier results stay in place.
      if(client.lastSearchCycle * -1605286019 != client.cycle * 152184439 || eligibleOnly != client.lastSearchEligibleOnly || !query.equals(EffectList.lastSearchQuery)) {
         EffectList.lastSearchQuery = query;
         client.lastSearchCycle = client.cycle * 1141411843;
         client.lastSearchEligibleOnly = eligibleOnly;
         short[] matches = new short[16];
         int matchCount = 0;

         for(int itemId = 0; itemId < CacheHolder.itemDefinitions.count * -2135959237; ++itemId) {
            ItemDefinition item = (ItemDefinition)CacheHolder.itemDefinitions.get(itemId, -79673556);
            // An item qualifies when it passes the optional isFullMesh filter, all three morph
            // targets read -1, groundActionMode reads 0 and its lowercased name contains the
            // query.
            if((!eligibleOnly || item.isFullMesh) && 1564493625 * item.morphTargetA == -1 && item.morphTargetC * 2092806129 == -1 && -1 == item.morphTargetG * -1577498021 && item.groundActionMode * -1869397995 == 0 && item.name.toLowerCase().indexOf(query) != -1) {
               // Too many matches: drop the results.
               if(matchCount >= 250) {
                  // The cache keys were already updated above, so the same query in the same cycle
                  // will not rescan and keeps these null results.
                  LoadedParamNode.lastLoadedId = 1941803209;
                  InputManager.searchResultIds = null;
                  return;
               }

               if(matchCount >= matches.length) {
                  // Capacity doubles from 16, so the 17th match grows the array to 32 and later
                  // matches grow it to 64, 128 and 256.
                  short[] grown = new short[matches.length * 2];

                  for(int i = 0; i < matchCount; ++i) {
                     grown[i] = matches[i];
                  }

                  matches = grown;
               }

               matches[matchCount++] = (short)itemId;
            }
         }

         // The stored array can be longer than the match count, so readers must use the count
         // saved next rather than the array length.
         InputManager.searchResultIds = matches;
         LoadedParamNode.lastLoadedId = matchCount * -1941803209;
         String[] names = new String[LoadedParamNode.lastLoadedId * -1242794361];

         for(int i = 0; i < LoadedParamNode.lastLoadedId * -1242794361; ++i) {
            names[i] = ((ItemDefinition)CacheHolder.itemDefinitions.get(matches[i], -1722997703)).name;
         }

         LogFile.storeResults(names, InputManager.searchResultIds, 1973628605);
      }
   }

   public static void resetPendingState(byte unused) {
      CameraState3.pending = null;
      CameraState3.pendingId = 1923091919;
   }

   public static boolean advanceLoad(int archiveId, int unused) {
      // A different archive id, or no stage yet, restarts loading from the DECODING stage.
      if(archiveId != 454426971 * ArchiveLoader.currentArchiveId || FileBuffer.loadStage == null) {
         ArchiveLoader.resetLoader();
         FileBuffer.loadStage = LoadStage.DECODING;
         ArchiveLoader.currentArchiveId = 1406813907 * archiveId;
      }

      // First stage: decode the archive data once it is available.
      if(LoadStage.DECODING == FileBuffer.loadStage) {
         byte[] data = ArchiveRegistry.archiveN.readSingleFile(archiveId, 2072003742);
         if(data == null) {
            // No data yet: the stage stays DECODING and a later call retries the read.
            return false;
         }

         // The sections are read in sequence from one buffer, so their order here must match the
         // file layout exactly.
         PacketBuffer buffer = new PacketBuffer(data);
         ScriptState.readHeader(buffer, -1893164864);
         int entryCount = buffer.readUnsignedByte(-632988315);

         for(int i = 0; i < entryCount; ++i) {
            ArchiveLoader.eventQueue.append(new EventEntry(buffer), (byte)3);
         }

         int recordCount = buffer.readSmartUnsigned((byte)-101);
         ArchiveLoader.streamRecords = new StreamRecord[recordCount];

         for(int i = 0; i < recordCount; ++i) {
            ArchiveLoader.streamRecords[i] = new StreamRecord(buffer);
         }

         int animationCount = buffer.readSmartUnsigned((byte)-72);
         ArchiveLoader.animationInfos = new AnimationInfo[animationCount];

         for(int i = 0; i < animationCount; ++i) {
            ArchiveLoader.animationInfos[i] = new AnimationInfo(buffer, i);
         }

         int modelCount = buffer.readSmartUnsigned((byte)-127);
         ArchiveLoader.modelInfos = new ModelInfo[modelCount];

         for(int i = 0; i < modelCount; ++i) {
            ArchiveLoader.modelInfos[i] = new ModelInfo(buffer);
         }

         int eventTableCount = buffer.readSmartUnsigned((byte)24);
         ArchiveLoader.eventTables = new EventTable[eventTableCount];

         for(int i = 0; i < eventTableCount; ++i) {
            ArchiveLoader.eventTables[i] = new EventTable(buffer);
         }

         int effectCount = buffer.readSmartUnsigned((byte)9);
         CanvasState.effects = new Effect[effectCount];

         for(int i = 0; i < effectCount; ++i) {
            CanvasState.effects[i] = ComponentFactory.decodeEffect(buffer, 56425859);
         }

         // No return here, so the PREPARING check below runs in the same call.
         FileBuffer.loadStage = LoadStage.PREPARING;
      }

      // Second stage: wait until every decoded part reports ready.
      if(LoadStage.PREPARING == FileBuffer.loadStage) {
         // The loops do not stop at the first part that is not ready, so each animation, effect
         // and model is checked on every call.
         boolean allReady = true;
         AnimationInfo[] animations = ArchiveLoader.animationInfos;

         int i;
         AnimationInfo animation;
         for(i = 0; i < animations.length; ++i) {
            animation = animations[i];
            if(!animation.isReadyChecked((byte)95)) {
               allReady = false;
            }
         }

         Effect[] effects = CanvasState.effects;

         for(i = 0; i < effects.length; ++i) {
            Effect effect = effects[i];
            if(!effect.isComplete(-19370648)) {
               allReady = false;
            }
         }

         ModelInfo[] models = ArchiveLoader.modelInfos;
         i = 0;

         while(true) {
            if(i >= models.length) {
               if(!allReady) {
                  return false;
               }

               // Reaching READY makes later calls with the same archive id skip both stages and
               // return true at once.
               FileBuffer.loadStage = LoadStage.READY;
               break;
            }

            ModelInfo model = models[i];
            if(!model.isLoaded(123648093)) {
               allReady = false;
            }

            ++i;
         }
      }

      return true;
   }
}
