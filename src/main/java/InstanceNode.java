/**
 * Node with an owner, flags, priority and tick counters; no behaviour.
 */
public class InstanceNode extends LinkNode {

    static LinkQueue queue = new LinkQueue();
    static int instanceCount = 0;

    OwnerEntity owner;
    int flags;
    int priority;
    int lastTick;
    int tickCount;

    InstanceNode() {}
}
