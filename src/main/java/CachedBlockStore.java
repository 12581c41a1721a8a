/*
 * Serves one group of a block cache. It obtains the group's index, decodes it into an
 * IdTableDecoder, and then loads single entries through loadFile from a local archive, a remote
 * drawer or a cache source. Each entry is checked against the CRC32, the optional 64-byte digest
 * and the 16-bit trailer that the index records. Entries fetched from outside the archive have
 * their trailer stamped and are written back to the archive, and a fetched index is copied into
 * remoteStore. The tick methods run a two-phase background prefetch and a periodic sweep of the
 * requests map, while entryState and completedCount record per-entry progress for the status
 * getters. Most numeric fields are held multiplied by a constant, each read or write of them goes
 * through its own fixed multiplier, and new code must reuse those same multipliers.
 */
import java.util.zip.CRC32;

/**
 * The BlockStore overrides fall into three groups: reads that call loadFile with flag 0, index
 * getters that each run the same load-and-decode code, and id queuing and progress lookups built
 * on requestQueue and requests. The three static script and packet helpers touch no instance
 * state.
 */
public class CachedBlockStore extends BlockStore {
   /**
    * Holds 1000, the same amount the expiry sweeps add to the current clock reading when they
    * schedule the next sweep.
    */
   static final int EXPIRY_INTERVAL = 1000;
   static final int MODE_ONE = 1;
   /**
    * Number of entries marked STATE_DONE since the index was last decoded. It is zeroed whenever a
    * new entryState array is allocated, grows only in loadFile, and is read as completedCount *
    * 1389443987.
    */
   int completedCount;
   ObjectDrawer objectDrawer;
   /**
    * Digest handed to IdTableDecoder when the index is decoded, and compared byte by byte in
    * matchesExpected.
    */
   byte[] expectedDigest;
   /**
    * Live entry requests keyed by file id. loadFile adds one only after its lookup finds none or
    * the old one has been unlinked, the entry getters report progress from it, and the expiry
    * sweep in the tick methods walks it.
    */
   ParamMap requests;
   /**
    * Fallback source for the index, which is requested with 255 and the group id, and for entries.
    * Its isUnavailable and isLimited answers decide whether a request is made at all.
    */
   CacheStore cacheStore;
   /**
    * Holds a copy of the group's index under the group id. The constructor reads the index from
    * here, and an index decoded from any other kind of request is written back here.
    */
   ArchiveStore remoteStore;
   /**
    * Outstanding index request. It is null before one is made, after the index is decoded, or when
    * a retry could not be issued because cacheStore was unavailable.
    */
   ResourceRequest indexRequest;
   /**
    * Queue of entry ids whose load is still pending in the current prefetch phase. Only while it
    * is non-null do the tick and service methods do prefetch work, and it is dropped once both
    * phases have finished.
    */
   EventQueue prefetchQueue;
   /**
    * Local archive for entries. When it is null, entryState is never allocated, no ids are queued,
    * and loadFile flags 1 and 2 throw.
    */
   ArchiveStore archiveStore;
   int expectedVersion;
   /**
    * Decoded index for this group. It is cached once decoded and cleared by updateExpected when
    * the expected CRC, digest or version change.
    */
   IdTableDecoder idTable;
   BackgroundLoader loader;
   /**
    * Next position in idTable.offsetCounts for the prefetch scan. It is kept across ticks, so a
    * scan cut short by a load limit resumes where it stopped. It is read as scanIndex * -657330717
    * and reset to 0 when a phase completes.
    */
   int scanIndex;
   /**
    * Holds one STATE_ value per index id, sized by idTable.idLimit and created only when
    * archiveStore is set. Every entry starts as STATE_PENDING because a new byte array is
    * zero-filled.
    */
   byte[] entryState;
   /**
    * True while the second prefetch phase, which re-fetches entries that are not yet done, still
    * has work. It is set only by the enable methods and cleared when that phase completes.
    */
   boolean refreshQueued;
   /**
    * Reported by isRefreshed. It is set by the enable methods and never cleared in this class.
    */
   boolean refreshEnabled;
   /**
    * Ids asked for through setEntryValue, clearEntry or releaseBlock, each held at most once. The
    * service methods drain it as entries reach STATE_DONE or turn out to be invalid.
    */
   EventQueue requestQueue;
   int groupId;
   boolean expiryEnabled;
   /**
    * True while the first prefetch phase, which reads every entry from the archive, is running. It
    * starts equal to archiveStore != null and is cleared when that phase completes.
    */
   boolean hasArchive;
   /**
    * Due time of the next expiry sweep, stored through a multiplier and compared with
    * ClockUtils.nowMillisWithSeed. It is 0 at construction, so when expiry is enabled any
    * non-negative clock reading makes the first tick sweep.
    */
   long nextExpiryTime;
   /**
    * Expected index CRC, stored as crc * -427605831 and read back with * -124467831 before it is
    * passed to IdTableDecoder or compared.
    */
   int expectedCrc;
   /**
    * Same value as the 250 cap that the archive prefetch phase places on loader.pendingCount.
    */
   static final int MAX_PREFETCH = 250;
   static final int MODE_PARTIAL = 2;
   static final int MODE_FULL = 0;

   /**
    * One CRC32 shared by every instance. loadFile resets it before each update, so no earlier
    * total can leak into the next check.
    */
   static CRC32 checksum = new CRC32();

   public static String label;
   /**
    * Entry states held in entryState: pending is the zero default, done means the entry verified,
    * and failed means a local copy did not verify and must be fetched again.
    */
   static final byte STATE_DONE = 1;
   static final byte STATE_PENDING = 0;
   static final byte STATE_FAILED = -1;

   /**
    * Stores the sources and the expected index values, each numeric one through its multiplier. An
    * archive also switches on the archive prefetch phase. A remote store starts an immediate read
    * of the index, so getIndexById can decode it without asking cacheStore. The last argument is
    * not read.
    */
   CachedBlockStore(int group, ArchiveStore archive, ArchiveStore remote, CacheStore source, ObjectDrawer drawer, BackgroundLoader loadr, int crc, byte[] digest, int version, boolean expiry, int unused) {
      this.completedCount = 0;
      this.requests = new ParamMap(16);
      this.scanIndex = 0;
      this.requestQueue = new EventQueue();
      this.nextExpiryTime = 0L;
      this.groupId = group * -1075777379;
      this.archiveStore = archive;
      if(this.archiveStore == null) {
         this.hasArchive = false;
      } else {
         this.hasArchive = true;
         // Creating the queue here is what makes the first tick after the index decodes start the
         // archive pass.
         this.prefetchQueue = new EventQueue();
      }

      this.remoteStore = remote;
      this.cacheStore = source;
      this.objectDrawer = drawer;
      this.loader = loadr;
      this.expectedCrc = crc * -427605831;
      this.expectedDigest = digest;
      this.expectedVersion = version * -70737195;
      this.expiryEnabled = expiry;
      if(this.remoteStore != null) {
         // Reads the index from remoteStore under the group id, the same key getIndexById writes a
         // fetched index to. getIndexById collects the result through indexRequest.
         this.indexRequest = loadr.readImmediate(this.groupId * -1622338123, this.remoteStore, (short)511);
      }

   }

   /**
    * Foreground read. loadFile with flag 0 returns either a finished, verified request or null
    * while the entry is loading, unavailable or failing its checks. The request is unlinked once
    * its bytes are taken.
    */
   @Override
   byte[] readEntry(int entryIndex) {
      ResourceRequest request = this.loadFile(entryIndex, 0, 285706141);
      if(request == null) {
         return null;
      } else {
         byte[] data = request.getBytesAt(-2118882198);
         request.unlink((short)-9605);
         return data;
      }
   }

