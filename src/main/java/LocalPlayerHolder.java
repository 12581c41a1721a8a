public class LocalPlayerHolder {
	/** The player this client plays. */
	public static Player localPlayer;
	static ArchiveCache secondaryArchive;

	/**
	 * Adds an option to the context menu and files it in its sub-menu group: entries with the same
	 * key and name share a group, preload entries share one by name. Nothing is added while the
	 * menu is laid out on screen.
	 */
	static void addMenuEntry(String tag, String name, int priority, int slot, int retryCount, long timestamp, int sizeHint,
			int heightHint, boolean isPersistent, boolean isPreload, long cacheKey, boolean isUrgent, int dummy) {
		if (ContextMenu.layoutActive) {
			return;
		}
		QueuedEntry entry = new QueuedEntry(tag, name, priority, slot, retryCount, timestamp, sizeHint, heightHint,
				isPersistent, isPreload, cacheKey, isUrgent);
		EventQueueHelper.removeEntry(entry, (byte) 3);
		EntryGroup group = null;
		if (isPreload) {
			for (group = (EntryGroup) ContextMenu.subMenuEntries.getFirst(-260013722); group != null; group = (EntryGroup) ContextMenu.subMenuEntries.nextNode(-1424245841)) {
				if (group.name.equals(name)) {
					break;
				}
			}
		} else {
			group = (EntryGroup) ContextMenu.paramCache.get(cacheKey);
			// Several groups can share cacheKey; the chain is walked to the one with this name.
			while (group != null && !group.name.equals(name)) {
				group = (EntryGroup) ContextMenu.paramCache.getNext((short) -8843);
			}
		}
		if (group == null) {
			group = (EntryGroup) ContextMenu.subMenuCache.get(cacheKey);
			// A kept group is reused only when its name matches and its queue is empty; otherwise
			// a fresh group is made.
			if (group == null || !group.name.equals(name) || group.queue.sentinel.next != group.queue.sentinel) {
				group = new EntryGroup(name);
			}
			// Preload groups are found by name in subMenuEntries, so only the other groups go into
			// paramCache.
			if (!isPreload) {
				ContextMenu.paramCache.put(group, cacheKey);
			}
			// Counted only when no existing group matched.
			ContextMenu.subMenuCount += -1697745551;
		}
		if (group.insertOrMerge(entry, (byte) 0)) {
			TileLayer.insertSorted(group, 1166787096);
		}
	}
}
