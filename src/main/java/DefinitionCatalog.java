/**
 * The cache of enums: key and value types with a table of values.
 */
public class DefinitionCatalog extends FontHelper {

    public DefinitionCatalog(ClientConfig config, Language language, ArchiveCache archive) {
        // Each entry is built reflectively as a ParamMap2.
        super(config, language, archive, BitField.ENUM, 64, new ReflectiveFactory(ParamMap2.class));
    }

}
