/**
 * The cache of identity kits. Their models come from the model archive.
 */
public class DefinitionInventory extends FontHelper {

    /**
     * Registers the kit cache with the base cache under the identity-kit field. Its backend is a
     * factory that holds the model archive.
     */
    public DefinitionInventory(ClientConfig config, Language language, ArchiveCache archive, ArchiveCache modelArchive) {
        super(config, language, archive, BitField.IDENTITY_KIT, 64, new KitFactory(modelArchive));
    }

    /**
     * Builds every kit entry as a ConfigStore given the model archive; the id is passed on and the
     * source is ignored.
     */
    static class KitFactory implements CacheFactory {
        ArchiveCache modelArchive;

        KitFactory(ArchiveCache modelArchive) {
            this.modelArchive = modelArchive;
        }

        @Override
        public CacheEntry create(int id, CacheSource source) {
            return new ConfigStore(id, this.modelArchive);
        }

        /**
         * The extra int and the other creation entry points all go through create, so every path
         * gives the same kind of ConfigStore.
         */
        @Override
        public CacheEntry createEntry(int id, CacheSource source, int dummy) {
            return this.create(id, source);
        }

        @Override
        public CacheEntry newEntry(int id, CacheSource source) {
            return this.create(id, source);
        }

        @Override
        public CacheEntry instantiate(int id, CacheSource source) {
            return this.create(id, source);
        }

        /**
         * Both type queries report ConfigStore, matching what create builds, whatever int is
         * passed.
         */
        @Override
        public Class getType() {
            return ConfigStore.class;
        }

        @Override
        public Class getEntryType(int dummy) {
            return ConfigStore.class;
        }
    }

}
