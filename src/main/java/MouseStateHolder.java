/**
 * Makes the sequences of a sequence cache and keeps the frame groups they play, read from the
 * frame archive. A group counts as there once all of its files have arrived. Each cache operation
 * locks on the group cache itself.
 */
public abstract class MouseStateHolder implements CacheFactory {
	static int sessionTick;

	// The cache of the models that sequences link to.
	KeyedCache definitionLoader;
	ArchiveCache frameArchive;
	ArchiveCache baseArchive;
	FixedCache groups = new FixedCache(100);

	static final class FrameGroup extends CacheableNode {
		int id;

		FrameGroup(int id) {
			this.id = id;
		}
	}

	MouseStateHolder(KeyedCache definitionLoader, ArchiveCache frameArchive, ArchiveCache baseArchive) {
		this.definitionLoader = definitionLoader;
		this.frameArchive = frameArchive;
		this.baseArchive = baseArchive;
	}

	/**
	 * The frame group of that id, or null while its files are not all there yet.
	 */
	CacheableNode getEntry(int group, int dummy) {
		synchronized (this.groups) {
			// A group that is already cached comes back without the archive being asked again.
			CacheableNode node = (CacheableNode) this.groups.get((long) group);
			if (node != null) {
				return node;
			}
		}
		// The archive lock is taken only after the groups lock is released, so neither lock is
		// ever held while waiting for the other.
		synchronized (this.frameArchive) {
			// False means some file of the group has not arrived yet. Nothing is cached for it, so
			// a later call asks the archive again.
			if (!this.frameArchive.isEntryReady(group, 0)) {
				return null;
			}
		}
		FrameGroup node = new FrameGroup(group);
		synchronized (this.groups) {
			this.groups.put(node, (long) group);
		}
		return node;
	}

	Object getArchive(int group, int dummy) {
		// This is the same lookup under the CacheFactory name, and it is null while the group is
		// incomplete.
		return this.getEntry(group, dummy);
	}

	void resetState(int dummy) {
		synchronized (this.groups) {
			this.groups.trim(0);
		}
	}

	void resetAll(int dummy) {
		synchronized (this.groups) {
			this.groups.clear(0);
		}
	}

	/**
	 * Drops the groups unused for more than age calls.
	 */
	void updateEntry(int age, int dummy) {
		synchronized (this.groups) {
			this.groups.clean(age, 0);
		}
	}

	/**
	 * Used by a script op whose behaviour this client does not show: it aborts the script as an
	 * unknown opcode does.
	 */
	static int lookupValue(int value, int dummy) {
		throw new RuntimeException();
	}

	/**
	 * Reaching this op aborts the running script with an unchecked exception.
	 */
	static final void method2700(ScriptState state, byte dummy) {
		throw new RuntimeException();
	}

	/**
	 * Reaching this op aborts the running script with an unchecked exception.
	 */
	static final void method2702(ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
