/**
 * Holds a single static glyph renderer reachable without any instance.
 */
public class FontRegistry {
    static GlyphRenderer defaultFont;
}
