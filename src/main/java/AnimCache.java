/**
 * Holds the cache of identity kits, the body parts a player model is built from.
 */
public class AnimCache {
	/**
	 * Static and shared; null until something assigns it.
	 */
	static DefinitionInventory cacheB;
}
