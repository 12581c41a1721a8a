/**
 * Plays a sequence definition frame by frame. applySequence looks up the definition in
 * SequenceContext.sequenceStore and sets the starting frame. advanceFrames then spends elapsed
 * time against the per-frame durations in variantIds, and the draw methods pass the cached frame
 * data, frameTime and the current duration to a RenderModel. Two SequenceFrameState objects hold
 * that frame data: refreshFrames resets them after every frame or sequence change, and
 * computeFrames fills them before drawing or reading bone masks. Subclasses react through
 * overridable hooks, though this class itself calls only onFrameChange, and many public members
 * are plain aliases of one another.
 */
public class SequencePlayer {
   // Integer fields are stored multiplied by fixed constants and decoded on every read.
   int delay;
   /**
    * Set when advanceFrames reaches the loop limit or runs out of frames; cleared by applySequence
    * and the reset methods.
    */
   boolean ended = false;
   public static final int MODE_PING_PONG = 2;
   /**
    * Only changes which frame is loaded as the next one: when the definition's size is -1, a next
    * frame past the end becomes frame 0 instead of the fallback value.
    */
   boolean reverseLoop = false;
   boolean hasSecondary = false;
   /**
    * Position in dependencyIds and variantIds, which are indexed in parallel.
    */
   int frameIndex;
   /**
    * Frame loaded together with the current one; whenever the derived value falls outside
    * dependencyIds, it is set to a fixed fallback value.
    */
   int nextFrameIndex;
   /**
    * Time already spent in the current frame, compared against that frame's duration in
    * variantIds.
    */
   int frameTime;
   /**
    * Passes through the looping tail, counted only in MODE_ONCE; playback ends once the count
    * reaches the definition's ambientLight.
    */
   int loopCount;
   public static final int MODE_ONCE = 0;
   public static final int MODE_LOOP = 1;
   int playMode = 0;
   EntityDefinition sequence;
   /**
    * Filled from dependencyIds.
    */
   SequenceFrameState primaryState;
   /**
    * Exists only when the player was built with secondary set, and is filled from altModelIds.
    */
   SequenceFrameState secondaryState;

   void onSequenceSet(EntityDefinition definition, int frame) {
   }

   /**
    * The -1 result for an empty player lets applySequence treat a request for -1 on an empty
    * player as no change.
    */
   public final int getSequenceId(int dummy) {
      return this.sequence != null ? this.sequence.definitionId * -465221525 : -1;
   }

   public final void setSequence(int sequenceId, int startDelay, int dummy) {
      this.setSequenceFull(sequenceId, startDelay, 0, false, (byte)12);
   }

   public final void setSequenceLooped(int sequenceId, boolean randomStart, byte dummy) {
      this.setSequenceFull(sequenceId, 0, 0, randomStart, (byte)12);
   }

   public final void setSequenceWithFlags(int sequenceId, boolean randomStart, boolean reverse, byte dummy) {
      this.applySequence(sequenceId, 0, 0, randomStart, reverse, 526336);
   }

   /**
    * Every simple setter ends up here with reverse set to false; only setSequenceWithFlags passes
    * a reverse value of its own.
    */
   public final void setSequenceFull(int sequenceId, int startDelay, int mode, boolean randomStart, byte dummy) {
      this.applySequence(sequenceId, startDelay, mode, randomStart, false, 526336);
   }

