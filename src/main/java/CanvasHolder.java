/*
 * Holds one shared AWT Canvas in a public static field, null until set.
 */
import java.awt.Canvas;

public class CanvasHolder
{
    public static Canvas canvas;
}
