/**
 * Gives a node a second prev/next link pair for a separate doubly linked list; detach and detachAt
 * splice it out by joining its two neighbours, then clear its own links, and do nothing when it
 * has no previous link.
 */
public class DetachableNode extends LinkNode {
    public DetachableNode prevDetachable;
    public DetachableNode nextDetachable;

    public void detach() {
        if (this.prevDetachable != null) {
            this.prevDetachable.nextDetachable = this.nextDetachable;
            this.nextDetachable.prevDetachable = this.prevDetachable;
            this.nextDetachable = null;
            this.prevDetachable = null;
        }
    }

    public void detachAt(int unused) {
        if (this.prevDetachable != null) {
            this.prevDetachable.nextDetachable = this.nextDetachable;
            this.nextDetachable.prevDetachable = this.prevDetachable;
            this.nextDetachable = null;
            this.prevDetachable = null;
        }
    }
}
