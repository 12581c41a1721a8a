/*
 * Declares void calls named after Applet's init, start, stop and destroy, calls that take a
 * Graphics to draw with, and calls that take an Applet, with no state or code of its own. Nothing
 * here fixes the order of the calls.
 */
import java.applet.Applet;
import java.awt.Graphics;

public interface AppletLifecycle
{
    void init();
    
    void start();
    
    void stop();
    
    void destroy();
    
    /**
     * These match the signatures of Component's paint and update, which take a Graphics.
     */
    void paint(final Graphics p0);
    
    void update(final Graphics p0);
    
    void repaintGraphics(final Graphics p0);
    
    void repaintGraphicsAlt(final Graphics p0);
    
    void paintCanvasTimed(final Graphics p0);
    
    void paintCanvasTimedAlt(final Graphics p0);
    
    void clearDeadline();
    
    void clearDeadlineAlt();
    
    void resetDeadline();
    
    void setDeadlineTimeout();
    
    void setDeadlineTimeoutAlt();
    
    void scheduleShutdown();
    
    void supplyApplet(final Applet p0);
    
    void bindApplet(final Applet p0);
    
    void bindAppletDocument(final Applet p0);
    
    void bindAppletContext(final Applet p0);
    
    void bindAppletCodebase(final Applet p0);
    
    void onRender();
    
    void onUpdate();
}
