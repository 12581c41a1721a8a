/**
 * One of a fixed set of types, looked up by id.
 */
public class DefinitionType {
	/**
	 * The key this type is looked up by.
	 */
	public int id;
}
