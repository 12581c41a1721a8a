/**
 * Wraps an Actor so it can be held as a cache node.
 */
public class ActorEntry extends CacheableNode {

    PathingEntity owner;

    public ActorEntry(PathingEntity owner) {
        this.owner = owner;
    }

    static int[] scratchInts;
}
