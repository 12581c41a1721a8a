/**
 * Hands out interface definitions by id.
 */
public interface DefinitionSource {
	/**
	 * Nothing here fixes whether an unknown id gives null or throws.
	 */
	ObjectDefinition getDefinition(int id);

	ObjectDefinition loadDefinition(int id, byte i);

	ObjectDefinition findDefinition(int id);
}
