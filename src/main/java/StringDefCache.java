/**
 * The string definitions a script op reads characters of. Where they are stored and how they are
 * decoded is not part of this program, so asking for one aborts the script, as an unknown op does.
 */
public class StringDefCache {
	static StringDefCache stringDefs = new StringDefCache();
	// the characters of one definition
	char[] chars;

	StringDefCache get(int id, int dummy) {
		// Throws for every id, so chars of a fetched definition are never read.
		throw new RuntimeException();
	}
}
