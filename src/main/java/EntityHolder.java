/**
 * The loader a script asks whether the definition of an id is active. Its definitions are not
 * shown by the client, so a lookup fails the script.
 */
public class EntityHolder {
	static final EntityHolder definitionLoader = new EntityHolder();

	/**
	 * Always throws, so any script that reaches a lookup stops here.
	 */
	EntityHolder lookup(int id, int dummy) {
		throw new RuntimeException();
	}

	boolean isActive(byte dummy) {
		throw new RuntimeException();
	}
}
