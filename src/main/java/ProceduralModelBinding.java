/**
 * Binds BitField.PROCEDURAL_MODEL entries to a LocDefinitionCache over the model archive, which
 * every override also uses as a ProceduralModelCache. Base initialize is followed by
 * clearCacheEntries, base clearAll by resetCache, and setIndexed by touchCacheEntry for the same
 * index. Four public methods reset a single slot in the backend only and leave base state
 * untouched.
 */
public class ProceduralModelBinding extends FontHelper {

    public ProceduralModelBinding(ClientConfig config, Language language, ArchiveCache archive, ArchiveCache modelArchive) {
        // The ProceduralModelCache casts below hold only while backend is this
        // LocDefinitionCache.
        super(config, language, archive, BitField.PROCEDURAL_MODEL, 64, new LocDefinitionCache(modelArchive));
    }

    @Override
    public void initialize(byte dummy) {
        // initialize, refresh, reinitialize and reload share this body: base initialize, then
        // clear the backend's cache entries.
        super.initialize((byte) 1);
        ((ProceduralModelCache)this.backend).clearCacheEntries(-1247075685);
    }

    @Override
    public void clearStore() {
        // clearStore, clearAll, discard and clearFlag share this body: base clear, then reset the
        // backend cache.
        super.clearAll(-979583498);
        ((ProceduralModelCache)this.backend).resetCache(48906232);
    }

    @Override
    public void clearAll(int dummy) {
        super.clearAll(-979583498);
        ((ProceduralModelCache)this.backend).resetCache(738478369);
    }

    @Override
    public void setIndexed(int index, int dummy) {
        // Touches the backend entry at the same index after the base update. assignIndex and
        // setStore are identical and even pass the same constant.
        super.setIndexed(index, -1563394723);
        ((ProceduralModelCache)this.backend).touchCacheEntry(index, -1968762679);
    }

    /**
     * Resets only the backend slot. resetSlot, resetSlotState and restoreSlot have the same body.
     */
    public void resetEntry(int index, int dummy) {
        ((ProceduralModelCache)this.backend).resetWithState(index, 703229001);
    }

    @Override
    public void discard() {
        super.clearAll(-979583498);
        ((ProceduralModelCache)this.backend).resetCache(1873017464);
    }

    @Override
    public void clearFlag() {
        super.clearAll(-979583498);
        ((ProceduralModelCache)this.backend).resetCache(1027997784);
    }

    @Override
    public void refresh() {
        super.initialize((byte) 1);
        ((ProceduralModelCache)this.backend).clearCacheEntries(-1053747733);
    }

    @Override
    public void assignIndex(int index) {
        super.setIndexed(index, 398076953);
        ((ProceduralModelCache)this.backend).touchCacheEntry(index, -1968762679);
    }

    @Override
    public void reinitialize() {
        super.initialize((byte) 1);
        ((ProceduralModelCache)this.backend).clearCacheEntries(-1332067946);
    }

    @Override
    public void reload() {
        super.initialize((byte) 1);
        ((ProceduralModelCache)this.backend).clearCacheEntries(-193199433);
    }

    public void resetSlot(int index) {
        ((ProceduralModelCache)this.backend).resetWithState(index, 703229001);
    }

    @Override
    public void setStore(int index) {
        super.setIndexed(index, -1478442096);
        ((ProceduralModelCache)this.backend).touchCacheEntry(index, -1968762679);
    }

    public void resetSlotState(int index) {
        ((ProceduralModelCache)this.backend).resetWithState(index, 703229001);
    }

    public void restoreSlot(int index) {
        ((ProceduralModelCache)this.backend).resetWithState(index, 703229001);
    }

}
