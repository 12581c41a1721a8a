/**
 * Caches BitField.MODEL_LAYER entries through a LoaderContextImpl built from the config, language,
 * flag, model archive and builder. The class forwards model building and mask control to that
 * backend. The build methods pass their arguments through and return the backend's ParamNode.
 * Lifecycle overrides pair each base call with a mask call: initialize with enableMask, clearAll
 * with resetMask, and setIndexed with setValueMask. Flag changes set the flag mask first and then
 * clear the base cache.
 */
public class ModelLayerCache extends FontHelper {

    public ModelLayerCache(ClientConfig config, Language language, boolean flag, CacheSource builder, ArchiveCache archive, ArchiveCache modelArchive) {
        // Every cast to LoaderContext below depends on this backend.
        super(config, language, archive, BitField.MODEL_LAYER, 64, new LoaderContextImpl(config, language, flag, modelArchive, builder));
    }

    public ParamNode buildModelLayer(RenderContext context, int x, int y, int z, int w, int level, SeqAppearance appearance, byte dummy) {
        return ((LoaderContext)this.backend).buildModel(context, x, y, z, w, level, appearance, (byte)1);
    }

    public ParamNode buildModelLayerFull(RenderContext context, RenderContext secondaryContext, int x, int y, int z, int w, boolean primaryFlag, boolean secondaryFlag, int level, GlyphRenderer glyphRenderer, SeqAppearance appearance, GameSettingsDefinition settings, short dummy) {
        // Passes this cache itself to the backend, so the full build can reach it.
        return ((LoaderContext)this.backend).buildModelFull(context, secondaryContext, x, y, z, w, primaryFlag, secondaryFlag, level, glyphRenderer, appearance, settings, this, 1664325964);
    }

    /**
     * Sets the flag mask before emptying the base cache. It calls super.clearAll rather than the
     * override, so resetMask does not run here. applyFlag and toggleFlag have the same body.
     */
    public void setFlagAndClear(boolean flag, int dummy) {
        ((LoaderContext)this.backend).setFlagMask(flag, 2097152);
        super.clearAll(-979583498);
    }

    /**
     * Changes only the backend's index mask and leaves base state as it is. useMaskIndex and
     * applyMaskIndex do the same.
     */
    public void setMaskIndex(int index, int dummy) {
        ((LoaderContext)this.backend).setIndexMask(index, (byte)14);
    }

    @Override
    public void clearAll(int dummy) {
        // Base clear, then resetMask. clearFlag, clearStore and discard share this body.
        super.clearAll(-979583498);
        ((LoaderContext)this.backend).resetMask(1461377907);
    }

    /**
     * Clears the mask on the backend only; resetStateAlt does the same.
     */
    public void resetState(int dummy) {
        ((LoaderContext)this.backend).clearMask(1062534207);
    }

    @Override
    public void setIndexed(int index, int dummy) {
        // Base slot first, then the value mask for the same index. setStore and assignIndex follow
        // the same steps.
        super.setIndexed(index, 1983730958);
        ((LoaderContext)this.backend).setValueMask(index, (byte)-61);
    }

    public void useMaskIndex(int index) {
        ((LoaderContext)this.backend).setIndexMask(index, (byte)14);
    }

    @Override
    public void clearFlag() {
        super.clearAll(-979583498);
        ((LoaderContext)this.backend).resetMask(-1484673055);
    }

    @Override
    public void setStore(int index) {
        super.setIndexed(index, -1476152868);
        ((LoaderContext)this.backend).setValueMask(index, (byte)12);
    }

    @Override
    public void clearStore() {
        super.clearAll(-979583498);
        ((LoaderContext)this.backend).resetMask(-674185670);
    }

    @Override
    public void assignIndex(int index) {
        super.setIndexed(index, 1645324206);
        ((LoaderContext)this.backend).setValueMask(index, (byte)-91);
    }

    @Override
    public void reinitialize() {
        // Base initialize, then enableMask. initialize, reload and refresh are the same.
        super.initialize((byte) 1);
        ((LoaderContext)this.backend).enableMask((byte)0);
    }

    @Override
    public void discard() {
        super.clearAll(-979583498);
        ((LoaderContext)this.backend).resetMask(1299611203);
    }

    @Override
    public void initialize(byte dummy) {
        super.initialize((byte) 1);
        ((LoaderContext)this.backend).enableMask((byte)0);
    }

    public void applyFlag(boolean flag) {
        ((LoaderContext)this.backend).setFlagMask(flag, 2097152);
        super.clearAll(-979583498);
    }

    @Override
    public void reload() {
        super.initialize((byte) 1);
        ((LoaderContext)this.backend).enableMask((byte)0);
    }

    public void toggleFlag(boolean flag) {
        ((LoaderContext)this.backend).setFlagMask(flag, 2097152);
        super.clearAll(-979583498);
    }

    @Override
    public void refresh() {
        super.initialize((byte) 1);
        ((LoaderContext)this.backend).enableMask((byte)0);
    }

    public void applyMaskIndex(int index) {
        ((LoaderContext)this.backend).setIndexMask(index, (byte)14);
    }

    public void resetStateAlt() {
        ((LoaderContext)this.backend).clearMask(1097856150);
    }

}
