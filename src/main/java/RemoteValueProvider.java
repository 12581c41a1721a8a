/**
 * Reports loading progress for one named source as a LoadingRequirement, by asking the LibraryHost
 * instance for the progress of that source. Every progress getter shares one failed flag. Once a
 * LoadException has been reported, or a markFailed method has run, each getter returns 100 without
 * querying again, so a failure reads as finished. The source-kind getters all return the standard
 * requirement type. Static helpers also write an item's option text onto a script stack, fill a
 * lazily created EntityMover, store loading-screen settings and splice nodes into linked lists.
 */
public class RemoteValueProvider implements LoadingRequirement {
   /**
    * Once set, nothing in this class sets it back to false.
    */
   boolean failed;
   String source;
   static int lookAtHeightAboveGround;
   static int sharedCounterB;
   @Override
   public int getRemoteValueA(byte unused) {
      if (this.failed) {
         return 100;
      } else {
         try {
            int progress = LibraryHost.getInstance((byte) 0).getProgress(this.source, 1770335048);
            return progress;
         } catch (LoadException loadException) {
            // The exception is reported before the flag is set, and later calls return early, so
            // each instance reports at most one failure.
            ErrorReporter.report(SceneMapLookup.ZERO, loadException.detail,loadException.code * -1018326631, loadException.getCause(), 1990440748);
            this.failed = true;
            return 100;
         }
      }
   }

   RemoteValueProvider(String text) {
      this.source = text;
   }

   boolean hasFailedA(int unused) {
      return this.failed;
   }

   @Override
   public int getRemoteValueB() {
      if (this.failed) {
         return 100;
      } else {
         try {
            int progress = LibraryHost.getInstance((byte) 0).getProgress(this.source, -1048960084);
            return progress;
         } catch (LoadException loadException) {
            ErrorReporter.report(SceneMapLookup.ZERO, loadException.detail, loadException.code * -1018326631, loadException.getCause(), 1939439889);
            this.failed = true;
            return 100;
         }
      }
   }

   @Override
   public RequirementType getSourceKind(byte unused) {
      return RequirementType.standardType;
   }

   @Override
   public RequirementType getSourceKindA() {
      return RequirementType.standardType;
   }

   @Override
   public RequirementType getSourceKindB() {
      return RequirementType.standardType;
   }

   boolean hasFailedB() {
      return this.failed;
   }

   @Override
   public RequirementType getSourceKindC() {
      return RequirementType.standardType;
   }

   @Override
   public int getRemoteValueC() {
      if (this.failed) {
         return 100;
      } else {
         try {
            int progress = LibraryHost.getInstance((byte) 0).getProgress(this.source, -26796056);
            return progress;
         } catch (LoadException loadException) {
            ErrorReporter.report(SceneMapLookup.ZERO, loadException.detail, loadException.code * -1018326631, loadException.getCause(), 2092407087);
            this.failed = true;
            return 100;
         }
      }
   }

   @Override
   public RequirementType getSourceKindD() {
      return RequirementType.standardType;
   }

   @Override
   public int getRemoteValueD() {
      if (this.failed) {
         return 100;
      } else {
         try {
            int progress = LibraryHost.getInstance((byte) 0).getProgress(this.source, -2122789789);
            return progress;
         } catch (LoadException loadException) {
            ErrorReporter.report(SceneMapLookup.ZERO, loadException.detail, loadException.code * -1018326631, loadException.getCause(), 2069918608);
            this.failed = true;
            return 100;
         }
      }
   }

   void markFailed(int unused) {
      this.failed = true;
   }

   @Override
   public int getRemoteValueE() {
      if (this.failed) {
         return 100;
      } else {
         try {
            int progress = LibraryHost.getInstance((byte) 0).getProgress(this.source, -749613201);
            return progress;
         } catch (LoadException loadException) {
            ErrorReporter.report(SceneMapLookup.ZERO, loadException.detail, loadException.code * -1018326631, loadException.getCause(), 2114281362);
            this.failed = true;
            return 100;
         }
      }
   }
   boolean hasFailedC() {
      return this.failed;
   }

   void markFailedA() {
      this.failed = true;
   }

