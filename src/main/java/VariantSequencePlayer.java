/**
 * An actor player built without a secondary frame state. This class does not read variantIndex.
 */
public class VariantSequencePlayer extends ActorSequencePlayer {
   public int variantIndex;

   public VariantSequencePlayer(ActorNode actor) {
      super(actor, false);
   }
}
