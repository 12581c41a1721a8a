/**
 * A texture a toolkit can render into through a framebuffer.
 */
public interface RenderTexture extends ColourTarget {
}
