/**
 * One effect slot of an actor: the id of the effect type playing there (-1 when empty) and the
 * sequence player that animates it.
 */
public class ActorEffect {
	/**
	 * Stored multiplied by a key; after undoing that, -1 marks an empty slot.
	 */
	public int effectId = -1804399901;
	public SequencePlayer animator;

	ActorEffect(PathingEntity actor) {
		this.animator = new ActorSequencePlayer(actor, false);
	}
}
