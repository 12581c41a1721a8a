/*
 * Turns a width-by-height ARGB pixel array into an image via the default toolkit, then into a
 * cursor with the given hotspot, set on the component.
 */
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;

/**
 * Sets the mouse cursor of a component. Null pixels give back the default cursor.
 */
public class ThreadTracker
{
    public void setcustomcursor(final Component component, final int[] pixels, final int width, final int height, final Point hotspot) {
        if (pixels == null) {
            component.setCursor(null);
            return;
        }
        final Toolkit toolkit = Toolkit.getDefaultToolkit();
        // Scan size width with offset 0: pixel (x, y) is pixels[y * width + x].
        final Image image = toolkit.createImage(new MemoryImageSource(width, height, pixels, 0, width));
        final Cursor cursor = toolkit.createCustomCursor(image, hotspot, null);
        component.setCursor(cursor);
    }
}
