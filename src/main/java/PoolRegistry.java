/**
 * Hands out numbers one after another; callers take them while holding the pool's lock.
 */
public class PoolRegistry {
	static PoolRegistry pool = new PoolRegistry();

	int next;

	int take(int dummy) {
		// Post-increment, so the first call gives 0, the next 1. Not atomic, hence the lock.
		return this.next++;
	}
}
