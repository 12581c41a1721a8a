/**
 * Holds one int, stored as the constructor argument times a fixed multiplier.
 */
public class IntNode extends ParamNode {
	public int value;

	public IntNode(final int initial) {
		value = initial * -1941220617;
	}
}
