/**
 * Receives the input events that the native library reports for the canvas.
 */
public interface InputEventListener
{
    /**
     * Implementations are added through InputRegistry.register. An instance registered twice is
     * called once.
     */
    void onVisibilityChanged(final boolean visible, final int i);
    
    void onFocusChanged(final boolean focused);
    
    void postKeyEvent(final int packedXY, final int code, final int flags);
    
    void postMotionEvent(final int packedXY, final int code, final int flags);
    
    void postWheelEvent(final int packedXY, final int code, final int flags);
    
    void postMouseEvent(final int packedXY, final int code, final int flags, final int unused);
}
