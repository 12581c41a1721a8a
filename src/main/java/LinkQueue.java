import java.util.Iterator;

/**
 * A queue of LinkNode objects backed by a doubly linked list.
 * <p>
 * Nodes can be linked directly after or directly before the sentinel and removed
 * through {@link #popFirst(int)} or visited by iterating with
 * {@link #takeFirst(byte)} and {@link #takeNext(int)}.
 * The queue maintains its own {@code current} iteration pointer in addition to
 * the node linkage managed by LinkNode.
 */
public class LinkQueue {

    /** Sentinel head node for the doubly-linked list. */
    LinkNode head;
    /** Current iteration pointer used by {@link #takeFirst(byte)} and {@link #takeNext(int)} */
    LinkNode current;

    /**
     * Unlinks every node from the queue and resets the iteration pointer.
     */
    public void clearEntries(int ignored) {
        // The loop ends only because unlinkAt removes head.next on each pass. clear() runs the
        // same loop.
        while (true) {
            LinkNode linkNode = head.next;
            if (head == linkNode) {
                current = null;
                return;
            }
            linkNode.unlinkAt(666238386);
        }
    }

    /** Links {@code node} directly after the sentinel, detaching it first if it is linked. */
    public void addLast(LinkNode node, byte ignored) {
        // Detaching first keeps the old neighbours consistent when a node is moved.
        if (node.prev != null)
            node.unlinkAt(-770071301);
        // This places the node at the front, so takeFirst and popFirst return the most recently
        // added node. The node's own links are set first, because the neighbour writes below go
        // through node.prev and node.next.
        node.prev = head;
        node.next = head.next;
        node.prev.next = node;
        node.next.prev = node;
    }

    /** Returns the first node without removing it and primes the iteration pointer. */
    public LinkNode takeFirst(byte ignored) {
        // Despite the name, this holds the first real node, not the sentinel.
        LinkNode sentinel = head.next;
        if (sentinel == head) {
            current = null;
            return null;
        }
        // The pointer moves to the second node before returning, so takeNext continues from there.
        current = sentinel.next;
        return sentinel;
    }

    public LinkNode first(short ignored) {
        return takeFirst((byte) 0);
    }

    public LinkNode first(byte ignored) {
        return takeFirst(ignored);
    }

    public LinkNode next(byte ignored) {
        return takeNext(0);
    }

    /** Returns the next node during iteration, or {@code null} when complete. */
    public LinkNode takeNext(int ignored) {
        // takeFirst must run first. With current null, node.next throws NullPointerException, and
        // the same happens after the end has been reported.
        LinkNode node = current;
        if (node == head) {
            current = null;
            return null;
        }
        current = node.next;
        return node;
    }

    /** Returns {@code true} when the queue has no elements. */
    public boolean isEmpty(int ignored) {
        if (head.next == head)
            return true;
        else
            return false;
    }

    /** Unlinks every node from the queue. */
    public void clear() {
        while (true) {
            LinkNode linkNode = head.next;
            if (head == linkNode) {
                current = null;
                return;
            }
            linkNode.unlinkAt(-743219470);
        }
    }

    /** Links {@code node} directly before the sentinel, detaching it first if it is linked. */
    public void addFirst(LinkNode node, int ignored) {
        if (node.prev != null)
            node.unlinkAt(-744079095);
        // Inserts between the last node and the sentinel, which is the tail despite the method
        // name.
        node.prev = head.prev;
        node.next = head;
        node.prev.next = node;
        node.next.prev = node;
    }

    /** Creates an empty LinkQueue with a sentinel head node. */
    public LinkQueue() {
        // The sentinel links to itself, so empty checks compare head.next with head and inserts
        // need no null checks.
        this.head = new LinkNode();
        head.next = head;
        head.prev = head;
    }

    /** Removes and returns the first node, or {@code null} when empty. */
    public LinkNode popFirst(int ignored) {
        LinkNode nodes = head.next;
        if (nodes == head)
            return null;
        else {
            nodes.unlinkAt(-222371247);
            return nodes;
        }
    }

    /** Returns {@code true} when the queue has no elements. */
    public boolean isEmptyList() {
        if (head.next == head)
            return true;
        else
            return false;
    }

    public boolean isEmptyQueue() {
        if (head.next == head)
            return true;
        else
            return false;
    }

    static final void tickPendingEntries(byte ignored) {
        Iterator iterator = client.activeEffects.iterator();
        while (iterator.hasNext()) {
            EffectNode entry
                    = (EffectNode) iterator.next();
            AnimatedLocEntity effect
                    = entry.effect;
            // Each effect is advanced one frame before the check. Entries whose canAnimate reports
            // true are unlinked and their effect is stopped.
            effect.setAnimatorFrame(1, (byte) 2);
            if (effect.canAnimate((byte) -65)) {
                entry.unlink((short) -13755);
                effect.stopEffect(-1890100576);
            }
        }
    }

    static void resetTextInput(int ignored) {
        // All three texts become empty and inputReset is raised.
        LoginState.primaryText = "";
        LoginState.secondaryText = "";
        LoginState.tertiaryText = "";
        LoginState.inputReset = true;
    }
}
