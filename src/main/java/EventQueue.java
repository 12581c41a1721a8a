import java.util.Iterator;

/**
 * A doubly linked queue of nodes around a sentinel. first and next walk it with a cursor that
 * already points past the node returned, so the caller may unlink that node while walking.
 */
public class EventQueue implements Iterable {
	/**
	 * The sentinel is never returned to callers. An empty queue is the sentinel linked to itself.
	 */
	public ParamNode sentinel = new ParamNode();
	ParamNode cursor;

	public EventQueue() {
		this.sentinel.next = this.sentinel;
		this.sentinel.previous = this.sentinel;
	}

	/** Links node at the tail, unlinking it first from any list it is in. */
	public void add(ParamNode node, byte dummy) {
		// A node still in another list must leave it first, or that list's links would point into
		// this queue.
		if (node.previous != null) {
			node.unlink((short) -17445);
		}
		// The node's own links are set first, because the two neighbour updates below go through
		// node.previous and node.next.
		node.previous = this.sentinel.previous;
		node.next = this.sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	public void addLast(ParamNode node, byte dummy) {
		this.add(node, dummy);
	}

	public void append(ParamNode node, byte dummy) {
		this.add(node, dummy);
	}

	public void push(ParamNode node, byte dummy) {
		this.add(node, dummy);
	}

	/** Links node at the head, unlinking it first from any list it is in. */
	public void addFirst(ParamNode node, byte dummy) {
		if (node.previous != null) {
			node.unlink((short) -17445);
		}
		node.previous = this.sentinel;
		node.next = this.sentinel.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	/** Leaves a report on RequestStack for EventPump.flushQueue to send. */
	static void post(DisplayConfig report, byte dummy) {
		synchronized (RequestStack.stack) {
			RequestStack.stack.push(report);
		}
	}

	public ParamNode first(short dummy) {
		ParamNode node = this.sentinel.next;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		}
		// The cursor moves past the node now, so a caller may unlink the node without breaking
		// next.
		this.cursor = node.next;
		return node;
	}

	public ParamNode getFirst(short dummy) {
		return this.first(dummy);
	}

	public ParamNode head(short dummy) {
		return this.first(dummy);
	}

	public ParamNode next(byte dummy) {
		ParamNode node = this.cursor;
		// null means the walk ended or never began; reaching the sentinel means the end of the
		// list.
		if (node == this.sentinel || node == null) {
			this.cursor = null;
			return null;
		}
		this.cursor = node.next;
		return node;
	}

	public ParamNode nextNode(byte dummy) {
		return this.next(dummy);
	}

	/** Takes the head node off the queue; null when it is empty. */
	public ParamNode next(int dummy) {
		// Unlike next(byte), this removes the head and leaves the cursor alone.
		return this.removeFirst((short) 0);
	}

	public ParamNode removeFirst(short dummy) {
		ParamNode node = this.sentinel.next;
		if (node == this.sentinel) {
			return null;
		}
		node.unlink((short) -17445);
		return node;
	}

	public ParamNode poll(int dummy) {
		return this.removeFirst((short) 0);
	}

	public boolean isEmpty(int dummy) {
		return this.sentinel.next == this.sentinel;
	}

	public void clear(byte dummy) {
		while (this.sentinel.next != this.sentinel) {
			this.sentinel.next.unlink((short) -17445);
		}
		// The cursor may still point at an unlinked node, so it is dropped.
		this.cursor = null;
	}

	public void clear(int dummy) {
		this.clear((byte) 0);
	}

	/** Moves every node of this queue, in order, to the head of target; this queue ends up empty. */
	public void addAll(EventQueue target, int dummy) {
		// An empty source is left alone, since splicing it would link target's sentinel to this
		// queue's sentinel.
		if (this.sentinel.next == this.sentinel) {
			return;
		}
		ParamNode first = this.sentinel.next;
		ParamNode last = this.sentinel.previous;
		ParamNode head = target.sentinel.next;
		// Order matters: target's old head is saved before target's sentinel is pointed at the
		// first moved node.
		target.sentinel.next = first;
		first.previous = target.sentinel;
		last.next = head;
		head.previous = last;
		// The moved nodes now belong to target, so this sentinel goes back to an empty ring.
		this.sentinel.next = this.sentinel;
		this.sentinel.previous = this.sentinel;
	}

	@Override
	public Iterator iterator() {
		return new Iterator() {
			ParamNode position = EventQueue.this.sentinel.next;
			ParamNode returned;

			@Override
			public boolean hasNext() {
				return this.position != EventQueue.this.sentinel;
			}

			@Override
			public Object next() {
				if (this.position == EventQueue.this.sentinel) {
					throw new java.util.NoSuchElementException();
				}
				this.returned = this.position;
				// position moves on before the node is returned, so removing that node leaves the
				// walk intact.
				this.position = this.position.next;
				return this.returned;
			}

			@Override
			public void remove() {
				// A remove without a next before it, or a second remove in a row, is refused.
				if (this.returned == null) {
					throw new IllegalStateException();
				}
				this.returned.unlink((short) -17445);
				this.returned = null;
			}
		};
	}
}
