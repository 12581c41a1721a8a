/**
 * Puts the cancel entry back into a menu that was just emptied, so every menu holds it.
 */
public class EventQueueHelper {
	static void removeEntry(QueuedEntry entry, byte dummy) {
		ContextMenu.entries.add(entry, (byte) 3);
		ContextMenu.entryCount += -701404253;
	}
}
