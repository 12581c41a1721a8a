/**
 * The cache of npc types. Their models come from the model archive through the backend.
 */
public class DefinitionTable extends FontHelper {

    public DefinitionTable(ClientConfig config, Language language, boolean flag, ArchiveCache archive, ArchiveCache modelArchive) {
        super(config, language, archive, BitField.NPC_TYPE, 64, new ModelDefinitionCache(flag, modelArchive, language, config));
    }

    @Override
    public void clearAll(int dummy) {
        // Base entries are cleared before the backend's model caches. The cast needs the backend
        // given in the constructor.
        super.clearAll(-979583498);
        ((CachedComponent)this.backend).clearCaches((byte) 0);
    }

    @Override
    public void setIndexed(int age, int dummy) {
        // The base age is set before the backend caches reset.
        super.setIndexed(age, dummy);
        ((CachedComponent)this.backend).resetCaches(0);
    }

}
