/**
 * The sprites queued to be drawn over the frame, and the small offscreen renderer and font they
 * are drawn through when the scene setting asks for it.
 */
public class RenderCache {
    static EventQueue spriteQueue = new EventQueue();
    static RenderContext renderer;
    static GlyphRenderer spriteTexture;
    // The value the camera height eases from.
    static int frameCounter;
}