   /**
    * Asking for the id that is already playing does nothing, so repeated calls keep the current
    * frame, delay and mode.
    */
   final void applySequence(int sequenceId, int startDelay, int mode, boolean randomStart, boolean reverse, int dummy) {
      if (sequenceId != this.getSequenceId(-2129616744)) {
         // An id of -1 clears the sequence, and both paths end by resetting the frame caches.
         if (-1 != sequenceId) {
            if (this.sequence != null && this.sequence.definitionId * -465221525 == sequenceId) {
               if (this.sequence.contrast * -223104477 == 0) {
                  return;
               }
            } else {
               // A missing definition, or one without dependencyIds, leaves the player empty and
               // returns before refreshFrames, without firing any hook.
               this.sequence = (EntityDefinition)SequenceContext.sequenceStore.get(sequenceId, 605471097);
               if (this.sequence == null || this.sequence.dependencyIds == null) {
                  this.sequence = null;
                  return;
               }
            }

            this.loopCount = 0;
            this.delay = startDelay * 1811075425;
            this.playMode = mode * 167782815;
            this.reverseLoop = reverse;
            // Random start picks a frame and a time within it. For example, with 4 frames a draw
            // of 0.6 gives frame 2, and if that frame lasts 10, a second draw of 0.35 gives
            // frameTime 3.
            if (randomStart) {
               this.frameIndex = (int)(Math.random() * (double)this.sequence.dependencyIds.length) * -1624320243;
               this.frameTime = (int)(Math.random() * (double)this.sequence.variantIds[this.frameIndex * -1323970619]) * -1877390157;
            } else {
               this.frameIndex = 0;
               this.frameTime = 0;
            }

            // The next frame is derived from the current one and falls back when it lies outside
            // dependencyIds.
            this.nextFrameIndex = this.frameIndex * -1173994393 - 112854469;
            if (1311297267 * this.nextFrameIndex < 0 || 1311297267 * this.nextFrameIndex >= this.sequence.dependencyIds.length) {
               this.nextFrameIndex = 112854469;
            }

            // With no delay, the first frame is announced now; otherwise advanceFrames announces
            // it at the moment the delay runs out.
            if (this.delay * 2139198113 == 0) {
               this.onFrameChange(this.sequence, this.frameIndex * -1323970619, (byte)-90);
            }

            this.ended = false;
         } else {
            this.sequence = null;
         }

         this.refreshFrames(-996882765);
      }
   }

   /**
    * copyState checks whether secondaryState exists before it lets this player take over another's
    * hasSecondary.
    */
   SequencePlayer(boolean secondary) {
      this.hasSecondary = secondary;
      this.primaryState = new SequenceFrameState();
      if (this.hasSecondary) {
         this.secondaryState = new SequenceFrameState();
      } else {
         this.secondaryState = null;
      }

   }

   public final int getDelay(int dummy) {
      return this.delay * 2139198113;
   }

   public final void setDelay(int newDelay, byte dummy) {
      this.delay = newDelay * 1811075425;
   }

   /**
    * Makes sure the caches are computed, then ORs their bone masks; returns 0 when there is no
    * sequence or the primary frames are not ready.
    */
   public final int getBoneMask(byte dummy) {
      if (this.computeFrames((byte)1)) {
         int mask = 0;
         if (this.computeFrames((byte)1)) {
            mask |= this.primaryState.boneMask * 432951095;
            if (this.hasSecondary && this.sequence.altModelIds != null) {
               mask |= 432951095 * this.secondaryState.boneMask;
            }

            return mask;
         }
      }

      return 0;
   }

   /**
    * Draws only with a sequence that has dependencyIds and ready primary frames. The secondary
    * layer is drawn as well only if it exists, the definition has altModelIds and its cache
    * reports ready.
    */
   public final void draw(RenderModel model, int drawFlags, short dummy) {
      if (this.sequence != null && this.sequence.dependencyIds != null && this.computeFrames((byte)1)) {
         model.drawFrame(this.primaryState.modelA, this.primaryState.modelAOffset * 1889282957, this.primaryState.modelB, this.primaryState.modelBOffset * -1229736497, this.frameTime * 1990607483, this.sequence.variantIds[this.frameIndex * -1323970619], drawFlags, this.sequence.flag14);
         if (this.hasSecondary && this.sequence.altModelIds != null && this.secondaryState.ready) {
            model.drawFrame(this.secondaryState.modelA, this.secondaryState.modelAOffset * 1889282957, this.secondaryState.modelB, this.secondaryState.modelBOffset * -1229736497, this.frameTime * 1990607483, this.sequence.variantIds[this.frameIndex * -1323970619], drawFlags, this.sequence.flag14);
         }

      }
   }

   /**
    * Like draw, but it also passes offset and requires a sequence to be set, since it reads
    * dependencyIds before any null check.
    */
   public final void drawWithOffset(RenderModel model, int drawFlags, int offset, int dummy) {
      if (this.sequence.dependencyIds != null && this.computeFrames((byte)1)) {
         model.drawFrameOffset(this.primaryState.modelA, this.primaryState.modelAOffset * 1889282957, this.primaryState.modelB, this.primaryState.modelBOffset * -1229736497, this.frameTime * 1990607483, this.sequence.variantIds[this.frameIndex * -1323970619], drawFlags, offset, this.sequence.flag14, null);
         if (this.hasSecondary && this.sequence.altModelIds != null && this.secondaryState.ready) {
            model.drawFrameOffset(this.secondaryState.modelA, 1889282957 * this.secondaryState.modelAOffset, this.secondaryState.modelB, this.secondaryState.modelBOffset * -1229736497, this.frameTime * 1990607483, this.sequence.variantIds[this.frameIndex * -1323970619], drawFlags, offset, this.sequence.flag14, null);
         }

      }
   }

