/**
 * Holds one DefinitionSource in a package-private static field.
 */
public class ArchiveDefinitionSourceHolderB {
	static DefinitionSource archiveDefinitionSourceHolderB;
}
