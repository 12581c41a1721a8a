/**
 * One entry of the shared list whose name is client.pendingString: a byte tag and a value stored
 * multiplied by 508376775 (read with -102716681).
 */
public class SharedEntry {
	/**
	 * The tag is a signed byte, so tags above 127 read back negative.
	 */
	byte tag;
	int value;
}