   /**
    * Passes only modelA and its offset from each cache, with no frame time or duration; it also
    * requires a sequence to be set.
    */
   public final void drawBase(RenderModel model, short dummy) {
      if (this.sequence.dependencyIds != null && this.computeFrames((byte)1)) {
         model.drawFrameBase(this.primaryState.modelA, this.primaryState.modelAOffset * 1889282957);
         if (this.hasSecondary && this.sequence.altModelIds != null && this.secondaryState.ready) {
            model.drawFrameBase(this.secondaryState.modelA, 1889282957 * this.secondaryState.modelAOffset);
         }

      }
   }

   public final void resetLoopCount() {
      this.loopCount = 0;
   }

   public final void setSequenceDefault(int sequenceId, byte dummy) {
      this.setSequenceFull(sequenceId, 0, 0, false, (byte)12);
   }

   /**
    * Restarts at frame 0 with no delay; every rewind variant delegates to resetState.
    */
   public final void rewind(int dummy) {
      this.resetState(0, -248257105);
   }

   /**
    * True when the elapsed time, less the pending delay, carries past the current frame's
    * duration, or whenever flag14 is set and some time remains. Example: delay 2, elapsed 5,
    * frameTime 4 and a frame lasting 6 leave 3, and 4 + 3 = 7 > 6 gives true.
    */
   public final boolean isFrameReady(int elapsed, byte dummy) {
      elapsed -= this.delay * 2139198113;
      if (elapsed <= 0 | this.sequence == null) {
         return false;
      } else {
         return this.sequence.flag14 | this.frameTime * 1990607483 + elapsed > this.sequence.variantIds[this.frameIndex * -1323970619];
      }
   }

   /**
    * The secondary cache is filled only after the primary one succeeds, and the result reflects
    * the primary alone, so a secondary layer that is not ready never blocks drawing.
    */
   final boolean computeFrames(byte dummy) {
      if (this.sequence != null) {
         boolean primaryReady = this.primaryState.advance(SequenceContext.sequenceStore, this.sequence, this.frameIndex * -1323970619, this.nextFrameIndex * 1311297267, this.sequence.dependencyIds, (byte)0);
         if (primaryReady && this.hasSecondary && this.sequence.altModelIds != null) {
            this.secondaryState.advance(SequenceContext.sequenceStore, this.sequence, this.frameIndex * -1323970619, this.nextFrameIndex * 1311297267, this.sequence.altModelIds, (byte)0);
         }

         return primaryReady;
      } else {
         return false;
      }
   }

   /**
    * Called after every frame change or sequence switch so that the next computeFrames loads data
    * for the new position.
    */
   final void refreshFrames(int dummy) {
      this.primaryState.reset(319920439);
      if (this.hasSecondary) {
         this.secondaryState.reset(340565801);
      }

   }

   void onFrameAdvance(EntityDefinition definition, int frame) {
   }

   void onLoopWrap(EntityDefinition definition, int frame) {
   }

   void onSequenceEnd(EntityDefinition definition, int frame) {
   }

   public final void setSequenceDefaultAlt(int sequenceId) {
      this.setSequenceFull(sequenceId, 0, 0, false, (byte)12);
   }

   public final boolean hasSequence() {
      return this.sequence != null;
   }

   public final boolean hasSequenceAlt() {
      return this.sequence != null;
   }

   public final boolean hasSequenceAltB() {
      return this.sequence != null;
   }

   public final int getCurrentSequenceId() {
      return this.sequence != null ? this.sequence.definitionId * -465221525 : -1;
   }

   public final boolean hasPendingDelay(int dummy) {
      return this.delay * 2139198113 != 0;
   }

