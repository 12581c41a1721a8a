/*
 * Walks the nodes of a ParamMap bucket by bucket, treating each entry of its nodes array as the
 * head of a circular chain that is empty when the head's next is the head itself. The cursor holds
 * the next node to hand out and the encoded cursorIndex tracks which bucket is being scanned. The
 * next-style and has-more methods share both fields, so a has-more call can move the cursor onto a
 * later bucket before a next call reads it. lastReturned lets a removal unlink the node most
 * recently handed out. toByteArray is a standalone helper that turns a byte array or ByteBuffer
 * into a byte array.
 */
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Iterator;

public class ByteDecompressor implements Iterator {
    /**
     * Next node to return; it equals the current bucket's head once that bucket's chain is used
     * up.
     */
    ParamNode cursor;
    /**
     * Node from the latest next-style call, cleared by a removal or reset so that a second removal
     * throws.
     */
    ParamNode lastReturned = null;
    ParamMap paramMap;
    // Stored multiplied: -1891946327 * cursorIndex is one past the bucket being scanned.
    int cursorIndex;
    public static int instanceCounter;

    @Override
    public Object next() {
        // While the cursor has not come back round to the current head, hand out the cursor and
        // step along the chain.
        if (this.cursor != this.paramMap.nodes[-1891946327 * this.cursorIndex - 1]) {
            ParamNode currentNode = this.cursor;
            this.cursor = this.cursor.next;
            this.lastReturned = currentNode;
            return this.lastReturned;
        }
        ParamNode nextNode;
        // Step through the following buckets, skipping any whose head links to itself, until a
        // non-empty one is found.
        do {
            // Once the scan reaches the map's size, iteration is over and null is returned rather
            // than an exception.
            if (-1891946327 * this.cursorIndex >= 1594457007 * this.paramMap.size) {
                return null;
            }
            nextNode = this.paramMap.nodes[(this.cursorIndex -= 1625001063) * -1891946327 - 1].next;
        } while (nextNode == this.paramMap.nodes[this.cursorIndex * -1891946327 - 1]);
        // The first node of the new bucket is returned and the cursor moves to the node after it.
        this.cursor = nextNode.next;
        this.lastReturned = nextNode;
        return nextNode;
    }

    /**
     * Same walk as next, sharing its cursor state, so calls to the two can be mixed.
     */
    public Object nextEntry() {
        if (this.cursor != this.paramMap.nodes[-1891946327 * this.cursorIndex - 1]) {
            ParamNode currentNode = this.cursor;
            this.cursor = this.cursor.next;
            this.lastReturned = currentNode;
            return this.lastReturned;
        }
        ParamNode nextNode;
        do {
            if (-1891946327 * this.cursorIndex >= 1594457007 * this.paramMap.size) {
                return null;
            }
            nextNode = this.paramMap.nodes[(this.cursorIndex -= 1625001063) * -1891946327 - 1].next;
        } while (nextNode == this.paramMap.nodes[this.cursorIndex * -1891946327 - 1]);
        this.cursor = nextNode.next;
        this.lastReturned = nextNode;
        return nextNode;
    }

    /**
     * Same walk as next over the same shared state.
     */
    public Object nextNode() {
        if (this.cursor != this.paramMap.nodes[-1891946327 * this.cursorIndex - 1]) {
            ParamNode currentNode = this.cursor;
            this.cursor = this.cursor.next;
            this.lastReturned = currentNode;
            return this.lastReturned;
        }
        ParamNode nextNode;
        do {
            if (-1891946327 * this.cursorIndex >= 1594457007 * this.paramMap.size) {
                return null;
            }
            nextNode = this.paramMap.nodes[(this.cursorIndex -= 1625001063) * -1891946327 - 1].next;
        } while (nextNode == this.paramMap.nodes[this.cursorIndex * -1891946327 - 1]);
        this.cursor = nextNode.next;
        this.lastReturned = nextNode;
        return nextNode;
    }

    /**
     * Same walk as next over the same shared state.
     */
    public Object nextItem() {
        if (this.cursor != this.paramMap.nodes[-1891946327 * this.cursorIndex - 1]) {
            ParamNode currentNode = this.cursor;
            this.cursor = this.cursor.next;
            this.lastReturned = currentNode;
            return this.lastReturned;
        }
        ParamNode nextNode;
        do {
            if (-1891946327 * this.cursorIndex >= 1594457007 * this.paramMap.size) {
                return null;
            }
            nextNode = this.paramMap.nodes[(this.cursorIndex -= 1625001063) * -1891946327 - 1].next;
        } while (nextNode == this.paramMap.nodes[this.cursorIndex * -1891946327 - 1]);
        this.cursor = nextNode.next;
        this.lastReturned = nextNode;
        return nextNode;
    }

    @Override
    public void remove() {
        // Removal is allowed once per returned node: lastReturned is nulled after unlinking, so a
        // repeat call, or a call before any next, throws IllegalStateException.
        if (this.lastReturned == null) {
            throw new IllegalStateException();
        } else {
            // The cursor was already moved past this node when the node was returned.
            this.lastReturned.unlink((short) -15188);
            this.lastReturned = null;
        }
    }

