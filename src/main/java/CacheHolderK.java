import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

/**
 * The screen device used for fullscreen play. Making one fails where the screen offers no
 * fullscreen mode, and the client then runs windowed only.
 */
public class CacheHolderK
{
    // The cache of cursor types, emptied by BitMasks.resetAllCaches with the other definition caches.
    static FontHelper loader;
    GraphicsDevice device;
    DisplayMode originalMode;
    
    public CacheHolderK() throws Exception {
        this.device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
        if (!this.device.isFullScreenSupported()) {
            // Thrown from the constructor, so no holder exists for a screen without fullscreen.
            throw new Exception("fullscreen");
        }
        // Saved before any mode change so that close can restore it.
        this.originalMode = this.device.getDisplayMode();
    }
    
    /**
     * Four ints per display mode: width, height, bit depth and refresh rate.
     */
    public int[] readInts(final int n) {
        final DisplayMode[] modes = this.device.getDisplayModes();
        // Four slots per mode; mode i starts at index i << 2, so mode 2 starts at index 8.
        final int[] values = new int[modes.length << 2];
        for (int i = 0; i < modes.length; ++i) {
            values[i << 2] = modes[i].getWidth();
            values[(i << 2) + 1] = modes[i].getHeight();
            // The bit depth can be -1 for multiple depths, and the refresh rate 0 when unknown.
            values[(i << 2) + 2] = modes[i].getBitDepth();
            values[(i << 2) + 3] = modes[i].getRefreshRate();
        }
        return values;
    }
    
    /**
     * Gives the screen back its original mode and leaves fullscreen.
     */
    public void close(final int n) {
        // Restores only when the mode differs, which skips a needless switch.
        if (this.originalMode != null && !this.originalMode.equals(this.device.getDisplayMode())) {
            try {
                // A refused mode change is swallowed so that fullscreen is still left below.
                this.device.setDisplayMode(this.originalMode);
            }
            catch (RuntimeException ex) {}
        }
        // Runs even when restoring failed, so the window always leaves fullscreen.
        this.device.setFullScreenWindow(null);
    }
}
