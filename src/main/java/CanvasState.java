import java.util.Iterator;

/**
 * Walks the nodes of a NodeRing from the head. next returns null once the sentinel is reached, so
 * loops may test either hasNext or the returned node. The class also holds the loaded effects and
 * the full-screen height.
 */
public class CanvasState implements Iterator {
	NodeRing ring;
	CacheableNode cursor;
	CacheableNode last;
	static Effect[] effects;
	static int fullscreenHeight;

	CanvasState(NodeRing ring) {
		this.ring = ring;
		// On an empty ring this is the sentinel, so hasNext is false at once.
		this.cursor = ring.sentinel.next;
	}

	/**
	 * Restarts the walk and returns the first node, or null for an empty ring.
	 */
	CacheableNode first(int dummy) {
		this.cursor = this.ring.sentinel.next;
		return (CacheableNode) this.next();
	}

	@Override
	public boolean hasNext() {
		return this.cursor != null && this.cursor != this.ring.sentinel;
	}

	@Override
	public Object next() {
		CacheableNode node = this.cursor;
		if (node == null || node == this.ring.sentinel) {
			this.cursor = null;
			this.last = null;
			return null;
		}
		// The walk advances before returning, so removing the returned node does not break it.
		this.cursor = node.next;
		this.last = node;
		return node;
	}

	/**
	 * Unlinks the node last returned by next.
	 */
	@Override
	public void remove() {
		if (this.last == null) {
			throw new IllegalStateException();
		}
		this.last.unlink(983193619);
		// Cleared so that a second remove without a call to next throws.
		this.last = null;
	}
}
