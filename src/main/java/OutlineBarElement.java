/**
 * A loading bar in the layout's text colour: a one pixel outline of the box, filled as far as the
 * progress has come.
 */
public class OutlineBarElement extends WorldStatusRow {

    OutlineBarElement(ArchiveCache archive, ArchiveCache secondaryArchive, OutlineBarConfig config) {
        super(archive, secondaryArchive, config);
    }

    @Override
    void drawBackground(boolean active, int x, int y, byte b) {
        // The background is just the outline.
        drawHeader(active, x, y);
    }

    @Override
    void drawHeader(boolean active, int x, int y) {
        client.renderer.drawRect(x, y, layout.width * 2020585129, layout.height * 1768089813, layout.textColour * 2026271713, 0);
    }

    @Override
    void drawOverlay(boolean active, int x, int y, int dummy) {
        // The overlay, the footer and the body all draw the same fill.
        drawBody(active, x, y);
    }

    @Override
    void drawBody(boolean active, int x, int y) {
        // progress is in hundredths of a percent (0..10000); the fill stays inside the outline
        int barWidth = computeProgress((byte) 0) * (layout.width * 2020585129 - 4) / 10000;
        client.renderer.fillRect(x + 2, y + 2, barWidth, layout.height * 1768089813 - 4, layout.textColour * 2026271713, 0);
    }

    @Override
    void drawFooter(boolean active, int x, int y) {
        drawBody(active, x, y);
    }
}