   /**
    * Pops one int from the script's int stack, moving intStackSize through its multiplier, and
    * passes it with setting 10 to BitField.updateCacheSlot for the given definition.
    */
   static final void executeCountOp(ObjectDefinition type, ScriptState state, int unused) {
      int setting = 10;
      int value = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      BitField.updateCacheSlot(type, setting, value, state, -267742616);
   }

   /**
    * Ignores offset and behaves like readEntry: a flag 0 loadFile, null until the entry is loaded
    * and verified, and the request released after its bytes are read.
    */
   @Override
   byte[] readBlockRange(int entryIndex, int offset) {
      ResourceRequest request = this.loadFile(entryIndex, 0, 285706141);
      if(request == null) {
         return null;
      } else {
         byte[] data = request.getBytesAt(-1708687697);
         request.unlink((short)-18614);
         return data;
      }
   }

   /**
    * Queues the id for the service methods when an archive exists. A linear scan of requestQueue
    * returns early if the id is already present, so calling this twice with 7 leaves one node for
    * 7. The value argument is not used.
    */
   @Override
   void setEntryValue(int entryIndex, int unused) {
      if(this.archiveStore != null) {
         ParamNode existing;
         for(existing = this.requestQueue.first((short)10495); existing != null; existing = this.requestQueue.next((byte)-73)) {
            // Node keys are stored as id * 4978201747651972667L and decoded with *
            // -2329590788501447949L, and every comparison must use those same multipliers.
            if((long)entryIndex == -2329590788501447949L * existing.key) {
               return;
            }
         }

         existing = new ParamNode();
         existing.key = 4978201747651972667L * (long)entryIndex;
         this.requestQueue.addLast(existing, (byte)3);
      }

   }

   /**
    * Does exactly what setEntryValue does: it queues the id once for the service methods when an
    * archive exists, and nothing is removed.
    */
   @Override
   void clearEntry(int entryIndex) {
      if(this.archiveStore != null) {
         ParamNode existing;
         for(existing = this.requestQueue.first((short)-12974); existing != null; existing = this.requestQueue.next((byte)-50)) {
            if((long)entryIndex == -2329590788501447949L * existing.key) {
               return;
            }
         }

         existing = new ParamNode();
         existing.key = 4978201747651972667L * (long)entryIndex;
         this.requestQueue.addLast(existing, (byte)3);
      }

   }

   /**
    * Looks up the widget by interface id and slot. When the widget has objectArrayD, a
    * ScriptRequest carrying the flag and text is processed first. Then, if the widget state
    * accepts flag - 1 and the game is in one of three states, a packet is queued.
    */
   public static void queueInterfaceMessage(int flag, int interfaceId, int slot, String text, int unused) {
      ObjectDefinition widget = CacheHolder.getObjectDefinition(interfaceId, slot, (byte)2);
      if(widget != null) {
         if(widget.objectArrayD != null) {
            ScriptRequest global = new ScriptRequest();
            global.targetA = widget;
            // itemIndex keeps the flag through a multiplier, like the other encoded fields.
            global.itemIndex = flag * 1617432669;
            global.eventOpName = text;
            global.objectArgs = widget.objectArrayD;
            ChatModeType.processPendingRequests(global, 748117823);
         }

         // isAccessible is asked about flag - 1, so flag counts from 1 here.
         if(client.getObjectState(widget).isAccessible(flag - 1, 661205587)) {
            PacketWriter writer = ArchiveIndex.getPacketWriter((byte)89);
            // gameState is read through its multiplier, and the packet goes out only when the
            // decoded state is 5, 8 or 0.
            if(5 == 487402729 * client.gameState || 487402729 * client.gameState == 8 || 487402729 * client.gameState == 0) {
               // With both stringD and chatMode present, the string packet is built here.
               // Otherwise GroupDefinition.addCursorSprite receives the writer, widget and ids
               // instead.
               if(widget.stringD != null && widget.chatMode != null) {
                  OutgoingPacket packet = PacketFactory.createPacket(PacketType.INTERFACE_STRING, writer.keyProvider, 852043838);
                  // The header length is 11 plus the string's terminated length: 4 for the int, 2
                  // for the short, 1 for the byte and 4 for the alternate int. A stringD whose
                  // lengthWithTerminator is 6 gives 10 + 6 + 1 = 17.
                  packet.buffer.writeHeader(10 + ArchiveDefinitionSource.lengthWithTerminator(widget.stringD, (byte)-27) + 1, (byte)28);
                  packet.buffer.writeInt(flag, 1148547286);
                  packet.buffer.writeString(widget.stringD, -1054474757);
                  packet.buffer.writeShort(interfaceId, 1380606150);
                  packet.buffer.writeByte(widget.chatMode.getOrdinal(), 915159501);
                  packet.buffer.writeIntAlt(slot, 1144009631);
                  writer.queuePacket(packet, (byte)45);
               } else {
                  GroupDefinition.addCursorSprite(writer, widget, flag, interfaceId, slot, 1392683523);
               }
            }
         }
      }

   }

   /**
    * Returns 100 once the index is decoded, otherwise the index request's progress, or 0 when no
    * request exists. The getIndexById call here may itself start or decode that request.
    */
   public int getCompletionPercent() {
      if(this.getIndexById(-504283986) == null) {
         return this.indexRequest == null?0:this.indexRequest.getProgressAt(-1081755027);
      } else {
         return 100;
      }
   }

   /**
    * Same result as getCompletionPercent, through its own getIndexById call.
    */
   public int getCompletionPercentAlt() {
      if(this.getIndexById(-1159556095) == null) {
         return this.indexRequest == null?0:this.indexRequest.getProgressAt(-1876312647);
      } else {
         return 100;
      }
   }

   /**
    * True when a remote drawer was supplied. loadFile then prefers the drawer over cacheStore, and
    * the enable methods do nothing.
    */
   boolean hasRemoteSourceAlt() {
      return this.objectDrawer != null;
   }

   boolean hasRemoteSourceSecond() {
      return this.objectDrawer != null;
   }

   /**
    * Acts only when the new values differ from the current ones. It stores them, drops the decoded
    * index and any index request, and asks cacheStore for a fresh index unless cacheStore reports
    * itself unavailable, in which case getIndexById makes the request later. The flag argument is
    * not read.
    */
   void updateExpected(int crc, byte[] digest, int version, int unused, byte flag) {
      if(!this.matchesExpected(crc, digest, version, unused, -40654783)) {
         this.expectedCrc = crc * -427605831;
         this.expectedDigest = digest;
         this.expectedVersion = version * -70737195;
         // Dropping idTable makes the next getIndexById decode again, which reallocates entryState
         // and zeroes completedCount when an archive exists.
         this.idTable = null;
         this.indexRequest = null;
         if(!this.cacheStore.isUnavailable(-416111471)) {
            this.indexRequest = this.cacheStore.requestFile(255, this.groupId * -1622338123, (byte)0, true, 1906681833);
         }
      }

   }

   /**
    * Number of ids in the decoded index, read through idCount's multiplier, or 0 before the index
    * is in.
    */
   public int getFileCount(int unused) {
      return this.idTable == null?0:this.idTable.idCount * 281040745;
   }

   boolean isHasRemoteSource(short unused) {
      return this.objectDrawer != null;
   }

   /**
    * Pops a string from the object stack. It strips the last character when
    * ScriptStackOps.popIntArray returns an array for that string, stores the parsed result as the
    * definition's resolvedText, and then sets boolP.
    */
   static final void setStringArgument(ObjectDefinition type, ComponentArray components, ScriptState state, int flag) {
      String input = (String)state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
      if(ScriptStackOps.popIntArray(input, state, 889576067) != null) {
         // Removes exactly one trailing character, so "abc" becomes "ab".
         input = input.substring(0, input.length() - 1);
      }

      type.resolvedText = ArgParamNode.parseStringArgs(input, state, 65280);
      type.boolP = true;
   }

