/**
 * Holds a single static Font reachable without creating any instance.
 */
public class FontSequencePlayer
{
    public static Font bitmapFont;
}
