/**
 * Cached pieces dropped when their resources are reset: the scrollbar tile sprite, a sprite and a
 * buffer, a counter, and the seed the menu text is drawn with.
 */
public class CacheResetD {
    static Sprite sprite;
    static Sprite tileSprite;
    static PacketBuffer cachedBuffer;
    static int count;
    static int textSeed;
}
