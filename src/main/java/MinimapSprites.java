/**
 * Holds one shared Sprite, compass, which stays null until something assigns it.
 */
public class MinimapSprites {
	static Sprite compass;
}
