/**
 * Caches AnimationSet entries built through ReflectiveFactory with capacity 64, and holds one
 * shared default set.
 */
public class AnimationSetCache extends FontHelper {

    public static AnimationSet DEFAULT_ANIMATION_SET;

    public AnimationSetCache(ClientConfig config, Language language, ArchiveCache archive) {
        super(config, language, archive, BitField.ANIMATION_SET, 64, new ReflectiveFactory(AnimationSet.class));
    }

    static {
        // Created with id -1 when the class loads, so the default exists before any instance is
        // built.
        DEFAULT_ANIMATION_SET = new AnimationSet(-1);
    }

}