   /**
    * Returns true when the frame changed, and in that case resets the caches; with no sequence or
    * zero elapsed it does nothing.
    */
   public final boolean advanceFrames(int elapsed, int dummy) {
      if (this.sequence != null && elapsed != 0) {
         // A pending delay takes time first. For example, a delay of 3 with elapsed 5 leaves 2 to
         // move frames, and the first frame is announced once the delay is used up.
         if (this.delay * 2139198113 > 0) {
            if (2139198113 * this.delay > elapsed) {
               this.delay -= 1811075425 * elapsed;
               return false;
            }

            elapsed -= this.delay * 2139198113;
            this.delay = 0;
            this.onFrameChange(this.sequence, this.frameIndex * -1323970619, (byte)-82);
         }

         // Time already spent in the frame is added in, so the loops below measure from the start
         // of the current frame.
         elapsed += this.frameTime * 1990607483;
         // When flag14 or the global forceLoop is set, every call reports a change and the frame
         // caches are reloaded.
         boolean changed = this.sequence.flag14 | EntityDefinition.forceLoop;
         int duration;
         // Large steps skip whole loops of the repeating tail at once.
         if (elapsed > 100 && this.sequence.size * 1644245625 > 0) {
            // size is the number of frames in the repeating tail, and loopStart is its first
            // frame. Example: 4 frames with size 2 give loopStart 2; with tail durations of 10 and
            // 20 the tail lasts 30, so 250 left at loopStart becomes 10 and, in MODE_ONCE, adds 8
            // to loopCount.
            int loopStart = this.sequence.dependencyIds.length - this.sequence.size * 1644245625;

            while(this.frameIndex * -1323970619 < loopStart && elapsed > this.sequence.variantIds[this.frameIndex * -1323970619]) {
               elapsed -= this.sequence.variantIds[this.frameIndex * -1323970619];
               this.frameIndex -= 1624320243;
            }

            if (this.frameIndex * -1323970619 >= loopStart) {
               duration = 0;

               for(int index = loopStart; index < this.sequence.dependencyIds.length; ++index) {
                  duration += this.sequence.variantIds[index];
               }

               if (this.playMode * -1291799969 == MODE_ONCE) {
                  this.loopCount += -1049547793 * (elapsed / duration);
               }

               elapsed %= duration;
            }

            // Applies the same next-frame rule as the frame loop below to the position just
            // reached.
            this.nextFrameIndex = this.frameIndex * -1173994393 - 112854469;
            if (1311297267 * this.nextFrameIndex >= this.sequence.dependencyIds.length) {
               if (this.sequence.size * 1644245625 == -1 && this.reverseLoop) {
                  this.nextFrameIndex = 0;
               } else {
                  this.nextFrameIndex -= this.sequence.size * 221105123;
               }

               if (this.nextFrameIndex * 1311297267 < 0 || this.nextFrameIndex * 1311297267 >= this.sequence.dependencyIds.length) {
                  this.nextFrameIndex = 112854469;
               }
            }

            changed = true;
         }

         // Moves on while the remaining time exceeds the current frame's duration; time equal to
         // the duration stays in that frame. Example: durations 5, 5 and 10 with frameTime 3 and
         // elapsed 4 give 7, so playback moves to frame 1 with 2 left.
         while(elapsed > this.sequence.variantIds[this.frameIndex * -1323970619]) {
            changed = true;
            duration = this.sequence.variantIds[this.frameIndex * -1323970619];
            elapsed -= duration;
            this.frameIndex -= 1624320243;
            // Past the last frame, the index steps back by size unless size is -1 or the mode is
            // MODE_PING_PONG; each such wrap in MODE_ONCE counts one loop.
            if (this.frameIndex * -1323970619 >= this.sequence.dependencyIds.length) {
               if (this.sequence.size * 1644245625 != -1 && MODE_PING_PONG != this.playMode * -1291799969) {
                  this.frameIndex -= this.sequence.size * 875638565;
                  if (-1291799969 * this.playMode == MODE_ONCE) {
                     this.loopCount -= 1049547793;
                  }
               }

               // Ends at the loop limit, or when no wrap brought the index back inside the frames.
               // The loop then stops without firing onFrameChange.
               if (this.loopCount * 45048591 >= this.sequence.ambientLight * 1988600335 || -1323970619 * this.frameIndex < 0 || this.frameIndex * -1323970619 >= this.sequence.dependencyIds.length) {
                  this.ended = true;
                  break;
               }
            }

            this.onFrameChange(this.sequence, this.frameIndex * -1323970619, (byte)-110);
            // Past the end, the next frame steps back by size, or becomes frame 0 when size is -1
            // and reverseLoop is set; anything still out of range takes the fallback value.
            this.nextFrameIndex = -112854469 + this.frameIndex * -1173994393;
            if (this.nextFrameIndex * 1311297267 >= this.sequence.dependencyIds.length) {
               if (this.sequence.size * 1644245625 == -1 && this.reverseLoop) {
                  this.nextFrameIndex = 0;
               } else {
                  this.nextFrameIndex -= this.sequence.size * 221105123;
               }

               if (this.nextFrameIndex * 1311297267 < 0 || this.nextFrameIndex * 1311297267 >= this.sequence.dependencyIds.length) {
                  this.nextFrameIndex = 112854469;
               }
            }
         }

         // The leftover time becomes the position inside the frame reached, whether or not the
         // frame changed.
         this.frameTime = elapsed * -1877390157;
         if (changed) {
            this.refreshFrames(367406861);
         }

         return changed;
      } else {
         return false;
      }
   }

