/**
 * Caches BitField.TEXTURE entries with capacity 256 through a TextureLoaderImpl, and forwards flag
 * and index settings to that loader. Base initialize is followed by enableAll, base clearAll by
 * disableAll, and setIndexed by setValueIndex. A static helper switches an actor's movement
 * animation when the sequence mapped from a config slot differs from the current one.
 */
public class TextureCache extends FontHelper {

    static int voiceCount;

    static TextureCacheImpl textureCache;

    /**
     * Same value as the 256 capacity passed to the base constructor.
     */
    public static final int BUFFER_LENGTH = 256;

    public TextureCache(ClientConfig config, Language language, boolean flag, ArchiveCache archive, ArchiveCache textureArchive) {
        // Every cast to TextureLoader below depends on this backend.
        super(config, language, archive, BitField.TEXTURE, 256, new TextureLoaderImpl(flag, textureArchive, language, config));
    }

    /**
     * Only the loader's flag changes. setAlwaysOn and setAlwaysOff also forward the caller's flag
     * unchanged, so any of the three can set either true or false.
     */
    public void setFlagState(boolean flag, int dummy) {
        ((TextureLoader)this.backend).setFlag(flag, (byte)-75);
    }

    /**
     * Sets the loader index without touching base state; setIndexValue does the same.
     */
    public void setIndex(int index) {
        ((TextureLoader)this.backend).setIndexTo(index, -833727190);
    }

    public void setIndexValue(int index, int dummy) {
        ((TextureLoader)this.backend).setIndexTo(index, -124715307);
    }

    @Override
    public void reinitialize() {
        // reinitialize, initialize, refresh and reload all run the base initialize and then enable
        // everything in the loader.
        super.initialize((byte) 1);
        ((TextureLoader)this.backend).enableAll((byte)-46);
    }

    @Override
    public void initialize(byte dummy) {
        super.initialize((byte) 1);
        ((TextureLoader)this.backend).enableAll((byte)-77);
    }

    @Override
    public void clearAll(int dummy) {
        // clearAll, clearFlag, clearStore and discard all run the base clear and then disable
        // everything in the loader.
        super.clearAll(-979583498);
        ((TextureLoader)this.backend).disableAll((byte)-21);
    }

    @Override
    public void clearFlag() {
        super.clearAll(-979583498);
        ((TextureLoader)this.backend).disableAll((byte)-9);
    }

    @Override
    public void clearStore() {
        super.clearAll(-979583498);
        ((TextureLoader)this.backend).disableAll((byte)-14);
    }

    @Override
    public void refresh() {
        super.initialize((byte) 1);
        ((TextureLoader)this.backend).enableAll((byte)-50);
    }

    @Override
    public void assignIndex(int index) {
        // assignIndex, setStore and setIndexed all update the base slot and then the loader's
        // value index.
        super.setIndexed(index, 457469591);
        ((TextureLoader)this.backend).setValueIndex(index, -1685854182);
    }

    @Override
    public void setStore(int index) {
        super.setIndexed(index, 1764175677);
        ((TextureLoader)this.backend).setValueIndex(index, -193180636);
    }

    @Override
    public void reload() {
        super.initialize((byte) 1);
        ((TextureLoader)this.backend).enableAll((byte)-77);
    }

    @Override
    public void discard() {
        super.clearAll(-979583498);
        ((TextureLoader)this.backend).disableAll((byte)-106);
    }

    public void setAlwaysOn(boolean flag) {
        ((TextureLoader)this.backend).setFlag(flag, (byte)-12);
    }

    public void setAlwaysOff(boolean flag) {
        ((TextureLoader)this.backend).setFlag(flag, (byte)-76);
    }

    @Override
    public void setIndexed(int index, int dummy) {
        super.setIndexed(index, -1240605511);
        ((TextureLoader)this.backend).setValueIndex(index, -2069598833);
    }

    static void updateAnimationFrame(PathingEntity actor, int configId, int dummy) {
        // Does nothing when the actor has no frame index map.
        if (actor.frameIndexMap != null) {
            // Resolves the config by id; its slot then picks the sequence from the actor's map.
            ActorConfig config = (ActorConfig)LoadingScreen.findById(ActorConfig.getConfigTable((byte)103), configId, 1989435505);
            int frame = actor.frameIndexMap[config.getSlot((short)128)];
            // Switches only on a change and keeps the animator's current delay, so a sequence that
            // is already playing is not restarted.
            if (frame != actor.movementAnimator.getSequenceId(-2125306473)) {
                actor.movementAnimator.setSequence(frame, actor.movementAnimator.getDelay(534750078), 1941243680);
                // The frame timer is set from frameTimerReset only after a switch.
                actor.frameTimer = 1945843113 * actor.frameTimerReset;
            }
        }

    }

}
