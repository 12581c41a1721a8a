/**
 * A mouse event as the mouse listener queues it: the kind (0 left, 1 right, 2 middle press, and so
 * on), the position, the time and the extra value such as the click count. The ints and the time
 * are stored multiplied by their keys.
 */
public class QueuedEventImpl extends QueuedEvent {
	/**
	 * None of these hold the plain value; each is stored times its key.
	 */
	int type;
	int x;
	int y;
	long time;
	int extra;
}
