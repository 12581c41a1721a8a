/**
 * The sprites queued to be drawn over the frame, and the small offscreen renderer and font they
 * are drawn through when the scene setting asks for it.
 */
public class RenderCache {
    /**
     * Static: the queue is shared by every toolkit and frame.
     */
    static EventQueue spriteQueue = new EventQueue();
    static RenderContext renderer;
    /**
     * Only drawn through when the scene setting asks for the offscreen renderer.
     */
    static GlyphRenderer spriteTexture;
    // The value the camera height eases from.
    static int frameCounter;

    // Script op handlers whose code is not part of this program; reaching one aborts the
    // script, as an unknown op does.
    static void pushCachedValue(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void pushOtherPlayerLevel(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
