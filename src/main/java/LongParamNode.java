/**
 * A param node holding a long value, stored multiplied by its key.
 */
public class LongParamNode extends ParamNode {
	long longValue;

	LongParamNode(long value) {
		// Readers must multiply by the matching key to get value back.
		this.longValue = value * -6953864440203915907L;
	}
}
