/**
 * Actor sequence player with no secondary frame cache, plus a public variantIndex.
 */
public class VariantSequencePlayer extends ActorSequencePlayer {
   public int variantIndex;

   public VariantSequencePlayer(PathingEntity actor) {
      super(actor, false);
   }
}
