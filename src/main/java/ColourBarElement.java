/**
 * A loading bar filled with a plain colour: a frame in the layout's frame colour, then the part
 * done in its bar colour.
 */
public class ColourBarElement extends WorldStatusRow {

    ColourBarElement(ArchiveCache archive, ArchiveCache secondaryArchive, ObjectDescriptorSub config) {
        super(archive, secondaryArchive, config);
    }

    @Override
    void drawBackground(boolean active, int x, int y, byte b) {
        // The background is the frame alone, and the byte is not read.
        drawHeader(active, x, y);
    }

    @Override
    void drawHeader(boolean active, int x, int y) {
        // As the sprite bar: a frame 2 pixels wider on each side, its inside cleared to black.
        client.renderer.fillRect(x - 2, y, 4 + layout.width * 2020585129, layout.height * 1768089813 + 2, ((ObjectDescriptorSub) layout).frameColour, 0);
        client.renderer.fillRect(x - 1, y + 1, 2 + layout.width * 2020585129, layout.height * 1768089813, 0, 0);
    }

    @Override
    void drawOverlay(boolean active, int x, int y, int dummy) {
        drawBody(active, x, y);
    }

    @Override
    void drawBody(boolean active, int x, int y) {
        // progress is in hundredths of a percent (0..10000)
        int barWidth = computeProgress((byte) 0) * (layout.width * 2020585129) / 10000;
        client.renderer.fillRect(x, y + 2, barWidth, layout.height * 1768089813 - 2, ((ObjectDescriptorSub) layout).barColour, 0);
    }

    @Override
    void drawFooter(boolean active, int x, int y) {
        // The footer repaints the same filled part as the body.
        drawBody(active, x, y);
    }
}