   /**
    * Completed-entry count, decoded through its multiplier.
    */
   public int getCompletedCount(int unused) {
      return this.completedCount * 1389443987;
   }

   /**
    * Works through requestQueue once the index is in and a prefetch queue exists. A valid id is
    * read from the archive if still pending, fetched again if that read or an earlier one failed,
    * and dropped from the queue once done. Ids outside the index or with no offsets are dropped at
    * once.
    */
   void servicePendingRequests(int unused) {
      if(this.prefetchQueue != null) {
         if(this.getIndexById(-866392604) == null) {
            return;
         }

         for(ParamNode node = this.requestQueue.first((short)9204); node != null; node = this.requestQueue.next((byte)-64)) {
            int entryIndex = (int)(-2329590788501447949L * node.key);
            // Bounds come from idLimit. An id whose offsetCounts entry is 0 has nothing to load,
            // so its node is removed rather than retried.
            if(entryIndex >= 0 && entryIndex < this.idTable.idLimit * -1555714485 && this.idTable.offsetCounts[entryIndex] != 0) {
               if(this.entryState[entryIndex] == STATE_PENDING) {
                  this.loadFile(entryIndex, 1, 285706141);
               }

               // This is tested after the archive read so that a read which just failed
               // verification is fetched again in the same pass. loadFile flag 2 requires
               // STATE_FAILED, and this test guarantees it.
               if(this.entryState[entryIndex] == STATE_FAILED) {
                  this.loadFile(entryIndex, 2, 285706141);
               }

               // Ids still pending or failed stay queued for the next call.
               if(this.entryState[entryIndex] == STATE_DONE) {
                  node.unlink((short)-17854);
               }
            } else {
               node.unlink((short)-8976);
            }
         }

      }
   }

   /**
    * Starts the refresh phase only when entries come from cacheStore rather than a drawer and an
    * archive exists to receive them. A queue is created if the earlier phases had finished and
    * dropped it.
    */
   public void enableRefreshSecond() {
      if(this.objectDrawer == null && this.archiveStore != null) {
         this.refreshQueued = true;
         this.refreshEnabled = true;
         if(this.prefetchQueue == null) {
            this.prefetchQueue = new EventQueue();
         }
      }

   }

   @Override
   void releaseBlock(int entryIndex) {
      if(this.archiveStore != null) {
         ParamNode existing;
         for(existing = this.requestQueue.first((short)-12459); existing != null; existing = this.requestQueue.next((byte)1)) {
            if((long)entryIndex == -2329590788501447949L * existing.key) {
               return;
            }
         }

         existing = new ParamNode();
         existing.key = 4978201747651972667L * (long)entryIndex;
         this.requestQueue.addLast(existing, (byte)3);
      }

   }

   /**
    * Same rule as getCompletionPercent in one expression: 100 with the index decoded, otherwise
    * the index request's progress, otherwise 0.
    */
   public int getFileCompletionPercent(int unused) {
      return this.getIndexById(-1607563471) == null?(this.indexRequest == null?0:this.indexRequest.getProgressAt(-2076289371)):100;
   }

   /**
    * Same result as getFirstPendingId.
    */
   public int getFirstPendingIdAlt() {
      if(this.idTable == null) {
         return 0;
      } else if(!this.hasArchive) {
         return 281040745 * this.idTable.idCount;
      } else {
         ParamNode node = this.prefetchQueue.first((short)15474);
         return node == null?0:(int)(node.key * -2329590788501447949L);
      }
   }

   public boolean isRefreshed(int unused) {
      return this.refreshEnabled;
   }

   public boolean isRefreshedAlt() {
      return this.refreshEnabled;
   }

   public int getCompletedCountAlt() {
      return this.completedCount * 1389443987;
   }

   public int getCompletedTotal() {
      return this.completedCount * 1389443987;
   }

   /**
    * Progress of the live request for this id, or 0 when there is none. The value comes from the
    * request's getProgressAt, not from the entry data.
    */
   @Override
   int getEntrySize(int entryIndex) {
      ResourceRequest request = (ResourceRequest)this.requests.get(entryIndex);
      return request != null?request.getProgressAt(-1655381709):0;
   }

   /**
    * Same as enableRefreshSecond. The argument is not read.
    */
   public void enablePrefetch(int unused) {
      if(this.objectDrawer == null && this.archiveStore != null) {
         this.refreshQueued = true;
         this.refreshEnabled = true;
         if(this.prefetchQueue == null) {
            this.prefetchQueue = new EventQueue();
         }
      }

   }

   /**
    * Identical to enablePrefetch.
    */
   public void enableRefreshAlt() {
      if(this.objectDrawer == null && this.archiveStore != null) {
         this.refreshQueued = true;
         this.refreshEnabled = true;
         if(this.prefetchQueue == null) {
            this.prefetchQueue = new EventQueue();
         }
      }

   }

   /**
    * Identical to enablePrefetch.
    */
   public void enableRefreshThird() {
      if(this.objectDrawer == null && this.archiveStore != null) {
         this.refreshQueued = true;
         this.refreshEnabled = true;
         if(this.prefetchQueue == null) {
            this.prefetchQueue = new EventQueue();
         }
      }

   }

   /**
    * Identical to enablePrefetch.
    */
   public void enableRefreshFourth() {
      if(this.objectDrawer == null && this.archiveStore != null) {
         this.refreshQueued = true;
         this.refreshEnabled = true;
         if(this.prefetchQueue == null) {
            this.prefetchQueue = new EventQueue();
         }
      }

   }

   public int getFileCountSecond() {
      return this.idTable == null?0:this.idTable.idCount * 281040745;
   }

   /**
    * Identical to servicePendingRequests.
    */
   void servicePrefetchQueueAlt() {
      if(this.prefetchQueue != null) {
         if(this.getIndexById(-1497271864) == null) {
            return;
         }

         for(ParamNode node = this.requestQueue.first((short)-2765); node != null; node = this.requestQueue.next((byte)-93)) {
            int entryIndex = (int)(-2329590788501447949L * node.key);
            if(entryIndex >= 0 && entryIndex < this.idTable.idLimit * -1555714485 && this.idTable.offsetCounts[entryIndex] != 0) {
               if(this.entryState[entryIndex] == STATE_PENDING) {
                  this.loadFile(entryIndex, 1, 285706141);
               }

               if(this.entryState[entryIndex] == STATE_FAILED) {
                  this.loadFile(entryIndex, 2, 285706141);
               }

               if(this.entryState[entryIndex] == STATE_DONE) {
                  node.unlink((short)-27771);
               }
            } else {
               node.unlink((short)-22619);
            }
         }

      }
   }

   /**
    * Identical to servicePendingRequests.
    */
   void servicePrefetchQueue() {
      if(this.prefetchQueue != null) {
         if(this.getIndexById(-1491736551) == null) {
            return;
         }

         for(ParamNode node = this.requestQueue.first((short)-2594); node != null; node = this.requestQueue.next((byte)-44)) {
            int entryIndex = (int)(-2329590788501447949L * node.key);
            if(entryIndex >= 0 && entryIndex < this.idTable.idLimit * -1555714485 && this.idTable.offsetCounts[entryIndex] != 0) {
               if(this.entryState[entryIndex] == STATE_PENDING) {
                  this.loadFile(entryIndex, 1, 285706141);
               }

               if(this.entryState[entryIndex] == STATE_FAILED) {
                  this.loadFile(entryIndex, 2, 285706141);
               }

               if(this.entryState[entryIndex] == STATE_DONE) {
                  node.unlink((short)-15871);
               }
            } else {
               node.unlink((short)-16152);
            }
         }

      }
   }

