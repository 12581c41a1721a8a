/*
 * Stores the time, coordinates and duration of one scheduled entry, each multiplied by a fixed
 * constant when written. The constructor, reset and assign all use the same constants, so an entry
 * has the same stored form however it was filled. A static routine times ten thousand triangle
 * draws onto a 100 by 100 canvas and returns the elapsed clock difference.
 */
import java.awt.Canvas;

public class ScheduledEntryNode extends LinkNode {
    public int coordY;
    public int coordX;
    public int duration;
    public int time;

    ScheduledEntryNode(int time, int coordX, int coordY, int duration) {
        this.time = time * -1794358765;
        this.coordX = coordX * 1723430485;
        this.coordY = coordY * -1413516403;
        this.duration = duration * 732984593;
    }

    void reset(int newTime, int newCoordX, int newCoordY, int newDuration, byte unused) {
        this.time = newTime * -1794358765;
        this.coordX = newCoordX * 1723430485;
        this.coordY = newCoordY * -1413516403;
        this.duration = newDuration * 732984593;
    }

    void assign(int newTime, int newCoordX, int newCoordY, int newDuration) {
        this.time = newTime * -1794358765;
        this.coordX = newCoordX * 1723430485;
        this.coordY = newCoordY * -1413516403;
        this.duration = newDuration * 732984593;
    }

    /**
     * The clock is read again before the fill and dispose calls, so only the triangle loop is
     * timed.
     */
    public static int benchmarkRenderer(int unused) {
        Canvas canvas = new Canvas();
        canvas.setSize(100, 100);
        RenderContext renderer = RendererFactory.createRenderer(0, canvas, (EntryTable) null, null, null, null, null, null, 0, -1723718637);
        long start = ClockUtils.nowMillisWithSeed(1663806223);
        for (int i = 0; i < 10000; i++) {
            renderer.drawTriangle(5, 10, 100.0f, 75, 50, 100.0f, 15, 90, 100.0f, -65536, -65536, -65536, 1);
        }
        int elapsed = (int) (ClockUtils.nowMillisWithSeed(1844345605) - start);
        renderer.fillRect(0, 0, 100, 100, -16777216, 1471536955);
        renderer.dispose(-1903315581);
        return elapsed;
    }
}
