/**
 * Sequence player bound to one PathingEntity. Each of the six playback hooks passes the
 * definition, the frame and the actor to the overlay manager's playSpriteEffect, along with a
 * fixed constant per hook. The secondary flag goes straight to SequencePlayer, which uses it to
 * decide whether a second frame cache exists. The static methods are script and event helpers and
 * do not touch any player state.
 */
public class ActorSequencePlayer extends SequencePlayer {
   PathingEntity actor;
   static Font defaultFont = null;

   @Override
   void onSequenceEnd(EntityDefinition definition, int frame) {
      ArchiveIndexLoader.overlayManager.playSpriteEffect(definition, frame, this.actor, 660458703);
   }

   @Override
   void onFrameChange(EntityDefinition definition, int frame, byte dummy) {
      ArchiveIndexLoader.overlayManager.playSpriteEffect(definition, frame, this.actor, 487841535);
   }

   @Override
   void onSequenceSet(EntityDefinition definition, int frame) {
      ArchiveIndexLoader.overlayManager.playSpriteEffect(definition, frame, this.actor, 289171989);
   }

   @Override
   void onFrameAdvance(EntityDefinition definition, int frame) {
      ArchiveIndexLoader.overlayManager.playSpriteEffect(definition, frame, this.actor, 755081008);
   }

   ActorSequencePlayer(PathingEntity actor, boolean secondary) {
      super(secondary);
      this.actor = actor;
   }

   @Override
   void onFrameSkip(EntityDefinition definition, int frame) {
      ArchiveIndexLoader.overlayManager.playSpriteEffect(definition, frame, this.actor, 1722140514);
   }

   @Override
   void onLoopWrap(EntityDefinition definition, int frame) {
      ArchiveIndexLoader.overlayManager.playSpriteEffect(definition, frame, this.actor, 890412080);
   }

   /**
    * Grows the stored int-stack size first and then writes 100 at the new top slot.
    */
   static final void scriptPushHundred(ScriptState state, int dummy) {
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 100;
   }

   /**
    * Pops a string from the object stack and renames the definition only when the name differs, so
    * markSeenLoc runs only on an actual change.
    */
   static final void scriptSetLocName(ObjectDefinition definition, ComponentArray parent, ScriptState state, int dummy) {
      String newName = (String)state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
      if (!newName.equals(definition.stringD)) {
         definition.stringD = newName;
         PlayerVarTypeLoader.markSeenLoc(definition, (short)492);
      }

      // With the decoded cacheKey at -1 and a parent that is not interactive, queueType13C
      // receives the decoded ambientSeed.
      if (741091239 * definition.cacheKey == -1 && !parent.interactive) {
         ScheduledEvent.queueType13C(-612115075 * definition.ambientSeed);
      }

   }

   /**
    * Obtains an event with 11 and key, schedules it, and then stores value and auxValue in their
    * encoded forms.
    */
   static void queueActorPacket(int key, int value, int auxValue, byte dummy) {
      ScheduledEvent packet = ConfigException.obtainEvent(11, key);
      packet.scheduleSelf(-1771557268);
      packet.value = -1631067631 * value;
      packet.auxValue = auxValue * 787706703;
   }
}