   public int getFileCountAlt() {
      return this.idTable == null?0:this.idTable.idCount * 281040745;
   }

   /**
    * Runs the same prefetch and expiry steps as processPrefetchTick, which carries the
    * step-by-step notes.
    */
   void processPrefetchTickAlt() {
      if(this.prefetchQueue != null) {
         if(this.getIndexById(-999954648) == null) {
            return;
         }

         boolean allLoaded;
         int entryIndex;
         if(this.hasArchive) {
            allLoaded = true;
            ParamNode node = this.prefetchQueue.first((short)2809);

            while(node != null) {
               entryIndex = (int)(-2329590788501447949L * node.key);
               if(this.entryState[entryIndex] == STATE_PENDING) {
                  this.loadFile(entryIndex, 1, 285706141);
               }

               if(this.entryState[entryIndex] != STATE_PENDING) {
                  node.unlink((short)-18133);
               } else {
                  allLoaded = false;
               }

               node = this.prefetchQueue.next((byte)1);
            }

            while(this.scanIndex * -657330717 < this.idTable.offsetCounts.length) {
               if(this.idTable.offsetCounts[-657330717 * this.scanIndex] == 0) {
                  this.scanIndex -= 1736130613;
               } else {
                  if(567578897 * this.loader.pendingCount >= 250) {
                     allLoaded = false;
                     break;
                  }

                  if(this.entryState[this.scanIndex * -657330717] == STATE_PENDING) {
                     this.loadFile(this.scanIndex * -657330717, 1, 285706141);
                  }

                  if(this.entryState[this.scanIndex * -657330717] == STATE_PENDING) {
                     node = new ParamNode();
                     node.key = (long)this.scanIndex * 7519800864013221201L;
                     this.prefetchQueue.addLast(node, (byte)3);
                     allLoaded = false;
                  }

                  this.scanIndex -= 1736130613;
               }
            }

            if(allLoaded) {
               this.hasArchive = false;
               this.scanIndex = 0;
            }
         } else if(this.refreshQueued) {
            allLoaded = true;

            for(ParamNode node = this.prefetchQueue.first((short)-1128); node != null; node = this.prefetchQueue.next((byte)-15)) {
               entryIndex = (int)(-2329590788501447949L * node.key);
               if(this.entryState[entryIndex] != STATE_DONE) {
                  this.loadFile(entryIndex, 2, 285706141);
               }

               if(STATE_DONE == this.entryState[entryIndex]) {
                  node.unlink((short)-11766);
               } else {
                  allLoaded = false;
               }
            }

            while(this.scanIndex * -657330717 < this.idTable.offsetCounts.length) {
               if(this.idTable.offsetCounts[this.scanIndex * -657330717] == 0) {
                  this.scanIndex -= 1736130613;
               } else {
                  if(this.cacheStore.isLimited(-665737537)) {
                     allLoaded = false;
                     break;
                  }

                  if(STATE_DONE != this.entryState[this.scanIndex * -657330717]) {
                     this.loadFile(this.scanIndex * -657330717, 2, 285706141);
                  }

                  if(STATE_DONE != this.entryState[this.scanIndex * -657330717]) {
                     ParamNode node = new ParamNode();
                     node.key = (long)this.scanIndex * 7519800864013221201L;
                     this.prefetchQueue.addLast(node, (byte)3);
                     allLoaded = false;
                  }

                  this.scanIndex -= 1736130613;
               }
            }

            if(allLoaded) {
               this.refreshQueued = false;
               this.scanIndex = 0;
            }
         } else {
            this.prefetchQueue = null;
         }
      }

      // incomplete requests are marked stale on one pass and dropped on the next
      if(this.expiryEnabled && ClockUtils.nowMillisWithSeed(1799384313) >= this.nextExpiryTime * 6683706668769477621L) {
         for(ResourceRequest request = (ResourceRequest)this.requests.getFirst((byte)-17); request != null; request = (ResourceRequest)this.requests.getNext(292963226)) {
            if(!request.loading) {
               if(!request.stale) {
                  request.stale = true;
                  continue;
               }

               if(!request.persistent) {
                  throw new RuntimeException();
               }

               request.unlink((short)-29930);
            }
         }

         this.nextExpiryTime = 7737631319282176093L * (1000L + ClockUtils.nowMillisWithSeed(2136310036));
      }

   }

