/**
 * The cache of int lists that scripts read by index.
 */
public class DefinitionRepository extends FontHelper {

    public DefinitionRepository(ClientConfig config, Language language, ArchiveCache archive) {
        // Entries are built by reflection from ValueListDefinition.
        super(config, language, archive, BitField.VALUE_LIST, 64, new ReflectiveFactory(ValueListDefinition.class));
    }

}
