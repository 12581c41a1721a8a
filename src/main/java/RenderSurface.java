/**
 * The surface an AbstractRenderable draws on; the renderable reaches it through its own hooks only.
 */
public interface RenderSurface {
}