   /**
    * One tick of background work. While hasArchive holds, it reads entries from the archive with
    * flag 1, capped at 250 pending loader operations. After that, if refreshQueued holds, it
    * fetches entries that are not done with flag 2, pausing while cacheStore is limited. When
    * neither phase remains, it drops prefetchQueue. Each phase first rechecks its queued ids, then
    * continues the scan from scanIndex, and completes only when nothing is left pending. An expiry
    * sweep of requests runs separately.
    */
   void processPrefetchTick(byte unused) {
      if(this.prefetchQueue != null) {
         // Without the decoded index there is no entryState to consult, so the tick returns early
         // and skips the expiry sweep as well.
         if(this.getIndexById(-686904811) == null) {
            return;
         }

         boolean allLoaded;
         int entryIndex;
         if(this.hasArchive) {
            allLoaded = true;
            ParamNode node = this.prefetchQueue.first((short)25504);

            while(node != null) {
               // Every id queued in this phase was scanned with a non-zero offsetCounts entry, so
               // it lies inside entryState.
               entryIndex = (int)(-2329590788501447949L * node.key);
               if(this.entryState[entryIndex] == STATE_PENDING) {
                  this.loadFile(entryIndex, 1, 285706141);
               }

               // Done or failed entries leave the queue. Failed ones are left for the refresh
               // phase, so a failure does not hold this phase open.
               if(this.entryState[entryIndex] != STATE_PENDING) {
                  node.unlink((short)-4148);
               } else {
                  allLoaded = false;
               }

               node = this.prefetchQueue.next((byte)-15);
            }

            // Continues the scan from where the last tick stopped. Ids with no offsets are stepped
            // over without loading.
            while(this.scanIndex * -657330717 < this.idTable.offsetCounts.length) {
               if(this.idTable.offsetCounts[-657330717 * this.scanIndex] == 0) {
                  this.scanIndex -= 1736130613;
               } else {
                  // Stops scanning once the loader has 250 operations pending and marks the phase
                  // incomplete, so the next tick resumes from scanIndex.
                  if(567578897 * this.loader.pendingCount >= 250) {
                     allLoaded = false;
                     break;
                  }

                  if(this.entryState[this.scanIndex * -657330717] == STATE_PENDING) {
                     this.loadFile(this.scanIndex * -657330717, 1, 285706141);
                  }

                  // An id whose read is still in flight is queued so the next tick checks it
                  // again. Its key is built from scanIndex's stored form with its own multiplier,
                  // and the first loop reads it back as the entry id.
                  if(this.entryState[this.scanIndex * -657330717] == STATE_PENDING) {
                     node = new ParamNode();
                     node.key = (long)this.scanIndex * 7519800864013221201L;
                     this.prefetchQueue.addLast(node, (byte)3);
                     allLoaded = false;
                  }

                  // Advances the scan in the field's stored form. Both branches step it, so the
                  // loop always progresses.
                  this.scanIndex -= 1736130613;
               }
            }

            // The phase ends only when no queued or scanned id is still pending, and the scan
            // restarts from 0 for the refresh phase.
            if(allLoaded) {
               this.hasArchive = false;
               this.scanIndex = 0;
            }
         } else if(this.refreshQueued) {
            allLoaded = true;

            for(ParamNode node = this.prefetchQueue.first((short)6339); node != null; node = this.prefetchQueue.next((byte)-97)) {
               entryIndex = (int)(-2329590788501447949L * node.key);
               // Failed entries are requested from cacheStore. loadFile returns null without
               // making a request while cacheStore is limited or a drawer exists.
               if(this.entryState[entryIndex] != STATE_DONE) {
                  this.loadFile(entryIndex, 2, 285706141);
               }

               if(STATE_DONE == this.entryState[entryIndex]) {
                  node.unlink((short)-29969);
               } else {
                  allLoaded = false;
               }
            }

            while(this.scanIndex * -657330717 < this.idTable.offsetCounts.length) {
               if(this.idTable.offsetCounts[this.scanIndex * -657330717] == 0) {
                  this.scanIndex -= 1736130613;
               } else {
                  // Stops scanning while cacheStore reports itself limited, leaving the phase
                  // incomplete for a later tick.
                  if(this.cacheStore.isLimited(-665737537)) {
                     allLoaded = false;
                     break;
                  }

                  if(STATE_DONE != this.entryState[this.scanIndex * -657330717]) {
                     this.loadFile(this.scanIndex * -657330717, 2, 285706141);
                  }

                  // Entries still not done are queued with the same key scheme as the archive
                  // phase.
                  if(STATE_DONE != this.entryState[this.scanIndex * -657330717]) {
                     ParamNode node = new ParamNode();
                     node.key = (long)this.scanIndex * 7519800864013221201L;
                     this.prefetchQueue.addLast(node, (byte)3);
                     allLoaded = false;
                  }

                  this.scanIndex -= 1736130613;
               }
            }

            // With every entry done, the refresh phase ends and scanIndex returns to 0.
            if(allLoaded) {
               this.refreshQueued = false;
               this.scanIndex = 0;
            }
         } else {
            // With neither phase left, the queue is dropped, and from then on the service methods
            // and the prefetch part of these ticks do nothing.
            this.prefetchQueue = null;
         }
      }

      // The sweep runs when the clock reaches nextExpiryTime, decoded through its multiplier,
      // whether or not any prefetch work remains.
      if(this.expiryEnabled && ClockUtils.nowMillisWithSeed(2118663418) >= this.nextExpiryTime * 6683706668769477621L) {
         for(ResourceRequest request = (ResourceRequest)this.requests.getFirst((byte)-121); request != null; request = (ResourceRequest)this.requests.getNext(292963226)) {
            // Requests still loading are left alone. Any other request is marked stale on its
            // first sweep. On a later sweep a persistent one is unlinked, while a non-persistent
            // one reaching this point ends the sweep with a RuntimeException.
            if(!request.loading) {
               if(!request.stale) {
                  request.stale = true;
                  continue;
               }

               if(!request.persistent) {
                  throw new RuntimeException();
               }

               request.unlink((short)-12756);
            }
         }

         // Stores 1000 plus the current clock reading, through this field's write multiplier, as
         // the next due time.
         this.nextExpiryTime = 7737631319282176093L * (1000L + ClockUtils.nowMillisWithSeed(1882607650));
      }

   }

   /**
    * Same prefetch and expiry steps as processPrefetchTick.
    */
   void processPrefetchTickSecond() {
      if(this.prefetchQueue != null) {
         if(this.getIndexById(-557918212) == null) {
            return;
         }

         boolean allLoaded;
         int entryIndex;
         if(this.hasArchive) {
            allLoaded = true;
            ParamNode node = this.prefetchQueue.first((short)-1658);

            while(node != null) {
               entryIndex = (int)(-2329590788501447949L * node.key);
               if(this.entryState[entryIndex] == STATE_PENDING) {
                  this.loadFile(entryIndex, 1, 285706141);
               }

               if(this.entryState[entryIndex] != STATE_PENDING) {
                  node.unlink((short)-30090);
               } else {
                  allLoaded = false;
               }

               node = this.prefetchQueue.next((byte)-18);
            }

            while(this.scanIndex * -657330717 < this.idTable.offsetCounts.length) {
               if(this.idTable.offsetCounts[-657330717 * this.scanIndex] == 0) {
                  this.scanIndex -= 1736130613;
               } else {
                  if(567578897 * this.loader.pendingCount >= 250) {
                     allLoaded = false;
                     break;
                  }

                  if(this.entryState[this.scanIndex * -657330717] == STATE_PENDING) {
                     this.loadFile(this.scanIndex * -657330717, 1, 285706141);
                  }

                  if(this.entryState[this.scanIndex * -657330717] == STATE_PENDING) {
                     node = new ParamNode();
                     node.key = (long)this.scanIndex * 7519800864013221201L;
                     this.prefetchQueue.addLast(node, (byte)3);
                     allLoaded = false;
                  }

                  this.scanIndex -= 1736130613;
               }
            }

            if(allLoaded) {
               this.hasArchive = false;
               this.scanIndex = 0;
            }
         } else if(this.refreshQueued) {
            allLoaded = true;

            for(ParamNode node = this.prefetchQueue.first((short)-17563); node != null; node = this.prefetchQueue.next((byte)-14)) {
               entryIndex = (int)(-2329590788501447949L * node.key);
               if(this.entryState[entryIndex] != STATE_DONE) {
                  this.loadFile(entryIndex, 2, 285706141);
               }

               if(STATE_DONE == this.entryState[entryIndex]) {
                  node.unlink((short)78);
               } else {
                  allLoaded = false;
               }
            }

            while(this.scanIndex * -657330717 < this.idTable.offsetCounts.length) {
               if(this.idTable.offsetCounts[this.scanIndex * -657330717] == 0) {
                  this.scanIndex -= 1736130613;
               } else {
                  if(this.cacheStore.isLimited(-665737537)) {
                     allLoaded = false;
                     break;
                  }

                  if(STATE_DONE != this.entryState[this.scanIndex * -657330717]) {
                     this.loadFile(this.scanIndex * -657330717, 2, 285706141);
                  }

                  if(STATE_DONE != this.entryState[this.scanIndex * -657330717]) {
                     ParamNode node = new ParamNode();
                     node.key = (long)this.scanIndex * 7519800864013221201L;
                     this.prefetchQueue.addLast(node, (byte)3);
                     allLoaded = false;
                  }

                  this.scanIndex -= 1736130613;
               }
            }

            if(allLoaded) {
               this.refreshQueued = false;
               this.scanIndex = 0;
            }
         } else {
            this.prefetchQueue = null;
         }
      }

      if(this.expiryEnabled && ClockUtils.nowMillisWithSeed(1858031663) >= this.nextExpiryTime * 6683706668769477621L) {
         for(ResourceRequest request = (ResourceRequest)this.requests.getFirst((byte)-15); request != null; request = (ResourceRequest)this.requests.getNext(292963226)) {
            if(!request.loading) {
               if(!request.stale) {
                  request.stale = true;
                  continue;
               }

               if(!request.persistent) {
                  throw new RuntimeException();
               }

               request.unlink((short)-9028);
            }
         }

         this.nextExpiryTime = 7737631319282176093L * (1000L + ClockUtils.nowMillisWithSeed(1828805178));
      }

   }

