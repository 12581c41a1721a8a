/**
 * The ids of changed values, in the order they changed, each queued once until it is taken.
 */
public class ChangeQueue {
	int[] ids = new int[64];
	int head;
	int count;
	java.util.HashSet queued = new java.util.HashSet();

	public synchronized void add(int id) {
		if (!this.queued.add(Integer.valueOf(id)))
			return;
		if (this.count == this.ids.length) {
			int[] grown = new int[this.ids.length * 2];
			for (int i = 0; i < this.count; i++)
				grown[i] = this.ids[(this.head + i) % this.ids.length];
			this.ids = grown;
			this.head = 0;
		}
		this.ids[(this.head + this.count) % this.ids.length] = id;
		this.count++;
	}

	/**
	 * The next changed id, or -1 once none is left. The flag marks the first call of a drain.
	 */
	public synchronized int poll(boolean first, int dummy) {
		if (this.count == 0)
			return -1;
		int id = this.ids[this.head];
		this.head = (this.head + 1) % this.ids.length;
		this.count--;
		this.queued.remove(Integer.valueOf(id));
		return id;
	}
}
