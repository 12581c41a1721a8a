/**
 * The frame groups a sequence player draws between: the group and frame of the current frame
 * (modelA) and of the next one (modelB). A frame id keeps its group in the high 16 bits and the
 * frame in the low 16. The state stays ready while the same pair of frames is asked for again.
 */
public class SequenceFrameState {
   Object modelA;
   int modelAOffset;
   Object modelB;
   int modelBOffset;
   // The bones the frames move; the frame groups carry no bone data here, so it stays 0.
   int boneMask;
   boolean ready;
   int frame = -1;
   int nextFrame = -1;

   /**
    * False while a frame group is not loaded yet; the caller asks again on a later cycle.
    */
   boolean advance(MouseStateCache store, EntityDefinition sequence, int frame, int nextFrame, int[] frameIds, byte dummy) {
      // The same frames while ready: nothing is looked up again.
      if (this.ready && this.frame == frame && this.nextFrame == nextFrame) {
         return true;
      }
      // Cleared before any check, so every false return leaves the state not ready and the next
      // call reloads.
      this.ready = false;
      // A missing table or an out-of-range frame fails before any lookup.
      if (frameIds == null || frame < 0 || frame >= frameIds.length) {
         return false;
      }
      // The high 16 bits choose the group. For example, frame id 0x00050003 is group 5, frame 3.
      Object group = sequence.mouseStateHolder.getArchive(frameIds[frame] >>> 16, 0);
      if (group == null) {
         return false;
      }
      Object nextGroup = null;
      int nextOffset = -1;
      // A next frame outside the table means there is none, so modelB stays null and its offset is
      // -1 before scaling.
      if (nextFrame >= 0 && nextFrame < frameIds.length) {
         nextGroup = sequence.mouseStateHolder.getArchive(frameIds[nextFrame] >>> 16, 0);
         // A next group that is not yet loaded fails the whole call, so neither frame is kept
         // until both are loaded.
         if (nextGroup == null) {
            return false;
         }
         nextOffset = frameIds[nextFrame] & 65535;
      }
      this.modelA = group;
      // Both offsets are stored multiplied by their keys.
      this.modelAOffset = (frameIds[frame] & 65535) * -1467543739;
      this.modelB = nextGroup;
      this.modelBOffset = nextOffset * -272944849;
      this.frame = frame;
      this.nextFrame = nextFrame;
      this.ready = true;
      return true;
   }

   void reset(int dummy) {
      this.ready = false;
      this.modelA = null;
      this.modelB = null;
      this.modelAOffset = 0;
      this.modelBOffset = 0;
      this.boneMask = 0;
      this.frame = -1;
      this.nextFrame = -1;
   }
}
