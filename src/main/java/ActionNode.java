/**
 * An object id with its plural flag, handed to scripts as an object value. Released nodes wait in
 * pool for reuse; PoolCounters.sharedCounterB counts them.
 */
public class ActionNode {
	/**
	 * Fixed at 50 slots, so at most 50 nodes wait for reuse.
	 */
	static ActionNode[] pool = new ActionNode[50];

	int value;
	boolean flag;

	ActionNode(int value, boolean flag) {
		this.value = value;
		this.flag = flag;
	}

	void reset(int value, boolean flag, byte dummy) {
		this.value = value;
		this.flag = flag;
	}
}