   public final EntityDefinition getSequenceDefinition(int dummy) {
      return this.sequence;
   }

   public final void setSequenceSimple(int sequenceId) {
      this.setSequenceFull(sequenceId, 0, 0, false, (byte)12);
   }

   public final void setSequenceOffset(int sequenceId, int startDelay) {
      this.setSequenceFull(sequenceId, startDelay, 0, false, (byte)12);
   }

   public final void setSequenceOffsetAlt(int sequenceId, int startDelay) {
      this.setSequenceFull(sequenceId, startDelay, 0, false, (byte)12);
   }

   public final boolean hasSequenceB() {
      return this.sequence != null;
   }

   void onFrameSkip(EntityDefinition definition, int frame) {
   }

   public final int getDelayAlt() {
      return this.delay * 2139198113;
   }

   public final void resetLoopCountAlt(int dummy) {
      this.loopCount = 0;
   }

   public final int getDelayB() {
      return this.delay * 2139198113;
   }

   public final void setDelayAlt(int newDelay) {
      this.delay = newDelay * 1811075425;
   }

   public final void setDelayB(int newDelay) {
      this.delay = newDelay * 1811075425;
   }

   public final void rewindAlt() {
      this.resetState(0, -248257105);
   }

   public final int getBoneMaskA() {
      if (this.computeFrames((byte)1)) {
         int mask = 0;
         if (this.computeFrames((byte)1)) {
            mask |= this.primaryState.boneMask * 432951095;
            if (this.hasSecondary && this.sequence.altModelIds != null) {
               mask |= 432951095 * this.secondaryState.boneMask;
            }

            return mask;
         }
      }

      return 0;
   }

   public final int getBoneMaskB() {
      if (this.computeFrames((byte)1)) {
         int mask = 0;
         if (this.computeFrames((byte)1)) {
            mask |= this.primaryState.boneMask * 432951095;
            if (this.hasSecondary && this.sequence.altModelIds != null) {
               mask |= 432951095 * this.secondaryState.boneMask;
            }

            return mask;
         }
      }

      return 0;
   }

   final void refreshFramesAlt() {
      this.primaryState.reset(1074076380);
      if (this.hasSecondary) {
         this.secondaryState.reset(597343497);
      }

   }

   public final boolean isFinished(int dummy) {
      return this.ended;
   }

   public final boolean hasFinished(int dummy) {
      return this.isFinished(dummy);
   }

   public final boolean advance(int elapsed, int dummy) {
      return this.advanceFrames(elapsed, dummy);
   }

   public final boolean isWaiting(int dummy) {
      return this.hasPendingDelay(dummy);
   }

   public final void setSequence(int sequenceId, byte dummy) {
      this.setSequenceDefault(sequenceId, dummy);
   }

   final void refreshFramesB() {
      this.primaryState.reset(489568421);
      if (this.hasSecondary) {
         this.secondaryState.reset(672353321);
      }

   }

   public final void setDelayC(int newDelay) {
      this.delay = newDelay * 1811075425;
   }

   public final boolean isFinishedAlt() {
      return this.ended;
   }

   void onFrameChange(EntityDefinition definition, int frame, byte dummy) {
   }

   public final void resetLoopCountB() {
      this.loopCount = 0;
   }

   public final void resetLoopCountC() {
      this.loopCount = 0;
   }