   void markFailedB() {
      this.failed = true;
   }
   static final void pushNamedStringOption(ScriptState scriptState, byte unused) {
      // Shrinks intStackSize by two slots' worth, then reads the item id at the new index and the
      // option index in the slot just after it.
      scriptState.intStackSize -= 402182018;
      int itemId = scriptState.intStack[-40654783 * scriptState.intStackSize];
      int optionIndex = scriptState.intStack[scriptState.intStackSize * -40654783 + 1];
      ItemDefinition itemDefinition = (ItemDefinition) CacheHolder.itemDefinitions
              .getDefinition(itemId, -2025312960);
      // Option indexes are 1-based, so 3 reads inventoryOptions[2]. An index outside 1 to 5, or a
      // null option, pushes an empty string instead, so exactly one string is pushed either way.
      if (optionIndex >= 1 && optionIndex <= 5
              && itemDefinition.inventoryOptions[optionIndex - 1] != null) {
         scriptState.objectStack[(scriptState.objectStackSize += 1516150619) * -1930397485
                 - 1] = itemDefinition.inventoryOptions[optionIndex - 1];
      } else {
         scriptState.objectStack[(scriptState.objectStackSize += 1516150619) * -1930397485
                 - 1] = "";
      }
   }
   public static void setOverlayText(String text, int value, int unused) {
      // Created on first use and reused by later calls.
      if (ClientViewport.mover == null)
         ClientViewport.mover = new EntityMover(true);
      ClientViewport.mover.entityName = text;
      // value is shifted by 1099 before being stored. Both offsets are derived from the stored
      // entityId, so they must be set after it.
      ClientViewport.mover.entityId = (value + 1099) * 1186417605;
      ClientViewport.mover.offsetX = ClientViewport.mover.entityId * 841564813 - 1409549248;
      ClientViewport.mover.offsetY = -715618912 + -313962689 * ClientViewport.mover.entityId;
      ClientViewport.mover.active = true;
   }

   public static void initWorldSettings(LayoutParent layoutParent, ColourUtil colourUtil, int loadStage, int loadProgress, int imageArchiveId, int cameraOffsetZ, int fontArchiveId, int sharedCount, int sequenceCounter, int registryValue, int lastLoadedId, byte unused) {
      LoadingScreen2.layoutParent = layoutParent;
      LoadingScreen2.colourUtil = colourUtil;
      LoadingScreen2.loadStage = -80955265 * loadStage;
      LoadingScreen2.loadProgress = loadProgress * 562147267;
      LoadingScreen2.imageArchiveId = imageArchiveId * 1051763421;
      CameraOffsetZ.minHeight = cameraOffsetZ * 500705495;
      LoadingScreen2.fontArchiveId = fontArchiveId * 1066569823;
      SharedEffect.sharedCount = sharedCount * -1593939357;
      SyncStateHolder.sequenceCounter = 1225084539 * sequenceCounter;
      // The three cached sprites are cleared before loadAssets runs, and initialised is set only
      // after it returns.
      LoadingSprites.backgroundSprite = null;
      LoadingScreen2.cachedSprite = null;
      SpriteCache.logoSprite = null;
      SettingsArchive.colorRgb = registryValue * 771810751;
      LoadedParamNode.lastLoadedId = -657796257 * lastLoadedId;
      CacheFile.loadAssets(-1953002267);
      LoginState.initialised = true;
   }
   static final void noOpCommand(ScriptState scriptState, int unused) {
   }
   /**
    * Unlinks target first if it is in a list, then splices it between node and node.next. For
    * example, in A <-> B, inserting T after A gives A <-> T <-> B. node must already be linked,
    * because node.next is dereferenced.
    */
   public static void insertAfter(CacheableNode target, CacheableNode node, int unused) {
      if (target.previous != null) {
         target.unlink(983193619);
      }
      target.previous = node;
      target.next = node.next;
      // The neighbours are rewired only after target's own links point at them.
      target.previous.next = target;
      target.next.previous = target;
   }

   /**
    * The same for the nodes of a link queue.
    */
   public static void insertAfter(LinkNode target, LinkNode node, int unused) {
      // A non-null prev marks target as linked, so it is unlinked before being placed again.
      if (target.prev != null) {
         target.unlink();
      }
      target.prev = node;
      target.next = node.next;
      target.prev.next = target;
      target.next.prev = target;
   }
}
