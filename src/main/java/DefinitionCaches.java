/**
 * The param map definitions.
 */
public class DefinitionCaches {
	/**
	 * This is static and stays null until something assigns it.
	 */
	static DefinitionCatalog paramMaps;
}
