/**
 * The ids of changed values, in the order they changed, each queued once until it is taken.
 */
public class ChangeQueue {
	int[] ids = new int[64];
	int head;
	int count;
	java.util.HashSet queued = new java.util.HashSet();

	/**
	 * The next changed id, or -1 once none is left. The flag marks the first call of a drain.
	 */
	public synchronized int poll(boolean first, int dummy) {
		if (this.count == 0)
			return -1;
		int id = this.ids[this.head];
		// The index wraps to 0 after the last slot, so the 64-entry array works as a ring.
		this.head = (this.head + 1) % this.ids.length;
		this.count--;
		// Removed from the set so the id can be queued again once it is taken.
		this.queued.remove(Integer.valueOf(id));
		return id;
	}
}
