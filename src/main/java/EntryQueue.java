/**
 * Entries waiting to be sent; while any is queued the client keeps writing input event packets.
 */
public class EntryQueue {
	static EventQueue pending = new EventQueue();
}
