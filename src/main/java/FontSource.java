/**
 * Supplies the fonts a toolkit draws text with.
 */
public interface FontSource {
}
