/**
 * A node filed in a NamedNodeCache both by id and by the hash of its name.
 */
public class NamedNode extends CacheableNode {
	// Stored multiplied by 1722229751; read back with 1809616327.
	int id;
	/**
	 * This is the text whose hash the cache files the node under.
	 */
	String name;
}
