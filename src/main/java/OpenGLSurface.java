/*
 * Drives an OpenGL drawing surface bound to an AWT canvas through a native surface handle, either
 * supplied or obtained from openGL.prepareSurface. The reported size is copied from the canvas, at
 * construction and after each resize, not from the resize arguments. Activation makes the surface
 * current only the first time, and the parameterless present variants swap buffers while the
 * coordinate ones do nothing. Once the handle is released and zeroed, activation, resizing and
 * buffer swaps throw IllegalStateException.
 */
import jaggl.OpenGL;

import java.awt.Canvas;
import java.awt.Dimension;

public class OpenGLSurface extends RendererSurface {
    Canvas canvas;
    int surfaceWidth;
    int surfaceHeight;
    /**
     * Records that setSurface has already been called, so later activations skip it.
     */
    boolean surfaceSet = false;
    /**
     * Native surface handle; 0 after release, which the checking methods treat as an illegal
     * state.
     */
    long surface;
    OpenGL openGL;

    OpenGLSurface(GLToolkit renderer, Canvas canvas, long surface) {
        super(renderer);
        this.canvas = canvas;
        openGL = renderer.openGL;
        this.surface = surface;
        // Width and height come from the canvas's current size, not from the surface handle.
        this.updateSizeAlt5();
    }

    OpenGLSurface(GLToolkit renderer, Canvas canvas) {
        this(renderer, canvas, renderer.openGL.prepareSurface(canvas));
    }

    @Override
    public int getWidth() {
        return surfaceWidth;
    }

    @Override
    void onResize(int width, int height) {
        // A released surface cannot be resized.
        if (surface == 0L)
            throw new IllegalStateException("");
        openGL.surfaceResized(surface);
        // The stored size is re-read from the canvas, so the width and height arguments only reach
        // the parent.
        this.updateSizeAlt5();
        super.onResize(width, height);
    }

    @Override
    public int getHeight() {
        return surfaceHeight;
    }

    @Override
    public int present(int x, int y) {
        // Presenting with coordinates does nothing and reports 0; buffer swaps happen in the
        // parameterless present variants.
        return 0;
    }

    @Override
    boolean activate() {
        if (surface == 0L)
            throw new IllegalStateException("");
        boolean surfaceReady = true;
        if (!surfaceSet) {
            // Marked as set even when setSurface reports failure, so a later activation does not
            // call it again.
            surfaceReady = openGL.setSurface(surface);
            surfaceSet = true;
        }
        // The parent's activate flushes pending rendering on the context before success is
        // reported.
        if (surfaceReady && super.activate())
            return true;
        return false;
    }

    @Override
    boolean deactivate() {
        // Nothing is unbound; deactivation always succeeds.
        return true;
    }

    @Override
    public int presentAlt2(int x, int y) {
        return 0;
    }

    @Override
    public void releaseResources() {
        if (surface != 0L) {
            // The handle is released together with its canvas and zeroed, so repeated calls do
            // nothing.
            openGL.releaseSurface(canvas, surface);
            surface = 0L;
        }
    }

    void updateSize() {
        // Copies the canvas's current size; a canvas not yet laid out can yield 0 for both.
        Dimension dimension = canvas.getSize();
        surfaceHeight = dimension.height;
        surfaceWidth = dimension.width;
    }

    @Override
    public void releaseBuffersAlt() {
        if (surface != 0L) {
            openGL.releaseSurface(canvas, surface);
            surface = 0L;
        }
    }

    @Override
    public int presentAlt4() {
        if (surface == 0L)
            throw new IllegalStateException("");
        openGL.swapBuffers(surface);
        return 0;
    }

    @Override
    public int presentAlt5() {
        if (surface == 0L)
            throw new IllegalStateException("");
        openGL.swapBuffers(surface);
        return 0;
    }

    @Override
    public int presentAlt6(int x, int y) {
        return 0;
    }

    /**
     * The updateSize variants all copy the canvas size in the same way.
     */
    void updateSizeAlt() {
        Dimension dimension = canvas.getSize();
        surfaceHeight = dimension.height;
        surfaceWidth = dimension.width;
    }

    /**
     * These getters return the size last copied from the canvas.
     */
    @Override
    public int getHeightAlt() {
        return surfaceHeight;
    }

    @Override
    public int getWidthAlt() {
        return surfaceWidth;
    }

    @Override
    public int getWidthAlt2() {
        return surfaceWidth;
    }

    @Override
    public int getHeightAlt2() {
        return surfaceHeight;
    }

    @Override
    public int getWidthAlt3() {
        return surfaceWidth;
    }

    @Override
    public int getHeightAlt3() {
        return surfaceHeight;
    }

    @Override
    public int presentAlt7(int x, int y) {
        return 0;
    }

    @Override
    public int presentAlt3() {
        if (surface == 0L)
            throw new IllegalStateException("");
        openGL.swapBuffers(surface);
        return 0;
    }

    @Override
    public int getWidthAlt4() {
        return surfaceWidth;
    }

    void updateSizeAlt2() {
        Dimension dimension = canvas.getSize();
        surfaceHeight = dimension.height;
        surfaceWidth = dimension.width;
    }

    @Override
    boolean activateSurface() {
        if (surface == 0L)
            throw new IllegalStateException("");
        boolean surfaceReady = true;
        if (!surfaceSet) {
            surfaceReady = openGL.setSurface(surface);
            surfaceSet = true;
        }
        if (surfaceReady && super.activate())
            return true;
        return false;
    }

    @Override
    boolean deactivateAlt() {
        return true;
    }

    void updateSizeAlt3() {
        Dimension dimension = canvas.getSize();
        surfaceHeight = dimension.height;
        surfaceWidth = dimension.width;
    }

    void updateSizeAlt4() {
        Dimension dimension = canvas.getSize();
        surfaceHeight = dimension.height;
        surfaceWidth = dimension.width;
    }

    @Override
    void onResizeAlt(int width, int height) {
        if (surface == 0L)
            throw new IllegalStateException("");
        openGL.surfaceResized(surface);
        this.updateSizeAlt5();
        super.onResize(width, height);
    }

    void updateSizeAlt5() {
        Dimension dimension = canvas.getSize();
        surfaceHeight = dimension.height;
        surfaceWidth = dimension.width;
    }

    @Override
    public int presentAlt() {
        if (surface == 0L)
            throw new IllegalStateException("");
        openGL.swapBuffers(surface);
        return 0;
    }

    @Override
    public void releaseBuffers() {
        if (surface != 0L) {
            openGL.releaseSurface(canvas, surface);
            surface = 0L;
        }
    }

    @Override
    void onResizeAlt2(int width, int height) {
        if (surface == 0L)
            throw new IllegalStateException("");
        openGL.surfaceResized(surface);
        this.updateSizeAlt5();
        super.onResize(width, height);
    }
}