   // flag 0: normal fetch, 1: read from the local archive, 2: re-fetch an entry marked as failed
   ResourceRequest loadFile(int fileId, int flag, int unused) {
      ResourceRequest request = (ResourceRequest)this.requests.get(fileId);
      // A flag 0 read discards a non-persistent request that is still loading and issues its own
      // in its place. Persistent requests are kept and waited on.
      if(request != null && flag == 0 && !request.persistent && request.loading) {
         request.unlink((short)-24569);
         request = null;
      }

      if(request == null) {
         if(flag == 0) {
            // The archive is tried first unless the entry is marked failed. Otherwise the drawer
            // is asked, passing the CRC and version that the index records for this id, and
            // failing that cacheStore. Null is returned when the chosen source offers nothing.
            if(this.archiveStore != null && STATE_FAILED != this.entryState[fileId]) {
               request = this.loader.readImmediate(fileId, this.archiveStore, (short)511);
            } else if(this.objectDrawer != null) {
               request = this.objectDrawer.createRemoteRequest(this.groupId * -1622338123, fileId, (byte)2, true, this.idTable.primaryValues[fileId], this.idTable.values[fileId], 2065594519);
               if(request == null) {
                  return null;
               }
            } else {
               if(this.cacheStore.isUnavailable(-607175208)) {
                  return null;
               }

               request = this.cacheStore.requestFile(-1622338123 * this.groupId, fileId, (byte)2, true, 785560134);
            }
         } else if(flag == 1) {
            // Flag 1 reads from the archive and needs one, so calling it without an archive
            // throws.
            if(this.archiveStore == null) {
               throw new RuntimeException();
            }

            request = this.loader.submitRead(fileId, this.archiveStore, -40654783);
         } else {
            if(flag != 2) {
               throw new RuntimeException();
            }

            if(this.archiveStore == null) {
               throw new RuntimeException();
            }

            // Flag 2 is only for entries already marked STATE_FAILED, and any other state throws.
            // Callers therefore check the state first, as the tick and service methods do.
            if(this.entryState[fileId] != STATE_FAILED) {
               throw new RuntimeException();
            }

            // With a drawer present, or while cacheStore is limited, no request is made and null
            // is returned, so the caller retries on a later pass.
            if(this.objectDrawer != null) {
               return null;
            }

            if(this.cacheStore.isLimited(-665737537)) {
               return null;
            }

            request = this.cacheStore.requestFile(this.groupId * -1622338123, fileId, (byte)2, false, 1530796576);
         }

         // Registering the request under the id lets later calls find it and wait on it instead of
         // issuing another.
         this.requests.put(request, (long)fileId);
      }

      // The request is still in flight, so null tells the caller to come back later while the
      // request stays in the map.
      if(request.loading) {
         return null;
      } else {
         byte[] data = request.getBytesAt(-1913569258);
         int expected;
         byte[] expectedMd5;
         byte[] md5;
         int trailer;
         // A StoredResourceRequest is expected to carry its trailer already, so besides the CRC
         // and digest it must also match the index's 16-bit value.
         if(request instanceof StoredResourceRequest) {
            try {
               // Two bytes or fewer cannot hold both a payload and the trailer, so such data
               // counts as failed.
               if(data == null || data.length <= 2) {
                  throw new RuntimeException();
               }

               // the last two bytes carry the entry version and are excluded from the checksum
               checksum.reset();
               checksum.update(data, 0, data.length - 2);
               expected = (int)checksum.getValue();
               // The CRC of the payload must equal this id's primaryValues entry in the index.
               if(this.idTable.primaryValues[fileId] != expected) {
                  throw new RuntimeException();
               }

               // The 64-byte digest comparison applies only when the index carries digests and has
               // one for this id.
               if(this.idTable.byteBlocks != null && this.idTable.byteBlocks[fileId] != null) {
                  expectedMd5 = this.idTable.byteBlocks[fileId];
                  md5 = Digest.digest(data, 0, data.length - 2, 1742043917);

                  for(trailer = 0; trailer < 64; ++trailer) {
                     if(md5[trailer] != expectedMd5[trailer]) {
                        throw new RuntimeException();
                     }
                  }
               }

               // Reads the trailer high byte first: bytes 0x01 and 0x2C give 300, which matches
               // when the low 16 bits of values[fileId] are 300, for example a value of 0x1012C.
               trailer = ((data[data.length - 2] & 255) << 8) + (data[data.length - 1] & 255);
               if((65535 & this.idTable.values[fileId]) != trailer) {
                  throw new RuntimeException();
               }

               // Counted only on the first change to done, so verifying an entry that is already
               // done again leaves completedCount unchanged.
               if(this.entryState[fileId] != STATE_DONE) {
                  this.completedCount -= 366208357;
                  this.entryState[fileId] = STATE_DONE;
               }

               // Non-persistent requests are released at once, while persistent ones remain
               // registered.
               if(!request.persistent) {
                  request.unlink((short)-21928);
               }

               return request;
            } catch (Exception e) {
               // Any exception during the checks, including an index out of range, marks the entry
               // failed. The refresh phase, or a foreground read that skips the archive, then
               // fetches it elsewhere.
               this.entryState[fileId] = STATE_FAILED;
               request.unlink((short)-225);
               // Only a persistent request is replaced straight away: from the drawer if it is not
               // closed, or else from cacheStore if it is available. The replacement is registered
               // under the same id.
               if(request.persistent) {
                  if(this.objectDrawer != null) {
                     if(!this.objectDrawer.isClosed((byte)-66)) {
                        AsyncResourceRequest replacement = this.objectDrawer.createRemoteRequest(this.groupId * -1622338123, fileId, (byte)2, true, this.idTable.primaryValues[fileId], this.idTable.values[fileId], 1961197654);
                        if(replacement != null) {
                           this.requests.put(replacement, (long)fileId);
                        }
                     }
                  } else if(!this.cacheStore.isUnavailable(-2126363663)) {
                     StreamedResourceRequest sourceRequest = this.cacheStore.requestFile(this.groupId * -1622338123, fileId, (byte)2, true, 618005928);
                     this.requests.put(sourceRequest, (long)fileId);
                  }
               }

               return null;
            }
         } else {
            // Data from the drawer or cacheStore has its CRC and digest checked but not its
            // trailer, since the trailer is written below.
            try {
               if(data == null || data.length <= 2) {
                  // Empty data from a drawer is dropped without touching cacheStore and null is
                  // returned, whereas from cacheStore it counts as a failure.
                  if(this.objectDrawer != null) {
                     request.unlink((short)-26474);
                     return null;
                  }

                  throw new RuntimeException();
               }

               checksum.reset();
               checksum.update(data, 0, data.length - 2);
               expected = (int)checksum.getValue();
               if(expected != this.idTable.primaryValues[fileId]) {
                  throw new RuntimeException();
               }

               if(this.idTable.byteBlocks != null && this.idTable.byteBlocks[fileId] != null) {
                  expectedMd5 = this.idTable.byteBlocks[fileId];
                  md5 = Digest.digest(data, 0, data.length - 2, 1742043917);

                  for(trailer = 0; trailer < 64; ++trailer) {
                     if(expectedMd5[trailer] != md5[trailer]) {
                        throw new RuntimeException();
                     }
                  }
               }

               // After a good drawer fetch, cacheStore's remoteIndex and remoteOffset are set back
               // to 0.
               if(this.objectDrawer != null) {
                  this.cacheStore.remoteIndex = 0;
                  this.cacheStore.remoteOffset = 0;
               }
            } catch (RuntimeException e) {
               // A failed check clears that copy in cacheStore and releases the request. Unlike
               // the archive path, entryState is not set to STATE_FAILED here.
               this.cacheStore.clearRequest(-1622338123 * this.groupId, fileId, -2088405897);
               request.unlink((short)-15196);
               if(request.persistent) {
                  if(this.objectDrawer != null) {
                     if(!this.objectDrawer.isClosed((byte)-9)) {
                        AsyncResourceRequest replacement = this.objectDrawer.createRemoteRequest(this.groupId * -1622338123, fileId, (byte)2, true, this.idTable.primaryValues[fileId], this.idTable.values[fileId], 2105435150);
                        if(replacement != null) {
                           this.requests.put(replacement, (long)fileId);
                        }
                     }
                  } else if(!this.cacheStore.isUnavailable(-1405612481)) {
                     StreamedResourceRequest sourceRequest = this.cacheStore.requestFile(this.groupId * -1622338123, fileId, (byte)2, true, -480215794);
                     this.requests.put(sourceRequest, (long)fileId);
                  }
               }

               return null;
            }

            // Stamps the index's version into the last two bytes, high byte first, so later
            // archive reads pass the trailer check. A values entry of 300 writes 0x01 and then
            // 0x2C.
            data[data.length - 2] = (byte)(this.idTable.values[fileId] >>> 8);
            data[data.length - 1] = (byte)this.idTable.values[fileId];
            if(this.archiveStore != null) {
               // The verified entry is submitted to the archive and counted done as soon as the
               // write is submitted.
               this.loader.submitWrite(fileId, data, this.archiveStore, (byte)32);
               if(this.entryState[fileId] != STATE_DONE) {
                  this.completedCount -= 366208357;
                  this.entryState[fileId] = STATE_DONE;
               }
            }

            if(!request.persistent) {
               request.unlink((short)-10885);
            }

            return request;
         }
      }
   }

