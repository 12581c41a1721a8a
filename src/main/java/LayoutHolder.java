/**
 * Holds the layout height that resetLayout reads alongside LayoutBase.layoutWidth when the canvas
 * is reset.
 */
public class LayoutHolder
{
    public static int layoutHeight;
}
