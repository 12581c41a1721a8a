/**
 * A var value kept in a node of the var cache.
 */
public class ParamValueNode extends ParamNode {
	public int value;
}
