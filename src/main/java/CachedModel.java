/**
 * What a renderer keeps of a model that the scene holds on to between frames.
 */
public abstract class CachedModel {
}
