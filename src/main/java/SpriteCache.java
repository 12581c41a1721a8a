/**
 * Two static slots shared program-wide: a sprite array and a logo sprite.
 */
public class SpriteCache {
	static Sprite[] sprites;
	static Sprite logoSprite;
}