   /**
    * Same index loading and checks as getIndexById.
    */
   @Override
   IdTableDecoder getSecondaryIndex() {
      if(this.idTable != null) {
         return this.idTable;
      } else {
         if(this.indexRequest == null) {
            if(this.cacheStore.isUnavailable(-1112689304)) {
               return null;
            }

            this.indexRequest = this.cacheStore.requestFile(255, this.groupId * -1622338123, (byte)0, true, 22771260);
         }

         if(this.indexRequest.loading) {
            return null;
         } else {
            byte[] indexData = this.indexRequest.getBytesAt(-2142350852);
            if(this.indexRequest instanceof StoredResourceRequest) {
               try {
                  if(indexData == null) {
                     throw new RuntimeException();
                  }

                  this.idTable = new IdTableDecoder(indexData, this.expectedCrc * -124467831, this.expectedDigest);
                  if(this.expectedVersion * 387548797 != this.idTable.revision * -26293721) {
                     throw new RuntimeException();
                  }
               } catch (RuntimeException e) {
                  this.idTable = null;
                  if(this.cacheStore.isUnavailable(-178101056)) {
                     this.indexRequest = null;
                  } else {
                     this.indexRequest = this.cacheStore.requestFile(255, this.groupId * -1622338123, (byte)0, true, -333664346);
                  }

                  return null;
               }
            } else {
               try {
                  if(indexData == null) {
                     throw new RuntimeException();
                  }

                  this.idTable = new IdTableDecoder(indexData, this.expectedCrc * -124467831, this.expectedDigest);
               } catch (RuntimeException e) {
                  this.cacheStore.clearRequest(255, this.groupId * -1622338123, -2088405897);
                  this.idTable = null;
                  if(this.cacheStore.isUnavailable(-1636272660)) {
                     this.indexRequest = null;
                  } else {
                     this.indexRequest = this.cacheStore.requestFile(255, this.groupId * -1622338123, (byte)0, true, 2006881489);
                  }

                  return null;
               }

               if(this.remoteStore != null) {
                  this.loader.submitWrite(this.groupId * -1622338123, indexData, this.remoteStore, (byte)69);
               }
            }

            this.indexRequest = null;
            if(this.archiveStore != null) {
               this.entryState = new byte[this.idTable.idLimit * -1555714485];
               this.completedCount = 0;
            }

            return this.idTable;
         }
      }
   }

   /**
    * Same index loading and checks as getIndexById.
    */
   @Override
   IdTableDecoder getPrimaryIndex() {
      if(this.idTable != null) {
         return this.idTable;
      } else {
         if(this.indexRequest == null) {
            if(this.cacheStore.isUnavailable(-65570566)) {
               return null;
            }

            this.indexRequest = this.cacheStore.requestFile(255, this.groupId * -1622338123, (byte)0, true, -1440275033);
         }

         if(this.indexRequest.loading) {
            return null;
         } else {
            byte[] indexData = this.indexRequest.getBytesAt(-1901921875);
            if(this.indexRequest instanceof StoredResourceRequest) {
               try {
                  if(indexData == null) {
                     throw new RuntimeException();
                  }

                  this.idTable = new IdTableDecoder(indexData, this.expectedCrc * -124467831, this.expectedDigest);
                  if(this.expectedVersion * 387548797 != this.idTable.revision * -26293721) {
                     throw new RuntimeException();
                  }
               } catch (RuntimeException e) {
                  this.idTable = null;
                  if(this.cacheStore.isUnavailable(-32596714)) {
                     this.indexRequest = null;
                  } else {
                     this.indexRequest = this.cacheStore.requestFile(255, this.groupId * -1622338123, (byte)0, true, -1007268151);
                  }

                  return null;
               }
            } else {
               try {
                  if(indexData == null) {
                     throw new RuntimeException();
                  }

                  this.idTable = new IdTableDecoder(indexData, this.expectedCrc * -124467831, this.expectedDigest);
               } catch (RuntimeException e) {
                  this.cacheStore.clearRequest(255, this.groupId * -1622338123, -2088405897);
                  this.idTable = null;
                  if(this.cacheStore.isUnavailable(-1182005007)) {
                     this.indexRequest = null;
                  } else {
                     this.indexRequest = this.cacheStore.requestFile(255, this.groupId * -1622338123, (byte)0, true, 468393452);
                  }

                  return null;
               }

               if(this.remoteStore != null) {
                  this.loader.submitWrite(this.groupId * -1622338123, indexData, this.remoteStore, (byte)62);
               }
            }

            this.indexRequest = null;
            if(this.archiveStore != null) {
               this.entryState = new byte[this.idTable.idLimit * -1555714485];
               this.completedCount = 0;
            }

            return this.idTable;
         }
      }
   }

   /**
    * Forwards to objectDrawer.setEnabled, so it requires a drawer: with none, the call throws
    * NullPointerException.
    */
   void setRemoteModeAlt(boolean remote) {
      this.objectDrawer.setEnabled(remote, (byte)-44);
   }

   /**
    * Same foreground read as readEntry.
    */
   @Override
   byte[] readBlock(int entryIndex) {
      ResourceRequest request = this.loadFile(entryIndex, 0, 285706141);
      if(request == null) {
         return null;
      } else {
         byte[] data = request.getBytesAt(-1760377913);
         request.unlink((short)-28490);
         return data;
      }
   }

   /**
    * True only when the CRC, the version and every byte of expectedDigest agree with the
    * arguments. digest must be at least as long as expectedDigest, and any extra bytes in it are
    * ignored. The last two arguments are not read.
    */
   boolean matchesExpected(int crc, byte[] digest, int version, int unused, int flag) {
      if(this.expectedCrc * -124467831 == crc && 387548797 * this.expectedVersion == version) {
         boolean match = true;

         for(int i = 0; i < this.expectedDigest.length; ++i) {
            if(this.expectedDigest[i] != digest[i]) {
               match = false;
               break;
            }
         }

         return match?true:false;
      } else {
         return false;
      }
   }

