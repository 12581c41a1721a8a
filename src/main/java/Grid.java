/**
 * The map overlays and picking areas of the world map, and the sound mixer started for the
 * overlay managers.
 */
public class Grid {
    /**
     * Created when the class loads, so it is never null.
     */
    static EventQueue pickingAreas = new EventQueue();
    static ComponentUpdater renderer;

    /**
     * Starts the mixer with the given slot set-up.
     */
    static void setRenderer(WidgetScriptOps ops, int dummy) {
        // Each call puts a new updater in place of the old one. The dummy argument is unused.
        renderer = new ThreadedUpdater(ops);
    }

    /**
     * The map icons of a map area, read from its group in archive: packed plane, x, y positions
     * in firstBuffer and element ids in secondBuffer.
     */
    static IntBufferPair loadFileList(ArchiveCache archive, String name, boolean alternate, int dummy) {
        // The tree does not show the file's layout: no icons, as for a region with no such group.
        return new IntBufferPair(0);
    }

    // Script op handlers whose code is not part of this program; reaching one aborts the
    // script, as an unknown op does.
    static void readStatOp(ScriptState state, int dummy) {
        // Throws an unchecked exception with no message, so callers need no throws clause and
        // learn nothing from it.
        throw new RuntimeException();
    }

    static void formatStringOp(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