   /**
    * Sequence, position, delay and loop count are copied as stored, since both players encode them
    * the same way. playMode and reverseLoop keep this player's values, and the secondary layer is
    * used only when both players have one.
    */
   public final void copyState(SequencePlayer other, byte dummy) {
      this.sequence = other.sequence;
      this.ended = other.ended;
      this.hasSecondary = other.hasSecondary && this.secondaryState != null;
      this.delay = 1 * other.delay;
      this.loopCount = other.loopCount * 1;
      this.frameIndex = 1 * other.frameIndex;
      this.nextFrameIndex = other.nextFrameIndex * 1;
      this.frameTime = other.frameTime * 1;
      this.refreshFrames(-1099041864);
   }

   public final void rewindB() {
      this.resetState(0, -248257105);
   }

   public final void rewindC() {
      this.resetState(0, -248257105);
   }

   /**
    * Behaves like resetState.
    */
   public final void startSequence(int startDelay) {
      this.frameIndex = 0;
      this.nextFrameIndex = -112854469 * (this.sequence.dependencyIds.length > 1 ? 1 : -1);
      this.frameTime = 0;
      this.ended = false;
      this.delay = startDelay * 1811075425;
      this.loopCount = 0;
      if (this.sequence != null & this.sequence.dependencyIds != null) {
         this.onFrameChange(this.sequence, -1323970619 * this.frameIndex, (byte)-84);
         this.refreshFrames(-2002429387);
      }

   }

   public final void startSequenceAlt(int startDelay) {
      this.frameIndex = 0;
      this.nextFrameIndex = -112854469 * (this.sequence.dependencyIds.length > 1 ? 1 : -1);
      this.frameTime = 0;
      this.ended = false;
      this.delay = startDelay * 1811075425;
      this.loopCount = 0;
      if (this.sequence != null & this.sequence.dependencyIds != null) {
         this.onFrameChange(this.sequence, -1323970619 * this.frameIndex, (byte)-66);
         this.refreshFrames(-1768676700);
      }

   }

   /**
    * Same test as isFrameReady.
    */
   public final boolean hasFrameReady(int elapsed) {
      elapsed -= this.delay * 2139198113;
      if (elapsed <= 0 | this.sequence == null) {
         return false;
      } else {
         return this.sequence.flag14 | this.frameTime * 1990607483 + elapsed > this.sequence.variantIds[this.frameIndex * -1323970619];
      }
   }

   final void refreshFramesC() {
      this.primaryState.reset(737837649);
      if (this.hasSecondary) {
         this.secondaryState.reset(914006801);
      }

   }

   public final boolean hasSequenceC(int dummy) {
      return this.sequence != null;
   }

   final void refreshFramesD() {
      this.primaryState.reset(1034682409);
      if (this.hasSecondary) {
         this.secondaryState.reset(443752318);
      }

   }

   /**
    * Restarts the current sequence at frame 0 with the given delay and a zero loop count;
    * nextFrameIndex depends only on whether there is more than one frame. A sequence must be set,
    * because dependencyIds is read before the null check. Unlike applySequence, it announces the
    * first frame even while a delay is pending.
    */
   public final void resetState(int startDelay, int dummy) {
      this.frameIndex = 0;
      this.nextFrameIndex = -112854469 * (this.sequence.dependencyIds.length > 1 ? 1 : -1);
      this.frameTime = 0;
      this.ended = false;
      this.delay = startDelay * 1811075425;
      this.loopCount = 0;
      if (this.sequence != null & this.sequence.dependencyIds != null) {
         this.onFrameChange(this.sequence, -1323970619 * this.frameIndex, (byte)-81);
         this.refreshFrames(-1086830873);
      }

   }

   static final void scriptMatchObject(ScriptState state, byte dummy) {
      ClientScriptOps2.pushObjectMatch(state, 647430428);
   }

   /**
    * Pops a mode id from the int stack, maps it through AlphaMode.fromId, applies it to the camera
    * and then sets client.cursorDirty.
    */
   static final void scriptSetCursorMode(ScriptState state, int dummy) throws ScriptException {
      int modeId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      CacheFile.camera.setCursorMode(AlphaMode.fromId(modeId, -903604466), true, (byte)-122);
      client.cursorDirty = true;
   }

   /**
    * Compares case-insensitively against each friend and then the local player's name; null gives
    * false.
    */
   public static boolean isNameKnown(String name, byte dummy) {
      if (name == null) {
         return false;
      } else {
         for(int index = 0; index < client.friendCount * 344383363; ++index) {
            if (name.equalsIgnoreCase(client.friends[index].name)) {
               return true;
            }
         }

         return name.equalsIgnoreCase(LocalPlayerHolder.localPlayer.name);
      }
   }
}
