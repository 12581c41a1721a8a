/**
 * Tables of int values a script op reads by table id and entry key. Where they are stored and how
 * they are decoded is not part of this program, so asking for one aborts the script, as an unknown
 * op does.
 */
public class ValueTable {
	// the value of one entry
	int value;

	/**
	 * Both lookups always throw, so no caller reaches an entry's value through them.
	 */
	ValueTable get(int id, int dummy) {
		throw new RuntimeException();
	}

	ValueTable getEntry(int key, byte dummy) {
		throw new RuntimeException();
	}
}