    /**
     * Same rule as remove, passing a different flag to unlink.
     */
    public void removeLastReturned() {
        if (this.lastReturned == null) {
            throw new IllegalStateException();
        } else {
            this.lastReturned.unlink((short) -23370);
            this.lastReturned = null;
        }
    }

    @Override
    public boolean hasNext() {
        // True at once while the current chain still has nodes.
        if (this.cursor != this.paramMap.nodes[-1891946327 * this.cursorIndex - 1]) {
            return true;
        }

        // Otherwise advance through the buckets; unlike next, this moves the cursor onto the first
        // node of the bucket it finds, so the following next call returns that node through its
        // first branch.
        while (-1891946327 * this.cursorIndex < 1594457007 * this.paramMap.size) {
            if (this.paramMap.nodes[(this.cursorIndex -= 1625001063) * -1891946327 - 1].next != this.paramMap.nodes[-1891946327 * this.cursorIndex - 1]) {
                this.cursor = this.paramMap.nodes[-1891946327 * this.cursorIndex - 1].next;
                return true;
            }

            // Empty bucket: park the cursor on its head so the first check keeps failing for it.
            this.cursor = this.paramMap.nodes[-1891946327 * this.cursorIndex - 1];
        }

        // Buckets exhausted; the cursor stays on the last head, so a later next call returns null.
        return false;
    }

    public boolean hasMoreEntries() {
        if (this.cursor != this.paramMap.nodes[-1891946327 * this.cursorIndex - 1]) {
            return true;
        }

        while (-1891946327 * this.cursorIndex < 1594457007 * this.paramMap.size) {
            if (this.paramMap.nodes[(this.cursorIndex -= 1625001063) * -1891946327 - 1].next != this.paramMap.nodes[-1891946327 * this.cursorIndex - 1]) {
                this.cursor = this.paramMap.nodes[-1891946327 * this.cursorIndex - 1].next;
                return true;
            }

            this.cursor = this.paramMap.nodes[-1891946327 * this.cursorIndex - 1];
        }

        return false;
    }

    public boolean hasMoreNodes() {
        if (this.cursor != this.paramMap.nodes[-1891946327 * this.cursorIndex - 1]) {
            return true;
        }

        while (-1891946327 * this.cursorIndex < 1594457007 * this.paramMap.size) {
            if (this.paramMap.nodes[(this.cursorIndex -= 1625001063) * -1891946327 - 1].next != this.paramMap.nodes[-1891946327 * this.cursorIndex - 1]) {
                this.cursor = this.paramMap.nodes[-1891946327 * this.cursorIndex - 1].next;
                return true;
            }

            this.cursor = this.paramMap.nodes[-1891946327 * this.cursorIndex - 1];
        }

        return false;
    }

    /**
     * Restarts from the first bucket and returns its first node, or null when every bucket is
     * empty.
     */
    public ParamNode firstEntry(byte flag) {
        this.resetCursor((byte) -77);
        return (ParamNode) this.next();
    }

    /**
     * Starts positioned at the first bucket, so iteration can begin without a separate reset.
     */
    public ByteDecompressor(ParamMap map) {
        this.paramMap = map;
        this.resetCursor((byte) -33);
    }

    /**
     * The reset value of cursorIndex, read through its multiplier, places the scan on bucket zero,
     * matching the cursor taken from nodes[0].
     */
    void resetCursor(byte flag) {
        this.cursor = this.paramMap.nodes[0].next;
        this.cursorIndex = -1625001063;
        this.lastReturned = null;
    }

    /**
     * Same reset as resetCursor, without the flag argument.
     */
    void resetCursorAlt() {
        this.cursor = this.paramMap.nodes[0].next;
        this.cursorIndex = -1625001063;
        this.lastReturned = null;
    }

    /**
     * Returns null for null input and throws IllegalArgumentException for anything that is not a
     * byte array or a ByteBuffer.
     */
    public static byte[] toByteArray(Object obj, boolean deepCopy, int flag) {
        if (obj == null) {
            return null;
        } else if (obj instanceof byte[]) {
            byte[] bytes = (byte[]) obj;
            // Without deepCopy the caller gets the very same array, so any later write to it is
            // seen by both holders.
            if (deepCopy) {
                bytes = Arrays.copyOf(bytes, bytes.length);
            }

            return bytes;
        } else if (obj instanceof ByteBuffer) {
            ByteBuffer bb = (ByteBuffer) obj;
            // The copy spans the buffer's full capacity from position zero; ByteBuffer.get throws
            // BufferUnderflowException when the limit is below the capacity, and on success the
            // buffer's position is left at its capacity. For example, a buffer with capacity 16
            // and limit 16 yields all 16 bytes.
            byte[] bytes = new byte[bb.capacity()];
            bb.position(0);
            bb.get(bytes);
            return bytes;
        } else {
            throw new IllegalArgumentException();
        }
    }
}
