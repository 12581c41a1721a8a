/**
 * Tracks readiness of one indexed entry in an ArchiveCache as a ProgressSource. Each progress
 * method returns 100 once the entry is ready and otherwise the cache's progress for that entry,
 * and each type method reports INDEXED_FILE. The static linkNode splices a node into a doubly
 * linked list ahead of a given member.
 */
public class IndexedFileRequest implements ProgressSource {
	int index;
	ArchiveCache archiveCache;
	public static CacheStore cacheStore;

	IndexedFileRequest(ArchiveCache archivecache, int i) {
		this.archiveCache = archivecache;
		// The index is kept multiplied by this constant, and every read multiplies it by
		// -582863347 before handing it to the cache.
		this.index = -120846139 * i;
	}

	@Override
	public int getProgress(byte i) {
		if (this.archiveCache.isEntryReady(-582863347 * this.index, 2081466297)) {
			return 100;
		}
		return this.archiveCache.getEntryProgress(this.index * -582863347, 1687633592);
	}

	@Override
	public RequirementType getRequirementType(byte i) {
		return RequirementType.INDEXED_FILE;
	}

	@Override
	public RequirementType getKind() {
		return RequirementType.INDEXED_FILE;
	}

	@Override
	public RequirementType type() {
		return RequirementType.INDEXED_FILE;
	}

	@Override
	public int progress() {
		if (this.archiveCache.isEntryReady(-582863347 * this.index, 2083664703)) {
			return 100;
		}
		return this.archiveCache.getEntryProgress(this.index * -582863347, 1799971902);
	}

	@Override
	public RequirementType kind() {
		return RequirementType.INDEXED_FILE;
	}

	@Override
	public int getPercentage() {
		if (this.archiveCache.isEntryReady(-582863347 * this.index, 2032774000)) {
			return 100;
		}
		return this.archiveCache.getEntryProgress(this.index * -582863347, 1953155587);
	}

	@Override
	public int getCompletion() {
		if (this.archiveCache.isEntryReady(-582863347 * this.index, 2076981400)) {
			return 100;
		}
		return this.archiveCache.getEntryProgress(this.index * -582863347, 1823316781);
	}

	@Override
	public RequirementType getType() {
		return RequirementType.INDEXED_FILE;
	}

	@Override
	public int percentage() {
		if (this.archiveCache.isEntryReady(-582863347 * this.index, 2115590120)) {
			return 100;
		}
		return this.archiveCache.getEntryProgress(this.index * -582863347, 1432166036);
	}

	// Inserts node directly before target, unlinking it from its old list first
	public static void linkNode(CacheableNode node, CacheableNode target, int i) {
		// A non-null previous means the node sits in some list, so it is detached first to keep
		// that list consistent.
		if (node.previous != null) {
			node.unlink(983193619);
		}
		// target must already be linked, since target.previous is dereferenced; with A<->T, the
		// result is A<->N<->T.
		node.previous = target.previous;
		node.next = target;
		// These two writes go through node's fresh pointers, so they must come after the two
		// assignments above.
		node.previous.next = node;
		node.next.previous = node;
	}
}
