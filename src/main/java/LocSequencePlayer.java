/**
 * Sequence player not tied to any actor. Each of the six playback hooks passes the definition and
 * the frame to the overlay manager's playEffectAt, along with a fixed constant per hook. The
 * constructor always enables the secondary frame cache, so altModelIds are loaded and drawn
 * whenever the definition has them.
 */
public class LocSequencePlayer extends SequencePlayer {
   static ObjectDefinition lastLocDefinition = null;

   @Override
   void onFrameSkip(EntityDefinition definition, int frame) {
      ArchiveIndexLoader.overlayManager.playEffectAt(definition, frame, 1697122350);
   }

   @Override
   void onFrameChange(EntityDefinition definition, int frame, byte dummy) {
      ArchiveIndexLoader.overlayManager.playEffectAt(definition, frame, 1393108009);
   }

   @Override
   void onSequenceSet(EntityDefinition definition, int frame) {
      ArchiveIndexLoader.overlayManager.playEffectAt(definition, frame, 1444926618);
   }

   @Override
   void onFrameAdvance(EntityDefinition definition, int frame) {
      ArchiveIndexLoader.overlayManager.playEffectAt(definition, frame, 1035745073);
   }

   @Override
   void onLoopWrap(EntityDefinition definition, int frame) {
      ArchiveIndexLoader.overlayManager.playEffectAt(definition, frame, 1447112647);
   }

   public LocSequencePlayer() {
      super(true);
   }

   @Override
   void onSequenceEnd(EntityDefinition definition, int frame) {
      ArchiveIndexLoader.overlayManager.playEffectAt(definition, frame, 1579346964);
   }
}