   /**
    * Same index loading and checks as getIndexById.
    */
   @Override
   IdTableDecoder getTertiaryIndex() {
      if(this.idTable != null) {
         return this.idTable;
      } else {
         if(this.indexRequest == null) {
            if(this.cacheStore.isUnavailable(-21701003)) {
               return null;
            }

            this.indexRequest = this.cacheStore.requestFile(255, this.groupId * -1622338123, (byte)0, true, -1853750674);
         }

         if(this.indexRequest.loading) {
            return null;
         } else {
            byte[] indexData = this.indexRequest.getBytesAt(-2142040605);
            if(this.indexRequest instanceof StoredResourceRequest) {
               try {
                  if(indexData == null) {
                     throw new RuntimeException();
                  }

                  this.idTable = new IdTableDecoder(indexData, this.expectedCrc * -124467831, this.expectedDigest);
                  if(this.expectedVersion * 387548797 != this.idTable.revision * -26293721) {
                     throw new RuntimeException();
                  }
               } catch (RuntimeException e) {
                  this.idTable = null;
                  if(this.cacheStore.isUnavailable(-1224159060)) {
                     this.indexRequest = null;
                  } else {
                     this.indexRequest = this.cacheStore.requestFile(255, this.groupId * -1622338123, (byte)0, true, -564979906);
                  }

                  return null;
               }
            } else {
               try {
                  if(indexData == null) {
                     throw new RuntimeException();
                  }

                  this.idTable = new IdTableDecoder(indexData, this.expectedCrc * -124467831, this.expectedDigest);
               } catch (RuntimeException e) {
                  this.cacheStore.clearRequest(255, this.groupId * -1622338123, -2088405897);
                  this.idTable = null;
                  if(this.cacheStore.isUnavailable(-805348366)) {
                     this.indexRequest = null;
                  } else {
                     this.indexRequest = this.cacheStore.requestFile(255, this.groupId * -1622338123, (byte)0, true, 586254395);
                  }

                  return null;
               }

               if(this.remoteStore != null) {
                  this.loader.submitWrite(this.groupId * -1622338123, indexData, this.remoteStore, (byte)-84);
               }
            }

            this.indexRequest = null;
            if(this.archiveStore != null) {
               this.entryState = new byte[this.idTable.idLimit * -1555714485];
               this.completedCount = 0;
            }

            return this.idTable;
         }
      }
   }

   /**
    * Returns the decoded index, decoding it when the index request first completes. It returns
    * null while the request is pending, when cacheStore is unavailable, or after a failed decode,
    * when it issues a new request so a later call can retry. On success it clears indexRequest
    * and, with an archive, allocates a fresh entryState and zeroes completedCount, so every entry
    * starts pending.
    */
   @Override
   IdTableDecoder getIndexById(int unused) {
      if(this.idTable != null) {
         return this.idTable;
      } else {
         // The request is made here lazily unless one already came from the constructor's
         // remoteStore read or from updateExpected.
         if(this.indexRequest == null) {
            if(this.cacheStore.isUnavailable(-1732945302)) {
               return null;
            }

            // The index is requested with 255 and this group's id.
            this.indexRequest = this.cacheStore.requestFile(255, this.groupId * -1622338123, (byte)0, true, -2088363529);
         }

         if(this.indexRequest.loading) {
            return null;
         } else {
            byte[] indexData = this.indexRequest.getBytesAt(-1553196540);
            // A stored result must also match the expected version. A result from any other source
            // is only decoded with the expected CRC and digest and, if it decodes, is copied into
            // remoteStore.
            if(this.indexRequest instanceof StoredResourceRequest) {
               try {
                  if(indexData == null) {
                     throw new RuntimeException();
                  }

                  this.idTable = new IdTableDecoder(indexData, this.expectedCrc * -124467831, this.expectedDigest);
                  // A stored index of another revision is rejected, so an outdated local copy is
                  // replaced from cacheStore.
                  if(this.expectedVersion * 387548797 != this.idTable.revision * -26293721) {
                     throw new RuntimeException();
                  }
               } catch (RuntimeException e) {
                  // After a failed decode the next attempt always goes to cacheStore. If
                  // cacheStore is unavailable, indexRequest stays null and a later call tries
                  // again.
                  this.idTable = null;
                  if(this.cacheStore.isUnavailable(-1115898130)) {
                     this.indexRequest = null;
                  } else {
                     this.indexRequest = this.cacheStore.requestFile(255, this.groupId * -1622338123, (byte)0, true, -167126899);
                  }

                  return null;
               }
            } else {
               try {
                  if(indexData == null) {
                     throw new RuntimeException();
                  }

                  this.idTable = new IdTableDecoder(indexData, this.expectedCrc * -124467831, this.expectedDigest);
               } catch (RuntimeException e) {
                  // The bad copy is also cleared from cacheStore before the index is requested
                  // again.
                  this.cacheStore.clearRequest(255, this.groupId * -1622338123, -2088405897);
                  this.idTable = null;
                  if(this.cacheStore.isUnavailable(-36242366)) {
                     this.indexRequest = null;
                  } else {
                     this.indexRequest = this.cacheStore.requestFile(255, this.groupId * -1622338123, (byte)0, true, -1187899798);
                  }

                  return null;
               }

               // Keeps a copy in remoteStore under the group id, which is where the constructor
               // looks for it.
               if(this.remoteStore != null) {
                  this.loader.submitWrite(this.groupId * -1622338123, indexData, this.remoteStore, (byte)68);
               }
            }

            this.indexRequest = null;
            // entryState is rebuilt on every decode, so any progress recorded against an earlier
            // index is discarded.
            if(this.archiveStore != null) {
               this.entryState = new byte[this.idTable.idLimit * -1555714485];
               this.completedCount = 0;
            }

            return this.idTable;
         }
      }
   }

   /**
    * Same as getEntrySize: the progress of this id's live request, or 0.
    */
   @Override
   int getEntryLength(int entryIndex, int unused) {
      ResourceRequest request = (ResourceRequest)this.requests.get(entryIndex);
      return request != null?request.getProgressAt(-1977556443):0;
   }

   /*
    * The figures of the cache line of the debug overlay: whether the index is in, the group
    * count, the groups fetched, and how far the prefetch has come.
    */
   boolean isValid(int unused) {
      // True once the index has been decoded. This check does not start loading.
      return this.idTable != null;
   }

   int getCapacity(int unused) {
      // Delegates to getFileCount, passing its argument through.
      return this.getFileCount(unused);
   }

   int getUsed(int unused) {
      return this.getCompletedCount(unused);
   }

   int getPercent(int unused) {
      // Returns getFirstPendingId's prefetch position as it stands.
      return this.getFirstPendingId(unused);
   }

   /**
    * Returns 0 before the index is in. During the archive phase it returns the id at the head of
    * prefetchQueue, or 0 if the queue is empty, and the queue always exists while hasArchive is
    * true. After that phase, or with no archive at all, it returns the full id count.
    */
   public int getFirstPendingId(int unused) {
      if(this.idTable == null) {
         return 0;
      } else if(!this.hasArchive) {
         return 281040745 * this.idTable.idCount;
      } else {
         ParamNode node = this.prefetchQueue.first((short)-2694);
         return node == null?0:(int)(node.key * -2329590788501447949L);
      }
   }

   /**
    * Same as getEntrySize.
    */
   @Override
   int getEntryCount(int entryIndex) {
      ResourceRequest request = (ResourceRequest)this.requests.get(entryIndex);
      return request != null?request.getProgressAt(-1704918276):0;
   }

   /**
    * Same as getEntrySize.
    */
   @Override
   int getEntryFlags(int entryIndex) {
      ResourceRequest request = (ResourceRequest)this.requests.get(entryIndex);
      return request != null?request.getProgressAt(-1546912295):0;
   }

   /**
    * Same as setRemoteModeAlt, so it also requires objectDrawer.
    */
   void setRemoteMode(boolean remote, int unused) {
      this.objectDrawer.setEnabled(remote, (byte)-60);
   }
}
