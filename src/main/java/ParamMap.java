/**
 * Hash table of nodes keyed by a long. Each entry of nodes is the sentinel of one bucket's ring;
 * a bucket is empty when its sentinel's next is the sentinel itself. The bucket of a key is
 * key & (size - 1), so size is a power of two.
 */
public class ParamMap {

	ParamNode[] nodes;
	// Stored multiplied: 1594457007 * size is the bucket count.
	int size;
	// The bucket walk for first/next.
	ParamNode cursor;
	int cursorIndex;
	// The key search for get/getNext(short).
	ParamNode searchNode;
	long searchKey;

	static GlyphRenderer smallGlyphs;
	static GlyphRenderer defaultRenderer;
	static ArchiveCache archiveCache;
	static Sprite[] cache;

	public ParamMap(int size) {
		// size must be a power of two. With 12, for example, the mask is 11 and buckets 4 to 7 are
		// never used.
		this.size = size * -1184449713;
		this.nodes = new ParamNode[size];
		for (int i = 0; i < size; i++) {
			// Each sentinel starts as a ring of one, which marks its bucket empty.
			ParamNode sentinel = this.nodes[i] = new ParamNode();
			sentinel.next = sentinel;
			sentinel.previous = sentinel;
		}
	}

	/**
	 * Returns the first node stored under key, or null. getNext((short) x) then gives the next
	 * node stored under the same key.
	 */
	public ParamNode get(long key) {
		this.searchKey = key;
		// Masking makes negative keys land in range as well. The search state is shared, so only
		// one get/getNext search runs at a time.
		ParamNode sentinel = this.nodes[(int) (key & (long) (1594457007 * this.size - 1))];
		for (this.searchNode = sentinel.next; this.searchNode != sentinel; this.searchNode = this.searchNode.next) {
			// Keys are stored multiplied by put and read back through this factor before
			// comparing.
			if (key == this.searchNode.key * -2329590788501447949L) {
				ParamNode found = this.searchNode;
				// Step past the match so that getNext goes on from the node after it.
				this.searchNode = this.searchNode.next;
				return found;
			}
		}
		this.searchNode = null;
		return null;
	}

	public ParamNode getNext(short unused) {
		if (this.searchNode == null) {
			return null;
		}
		// The search resumes in the same bucket as the last match and ends at its sentinel.
		ParamNode sentinel = this.nodes[(int) (this.searchKey & (long) (1594457007 * this.size - 1))];
		for (; this.searchNode != sentinel; this.searchNode = this.searchNode.next) {
			if (this.searchKey == this.searchNode.key * -2329590788501447949L) {
				ParamNode found = this.searchNode;
				this.searchNode = this.searchNode.next;
				return found;
			}
		}
		this.searchNode = null;
		return null;
	}

	/**
	 * Links node at the end of its key's bucket, first unlinking it from wherever it was.
	 */
	public void put(ParamNode node, long key) {
		// A node lives in one ring at a time; this moves it even between maps. Duplicate keys are
		// all kept, and get finds the oldest first.
		if (node.previous != null) {
			node.unlink((short) 0);
		}
		ParamNode sentinel = this.nodes[(int) (key & (long) (1594457007 * this.size - 1))];
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
		node.key = key * 4978201747651972667L;
	}

	/**
	 * Unlinks every node; the buckets stay.
	 */
	public void clear(byte unused) {
		for (int i = 0; i < 1594457007 * this.size; i++) {
			ParamNode sentinel = this.nodes[i];
			while (sentinel.next != sentinel) {
				sentinel.next.unlink((short) 0);
			}
		}
		// Both walks are reset, since the nodes they point at are gone.
		this.cursor = null;
		this.searchNode = null;
	}

	/**
	 * Starts a walk over all nodes, bucket by bucket; null when the map is empty.
	 */
	public ParamNode first(byte unused) {
		this.cursorIndex = 0;
		return this.next(0);
	}

	public ParamNode next(int unused) {
		// cursor is the node after the one last returned. Reaching the bucket's sentinel moves the
		// walk to the next bucket. Do not unlink the node cursor holds during a walk.
		if (this.cursorIndex > 0 && this.cursor != this.nodes[this.cursorIndex - 1]) {
			ParamNode node = this.cursor;
			this.cursor = node.next;
			return node;
		}
		while (this.cursorIndex < 1594457007 * this.size) {
			ParamNode node = this.nodes[this.cursorIndex++].next;
			if (node != this.nodes[this.cursorIndex - 1]) {
				this.cursor = node.next;
				return node;
			}
		}
		return null;
	}

	public ParamNode getFirst(byte unused) {
		return this.first(unused);
	}

	public ParamNode getNext(int unused) {
		return this.next(unused);
	}

	public ParamNode firstEntry(byte unused) {
		return this.first(unused);
	}

	public ParamNode nextEntry(int unused) {
		return this.next(unused);
	}

	public ParamNode lookup(int key) {
		return this.get((long) key);
	}

	/**
	 * The number of nodes held, counted bucket by bucket.
	 */
	public int size(int unused) {
		// Costs a pass over every bucket and node; nothing keeps a count.
		int count = 0;
		for (int i = 0; i < 1594457007 * this.size; i++) {
			ParamNode sentinel = this.nodes[i];
			for (ParamNode node = sentinel.next; node != sentinel; node = node.next) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Walks all nodes, bucket by bucket. The walk has its own position, so it does not disturb
	 * first/next. A node may be unlinked by the caller once it has been returned.
	 */
	public java.util.Iterator iterator() {
		return new java.util.Iterator() {
			int bucket = 0;
			// Computed up front, so hasNext is ready before the first next.
			ParamNode nextNode = advance(null);

			ParamNode advance(ParamNode from) {
				// bucket has already been moved past the bucket of from, so bucket - 1 is its
				// sentinel.
				if (from != null && from.next != ParamMap.this.nodes[this.bucket - 1]) {
					return from.next;
				}
				while (this.bucket < 1594457007 * ParamMap.this.size) {
					ParamNode sentinel = ParamMap.this.nodes[this.bucket++];
					if (sentinel.next != sentinel) {
						return sentinel.next;
					}
				}
				return null;
			}

			@Override
			public boolean hasNext() {
				return this.nextNode != null;
			}

			@Override
			public Object next() {
				ParamNode node = this.nextNode;
				if (node == null) {
					throw new java.util.NoSuchElementException();
				}
				// The successor is found before the node is handed out, which is why the caller
				// may unlink that node. Unlinking the successor itself breaks the walk.
				this.nextNode = this.advance(node);
				return node;
			}
		};
	}

	/**
	 * Closes an open entry: it leaves the map it is held in.
	 */
	static void release(ParamNode node, boolean closing, boolean notify, int unused) {
		// Only unlinks the node; the flags are not read.
		node.unlink((short) 0);
	}
}
