/**
 * How many released action nodes wait in ActionNode.pool.
 */
public class PoolCounters {
	/**
	 * Accurate only if every push and pop on ActionNode.pool updates it.
	 */
	static int sharedCounterB;
}
