public class UnderlayCache extends FontHelper {

    public UnderlayCache(ClientConfig config, Language language, ArchiveCache archive) {
        // Entries are UnderlayDefinition objects made by reflection; sized 128, not 64.
        super(config, language, archive, BitField.UNDERLAY, 128, new ReflectiveFactory(UnderlayDefinition.class));
    }

}
