/**
 * Caches ParamDefinition entries for BitField.PARAM_GROUP, built through ReflectiveFactory, with
 * capacity 64.
 */
public class ParamGroupCache extends FontHelper {

    public ParamGroupCache(ClientConfig config, Language language, ArchiveCache archive) {
        super(config, language, archive, BitField.PARAM_GROUP, 64, new ReflectiveFactory(ParamDefinition.class));
    }

}
