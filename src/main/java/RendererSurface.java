/**
 * Base for backend surfaces that keep the NativeToolkit context they draw through. Activation
 * flushes pending rendering on that context and reports success. A resize calls onSurfaceChanged
 * only when the context's getActiveSurface returns this same object.
 */
public abstract class RendererSurface extends GraphicsSurface {
    NativeToolkit context;

    RendererSurface(NativeToolkit context) {
        this.context = context;
    }

    @Override
    void onResize(int width, int height) {
        if (this == context.getActiveSurface((short) -2501))
            context.onSurfaceChanged();
    }

    @Override
    boolean activate() {
        context.flushRendering();
        return true;
    }

    @Override
    boolean activateSurface() {
        context.flushRendering();
        return true;
    }

    @Override
    void onResizeAlt(int width, int height) {
        if (this == context.getActiveSurface((short) -10072))
            context.onSurfaceChanged();
    }

    @Override
    void onResizeAlt2(int width, int height) {
        if (this == context.getActiveSurface((short) -21230))
            context.onSurfaceChanged();
    }
}
