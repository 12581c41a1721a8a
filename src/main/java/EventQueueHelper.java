/**
 * Puts an entry at the head of the menu, where the newest is the default one; the cancel entry of a
 * menu just emptied so ends up last.
 */
public class EventQueueHelper {
	static void removeEntry(QueuedEntry entry, byte dummy) {
		ContextMenu.entries.addFirst(entry, (byte) 3);
		// The count grows by this constant for each entry added.
		ContextMenu.entryCount += -701404253;
	}
}
