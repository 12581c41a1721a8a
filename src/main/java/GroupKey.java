/**
 * A group of updatables; a paused group is skipped by the worker loop.
 */
public class GroupKey {
	/**
	 * Volatile, so the worker thread sees a pause set from another thread without locking.
	 */
	volatile boolean paused;
}
