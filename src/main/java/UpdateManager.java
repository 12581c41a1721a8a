import java.util.HashMap;

/**
 * The groups of updatables that the worker loop updates every pass, and the flag that stops it.
 */
public class UpdateManager {
	/**
	 * Volatile so that the worker loop sees a stop set from another thread.
	 */
	volatile boolean stopped;
	HashMap groups = new HashMap();

	HashMap getGroups(int dummy) {
		return this.groups;
	}
}
