/**
 * The fourth sprite set of the interface sprites, loaded with the others.
 */
public class SpriteBoundedValue {
	/**
	 * Static, so it stays null until the interface sprites are loaded.
	 */
	static Sprite[] spriteSetD;
}
