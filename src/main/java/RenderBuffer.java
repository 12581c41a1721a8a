/**
 * One buffer of the software draw state; the state keeps eight pairs of them, each on the render
 * context it was made for.
 */
public class RenderBuffer {
    // As many vertices as the draw state has index slots.
    static final int VERTEX_COUNT = 10000;
    /**
     * Kept equal to VERTEX_COUNT: one vertex per index slot. Change both together.
     */
    static final int SLOT_COUNT = 10000;

    RenderContext renderContext;

    /**
     * A buffer belongs to the context it was made with; use it only there.
     */
    RenderBuffer(RenderContext renderContext) {
        this.renderContext = renderContext;
    }
}
