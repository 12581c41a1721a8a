/**
 * Caches BitField.MOUSE_STATE entries through a MouseStateHolderImpl built from a keyed cache and
 * two archives. Each lifecycle override runs the base operation and then the holder's counterpart.
 * A clear is followed by resetState, an initialize by resetAll, and an index update by updateEntry
 * for that index. getLinkedEntry reads from the holder rather than from the base cache.
 */
public class MouseStateCache extends FontHelper {

    public MouseStateCache(ClientConfig config, Language language, ArchiveCache archive, ArchiveCache firstArchive, ArchiveCache secondArchive, KeyedCache keyedCache) {
        // Every cast to MouseStateHolder below depends on this backend type.
        super(config, language, archive, BitField.MOUSE_STATE, 64, new MouseStateHolderImpl(keyedCache, firstArchive, secondArchive));
    }

    @Override
    public void clearFlag() {
        // clearFlag, clearAll, discard and clearStore all run the base clear and then resetState.
        super.clearAll(-979583498);
        ((MouseStateHolder)this.backend).resetState(901279050);
    }

    @Override
    public void clearAll(int dummy) {
        super.clearAll(-979583498);
        ((MouseStateHolder)this.backend).resetState(901279050);
    }

    @Override
    public void setIndexed(int index, int dummy) {
        // Mirrors the index into the holder after the base update. setStore and assignIndex do the
        // same.
        super.setIndexed(index, -62616230);
        ((MouseStateHolder)this.backend).updateEntry(index, 2102213435);
    }

    @Override
    public void initialize(byte dummy) {
        // initialize, refresh, reinitialize and reload run the base initialize and then resetAll,
        // differing only in the constant passed.
        super.initialize((byte) 1);
        ((MouseStateHolder)this.backend).resetAll(2119260511);
    }

    @Override
    public void refresh() {
        super.initialize((byte) 1);
        ((MouseStateHolder)this.backend).resetAll(1060106338);
    }

    @Override
    public void discard() {
        super.clearAll(-979583498);
        ((MouseStateHolder)this.backend).resetState(901279050);
    }

    @Override
    public void clearStore() {
        super.clearAll(-979583498);
        ((MouseStateHolder)this.backend).resetState(901279050);
    }

    @Override
    public void setStore(int index) {
        super.setIndexed(index, -1327498717);
        ((MouseStateHolder)this.backend).updateEntry(index, 2068424582);
    }

    @Override
    public void assignIndex(int index) {
        super.setIndexed(index, -2014309927);
        ((MouseStateHolder)this.backend).updateEntry(index, 2056141755);
    }

    @Override
    public void reinitialize() {
        super.initialize((byte) 1);
        ((MouseStateHolder)this.backend).resetAll(947333623);
    }

    @Override
    public void reload() {
        super.initialize((byte) 1);
        ((MouseStateHolder)this.backend).resetAll(-1124179156);
    }

    public CacheableNode getLinkedEntry(int id, short dummy) {
        // Looks the id up in the holder, not through the base getEntry.
        return ((MouseStateHolder)this.backend).getEntry(id, 2058011497);
    }

}
