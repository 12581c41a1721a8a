/**
 * The loaded part of the map as the renderer sees it.
 */
public class Scene {
}
