/**
 * Marks a decodable type whose settings come from a config archive.
 */
public interface Configurable {
}
