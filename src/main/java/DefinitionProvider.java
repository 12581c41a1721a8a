/**
 * Something that provides loaded definitions.
 */
public interface DefinitionProvider {
}
