/**
 * Three of the sprite sets ModelArrayLoader builds, and the archive groups they and the loc
 * sprite set are read from.
 */
public class SpriteSetStore {
	static int spriteSetAId;
	static int spriteSetBId;
	static int spriteSetCId;
	/**
	 * Only the archive group id is kept here; this class holds no array for that set.
	 */
	static int locationSpriteSetId;
	static Sprite[] spriteSetA;
	static Sprite[] spriteSetB;
	static Sprite[] spriteSetC;
}
