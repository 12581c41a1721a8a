public class ArrayPairNode extends ParamNode {
	byte[] bytes;
	int[] ints;

	/**
	 * Both arrays are kept by reference. Nothing is copied.
	 */
	ArrayPairNode(final int[] ints, final byte[] bytes) {
		this.ints = ints;
		this.bytes = bytes;
	}
}
