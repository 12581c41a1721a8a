/**
 * The table a script looks one int up in. Its contents are not shown by the client, so a lookup
 * fails the script.
 */
public class ValueLookup {
	static final ValueLookup table = new ValueLookup();

	int lookup(int key, byte dummy) {
		// Always throws, so any script that reaches this lookup fails.
		throw new RuntimeException();
	}
}
