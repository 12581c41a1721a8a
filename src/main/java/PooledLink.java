/**
 * A link node kept in a pool for reuse; instanceCount follows the nodes taken back out.
 */
public class PooledLink extends ParamNode {
	static EventQueue pool = new EventQueue();
	/**
	 * Must follow every node taken out of pool to stay accurate.
	 */
	static int instanceCount;
}
