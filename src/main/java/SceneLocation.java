/**
 * Marks a scene entity that stands at a location of the scene.
 */
public interface SceneLocation {
}
