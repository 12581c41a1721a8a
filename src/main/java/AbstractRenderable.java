/**
 * abstract representation of a renderable object.
 */

public abstract class AbstractRenderable {

    /**
     * surface used for rendering this object.
     */
    protected RenderSurface surface;

    /**
     * Empty default hook; subclasses override it only when they need it.
     */
    void onInit() {}

    /**
     * Every concrete subclass must implement this, as must the other abstract methods, since no
     * default exists.
     */
    abstract void drawFrame();

    abstract void updateFrame();

    void onShowPanel() {}

    void onHidePanel() {}

    void onFocusGain() {}

    abstract void onFocusLoss();

    abstract void handleInput();

    abstract void handleClick();

    /**
     * Empty default; the int argument is passed through to any override.
     */
    void onScroll(int value) {}

    void onZoom(int value) {}

    void onRotate(int value) {}

    abstract void flushBuffer();

    void onPause() {}

    void onResume() {}

    void onVisibilityChange(int visibility) {}

    /**
     * initialize renderable with a surface.
     */
    AbstractRenderable(RenderSurface surface) {
        // Stores the surface in the protected field that subclasses read when they render.
        this.surface = surface;
    }

    abstract void layoutChildren();

    abstract void disposeResources();

    abstract void resetRenderable();

    void onResize(int value) {}
	
}
