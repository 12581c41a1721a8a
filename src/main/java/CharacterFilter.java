/**
 * One member of a named entry list: the name, a signed flag byte (-1 for none) and a count.
 */
public class CharacterFilter {
    String name;
    byte flag;
    int count;

    /**
     * Picks the label fonts for a label size: 1 the medium fonts, 2 the large ones, any other
     * value the small ones.
     */
    static void applyFilter(int size, short dummy) {
        // The small fonts are set first as the default; the size checks below only overwrite them.
        ArchiveLoader.glyphRenderer = ParamMap.smallGlyphs;
        TextMetricsHolder.textMetrics = SubstructOverlaySprite.smallFont;
        if (size == 1) {
            ArchiveLoader.glyphRenderer = ClientDisplay.glyphRenderer;
            TextMetricsHolder.textMetrics = FontSequencePlayer.bitmapFont;
        }
        // Sizes 1 and 2 never both match, so at most one override applies.
        if (size == 2) {
            ArchiveLoader.glyphRenderer = LoginOpcodeType.largeGlyphs;
            TextMetricsHolder.textMetrics = PacketSender.font;
        }
    }
}
