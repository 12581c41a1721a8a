/**
 * The sequence player of an animated loc. Like LocSequencePlayer, its hooks report to the shared
 * sequence listener; it also remembers the entity it animates.
 */
public class EntitySequencePlayer extends SequencePlayer {
   /**
    * The entity this player animates; the constructor sets it, and none of the hooks here reads
    * it.
    */
   TransformNode entity;

   /**
    * Passes secondary on to SequencePlayer unchanged.
    */
   EntitySequencePlayer(TransformNode entity, boolean secondary) {
      super(secondary);
      this.entity = entity;
   }

   @Override
   void onSequenceSet(EntityDefinition definition, int frame) {
      // Each hook sends its definition and frame to the shared overlay manager's playEffectAt. The
      // hooks differ only in the constant last argument, so this player adds nothing of its own to
      // what the overlay manager receives.
      ArchiveIndexLoader.overlayManager.playEffectAt(definition, frame, 1444926618);
   }

   @Override
   void onFrameChange(EntityDefinition definition, int frame, byte dummy) {
      ArchiveIndexLoader.overlayManager.playEffectAt(definition, frame, 1393108009);
   }

   @Override
   void onFrameAdvance(EntityDefinition definition, int frame) {
      ArchiveIndexLoader.overlayManager.playEffectAt(definition, frame, 1035745073);
   }

   @Override
   void onFrameSkip(EntityDefinition definition, int frame) {
      ArchiveIndexLoader.overlayManager.playEffectAt(definition, frame, 1697122350);
   }

   @Override
   void onLoopWrap(EntityDefinition definition, int frame) {
      ArchiveIndexLoader.overlayManager.playEffectAt(definition, frame, 1447112647);
   }

   @Override
   void onSequenceEnd(EntityDefinition definition, int frame) {
      // The end of a sequence reaches the overlay manager like any other frame event, with the
      // frame it ended on.
      ArchiveIndexLoader.overlayManager.playEffectAt(definition, frame, 1579346964);
   }
}
