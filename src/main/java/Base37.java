/**
 * Array index equals digit value, so the order of BASE37_CHARS must not change.
 */
public class Base37 {
	// Digit values of a base-37 name: 0 is '_', 1..26 are 'a'..'z' and 27..36 are '0'..'9'.
	public static final char[] BASE37_CHARS = { '_', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l',
			'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9' };
}
