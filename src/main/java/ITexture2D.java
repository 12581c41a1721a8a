/**
 * A 2D texture of a toolkit.
 */
public interface ITexture2D {
}
