/**
 * The look of one kind of health bar drawn over an entity: a back and a front sprite (modelIdA and
 * modelIdB by default, the others for friends and for other players), the step in cycles at which
 * the fill moves (heightValue), how long it lingers once full (anim) and when it starts to fade
 * (flagValue, -1 for never).
 */
public class ObjectConfig {
    static ObjectCache sprites = new ObjectCache(64);
    static java.util.HashMap configs = new java.util.HashMap();

    int id;

    int modelIdA;

    int modelIdB;

    int modelIdC;

    int modelIdD;

    int modelIdE;

    int levelValue;

    int heightValue;

    int anim;

    int flagValue;

    /**
     * The sprite with the given id for this toolkit, or null for an id below 0 or a missing file.
     */
    Sprite getCachedEntry(RenderContext renderer, int spriteId, byte dummy) {
        if (spriteId < 0) {
            return null;
        }
        // Toolkit id in the high 32 bits and sprite id in the low, so the same id gets separate
        // entries per toolkit. spriteId is at least 0, so no sign bits spill over.
        long key = (long) (renderer.contextId * -2086935455) << 32 | (long) spriteId;
        Sprite sprite = (Sprite) sprites.get(key);
        if (sprite == null) {
            // A missing file is not cached, so it is looked up again on the next call.
            Glyph glyph = SpriteDecoder.loadSingleSpriteSub(RenderLibraryLoader.spriteArchive, spriteId, 0);
            if (glyph == null) {
                return null;
            }
            sprite = renderer.createSprite(glyph, true);
            sprites.put(sprite, key);
        }
        return sprite;
    }

    /**
     * The bar kind with the given id. The program holds no table of bar kinds, so each starts
     * with no sprites (so it is not drawn), no fill step, no linger time and no fade.
     */
    static ObjectConfig forId(int id) {
        // Each id is created once and kept, so later calls return the same object.
        ObjectConfig config = (ObjectConfig) configs.get(Integer.valueOf(id));
        if (config == null) {
            config = new ObjectConfig();
            config.id = id;
            // heightValue and anim are not set here and keep Java's default of 0.
            config.modelIdA = 960240139;
            config.modelIdB = 665753897;
            config.modelIdC = 486004879;
            config.modelIdD = 1892899297;
            config.modelIdE = 1097182743;
            config.levelValue = 185241309;
            config.flagValue = 1744113885;
            configs.put(Integer.valueOf(id), config);
        }
        return config;
    }

    static final void pushArrayValues(ScriptState state, byte dummy) {
        // Reaching this op throws, which aborts the running script.
        throw new RuntimeException();
    }

    static final void method6364(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static final void pushTargetWidget(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
