/**
 * A source of models for a renderer or the particle system.
 */
public interface ModelLoader {
}
