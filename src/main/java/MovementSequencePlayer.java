/**
 * The sequence player of an actor's stand, walk and turn animations. It is drawn together with the
 * action sequence unless it yields to it.
 */
public class MovementSequencePlayer extends ActorSequencePlayer {
   /**
    * Both flags start false, so by default the movement sequence is drawn together with the action
    * sequence.
    */
   public boolean yieldsToAction;
   public boolean loopPending;

   public MovementSequencePlayer(PathingEntity actor) {
      super(actor, false);
   }
}
