/**
 * The screen shown while the client loads: it draws itself each frame and answers how big it
 * wants to be and whether it is done.
 */
public interface LoadingScreenCallback
{
    /**
     * Draws one frame; it is called every frame while loading lasts.
     */
    void loadAndRender(final boolean flag, final int dummy);
    
    int getPreferredWidth();
    
    int getPreferredHeight();
    
    void handleAbort(final int dummy);
    
    void onIdle(final int dummy);
    
    int getPreferredLength(final int dummy);
    
    /**
     * isReady and isDone both take a time, so their answer can change from one frame to the next.
     */
    boolean isReady(final long time);
    
    void loadAndRenderFrame(final boolean flag);
    
    void reset();
    
    void dispose();
    
    void handleAbortRequest();
    
    void handleAbortCancel();
    
    void handleAbortSignal();
    
    int getMinimumLength(final int dummy);
    
    void onShow();
    
    void onHide();
    
    void loadAndRenderTick(final boolean flag);
    
    int getMinimumHeight();
    
    int getLayer();
    
    boolean isDone(final long time);
}
