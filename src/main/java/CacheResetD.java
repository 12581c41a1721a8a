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

    /**
     * The menu key of a location: its id in the high word, its tile (7 bits of x, then 7 of y) in
     * the low word.
     */
    static long computeKey(SceneLocation location, int x, int y, int dummy) {
        // Coordinates are masked to 7 bits, so x 130 and x 2 share a key; the id is shifted above
        // bit 31.
        return (long) location.getId((byte) 42) << 32 | (long) ((x & 127) | (y & 127) << 7);
    }
}
