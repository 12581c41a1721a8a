/**
 * Keeps a named ring of QueuedEntry nodes and a counter that each insert and removal steps in
 * opposite directions, reporting when the leading entry's slot changes. insertOrMerge links a node
 * at the first entry whose slot compareWorldIds matches, or appends it, and tickAndRemove takes
 * one out; when the counter reaches zero the group unlinks itself and is placed in
 * ContextMenu.subMenuCache.
 */
public class EntryGroup extends CacheableNode {

    String name;
    NodeRing queue;
    int remainingTicks;

    /**
     * Each getFirstSlot variant returns the slot of the head entry, or -1 when the ring holds only
     * its sentinel.
     */
    int getFirstSlot() {
        if (this.queue.sentinel.next != this.queue.sentinel) {
            return ((QueuedEntry) this.queue.sentinel.next).slot * -159648571;
        } else {
            return -1;
        }
    }

    int getFirstSlot(int dummy) {
        if (this.queue.sentinel.next != this.queue.sentinel) {
            return ((QueuedEntry) this.queue.sentinel.next).slot * -159648571;
        } else {
            return -1;
        }
    }

    /**
     * Returns true only when removal changed the head slot, found by reading it before and after
     * unlink; a group whose counter reaches zero returns false.
     */
    boolean tickAndRemove(QueuedEntry node, int dummy) {
        int previousSlot = this.getFirstSlot(-2041578215);
        node.unlink(983193619);
        this.remainingTicks -= -1413719957;
        if (1904579651 * this.remainingTicks == 0) {
            this.unlink((short) -1623);
            this.unlink(983193619);
            // The group is recorded in ContextMenu.subMenuCache under the removed node's cache
            // key.
            ContextMenu.subMenuCount -= -1697745551;
            ContextMenu.subMenuCache.put(this, -9154569291359923285L * node.cacheKey);
            return false;
        } else {
            return previousSlot != this.getFirstSlot(2134395198);
        }
    }

    boolean insertOrMerge(QueuedEntry node, byte dummy) {
        // Returns true only when the node is linked at the first entry or appended to an empty
        // ring; first turns false once a non-matching entry is passed.
        boolean first = true;
        node.unlink(983193619);

        for (QueuedEntry current = (QueuedEntry) this.queue
            .getFirst(-260013722); current != null; current = (QueuedEntry) this.queue
                .nextNode(-1869054177)) {
            if (WorldIdCache.compareWorldIds(-159648571 * node.slot, -159648571 * current.slot,
                -1718310369)) {
                IndexedFileRequest.linkNode(node, current, -1305321382);
                this.remainingTicks -= 1413719957;
                return first;
            }

            first = false;
        }

        this.queue.addLast(node, 1414883999);
        this.remainingTicks -= 1413719957;
        return first;
    }

    int getFirstSlot2() {
        if (this.queue.sentinel.next != this.queue.sentinel) {
            return ((QueuedEntry) this.queue.sentinel.next).slot * -159648571;
        } else {
            return -1;
        }
    }

    int getFirstSlot3() {
        if (this.queue.sentinel.next != this.queue.sentinel) {
            return ((QueuedEntry) this.queue.sentinel.next).slot * -159648571;
        } else {
            return -1;
        }
    }

    EntryGroup(String name) {
        this.name = name;
        this.queue = new NodeRing();
    }
}
