/**
 * Wraps an Actor so it can be held as a cache node.
 */
public class ActorEntry extends CacheableNode {

    Actor owner;

    public ActorEntry(Actor owner) {
        this.owner = owner;
    }

    static int[] scratchInts;
}
