/**
 * Supplies the sprites a toolkit draws.
 */
public interface SpriteSource {
}
