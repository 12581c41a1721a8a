/**
 * The event mask of a component and the value read with it. EMPTY is the default: no events.
 */
public class KeyPairNode {
	static final KeyPairNode EMPTY = new KeyPairNode(0, -1);

	int key;
	int value;

	KeyPairNode(int key, int value) {
		this.key = key;
		this.value = value;
	}
}
