/**
 * Circular doubly linked list of DetachableNode instances built around a sentinel {@link #head} node.
 *
 * A traversal pointer {@code current} is advanced by {@link #takeFirst(int)} and
 * {@link #takeCurrent(int)} and reset to {@code null} when the list is cleared or
 * the end is reached.
 */
public final class LinkList {

    /** Sentinel head node; its {@code nextDetachable} and {@code prevDetachable} form the circular list. */
    public DetachableNode head = new DetachableNode();
    /** Traversal pointer used by the helper iteration methods. */
    DetachableNode current;

    /**
     * Adds a node to the back of the list.
     *
     * If the node is already linked it is detached first. The node is inserted
     * just before the sentinel.
     *
     * @param element the node to append
     * @param ignored unused
     */
    public void addLast(DetachableNode element, byte ignored) {
        if (element.prevDetachable != null) {
            // Detaching first keeps the old neighbours consistent when a linked node is moved.
            element.detachAt(-1233536695);
        }

        // Tail insert: the node goes between the last node and the sentinel, so takeFirst returns
        // the oldest node added this way.
        element.prevDetachable = head.prevDetachable;
        element.nextDetachable = head;
        element.prevDetachable.nextDetachable = element;
        element.nextDetachable.prevDetachable = element;
    }

    /**
     * Returns the first non-sentinel node and updates the traversal pointer.
     *
     * @return the first stored node, or {@code null} when the list is empty
     */
    public DetachableNode takeFirst(int ignored) {
        DetachableNode current = head.nextDetachable;

        if (current == head) {
            this.current = null;
            return null;
        } else {
            // The pointer is set to the second node before returning, so takeCurrent continues
            // from there.
            this.current = current.nextDetachable;
            return current;
        }
    }

    /**
     * Returns the node currently referenced by the traversal helpers.
     *
     * The call advances the iterator in the same fashion as {@link #takeFirst(int)}
     * and resets it to {@code null} once the sentinel is reached.
     *
     * @return the next iteration element or {@code null} when the end was reached
     */
    public DetachableNode takeCurrent(int ignored) {
        // takeFirst must run first. A null current throws NullPointerException on nextDetachable, as it
        // also does after the end has been reported.
        DetachableNode node = current;

        if (node == head) {
            current = null;
            return null;
        } else {
            current = node.nextDetachable;
            return node;
        }
    }

    /**
     * Removes every element from the list and resets the iteration helper.
     *
     * Each node is detached via {@link DetachableNode#detachAt(int)} until the sentinel is
     * reached again.
     */
    public void clear() {
        while (true) {
            DetachableNode node = head.nextDetachable;

            if (node == head) {
                current = null;
                return;
            }

            // The loop ends only because detachAt unlinks head.nextDetachable on each pass. clearEntries
            // repeats the same loop.
            node.detachAt(-695846999);
        }
    }

    /**
     * Constructs an empty circular linked list whose sentinel is linked onto itself.
     */
    public LinkList() {
        // With the sentinel linked to itself, an empty list is one whose head.nextDetachable is head.
        head.nextDetachable = head;
        head.prevDetachable = head;
    }

    public void clearEntries(int ignored) {
        while (true) {
            DetachableNode linkNode = head.nextDetachable;
            if (linkNode == head) {
                current = null;
                return;
            }

            linkNode.detachAt(-1909919230);
        }
    }

    public static void requestEntry(int keyLow, int keyHigh, byte ignored) {
        // keyHigh fills the upper 32 bits and keyLow the lower, so keyHigh 1 and keyLow 2 give
        // 4294967298.
        long key = (long) keyHigh << 32 | (keyLow & 0xFFFFFFFFL);
        ScheduledEvent entry = ConfigException.obtainEvent(17, key);
        entry.rearm((short) -3475);
    }

    /**
     * Pops two values off the int stack and hands a position built from the first
     * one to {@code CacheFile.camera}.
     *
     * @param context              script execution state supplying the shade value
     * @param executionInfo        unused
     */
    static final void applyShadeFromStack(ScriptState context, int executionInfo) throws ScriptException {
        context.intStackSize -= 402182018;
        // Only the lower of the two popped slots is read, and it sets x, y and z alike.
        int shade = context.intStack[-40654783 * context.intStackSize];
        Position shadePosition = Position.acquireXyz(shade, shade, shade);
        CacheFile.camera.applyShade(shadePosition, (short) 20808);
        // Freed only after applyShade has used it.
        shadePosition.free();
    }
}
